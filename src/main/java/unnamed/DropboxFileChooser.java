/*
 * Lets the user pick a path from a Dropbox folder. listFiles fetches the folder's metadata with
 * its children and returns their paths. showFiles puts those paths in a list dialog and sets the
 * listener as the task runner's target. A tap is then handled by DropboxFileSelectListener, which
 * reads items, so showFiles must run before any tap.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;

import java.util.ArrayList;

public final class DropboxFileChooser
{
    public Dialog dialog;
    public DropboxAPI api;
    public String currentPath;
    public TaskRunner taskRunner;
    public final Activity activity;
    public String rootPath;
    String[] items;

    public DropboxFileChooser(Activity activity, String rootPath, DropboxAPI dropboxAPI)
    {
        taskRunner = new TaskRunner();
        this.activity = activity;
        api = dropboxAPI;
        this.rootPath = rootPath;
    }

    public final String[] listFiles(DropboxListRequest request)
        throws DropboxException
    {
        DropboxAPI.Entry metadata;
        try
        {
            // Requests the folder metadata with a limit of 1000 entries and the children listed,
            // using the request's own API and path. A failure is printed and then rethrown to the
            // caller.
            metadata = request.api.metadata(request.path, 1000, null, true, null);
        }
        catch (DropboxException dropboxexception)
        {
            dropboxexception.printStackTrace();
            throw dropboxexception;
        }

        ArrayList entries = new ArrayList();
        ArrayList paths = new ArrayList();
        int i = 0;
        // Only the entries' paths are returned, in the order of metadata.contents; an empty folder
        // gives an empty array.
        for(DropboxAPI.Entry entry : metadata.contents)
        {
            entries.add(entry);
            paths.add(new String(((DropboxAPI.Entry)entries.get(i)).path));
            i++;
        }
        return (String[])paths.toArray(new String[paths.size()]);
    }

    /**
     * Shows the listed paths in a dialog; the tapped one goes to the listener.
     */
    public final void showFiles(String[] files, StringCallback listener)
    {
        items = files;
        taskRunner.target = listener;
        dialog = new AlertDialog.Builder(activity).setItems(items, new DropboxFileSelectListener(this)).create();
        dialog.show();
    }
}
