/*
 * Runs a Dropbox backup as an AsyncTask. On the UI thread it shows a short toast and the progress
 * view. On the background thread it exports the database to XML, writes that into a new local
 * backup file and uploads the file. Back on the UI thread it hides progress and shows a success
 * toast or an error dialog. Only params[0] is used.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.quamemex.MyHTC.R;
import com.quamemex.impexp.ImpExpDropBoxFragment;

import java.io.File;

/**
 * Upload file from local storage to Dropbox.
 */
public final class DropboxUploadTask extends AsyncTask<DropboxTaskParams, Void, TransferResult> {

  final ImpExpDropBoxFragment fragment;

  public DropboxUploadTask(ImpExpDropBoxFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    Toast.makeText(fragment.activity,
    		fragment.getString(R.string.messageDropboxUploadStarted),
    		Toast.LENGTH_SHORT).show();
    fragment.progressView.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onPostExecute(final TransferResult result) {
    super.onPostExecute(result);
    
    if (fragment.progressView != null) {
    	fragment.progressView.setVisibility(View.GONE);
    }
    if (result.isSuccess()) {
    	// If the toast throws, as getString does once the fragment is detached,
    	// DropboxHelper.notifyUploadFinished is used instead with the application context.
    	try {
			    Toast.makeText(fragment.activity,
			    		fragment.getString(R.string.messageDropboxUploadFinishTicket),
			    		Toast.LENGTH_LONG).show();
    	} catch (Exception e) {
        DropboxHelper.notifyUploadFinished(fragment.activity.getApplicationContext());
    	}
    } else {
    	fragment.activity.showErrorDialog(R.string.dlgDropboxError);
    }
    
  }

  @Override
  protected TransferResult doInBackground(final DropboxTaskParams... params) {
	  TransferResult result = null;
    // When storage is unavailable, nothing is exported or uploaded and a FILE_NOT_FOUND error
    // result is returned.
    if (BackupWriter.isStorageAvailable()) {
    	String xml = CarBackupManager.exportToXml(params[0].entry.database);
      File file = BackupWriter.createBackupFile(
      		DropboxHelper.getBackupDirectory(), CarBackupManager.getBackupFileName(), xml);
      result = DropboxHelper.uploadFile(params[0].api, file);
    } else {
      result = new TransferResult(TransferResult.STATUS_ERROR, TransferResult.FILE_NOT_FOUND);
    }
    return result;
    
  }

}
