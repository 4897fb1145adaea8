package com.quamemex.impexp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;
import com.quamemex.start.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.BackupWriter;
import unnamed.CarBackupManager;
import unnamed.CsvBackup;
import unnamed.ExpenseKind;
import unnamed.MeasureItem;
import unnamed.Vehicle;
import unnamed.XmlNode;

/** The import/export screen's jobs, driven through the screens (CSV export and import, backup and restore), and their rules. */
@RunWith(RobolectricTestRunner.class)
public class ImpExpTest {
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));

  /** A new install with the sample car, on the import/export screen (from the drawer). */
  private SQLiteDatabase openImportExport() {
    driver.launch().click("Save").click("OK");
    driver.click("More").click("Import and export");
    return AppGTT.getDatabaseManager().database;
  }

  private String text(int id) {
    return driver.activity().getString(id);
  }

  /** The rows of a backup in any order (each row is a line of its own). */
  private static List<String> sortedLines(String text) {
    List<String> lines = new ArrayList<>(Arrays.asList(text.split("\n")));
    Collections.sort(lines);
    return lines;
  }

  @Test
  public void csvExportThenImportRestoresTheRecordsIntoAnEmptyDatabase() {
    SQLiteDatabase db = openImportExport();
    driver.click("CSV").click(text(R.string.ExportCSV));
    String exported = CsvBackup.exportCsv(db);
    File file = new File(CarBackupManager.getCsvDirectory(), CarBackupManager.getCsvFileName());
    assertEquals(exported, BackupWriter.readFile(file));
    assertTrue(exported, exported.contains("\"Sample Car\",\"INCOME\",\"03/02/2026 19:00\",\"10900\",\"Ride sharing\",\"\",\"25.00\""));

    // only the vehicle stays: the file names it, and the kinds, brand and station come back by caption
    for (String table : new String[] {"AUT_Expense", "AUT_ExpenseKind", "AUT_ServiceKind", "AUT_IncomeKind", "AUT_FuelStation", "AUT_FuelBrand"}) {
      db.delete(table, null, null);
    }
    driver.click(text(R.string.ImportCSV)).click(file.getName());

    assertEquals(text(R.string.messageImportDone), driver.toast());
    assertEquals(exported, CsvBackup.exportCsv(db));
  }

  @Test
  public void backupThenRestoreGivesBackEveryTablesRows() {
    SQLiteDatabase db = openImportExport();
    // the backup holds the reminders made by hand: the sample car's one becomes such a reminder
    db.execSQL("update AUT_Notification set bManual = 1, sCaption = 'Check the tyres', idServiceKind = null where nOdometrCreate = 10000");
    db.execSQL("update AUT_Vehicle set nTankCapacity = 45.5");
    driver.click(text(R.string.ExportBackup));
    String backup = CarBackupManager.exportToXml(db);
    assertTrue(backup, backup.contains("sName=\"Air filter\"") && backup.contains("sCaption=\"Check the tyres\""));

    // the vehicle goes with its parts, reminders and records; then the lists
    for (String table : new String[] {"AUT_Vehicle", "AUT_ExpenseKind", "AUT_ServiceKind", "AUT_IncomeKind", "AUT_FuelStation", "AUT_FuelBrand"}) {
      db.delete(table, null, null);
    }
    driver.click(text(R.string.ImportBackup)).click(CarBackupManager.getBackupFileName());

    assertEquals(text(R.string.messageImportDone), driver.toast());
    assertEquals(sortedLines(backup), sortedLines(CarBackupManager.exportToXml(db)));
    assertEquals("45.5", DatabaseUtils.stringForQuery(db, "select nTankCapacity from AUT_Vehicle", null));
  }

  @Test
  public void aBackupElementKeepsItsCdataTextAndDropsComments() {
    String xml = XmlNode.toXmlString(XmlNode.parseXml("<CarManager><Note><!-- by hand --><![CDATA[oil < 5 l]]></Note></CarManager>"));
    assertTrue(xml, xml.contains("<Note>oil &lt; 5 l") && !xml.contains("comment"));
  }

  @Test
  public void csvImportCreatesUnknownKindsAndStopsAtALineWithABadNumber() {
    SQLiteDatabase db = openImportExport();
    String columns = "\"Vehicle\",\"Type\",\"DateTime\",\"Odo\",\"Kind\",\"Note\",\"TotalSum\",\"Price\",\"Volume\",\"FullFillUp\",\"MissedFillUp\",\"FuelBrand\",\"FuelStation\",\"WorkSum\",\"GoodSum\"\n";
    BackupWriter.write(CarBackupManager.getCsvDirectory(), "rules.csv", "\"CarManager\",\"CSVRecord\",\"Events\",\"v2\"\n" + columns
        + "\"Sample Car\",\"EXPENSE\",\"10/02/2026 09:00\",\"11000\",\"Header\",\"\",\"7.00\",\"\",\"\",\"\",\"\",\"\",\"\",,\n"
        + "\"Sample Car\",\"EXPENSE\",\"10/02/2026 09:00\",\"11000\",\"Tolls\",\"\",\"7.00\",\"\",\"\",\"\",\"\",\"\",\"\",,\n"
        + "\"Sample Car\",\"FUEL\",\"12/02/2026 09:00\",\"11200\",\"\",\"\",\"30.00\",\"1.50\",\"20.00\",\"yes\",\"0\",\"Citypetrol\",\"\",,\n"
        + "\"Sample Car\",\"INCOME\",\"14/02/2026 09:00\",\"11300\",\"Ride sharing\",\"\",\"10.00\",\"\",\"\",\"\",\"\",\"\",\"\",,\n");

    driver.click("CSV").click(text(R.string.ImportCSV)).click("rules.csv");

    // the line is reported; the import stops there: the lines before it stay, it and the later ones are not imported
    String message = ((TextView) driver.dialog().findViewById(android.R.id.message)).getText().toString();
    assertEquals(text(R.string.sceUnhandledError) + "\njava.lang.NumberFormatException: For input string: \"yes\"", message);
    String records = CsvBackup.exportCsv(db);
    assertTrue(records, records.contains("\"Sample Car\",\"EXPENSE\",\"10/02/2026 09:00\",\"11000\",\"Tolls\",\"\",\"7.00\""));
    assertTrue(records, !records.contains("11200") && !records.contains("11300"));
    assertTrue(ExpenseKind.findIdByCaption(db, "Tolls") > 0);
  }

  @Test
  public void csvImportEndsAServicesLinesAtTheNextRecordOfTheSameOdometerAndReportsAFileThatIsGone() {
    SQLiteDatabase db = openImportExport();
    Vehicle van = new Vehicle();
    van.caption = "Van";
    van.distanceMeasureId = MeasureItem.findIdByCode(db, "km");
    van.volumeMeasureId = MeasureItem.findIdByCode(db, "litr");
    Vehicle.save(db, van);
    String columns = "\"Vehicle\",\"Type\",\"DateTime\",\"Odo\",\"Kind\",\"Note\",\"TotalSum\",\"Price\",\"Volume\",\"FullFillUp\",\"MissedFillUp\",\"FuelBrand\",\"FuelStation\",\"WorkSum\",\"GoodSum\"\n";
    BackupWriter.write(CarBackupManager.getCsvDirectory(), "odo.csv", "\"CarManager\",\"CSVRecord\",\"Events\",\"v2\"\n" + columns
        + "\"Sample Car\",\"SERVICE\",\"10/02/2026 09:00\",\"11000\",\"Header\",\"\",\"40.00\",\"\",\"\",\"\",\"\",\"\",\"\",,\n"
        + "\"Sample Car\",\"SERVICE\",\"10/02/2026 09:00\",\"11000\",\"Tyres\",\"\",\"40.00\",\"\",\"\",\"\",\"\",\"\",\"\",\"20.00\",\"20.00\"\n"
        + "\"Van\",\"FUEL\",\"11/02/2026 09:00\",\"11000\",\"\",\"\",\"30.00\",\"1.50\",\"20.00\",\"1\",\"0\",\"Citypetrol\",\"\",,\n");
    BackupWriter.write(CarBackupManager.getCsvDirectory(), "gone.csv", "");

    driver.click("CSV").click(text(R.string.ImportCSV)).click("odo.csv");
    assertEquals(text(R.string.messageImportDone), driver.toast());
    // the van's fill-up at the same odometer is a record of its own, not a line of the service
    String records = CsvBackup.exportCsv(db);
    assertTrue(records, records.contains("\"Van\",\"FUEL\",\"11/02/2026 09:00\",\"11000\""));
    assertTrue(records, records.contains("\"Sample Car\",\"SERVICE\",\"10/02/2026 09:00\",\"11000\",\"Tyres\",\"\",\"40.00\""));

    // a file that is gone when it is chosen is reported, not imported as an empty one
    driver.click(text(R.string.ImportCSV));
    new File(CarBackupManager.getCsvDirectory(), "gone.csv").delete();
    driver.click("gone.csv");
    String message = ((TextView) driver.dialog().findViewById(android.R.id.message)).getText().toString();
    assertTrue(message, message.startsWith(text(R.string.sceUnhandledError) + "\njava.io.FileNotFoundException"));
  }

  @Test
  public void leavingTheAppWritesTodaysBackupAndKeepsAsManyAsTheSettingSays() {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("max_backup_qty", 3).commit();
    for (String day : new String[] {"2020_01_01", "2020_01_02", "2020_01_03", "2020_01_04"}) {
      BackupWriter.write(CarBackupManager.getBackupDirectory(), "CarManBackUp_" + day + ".xml", "");
    }

    // the first Back closes the drawer that a first start opens; the dashboard's second Back closes the app
    driver.launch().click("Save").click("OK").back().back().back();
    assertTrue(driver.finished());

    String[] kept = new File(CarBackupManager.getBackupDirectory()).list();
    Arrays.sort(kept);
    assertArrayEquals(new String[] {"CarManBackUp_2020_01_03.xml", "CarManBackUp_2020_01_04.xml", CarBackupManager.getBackupFileName()}, kept);
  }
}
