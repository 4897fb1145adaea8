/*
 * Handles the buttons of the rate-the-app dialog. Declining increments the refusal count and
 * stores when it happened. Accepting stores a count of 3 and opens the app's store page, or shows
 * an error toast if no installed app handles that link.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.quamemex.AUT.MenuActivity;
import com.quamemex.MyHTC.R;

public final class MenuRateDialogListener implements DialogInterface.OnClickListener {

    final MenuActivity activity;

    public MenuRateDialogListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Any other button id, such as neutral, does nothing.
        switch (id)
        {
            case DialogInterface.BUTTON_NEGATIVE: // Нет, спасибо
                activity.askRateNumber++;
                activity.askRateDate = System.currentTimeMillis();
                activity.prefsEditor = activity.prefs.edit();
                activity.prefsEditor.putInt("AskRateNumber", activity.askRateNumber);
                activity.prefsEditor.putLong("AskRateDate", activity.askRateDate);
                // The incremented count and the current time in milliseconds are saved together in
                // one commit.
                activity.prefsEditor.commit();
                break;
            case DialogInterface.BUTTON_POSITIVE: // Перейти к выставлению оценки
                activity.prefsEditor = activity.prefs.edit();
                //сохраняем галку
                activity.prefsEditor.putInt("AskRateNumber", 3);
                activity.prefsEditor.commit();
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                // queryIntentActivities returns an empty list when nothing resolves the market
                // link, and starting the intent then would throw ActivityNotFoundException.
                if (activity.getPackageManager().queryIntentActivities(rateAppIntent, 0).size() > 0) {
                    activity.startActivity(rateAppIntent);
                }
                else {
                    Toast.makeText(activity.getApplicationContext(),
                            activity.getString(R.string.messageRateUsError), Toast.LENGTH_LONG).show();
                }
                break;
        }//switch

    }

}
