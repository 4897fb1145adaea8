/*
 * Runs the CSV import for a file picked in a dialog against the parent fragment's database, then
 * shows a success toast. A ResourceException is logged and passed to the fragment with its
 * resolved resource text.
 */
package unnamed;

import android.widget.Toast;

import com.quamemex.MyHTC.R;
import com.quamemex.impexp.ImpExpCSVFragment;

import java.io.File;

/**
 * Слушатель выбранного в диалоге файла, вызывающий импорт.
 */
public final class CsvFileListener implements FileSelectListener{
	/**
	 * Родительский фрагмент.
	 */
	final ImpExpCSVFragment csvFragment;

	/**
	 * Конструктор.
	 * @param csvFragment родительский фрагмент
	 * */
	public CsvFileListener(ImpExpCSVFragment csvFragment){
		this.csvFragment = csvFragment;
	}

	@Override
	public void onFileSelected(File file){
		try{
			CsvBackup.importCsv(csvFragment.dbHelper.database, file);
			Toast.makeText(csvFragment.context, csvFragment.getString(R.string.messageImportDone), Toast.LENGTH_LONG).show();
		} catch (ResourceException e){
			e.printStackTrace();
			// getMessage is null when the exception was built with a code only.
			ImpExpCSVFragment.showError(csvFragment, e.resolveMessage(csvFragment.getActivity()), e.getMessage());
		}


	}
};
