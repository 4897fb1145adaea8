/*
 * Static helpers that pick the first non-NaN float, read card parameters from an intent with
 * defaults, and walk a cursor row by row.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;

public final class IntentCursorUtils {

  /**
   * Returns arg2 whenever arg1 is NaN, even if arg2 is NaN too; a null arg1 throws on unboxing.
   */
  public static Float firstNonNaN(Float arg1, Float arg2) {
    Float result;
    if (!Float.isNaN(arg1)) result = arg1;
    else result = arg2;
    return result;
  }

  /**
   * A missing open type defaults to CardInsert, and a missing item id defaults to -1.
   */
  public static CardIntentParams parseCardIntent(Intent intent) {
    CardIntentParams result = new CardIntentParams();
    result.cardOpenType = intent.getStringExtra("CardOpenType");
    if (result.cardOpenType == null) {
      result.cardOpenType = "CardInsert";
    }

    result.itemId = intent.getLongExtra("IDItem", -1);


    return result;
  }

  public static  void logCursor( Cursor crS) {
    String buffer = "";
    String[] res = null;
    String ss = "";
    if ((crS != null) && (crS.moveToFirst())) {
      do {
        buffer = "";
        res = crS.getColumnNames();
        for (String colname : res) {
          ss = crS.getString(crS.getColumnIndex(colname));
          buffer = buffer + colname + " = " + ss + "; ";
        }
      } while (crS.moveToNext());
    }
  }
}
