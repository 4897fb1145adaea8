package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Select only backup files, readable and with proper name
 */
final class BackupFileFilter implements FilenameFilter {

  @Override
  public boolean accept(File dir, String name) {
    File file = new File(dir, name);
    if (!file.canRead()) {
      return false;
    }
    return name.startsWith("CarManBackUp_");
  }

}
