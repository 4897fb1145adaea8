/*
 * Reads a file picked in a dialog as text and imports that XML into the parent fragment's
 * database, then shows a success toast. On a DataException it logs the error and shows a
 * parse-error dialog instead.
 */
package unnamed;

import android.widget.Toast;

import com.quamemex.Kernel.AUT_BasicActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.impexp.ImpExpBackUpFragment;

import java.io.File;

/**
 * Слушатель выбранного в диалоге файла, вызывающий импорт.
 */
public final class BackUpFileListener implements FileSelectListener{
	/**
	 * Родительский фрагмент.
	 */
	final ImpExpBackUpFragment importFragment;

	/**
	 * Конструктор.
	 * @param importFragment родительский фрагмент
	 * */
	public BackUpFileListener(ImpExpBackUpFragment importFragment){
		this.importFragment = importFragment;
	}

	@Override
	public void onFileSelected(File file){
		String XMLContent = "";

		XMLContent = BackupWriter.readFile(file);

		try {
			CarBackupManager.importXml(importFragment.dbHelper.database, XMLContent);
		} catch (DataException e) {
			e.printStackTrace();
			((AUT_BasicActivity) ImpExpBackUpFragment.getBasicActivity(importFragment)).showErrorDialog(R.string.dlgXMLParseError);
			// Returning here skips the success toast, so the user sees only the error dialog.
			return;
		}

		Toast.makeText(importFragment.context, importFragment.getString(R.string.messageImportDone), Toast.LENGTH_LONG).show();
	}
};
