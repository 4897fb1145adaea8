/*
 * Callback created for each tap that treats its result as a StringCallback and passes it the
 * tapped path; a result of any other type fails the cast.
 */
package unnamed;

final class DropboxFileSelectCallback
    implements TaskCallback
{

    final DropboxFileChooser owner;
    private final String path;

    DropboxFileSelectCallback(DropboxFileChooser dropboxfilechooser, String path)
    {
        owner = dropboxfilechooser;
        this.path = path;
    }

    @Override
    public final void onResult(Object result)
    {
        ((StringCallback)result).onPathSelected(path);
    }
}
