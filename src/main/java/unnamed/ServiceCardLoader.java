/*
 * Loads, on a background thread, the service record and its detail links that a form will show.
 * When editing, it reads them from the database; otherwise it builds a new header of type SERVICE
 * prefilled from the app defaults.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

public final class ServiceCardLoader extends CardAsyncLoader {

    AppSettings defaults;

    public ServiceCardLoader(Context context, SQLiteDatabase db, CardIntentParams sourceParams, AppSettings defaults){
        super(context, db, sourceParams);
        this.defaults = defaults;
    }

    @Override
    public final Object loadInBackground() {
        ExpenseServiceDetailLink res = null;
        // Any open type other than "CardEdit" builds a new record, and a null type would throw
        // here.
        if (params.cardOpenType.equals("CardEdit")) {
            res = ExpenseServiceDetailLink.load(db, params.itemId);
        } else{
            {
                res = new ExpenseServiceDetailLink();
                res.header.type = "SERVICE";
                // Stamps the new header with the current time in epoch milliseconds.
                res.header.dateTime = Calendar.getInstance().getTime().getTime();
                res.header.vehicleId = defaults.vehicleId;
            }
        }
        return res;
    }
}
