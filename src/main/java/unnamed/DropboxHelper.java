package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;
import com.quamemex.AUT.MenuActivity;
import com.quamemex.MyHTC.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers for the Dropbox session, stored tokens, notifications and file transfer.
 */
public final class DropboxHelper {
	// Доступ только к папке приложения в Dropbox.
	final static private Session.AccessType ACCESS_TYPE = Session.AccessType.APP_FOLDER;

	/**
	 * Ключ и секрет приложения Dropbox.
	 */
	final static private String APP_KEY = "YOUR_APP_KEY";
	final static private String APP_SECRET = "YOUR_APP_SECRET";

	/**
	 * Имена настроек и путь к временной папке.
	 */
	final public static String ACCOUNT_PREFS_NAME = "DropBoxSettings";
	/**
	 * The preference names are shared by restoreSession and storeAccessToken; renaming one loses
	 * the saved tokens.
	 */
	final public static String ACCESS_KEY_NAME = "DropBoxAccessKey";
	final public static String ACCESS_SECRET_NAME = "DropBoxAccessSecret";
	final private static String DROPBOX_FILE_DIR = "/CarManager/DropBoxTemp";

	/**
	 * Создает экземпляр DropboxAPI с сессией приложения.
	 * @return DropboxAPI
	 */
	public static DropboxAPI createClient(){
		// A new session is created on each call and is unlinked until tokens are restored or
		// authentication finishes.
		AppKeyPair appKeys = new AppKeyPair(APP_KEY, APP_SECRET);
		AndroidAuthSession session = new AndroidAuthSession(appKeys, ACCESS_TYPE);

		return new DropboxAPI(session);
	}
	
	/**
	 * Запускает аутентификацию в Dropbox, если сессия еще не привязана.
	 */
	public static void startLogin (Context context, DropboxAPI api) {
		if (!((AndroidAuthSession) api.getSession()).isLinked())
			((AndroidAuthSession) api.getSession()).startAuthentication(context);
	}
	
	/**
	 * Восстанавливает сохраненные ключи доступа, если сессия еще не привязана.
	 */
	public static void restoreSession (Context context, DropboxAPI api) {
		if (!((AndroidAuthSession) api.getSession()).isLinked()) {
            final String ACCESS_KEY;
            final String ACCESS_SECRET;
            SharedPreferences prefs = context.getSharedPreferences(ACCOUNT_PREFS_NAME, Context.MODE_PRIVATE);
            AccessTokenPair tokens;
            ACCESS_KEY = prefs.getString(ACCESS_KEY_NAME, "");
            ACCESS_SECRET = prefs.getString(ACCESS_SECRET_NAME, "");
            // Tokens are restored only when a secret is stored; an empty secret means the user has
            // not logged in yet.
            if (ACCESS_SECRET.length() > 0) {
				tokens = new AccessTokenPair(ACCESS_KEY, ACCESS_SECRET);
            }
            else
            	tokens = null;

            if (tokens != null) {
                ((AndroidAuthSession) api.getSession()).setAccessTokenPair(tokens);		            
            }
		}
	}

	/**
	 * Сохраняет ключи доступа в SharedPreferences.
	 */
	public static void storeAccessToken (Context context, String key, String secret) {
		SharedPreferences prefs = context.getSharedPreferences(ACCOUNT_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		// The first argument is stored under the key name and the second under the secret name,
		// matching the order restoreSession reads them.
		edit.putString(ACCESS_KEY_NAME, key);
		edit.putString(ACCESS_SECRET_NAME, secret);
		// commit writes synchronously, so the tokens are on disk before this method returns.
		edit.commit();
	}

	/**
	 * Возвращает путь к директории для хранения файла
	 */
	public static String getBackupDirectory () {
		File sd;

		sd = Environment.getExternalStorageDirectory();
		
		// The directory is under external storage; this method only builds the path and does not
		// create the directory.
		String sFileDir = sd.getAbsolutePath() + DROPBOX_FILE_DIR;

		return sFileDir;
	}

	/**
	 * Отправляет уведомление о загрузке файла на Dropbox.
	 * @param ctx контекст
	 */
	public static void notifyUploadFinished (Context ctx) {		
		// Upload and download use different notification ids, 1 and 2, so one does not replace the
		// other.
		final int notifyCode = 1;
		NotificationManager notifyManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent intent = new Intent(ctx, MenuActivity.class);
		// Request code 0 and flags 0 are the same in both notifications, so both pending intents
		// resolve to the same one.
		PendingIntent activityIntent	= PendingIntent.getActivity(ctx, 0, intent, 0);
		Notification notify = new NotificationCompat.Builder(ctx)
				.setContentTitle(ctx.getString(R.string.messageDropboxUploadFinishTicket))
				.setContentText(ctx.getString(R.string.messageDropboxUploadFinishTicket))
				.setContentIntent(activityIntent)
				.setSmallIcon(R.drawable.ic_vehadd)
				.build();
		
		// Удалить уведомление, когда пользователь тапнет на контентинтент.
		notify.flags |= Notification.FLAG_AUTO_CANCEL;
		notifyManager.notify(notifyCode, notify);
	}
	
	/**
	 * Отправляет уведомление о скачивании файла с Dropbox.
	 * @param ctx контекст
	 */
	public static void notifyDownloadFinished (Context ctx) {
		final int notifyCode = 2;
		NotificationManager notifyManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent intent = new Intent(ctx, MenuActivity.class);
		PendingIntent activityIntent	= PendingIntent.getActivity(ctx, 0, intent, 0);
		
		Notification notify = new NotificationCompat.Builder(ctx)
		.setContentTitle(ctx.getString(R.string.messageDropboxDownloadFinishTicket))
		.setContentText(ctx.getString(R.string.messageDropboxDownloadFinishTicket))
		.setContentIntent(activityIntent)
		.setSmallIcon(R.drawable.ic_vehadd)
		.build();
		
		// Удалить уведомление, когда пользователь тапнет на контентинтент.
		notify.flags |= Notification.FLAG_AUTO_CANCEL;
		notifyManager.notify(notifyCode, notify);
	}

	/**
	 * Загрузка файла на Dropbox. 
	 * @param api открытый API Dropbox
	 * @param file объект {@link File} для загрузки
	 * @return результат передачи
	 */
	public static TransferResult uploadFile (DropboxAPI api, File file) {
	    FileInputStream inputStream = null;

	    try {
	        inputStream = new FileInputStream(file);
	        
	        // The remote name is fixed, so each upload overwrites the previous backup.
	        api.putFileOverwrite("/FullBackUp.xml", inputStream, file.length(), null);

	        return new TransferResult(TransferResult.STATUS_OK, TransferResult.NO_DETAIL); 
	    } catch (DropboxUnlinkedException e) {
	        // DropboxUnlinkedException must be caught before DropboxException, because it is a
	        // subclass and would otherwise be unreachable.
	        return new TransferResult(TransferResult.STATUS_ERROR, TransferResult.UNLINKED);
	    } catch (DropboxException e) {
	        return new TransferResult(TransferResult.STATUS_ERROR, TransferResult.NOT_FOUND);
	    } catch (FileNotFoundException e) {
	        return new TransferResult(TransferResult.STATUS_ERROR, TransferResult.FILE_NOT_FOUND);
	    } finally {
	        if (inputStream != null) {
	            try {
	                inputStream.close();
	            } catch (IOException e) {} 
	        }
	    }
	}

	/**
	 * Скачивает файл из Dropbox.
	 * @param api открытый API Dropbox
	 * @param fileToDownload объект {@link File}, куда скачать запрашиваемый файл
	 * @param remotePath имя запрашиваемого файла на Dropbox
	 * @return результат передачи
	 */
	public static TransferResult downloadFile (DropboxAPI api, File fileToDownload, String remotePath) {
	    FileOutputStream outputStream = null;

		try {
			// The local file is created or truncated before the download starts, so a failed
			// download leaves it empty or partial.
			outputStream = new FileOutputStream(fileToDownload);

			api.getFile(remotePath, null, outputStream, null);

		} catch (DropboxException e) {
			return new TransferResult(TransferResult.STATUS_ERROR, TransferResult.DOWNLOAD_FAILED);
		} catch (FileNotFoundException e) {
			return new TransferResult(TransferResult.STATUS_ERROR, TransferResult.FILE_NOT_FOUND);
		}
		finally {
			try {
			if (outputStream != null)
				outputStream.close();
			} catch (IOException e) {}
		}

		// Success is reported only when neither catch returned early.
		return new TransferResult(TransferResult.STATUS_OK, TransferResult.NO_DETAIL);
	}
}
