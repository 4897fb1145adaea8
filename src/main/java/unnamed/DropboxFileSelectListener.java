/*
 * Turns a tap in the chooser's dialog into a task: which indexes the items array set by showFiles,
 * and the path is passed to the chooser's task runner inside a callback.
 */
package unnamed;

import android.content.DialogInterface;

final class DropboxFileSelectListener
    implements DialogInterface.OnClickListener
{

    final DropboxFileChooser owner;

    DropboxFileSelectListener(DropboxFileChooser dropboxfilechooser)
    {
        owner = dropboxfilechooser;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
		String path = owner.items[which];

		owner.taskRunner.execute(new DropboxFileSelectCallback(owner, path));
	}
}
