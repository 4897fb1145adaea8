package unnamed;

import com.dropbox.client2.DropboxAPI;

/**
 * The Dropbox folder to list, and the API to list it with.
 */
public final class DropboxListRequest
{
    final DropboxAPI api;
    final String path;

    public DropboxListRequest(DropboxAPI api, String path)
    {
        this.api = api;
        this.path = path;
    }
}
