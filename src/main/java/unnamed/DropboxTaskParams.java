/*
 * Bundles what a Dropbox upload or download task needs: the owning fragment, the API client, the
 * remote path, and the manager whose database is exported or imported.
 */
package unnamed;

import com.dropbox.client2.DropboxAPI;
import com.quamemex.impexp.ImpExpDropBoxFragment;

/**
 * Parameters of task operation (download or upload).
 */
public final class DropboxTaskParams {

  final ImpExpDropBoxFragment fragment;
  DropboxAPI api;
  String remotePath;
  DatabaseManager entry;

  public DropboxTaskParams(ImpExpDropBoxFragment fragment, DropboxAPI api, String remotePath, DatabaseManager entry) {
    this.fragment = fragment;
    this.api = api;
    this.remotePath = remotePath;
    this.entry = entry;
  }

}
