package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;

import java.util.ArrayList;

/**
 * Holds what is needed to browse Dropbox: the API, the root path, the currently listed items and a
 * runner for background selection tasks.
 */
public final class DropboxFileChooser
{
    public Dialog dialog;
    public DropboxAPI api;
    public String currentPath;
    private final String logTag;
    public TaskRunner taskRunner;
    public final Activity activity;
    public String rootPath;
    String[] items;

    public DropboxFileChooser(Activity activity, String s, DropboxAPI dropboxAPI)
    {
        logTag = getClass().getName();
        taskRunner = new TaskRunner();
        this.activity = activity;
        api = dropboxAPI;
        rootPath = s;
    }

    /**
     * Lists the full paths of the entries directly under the request path, with children included,
     * up to 1000 entries. A Dropbox error is printed and then thrown again to the caller.
     */
    public final String[] listFiles(DropboxListRequest dropboxlistrequest)
        throws DropboxException
    {
        DropboxAPI.Entry obj;
        try
        {
            // A null hash asks for fresh metadata every time.
            obj = dropboxlistrequest.api.metadata(dropboxlistrequest.path, 1000, null, true, null);
        }
        catch (DropboxException dropboxexception)
        {
            dropboxexception.printStackTrace();
            throw dropboxexception;
        }

        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        int i = 0;
        for(DropboxAPI.Entry entry : obj.contents)
        {
            arraylist.add(entry);
            arraylist1.add(new String(((DropboxAPI.Entry)arraylist.get(i)).path));
            i++;
        }
        return (String[])arraylist1.toArray(new String[arraylist1.size()]);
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
