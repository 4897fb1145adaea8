package unnamed;

import java.io.File;

/**
 * Told which file the user picked in a com.quamemex.Kernel.FileChooserDialog.
 */
public interface FileSelectListener {
	void onFileSelected(File file);
}
