package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pairs an expense record with its service detail lines, loading and saving both under the
 * record's id.
 */
public final class ExpenseServiceDetailLink {
	
    public ExpenseRecord header = new ExpenseRecord();
    public List<ExpenseServiceDetail> items = new ArrayList();
	
	public static ExpenseServiceDetailLink load(SQLiteDatabase db,long recId) {
	    ExpenseServiceDetailLink result = new ExpenseServiceDetailLink();
	    result.header = ExpenseRecord.getById(db, recId);
		result.items = ExpenseServiceDetail.loadByExpense(db, recId);
	return result;
}
	
	public static Long save(SQLiteDatabase db,ExpenseServiceDetailLink obj) {
		
		final Long recId = ExpenseRecord.save(db, obj.header);
		// The header is saved first because a new header gets its id only from this save, and the
		// details are stored under that id.
		ExpenseServiceDetail.replaceForExpense(db, obj.items, recId);

	return 	recId;
	}
	
	
	/** суммирует 
	 */
	public final void computeTotal(){
		Float total = 0f;
		if (items !=null){
		    for ( ExpenseServiceDetail repd: items){
		           total+=repd.totalSum;
		    }
		} 	 
		// A null item list yields a total of 0.
		header.totalSum = total;
		
	}
	
	
	public final void buildSummary(SQLiteDatabase db,HashMap namesCache){
		
		 String summary="";
		 String service="",costs="";

		if (items !=null){
			for ( ExpenseServiceDetail e: items){
				service =  ExpenseServiceDetail.loadServiceKindName(db, namesCache, e.serviceKindId);
				costs = (service==null)?"":service;
					// Names are joined with ", ", so "Oil" then "Filter" gives "Oil, Filter". A
					// name that would push the text past 50 characters is dropped, "..." is
					// appended, and the loop stops. A null kind name counts as empty.
					if (!summary.equals("")) costs = summary+", "+costs;
	        if (costs.length()>50){
					summary += "...";
	        	break; 
	        }	
				summary = costs;
			}
		} else {
			summary = "";
		}
		this.header.caption =	summary; 
		
	}
	
	
	
}
