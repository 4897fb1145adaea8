/*
 * Orders File objects by name ignoring case; a non-File argument throws ClassCastException on the
 * cast.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Compare file names ignoring case
 */
final class FileNameComparator implements Comparator {

  @Override
  public int compare (Object obj1, Object obj2) {
    File f1 = (File)obj1;
    File f2 = (File)obj2;
    return f1.getName().compareToIgnoreCase(f2.getName());
  }

 }
