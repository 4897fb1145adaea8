/*
 * Tests the Dropbox tab of the import/export screen: upload, listing, download with restore,
 * linking an unlinked session, error dialogs, and notifications for transfers that finish after
 * the screen is left. A system property set before each test points the Dropbox code at a
 * temporary folder, which the tests read and change directly to shape each case. Background tasks
 * in the notification test are queued by hand and run with runInBackground, so the screen can be
 * left before they finish.
 */
package com.quamemex.impexp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.quamemex.AUT.ImpExpMenuActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;
import com.quamemex.start.Driver;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BackupWriter;
import unnamed.CarBackupManager;
import unnamed.DropboxHelper;

/** The Dropbox tab's job (upload, list, download and restore), driven through the screens, and its rules; a local folder stands for the Dropbox. */
@RunWith(RobolectricTestRunner.class)
public class ImpExpDropBoxTest {
  /**
   * A new folder for each test, removed by the rule when the test ends.
   */
  @Rule public TemporaryFolder cloud = new TemporaryFolder();
  private final Driver driver = new Driver(new PrintStream(new ByteArrayOutputStream()));

  @Before
  public void useCloudFolder() {
    // Set before each test and cleared after it, so no later test sees a folder that has already
    // been deleted.
    System.setProperty("dropbox.stand-in.dir", cloud.getRoot().getPath());
  }

  @After
  public void forgetCloudFolder() {
    System.clearProperty("dropbox.stand-in.dir");
  }

  /** A new install with the sample car, on the import/export screen's Dropbox tab. */
  private SQLiteDatabase openDropboxTab() {
    driver.launch().click("Save").click("OK");
    driver.click("More").click("Import and export").click("Dropbox");
    return AppGTT.getDatabaseManager().database;
  }

  private String text(int id) {
    return driver.activity().getString(id);
  }

  private String dialogMessage() {
    return ((TextView) driver.dialog().findViewById(android.R.id.message)).getText().toString();
  }

  @Test
  public void uploadThenListThenDownloadRestoresTheSameBackup() throws IOException {
    SQLiteDatabase db = openDropboxTab();
    // A second backup placed in the folder beforehand makes the download list hold two files.
    BackupWriter.write(cloud.getRoot().getPath(), "OldPhoneBackUp.xml", "<CarManager/>");
    // The first click links the session, as the next test shows; the second one uploads.
    driver.click(text(R.string.DropboxUpload)).click(text(R.string.DropboxUpload));
    File uploaded = new File(cloud.getRoot(), "FullBackUp.xml");
    byte[] sent = Files.readAllBytes(uploaded.toPath());
    String backup = new String(sent, "UTF-8");
    assertEquals(text(R.string.messageDropboxUploadFinishTicket), driver.toast());
    // The uploaded file holds exactly the database's XML export.
    assertEquals(CarBackupManager.exportToXml(db), backup);

    // With the vehicles removed, finding "Sample Car" afterwards shows that the restore brought it
    // back.
    db.delete("AUT_Vehicle", null, null);
    driver.click(text(R.string.DropboxDownload));
    // Remote files are listed by path with a leading slash, sorted by name here.
    assertEquals(Arrays.asList("/FullBackUp.xml", "/OldPhoneBackUp.xml"), driver.rows("@select_dialog_listview"));
    driver.click("/FullBackUp.xml");

    assertEquals(text(R.string.messageImportDone), driver.toast());
    // The downloaded bytes are first stored as the local backup file, unchanged.
    assertArrayEquals(sent, Files.readAllBytes(new File(DropboxHelper.getBackupDirectory(), CarBackupManager.getBackupFileName()).toPath()));
    assertTrue(CarBackupManager.exportToXml(db).contains("Sample Car"));
  }

  @Test
  public void anUnlinkedSessionFirstLinksAndAMissingRemoteFileShowsTheDropboxError() {
    openDropboxTab();
    driver.click(text(R.string.DropboxUpload));
    // the click linked the session (its tokens are stored) instead of uploading
    assertEquals(0, cloud.getRoot().list().length);
    // Linking stores a non-empty access secret in the account preferences.
    assertFalse(driver.activity().getSharedPreferences(DropboxHelper.ACCOUNT_PREFS_NAME, 0)
        .getString(DropboxHelper.ACCESS_SECRET_NAME, "").isEmpty());

    BackupWriter.write(cloud.getRoot().getPath(), "Gone.xml", "<CarManager/>");
    driver.click(text(R.string.DropboxDownload));
    // The file is deleted after the list is shown but before it is picked, so the download itself
    // fails.
    new File(cloud.getRoot(), "Gone.xml").delete();
    driver.click("/Gone.xml");
    assertEquals(text(R.string.dlgDropboxError), dialogMessage());
  }

  @Test
  public void anUploadThatFailsShowsTheDropboxError() {
    openDropboxTab();
    driver.click(text(R.string.DropboxUpload));
    // the remote name is taken by a folder, so the file cannot be written there
    new File(cloud.getRoot(), "FullBackUp.xml").mkdir();
    driver.click(text(R.string.DropboxUpload));
    assertEquals(text(R.string.dlgDropboxError), dialogMessage());
  }

  @Test
  public void aTransferThatEndsAfterTheScreenIsLeftIsReportedByANotification() {
    openDropboxTab();
    // This first click only links the session, before tasks are held back.
    driver.click(text(R.string.DropboxUpload));
    List<Runnable> background = new ArrayList<>();
    // From here, tasks are added to this list instead of running, so the test decides when they
    // run.
    ShadowPausedAsyncTask.overrideExecutor(background::add);
    driver.click(text(R.string.DropboxUpload)).back();
    runInBackground(background);

    Context context = RuntimeEnvironment.getApplication();
    // The screen is started again from an intent to list the remote files, then left once more
    // while the download runs.
    driver.start(new Intent(context, ImpExpMenuActivity.class)).click("Dropbox").click(text(R.string.DropboxDownload));
    runInBackground(background);
    driver.click("/FullBackUp.xml").back();
    runInBackground(background);

    List<String> titles = new ArrayList<>();
    for (Notification notification : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
      titles.add(shadowOf(notification).getContentTitle().toString());
    }
    // One notification for each transfer that ended off screen, upload first.
    assertEquals(Arrays.asList(context.getString(R.string.messageDropboxUploadFinishTicket),
        context.getString(R.string.messageDropboxDownloadFinishTicket)), titles);
  }

  /**
   * Runs queued tasks first in, first out, including any added while running, then idles the main
   * looper so their posted results are delivered, and lets the driver settle.
   */
  private void runInBackground(List<Runnable> background) {
    while (!background.isEmpty()) background.remove(0).run();
    shadowOf(Looper.getMainLooper()).idle();
    driver.settle();
  }
}
