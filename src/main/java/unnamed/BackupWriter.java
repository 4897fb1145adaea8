package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes backup files to the backup folder.
 */
public final class BackupWriter {
	private BackupWriter() {
	}

	/**
	 * Writes text as UTF-8 to directory/fileName, creating the directory when missing; a file of the
	 * same name is replaced. Returns false when the file could not be written.
	 */
	public static boolean write(String directory, String fileName, String text) {
		File folder = new File(directory);
		folder.mkdirs();
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(folder, fileName)), "UTF-8")) {
			writer.write(text);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
