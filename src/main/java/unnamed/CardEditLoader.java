/*
 * Loads, on a background thread, the expense card a form will show. When editing, it reads the
 * existing card from the database; otherwise it builds a new expense prefilled from the app
 * defaults.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

public final class CardEditLoader extends CardAsyncLoader {

    AppSettings defaults;

    public CardEditLoader(Context context, SQLiteDatabase db, CardIntentParams sourceParams, AppSettings defaults){
        super(context, db, sourceParams);
        this.defaults = defaults;
    }

    @Override
    public final Object loadInBackground() {
        ExpenseCard res = null;
        // Any open type other than "CardEdit" builds a new card, and a null type would throw here.
        if (params.cardOpenType.equals("CardEdit")) {
            res = ExpenseCard.load(db, params.itemId);
        } else{
            {
                res = new ExpenseCard();
                res.record.type = "EXPENSE";
                // Stamps the new record with the current time in epoch milliseconds.
                res.record.dateTime = Calendar.getInstance().getTime().getTime();
                res.record.vehicleId = defaults.vehicleId;
            }
        }
        return res;
    }
}
