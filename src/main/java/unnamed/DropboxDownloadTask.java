/*
 * Runs a Dropbox restore as an AsyncTask. On the UI thread it shows a toast and the progress view.
 * On the background thread it downloads the remote backup into a new local backup file and imports
 * that file's XML into the database. Back on the UI thread it hides progress and shows either a
 * success toast or an error dialog. Only the first DropboxTaskParams is read.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.quamemex.MyHTC.R;
import com.quamemex.impexp.ImpExpDropBoxFragment;

import java.io.File;

/**
 * Download file from Dropbox to local storage.
 */
public final class DropboxDownloadTask extends AsyncTask<DropboxTaskParams, Void, TransferResult> {

  final ImpExpDropBoxFragment fragment;

  DropboxDownloadTask(ImpExpDropBoxFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  
	    Toast.makeText(fragment.activity,
	    		fragment.getString(R.string.messageDropboxDownloadStarted),
	        Toast.LENGTH_LONG).show();
	    fragment.progressView.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onPostExecute(final TransferResult result) {
    super.onPostExecute(result);

    if (fragment.progressView != null) {
      fragment.progressView.setVisibility(View.GONE);
    }
    if (result.isSuccess()) {
      try {
        // If the toast cannot be shown, for example because getString throws once the fragment is
        // detached, DropboxHelper.notifyDownloadFinished is called instead with the application
        // context.
        Toast.makeText(fragment.activity, 
        		fragment.getString(R.string.messageImportDone),
      		Toast.LENGTH_LONG).show();
      } catch (Exception e) {
        DropboxHelper.notifyDownloadFinished(fragment.activity.getApplicationContext());
      }      
    } else {
    	fragment.activity.showErrorDialog(R.string.dlgDropboxError);
       
    }
  }

  @Override
  protected TransferResult doInBackground(final DropboxTaskParams... params) {
  	TransferResult result = null;
  	
    if (BackupWriter.isStorageAvailable()) {
    	// The file is created empty and then handed to downloadFile as the download target.
    	File file = BackupWriter.createBackupFile(DropboxHelper.getBackupDirectory(),
        							CarBackupManager.getBackupFileName(), "");
    	result = DropboxHelper.downloadFile(params[0].api, file, 
    			params[0].remotePath);
      // Import runs only after a successful download; a DataException from the import becomes an
      // UNKNOWN error result, so the UI shows the error dialog.
      if (result.isSuccess()) {
    	  String xml = BackupWriter.readFile(file);
        try {
          CarBackupManager.importXml(params[0].entry.database, xml);
        } catch (DataException ex) {
          ex.printStackTrace();
          result = new TransferResult(TransferResult.STATUS_ERROR, TransferResult.UNKNOWN);
        }
      }
    } else {
      // Without usable storage, Dropbox is never contacted and a FILE_NOT_FOUND error is reported.
      result = new TransferResult(TransferResult.STATUS_ERROR, TransferResult.FILE_NOT_FOUND);
    }
  	return result;
  }
  
}
