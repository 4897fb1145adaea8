/*
 * Starts a Dropbox download task for a chosen remote path, passing the fragment, its API client
 * and its database manager as parameters.
 */
package unnamed;

import com.quamemex.impexp.ImpExpDropBoxFragment;

public final class DropBoxFileListener implements StringCallback {
	final ImpExpDropBoxFragment dropBoxFragment;

	public DropBoxFileListener(ImpExpDropBoxFragment fragment){
		dropBoxFragment = fragment;
	}

	@Override
	public void onPathSelected(String path){
		DropboxDownloadTask downloadTask =
				new DropboxDownloadTask(dropBoxFragment);
		downloadTask.execute(new DropboxTaskParams(dropBoxFragment, dropBoxFragment.api,
				path, dropBoxFragment.dbManager));
	}
};
