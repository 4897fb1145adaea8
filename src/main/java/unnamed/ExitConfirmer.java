package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.quamemex.MyHTC.R;

public final class ExitConfirmer {

	private Boolean exitPending;
	private Runnable exitResetTask = new ExitFlagResetter(this);
	private Handler handler = new Handler();
	
	public ExitConfirmer() {
		resetExit();
	}

	/**
	 * Вызвать подтверждение выхода из приложения, причем выйти окажется возможным
	 * если уже уведомили пользователя об этом
	 * @param context контекст для сообщения уведомления
	 */
	public final Boolean confirmExit(Context context) {
		Boolean result = false;
		if (exitPending) {
			result = true;
		} else {
			exitPending = true;
			Toast.makeText(context, R.string.app_exit_message, Toast.LENGTH_SHORT).show();
			handler.postDelayed(exitResetTask, 1500);
		}
		return result;
	}

	/**
	 * Сбросить флаг ожидания выхода
	 */
	public final void resetExit() {
		exitPending = false;
	}
}
