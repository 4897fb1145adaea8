package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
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

	/**
	 * The whole file as UTF-8 text; what was read before an error (nothing when the file cannot be
	 * opened) is returned.
	 */
	public static String readFile(File file) {
		StringBuilder text = new StringBuilder();
		char[] buffer = new char[8192];
		try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
			for (int count; (count = reader.read(buffer)) != -1; ) {
				text.append(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text.toString();
	}

	/**
	 * True when the shared (external) storage is mounted and writable.
	 */
	public static boolean isStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Writes text as UTF-8 to directory/fileName (as write does; an empty text leaves an empty file)
	 * and returns the file.
	 */
	public static File createBackupFile(String directory, String fileName, String text) {
		write(directory, fileName, text);
		return new File(directory, fileName);
	}
}
