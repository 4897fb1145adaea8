/*
 * Loads the full income-kind cursor from IncomeKind.queryAll on a loader background thread, using
 * the database held by the given DatabaseManager.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

final public class IncomeKindCursorLoader   extends CursorLoader
	{
	    DatabaseManager holder ;

	    public IncomeKindCursorLoader(Context context, DatabaseManager holder)
	    	{
	        	super(context);
	        	this.holder = holder;
	    	}


	    @Override
		public final Cursor loadInBackground()
			{
		        return IncomeKind.queryAll(holder.database);
	
		}
	
};
