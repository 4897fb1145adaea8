/*
 * Stores vehicle reminders in the AUT_Notification table and decides when each one falls due.
 * Saving a service, expense or income record rebuilds its reminders from the kind's distance and
 * month intervals. It then recomputes hide flags so that older reminders of the same vehicle and
 * kind are hidden. notifyDueReminders walks every vehicle, rates each visible reminder with
 * odometerDueStage and dateDueStage, stamps the stage and time shown, and posts a system
 * notification. Methods that bind SQL parameters first write them into the shared static args
 * array.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.quamemex.MyHTC.R;
import com.quamemex.alarm.ReminderListActivity;
import com.quamemex.application.AppGTT;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class ReminderNotification extends BaseEntity {

	/**
	 * Row id of the record this reminder was generated from. Service and expense records give
	 * their own id, and income records give the ExpenseRecord id. saveNotification writes null or
	 * -1 as SQL NULL.
	 */
	public Long expenseId;
	/**
	 * Due moment in epoch milliseconds, taken from Calendar.getTimeInMillis. It is null when the
	 * reminder is not due by date.
	 */
	public Long dateDue;
	/**
	 * Odometer reading at which the reminder falls due. It is null when the reminder is not due by
	 * distance.
	 */
	public Long odometerDue;
	public Long vehicleId;
	/**
	 * 1 when hidden. Hidden rows are left out of queryByVehicle and notifyDueReminders.
	 */
	public int  hidden = 0;
	/**
	 * 1 only when updateHideFlags hid the row, which lets it show the row again once it is the
	 * newest of its kind.
	 */
	public int  autoHidden = 0;
	/**
	 * Epoch milliseconds of the last posted notification. notifyDueReminders treats 0 as never
	 * shown.
	 */
	public Long lastShowDate;
	/**
	 * Stage from 1 to 3 recorded at the last notification. A higher stage now triggers a new
	 * notification.
	 */
	public int  lastDueStage;
	/**
	 * Odometer reading of the source record at the time the reminder was built.
	 */
	public Long odometerCreate;
	/**
	 * Epoch milliseconds of the source record. The hide-flag queries order by this column to find
	 * the newest reminder.
	 */
	public Long dateCreate;
	public Long serviceKindId;
	public Long expenseKindId;
	public Long incomeKindId;
	public String caption;
	public String note;
	/**
	 * 1 for a reminder entered by hand. The queries then use fixed windows of 10 days and 500
	 * distance units, and notifyDueReminders passes strict as false for it.
	 */
	public int  manual = 0;
	
	/**
	 * 1000*60*60*24*7 = 604,800,000, which fits in int before the cast. It is the shortest gap
	 * before an unchanged due reminder is posted again.
	 */
	static final Long weekMillis = (long)(1000*60*60*24*7);
	
	/**
	 * Stage 3 maps to red and stage 2 to cyan. Any other value, including 1, maps to black.
	 */
	public static int stageColor(int stage)
	{
		return stage == 3 ? Color.RED : stage == 2 ? Color.CYAN : Color.BLACK;
	}
	
	// Stage: 1 - not due, 2 - due soon, 3 - overdue
	public static int dateDueStage(int dewDays, Long dateNotification, Long dateNow, Boolean strict)
	{
		// Builds a window of nDiffDays days on either side of dateNow. A due date strictly inside
		// the window gives 2, one before the window's start gives 3, and anything later stays 1.
		int result = 1;
		// A reminder without a due date (stored as 0) is not due by date
		if(dateNotification == 0L) return result;
		
		Calendar cDateDues = Calendar.getInstance();
		Calendar cDateNow = Calendar.getInstance();

		cDateDues.setTimeInMillis(dateNotification);
		cDateNow.setTimeInMillis(dateNow);

		// strict triples the window, so dewDays 10 gives 30 days when strict and 10 when not.
		int nDiffDays = Math.round((float)(strict ? 3 : 1) * dewDays);

		// Clones are used so that shifting the two ends leaves cDateNow unchanged.
		Calendar cRangeStart = (Calendar)cDateNow.clone();
		Calendar cRangeEnd = (Calendar)cDateNow.clone();
		
		cRangeStart.add(Calendar.DATE, -1 * nDiffDays);

		cRangeEnd.add(Calendar.DATE, nDiffDays);
		
		if (cDateDues.after(cRangeStart) && cDateDues.before(cRangeEnd))
		{
			result = 2;
		}
		
		// A due date already past but inside the window still counts as due soon. With a 10-day
		// window, a due date 5 days ago gives 2 and one 12 days ago gives 3.
		if(cDateDues.before(cRangeStart))
		{
			result = 3;
		}
		
		return result;
	}
	
	// Stage: 1 - not due, 2 - due soon, 3 - overdue
	public static int odometerDueStage(Long nDiffDist, Long dOdometerDues, Float nOdometerNow, Boolean strict)
	{
		// Stage 2 when the current reading lies within the margin on either side of the due
		// reading. Stage 3 when the reading has passed the due reading by more than the margin.
		// The margin is nDiffDist, or 0 when strict, and the mixed Long/Float arithmetic runs in
		// float.
		int result = 1;
		if(dOdometerDues != 0 && dOdometerDues != null)
		{
			// Not strict, nDiffDist 500, due 10000: a reading of 9600 gives 500 > 400 and 500 >
			// -400, so stage 2. A reading of 9000 fails 500 > 1000 and stays 1.
			if ((nDiffDist * (strict ? 0 : 1) > dOdometerDues - nOdometerNow) && (nDiffDist * (strict ? 0 : 1) > nOdometerNow - dOdometerDues))
			{
				result = 2;
			}
			
			// A reading of 10600 gives 500 < 600, so stage 3. When strict the margin is 0, and
			// stage 2 cannot occur because due - now and now - due are never both negative. Any
			// reading past the due reading then gives 3.
			if(nDiffDist * (strict ? 0 : 1) < nOdometerNow - dOdometerDues)
			{
				result = 3;
			}
		}
		
		
		return result;
	}
    
    /**
     * Each method overwrites this array right before its own rawQuery or execSQL call. Its
     * contents only matter during that call.
     */
    static String[] args = null;

    /**
     * Returns an open cursor over the vehicle's visible reminders with their date and distance
     * windows. The caller must close it.
     */
    public static Cursor queryByVehicle(SQLiteDatabase db, Long vehicleId)
    {
    	args = new String[] { vehicleId+""};
    	
    	// For non-manual rows the windows come from the first non-null service, expense and income
    	// kind column. Manual rows get 10 and 500. nDiffDays is later used as a count of days.
    	String query = " SELECT " + 
    			" t._id,  exp._id as idExpense, " +
    			" t.sCaption as sCaption, " +
    			" t.nDateDues as nDuesDate, " +
    			" t.nOdometrDues as nDuesDist, " +
    			" t.nOdometrCreate as nLastDistExpense, " +
    			" t.nDateCreate as nLastDateExpense, " +
    			" case when t.bManual = 1 then 10 else coalesce(sk.nDewMonth,ek.nDewMonth, ik.nDueMonth) end as nDiffDays, " +
    			" case when t.bManual = 1 then 500 else coalesce(sk.nDewDistance,ek.nDewDistance, ik.nDueDistance) end as nDiffDist, " +
    			" t.sCaption  as sHeadLine, " +
    			" t.bManual " +
    			"FROM AUT_Notification t " +
    			" left outer join AUT_Expense exp on t.idExpense = exp._id " +
    			" left outer join AUT_ServiceKind sk on sk._id = t.idServiceKind " +
    			" left outer join AUT_ExpenseKind ek on ek._id = t.idExpenceKind " +
    			" left outer join AUT_IncomeKind ik on ik._id = t.idIncomeKind " +
    			"where t.idVehicle = ? and t.bHide = 0 ; ";
    	
    	return db.rawQuery(query, args);
    }
    
    /**
     * Matches captions without regard to case through SQL upper(). It returns the first matching
     * id, or null when no row matches.
     */
    public static Long findIdByCaption(SQLiteDatabase db, Long vehicleId, String caption)
    {
    	Long result = null;
    	
		args = new String[] { vehicleId+"", caption + "" };
    	String query = "SELECT * FROM AUT_Notification t WHERE t.idVehicle = ? and upper(t.sCaption) = upper(?);";
		Cursor cursor = db.rawQuery(query, args);

		if(cursor.moveToFirst())
		{
			result = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		}
    	cursor.close();
    	return result;
    }
    
    /**
     * When no row has this id, the result keeps a null id, so saving it would insert a new row
     * instead of updating.
     */
    public static ReminderNotification loadNotification(SQLiteDatabase db, long id)
    {
    	ReminderNotification result = new ReminderNotification();
    	
		args = new String[] {id+""};
    	String query = "SELECT * FROM AUT_Notification t WHERE t._id = ?;";
    	
		Cursor cursor = db.rawQuery(query, args);
    	if(cursor.moveToFirst())
    	{
    		result.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    		result.expenseId = cursor.getLong(cursor.getColumnIndexOrThrow("idExpense"));
    		// A stored 0 in the source id, due date, due odometer and kind id columns becomes
    		// null. saveNotification writes null back as SQL NULL. The other numeric columns keep
    		// 0.
    		result.expenseId = result.expenseId == 0L ? null: result.expenseId;
    		result.dateDue = cursor.getLong(cursor.getColumnIndexOrThrow("nDateDues"));
    		result.dateDue = result.dateDue == 0L ? null : result.dateDue;
    		result.odometerDue = cursor.getLong(cursor.getColumnIndexOrThrow("nOdometrDues"));
    		result.odometerDue = result.odometerDue == 0L ? null : result.odometerDue;
    		result.hidden = cursor.getInt(cursor.getColumnIndexOrThrow("bHide"));
    		result.autoHidden = cursor.getInt(cursor.getColumnIndexOrThrow("bAutoHide"));
    		result.lastShowDate = cursor.getLong(cursor.getColumnIndexOrThrow("dLastShowDate"));
    		result.lastDueStage = cursor.getInt(cursor.getColumnIndexOrThrow("nLastDueStage"));
    		result.odometerCreate = cursor.getLong(cursor.getColumnIndexOrThrow("nOdometrCreate"));
    		result.dateCreate = cursor.getLong(cursor.getColumnIndexOrThrow("nDateCreate"));
    		result.serviceKindId = cursor.getLong(cursor.getColumnIndexOrThrow("idServiceKind"));
    		result.serviceKindId = result.serviceKindId == 0L ? null : result.serviceKindId;
    		result.expenseKindId = cursor.getLong(cursor.getColumnIndexOrThrow("idExpenceKind"));
    		result.expenseKindId = result.expenseKindId == 0L ? null : result.expenseKindId;
    		result.incomeKindId = cursor.getLong(cursor.getColumnIndexOrThrow("idIncomeKind"));
    		result.incomeKindId = result.incomeKindId == 0L ? null : result.incomeKindId;
    		result.caption = cursor.getString(cursor.getColumnIndexOrThrow("sCaption"));
    		result.note = cursor.getString(cursor.getColumnIndexOrThrow("sNote"));
    		result.vehicleId = cursor.getLong(cursor.getColumnIndexOrThrow("idVehicle"));
    		result.manual = cursor.getInt(cursor.getColumnIndexOrThrow("bManual"));
    	}
    	cursor.close();
    	
    	return result;
    }
    
    /**
     * Reads vehicles and reminders through the app-wide DatabaseManager rather than a passed-in
     * database. The NotificationManager is used to post notifications and, from API 26, to create
     * the channel.
     */
    public static void notifyDueReminders(Context context, NotificationManager manager)
    {
    	
    	ReminderNotification reminder = new ReminderNotification();
    	// One "now" is taken for the whole run, so every reminder is rated and stamped against the
    	// same instant.
    	Date dateNow = Calendar.getInstance().getTime();
    	Long nowTimeLong = dateNow.getTime();
    	
    	DatabaseManager db = AppGTT.getDatabaseManager();
		db.open();

     	args = new String[] { };
		Cursor cursorVehicles = db.database.rawQuery("select t._ID ,t.sCaption from AUT_Vehicle t ", args);
		
		if(cursorVehicles != null && cursorVehicles.moveToFirst())
		{
			do
			{
				Long vehId = cursorVehicles.getLong(cursorVehicles.getColumnIndexOrThrow("_id"));
				String vehicleName = cursorVehicles.getString(cursorVehicles.getColumnIndexOrThrow("sCaption"));
				
				// The highest odometer recorded for the vehicle serves as the current reading for
				// distance stages.
				Float nOdometerNow = ExpenseRecord.getMaxOdometer(db.database, vehId);
				
				args = new String[] { vehId+""};
				
				// Same columns as queryByVehicle, plus the last-shown time and stage, and without
				// the expense join.
				String query = " SELECT " + 
						" t._id,  t.dLastShowDate as dLastShowDate, t.nLastDueStage as nLastDueStage, " +
						" t.sCaption as sCaption, " +
						" t.nDateDues as nDuesDate, " +
						" t.nOdometrDues as nDuesDist, " +
						" t.nOdometrCreate as nLastDistExpense, " +
						" t.nDateCreate as nLastDateExpense, " +
						" case when t.bManual = 1 then 10 else coalesce(sk.nDewMonth,ek.nDewMonth, ik.nDueMonth) end as nDiffDays, " +
						" case when t.bManual = 1 then 500 else coalesce(sk.nDewDistance,ek.nDewDistance, ik.nDueDistance) end as nDiffDist, " +
						" t.sCaption  as sHeadLine, " +
						" t.bManual " +
						"FROM AUT_Notification t " +
						" left outer join AUT_ServiceKind sk on sk._id = t.idServiceKind " +
			    		" left outer join AUT_ExpenseKind ek on ek._id = t.idExpenceKind " +
			    		" left outer join AUT_IncomeKind ik on ik._id = t.idIncomeKind " +
						"where t.idVehicle = ? and t.bHide = 0 ; ";
				
				Cursor cursor = db.database.rawQuery(query, args);
				
				if(cursor != null && cursor.moveToFirst())
				{
					do
					{
						Long reminderId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
						String sHeadLine = cursor.getString(cursor.getColumnIndexOrThrow("sHeadLine"));
						Long nDiffDist = cursor.getLong(cursor.getColumnIndexOrThrow("nDiffDist"));
						int nDiffDays = cursor.getInt(cursor.getColumnIndexOrThrow("nDiffDays"));
						Long nDuesDist = cursor.getLong(cursor.getColumnIndexOrThrow("nDuesDist"));
						Long nDuesDate = cursor.getLong(cursor.getColumnIndexOrThrow("nDuesDate"));
						Long lastShowNotify = cursor.getLong(cursor.getColumnIndexOrThrow("dLastShowDate"));
						int lastDueStage = cursor.getInt(cursor.getColumnIndexOrThrow("nLastDueStage"));
						int bManual = cursor.getInt(cursor.getColumnIndexOrThrow("bManual"));
					
						// The worse of the distance and date stages wins. Non-manual rows pass
						// strict, so their date window is three times the kind's value and their
						// distance margin is 0. The continue below jumps to the do-while's
						// moveToNext() condition, so skipped rows still advance the cursor.
						int resultStage = Math.max(odometerDueStage(nDiffDist, nDuesDist, nOdometerNow,bManual == 0), dateDueStage(nDiffDays, nDuesDate, nowTimeLong, bManual == 0));

						// Notify a due reminder when never shown, the stage got worse, or a week has passed
						if(resultStage == 1 || !(lastShowNotify == 0 || lastDueStage < resultStage || (nowTimeLong - lastShowNotify) > weekMillis))
						{
							// Skips a reminder that is not due, and re-posting unless the reminder was
							// never shown, got worse, or was last shown over a week ago.
							continue;
						}
						
						
						// The full row is reloaded because saveNotification rewrites every column,
						// while only lastShowDate and lastDueStage change. Example: a reminder
						// shown at stage 2 three days ago is skipped on the next run, and shown
						// again after a week or on reaching stage 3.
						reminder = loadNotification( db.database, reminderId);
						reminder.lastShowDate = nowTimeLong;
						reminder.lastDueStage = resultStage;
						ReminderNotification.saveNotification(db.database, reminder);
					
					
						String tickerText = context.getString(R.string.ReminderNotifTicket);
						long when = System.currentTimeMillis();
						
						Notification notification = new Notification(R.drawable.ic_vehadd, tickerText, when);
				
						// FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is
						// not an activity. The vehicle id extra tells the list which vehicle to
						// show.
						Intent notificationIntent = new Intent(context, ReminderListActivity.class);
						notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						notificationIntent.putExtra("idVehicle", vehId);
						
						// The request code and the notification id are both derived from the
						// vehicle id. Each vehicle thus keeps its own PendingIntent with its own
						// extra. A later due reminder of the same vehicle replaces the earlier
						// notification instead of adding another.
						PendingIntent contentIntent = PendingIntent.getActivity(context, ValueConverter.toInt(vehId), notificationIntent, 0);
						
						String expandedTitlePrompt = context.getString(R.string.ReminderNotifHeader);
						String vehicleDesc = " '"+vehicleName+"'";
						String expandedTitle = expandedTitlePrompt + vehicleDesc;
						String expandedText = context.getString(R.string.ReminderNotifText)	;
						// Notification channels exist only from API 26. The id "reminders" matches
						// the channel given to the builder below.
						if (Build.VERSION.SDK_INT >= 26)
							manager.createNotificationChannel(new NotificationChannel("reminders", expandedTitlePrompt, NotificationManager.IMPORTANCE_DEFAULT));
						notification = new NotificationCompat.Builder(context, "reminders").setSmallIcon(R.drawable.ic_vehadd).setTicker(tickerText).setWhen(when)
								.setContentTitle(expandedTitle).setContentText(expandedText).setContentIntent(contentIntent).build();
			
						// Auto-cancel removes the notification when the user taps it.
						notification.flags |= Notification.FLAG_AUTO_CANCEL;
							
						manager.notify(ValueConverter.toInt(vehId), notification);
					
				
					}while(cursor.moveToNext());	
					
				}
				
				cursor.close();
				
			}while(cursorVehicles.moveToNext());	
		} 
		
		cursorVehicles.close();
		

    	
    }

	/**
	 * saveNotification stores dates as epoch milliseconds and bHide, bAutoHide and bManual as 0/1
	 * integers, whatever types the schema declares. Deleting the source expense or the vehicle
	 * cascades to its reminders, and deleting a used income kind is restricted, when SQLite
	 * foreign keys are enforced.
	 */
	public static void createTable(SQLiteDatabase database)
	{
		database.execSQL(
				"create table AUT_Notification (_id integer primary key autoincrement," + 
						"idExpense long REFERENCES AUT_Expense(_id) ON DELETE CASCADE," +
						"nOdometrDues Float," +
						"nDateDues date," +
						"bHide boolean," +
						"bAutoHide boolean, " +
						"dLastShowDate date, " +
						"nLastDueStage integer, " + 
						"idVehicle integer REFERENCES AUT_VEHICLE(_id) ON DELETE CASCADE, " +
						"nOdometrCreate Float, " +
						"nDateCreate date, " +
						"idServiceKind long, "+
						"idExpenceKind long, "+
						"idIncomeKind long REFERENCES AUT_IncomeKind(_id) on delete restrict, " +
						"sCaption text, " +
						"bManual boolean, " +
						"sNote text );"
						);
	}
	
    /**
     * Builds one reminder per service detail whose kind has a distance or month interval. It
     * returns without any change when items is null.
     */
    public static void syncServiceRecord(SQLiteDatabase db, ExpenseServiceDetailLink exp)
    {
		if(exp.items == null)
		{
			return;
		}
		
		// Deleting the record's reminders first means details removed from the record leave no
		// reminder behind.
		deleteByExpense(db, exp.header.id);
		ReminderNotification reminder;
		
		for(ExpenseServiceDetail detail : (List<ExpenseServiceDetail>) exp.items)
		{
			

			Long idNotification = null;
			args = new String[] {exp.header.id + "",detail.serviceKindId+"" };
		
			Cursor cursor = db.rawQuery("SELECT t._id FROM AUT_Notification t WHERE t.idExpense = ? and t.idServiceKind = ?;", args);
			if(cursor.moveToFirst())
			{
					idNotification = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
			}
			
			cursor.close();
			
			if(idNotification != null)
			{
				reminder = loadNotification(db, idNotification);
			}
			else
			{
				reminder = new ReminderNotification();
			}
			
			ServiceKind kind = ServiceKind.getById(db, detail.serviceKindId);
			
			
			Boolean needSave = false;
			
			// A kind with neither interval produces no reminder. A kind with only one interval
			// leaves the other due field as loaded, or null on a new object.
			if(kind.serviceDistance > 0 || kind.serviceMonth > 0)
			{
				needSave = true;
				// An odometer of 12000 with serviceDistance 10000 gives odometerDue 22000.
				if(kind.serviceDistance > 0)
					reminder.odometerDue = (long) exp.header.odometer + kind.serviceDistance;
				
				if(kind.serviceMonth > 0)
				{
					// Adding months keeps the day of month and clamps it to shorter months, so the
					// 31st plus one month lands on that month's last day.
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(exp.header.dateTime);
			    	cal.add(Calendar.MONTH, ValueConverter.toInt(kind.serviceMonth));
			    	reminder.dateDue = (Long) cal.getTimeInMillis();
				}
			}
			
			if(needSave)
			{
				// expenseKindId is cleared, and the record's vehicle, odometer and time become the
				// reminder's creation point.
				reminder.expenseId = exp.header.id;
				reminder.expenseKindId = null;
				reminder.serviceKindId = detail.serviceKindId;
				reminder.vehicleId = exp.header.vehicleId;
				reminder.manual = 0;
				reminder.odometerCreate = (long) exp.header.odometer;
				reminder.dateCreate = exp.header.dateTime;
				reminder.resolveCaption(db);
				
				saveNotification(db, reminder);
				
				// This runs after the save so the new row takes part in choosing the newest
				// reminder of this service kind.
				refreshServiceHideFlags(db, exp.header.vehicleId, detail.serviceKindId);
			}
		
				
		
		}
	
    }
	
	// Only the newest reminder of a kind stays visible; older ones are hidden automatically
	private static void updateHideFlags(SQLiteDatabase db, Cursor cursor)
	{
		int count = cursor.getCount();
		
		ReminderNotification rem;
		if(cursor != null && cursor.moveToFirst())
		{
			do
			{
				rem = ReminderNotification.loadNotification(db, 
						cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
				
				// Rows arrive ordered by nDateCreate ascending, so the last position is the
				// newest. With three rows, positions 0 and 1 get hidden and position 2 stays or
				// becomes visible.
				if(count == cursor.getPosition()+1)
				{
					// Only rows hidden by this method (autoHidden 1) are shown again. A row
					// dismissed by the user, with hidden 1 and autoHidden 0, stays hidden.
					if(rem.hidden != 0 && rem.autoHidden == 1)
					{
						rem.autoHidden = 0;
						rem.hidden = 0;
						ReminderNotification.saveNotification(db, rem);
					}
				}
				else
				{
					// Rows that are already hidden are left as they are, so a dismissed row never
					// gets autoHidden 1 here.
					if(rem.hidden != 1)
					{
						rem.hidden = 1;
						rem.autoHidden = 1;
						ReminderNotification.saveNotification(db, rem);
					}
				}
				
			}while(cursor.moveToNext());	
			
		}
		
	}

	/**
	 * Reapplies hide flags among the vehicle's reminders of one service kind. The expense and
	 * income variants differ only in the kind column.
	 */
	private static void refreshServiceHideFlags(SQLiteDatabase db, Long vehId, Long servKindId)
	{
		args = new String[] {vehId+"", servKindId+"" };
		String query = "SELECT t.* FROM AUT_Notification t where t.idVehicle = ? and t.idServiceKind = ? order by t.nDateCreate;";
		Cursor cursor = db.rawQuery(query, args);
		updateHideFlags(db, cursor);
		cursor.close();
	}

	private static void refreshExpenseHideFlags(SQLiteDatabase db, Long vehId, Long expKindId)
	{
		args = new String[] {vehId+"", expKindId+"" };
		String query = "SELECT t.* FROM AUT_Notification t where t.idVehicle = ? and t.idExpenceKind = ? order by t.nDateCreate;";
		Cursor cursor = db.rawQuery(query, args);
		updateHideFlags(db, cursor);
		cursor.close();
	}
	
    /**
     * Follows the same flow as syncServiceRecord for expense items. Each item whose expense kind
     * has dueDistance or dueMonth yields a reminder keyed by expenseKindId.
     */
    public static void syncExpenseRecord(SQLiteDatabase db, ExpenseCard exp)
    {
		if(exp.items == null)
		{
			return;
		}
		
		deleteByExpense(db, exp.record.id);
		
		ReminderNotification reminder;
		
		for(ExpenseItem item : (List<ExpenseItem>) exp.items)
		{
			Long idNotification = null;
			
			args = new String[] {exp.record.id + "",item.expenseKindId+"" };

	    	String querySel = "SELECT t._id FROM AUT_Notification t WHERE t.idExpense = ? " +
	    			"and t.idExpenceKind = ?;";

			Cursor cursor = db.rawQuery(querySel, args);
			if(cursor.moveToFirst())
			{
					idNotification = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
			}
			
			cursor.close();
			
			if(idNotification != null)
			{
				reminder = loadNotification(db, idNotification);
			}
			else
			{
				reminder = new ReminderNotification();
			}
			
			
			ExpenseKind expenseKind = ExpenseKind.getById(db, item.expenseKindId);
			
			Boolean shallSave = false;
			
			if(expenseKind.dueDistance > 0L || expenseKind.dueMonth > 0L)
			{
				shallSave = true;
				
				if(expenseKind.dueDistance > 0L)
				{
					reminder.odometerDue = (long) exp.record.odometer + expenseKind.dueDistance;
				}
				
				if(expenseKind.dueMonth > 0L)
				{
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(exp.record.dateTime);
			    	cal.add(Calendar.MONTH, ValueConverter.toInt(expenseKind.dueMonth));
			    	reminder.dateDue = (Long) cal.getTimeInMillis();
				}
			}
			
			if(shallSave)
			{
				reminder.expenseId = exp.record.id;
				// serviceKindId is cleared so resolveCaption falls through to the expense kind's
				// caption.
				reminder.serviceKindId = null;
				reminder.expenseKindId = item.expenseKindId;
				reminder.vehicleId = exp.record.vehicleId;
				reminder.manual = 0;
				reminder.odometerCreate = (long) exp.record.odometer;
				reminder.dateCreate = exp.record.dateTime;
				
				reminder.resolveCaption(db);
				
				saveNotification(db, reminder);
				
				refreshExpenseHideFlags(db, exp.record.vehicleId, item.expenseKindId);
			}			
  
		}
			

    }	
    
	/**
	 * Uses the first positive kind id in the order service, expense, income. With none, or a kind
	 * whose caption is null, the current caption is kept.
	 */
	public final void resolveCaption(SQLiteDatabase db)
	{
		String caption = null;
		
		if(serviceKindId != null && serviceKindId > 0L)
		{
			ServiceKind kind = ServiceKind.getById(db, serviceKindId);
			caption = kind.caption;
		}
		else
		{
			if(expenseKindId != null && expenseKindId > 0L)
			{
				ExpenseKind kind = ExpenseKind.getById(db, expenseKindId);
				caption = kind.caption;
			}
			else
			{
				if(incomeKindId != null && incomeKindId > 0L)
				{
					IncomeKind kind = IncomeKind.getById(db, incomeKindId);
					caption = kind.caption;
				}
			}
		}
		
		if(caption != null)
		{
			this.caption = caption;
		}
		
	}
	
    /**
     * Allows at most one reminder per pair of source record and service kind. Rows with NULL in
     * either column are not limited, since SQLite treats NULLs as distinct in unique indexes. Any
     * SQLException, such as one raised by existing duplicates, is ignored, and the table is then
     * left without the index.
     */
    public static void createUniqueIndex(SQLiteDatabase db)
    {
		try
		{
			db.execSQL("create unique index IF NOT EXISTS IDX_AUT_Reminder_Odo on AUT_Notification (" +
					"idExpense, idServiceKind);");
		}
		catch (SQLException ex)
		{
			
		}
    	
    }

	/**
	 * Removes every reminder generated from the given record id, whatever its kind.
	 */
	private static void deleteByExpense(SQLiteDatabase db, long expenseId) 
	{
		args = new String[] {expenseId + "" };
    	String query = "delete FROM AUT_Notification WHERE idExpense = ?;";
		db.execSQL(query, args);
		
	}
    
	/**
	 * Inserts when item.id is null and otherwise updates that row. Every column is written, so
	 * callers load the full row before changing a few fields.
	 */
	public static void saveNotification(SQLiteDatabase db, ReminderNotification item) 
	{
		ContentValues values = new ContentValues();
		
		// null and -1 both mean no link and are written as SQL NULL. The normalized value is also
		// stored back on item.
		item.expenseId = (item.expenseId == null || item.expenseId == -1) ? null : item.expenseId;
		values.put("idExpense", item.expenseId);

		values.put("nDateDues", item.dateDue);
		values.put("nOdometrDues", item.odometerDue);
		values.put("bHide", item.hidden);
		values.put("bAutoHide", item.autoHidden);
		values.put("dLastShowDate", item.lastShowDate);
		values.put("nLastDueStage", item.lastDueStage);
		values.put("nOdometrCreate", item.odometerCreate);
		values.put("nDateCreate", item.dateCreate);
		
		item.serviceKindId = (item.serviceKindId == null || item.serviceKindId == -1) ? null : item.serviceKindId;
		values.put("idServiceKind", item.serviceKindId);
		
		item.expenseKindId = (item.expenseKindId == null || item.expenseKindId== -1) ? null : item.expenseKindId;
		values.put("idExpenceKind", item.expenseKindId);
		
		item.incomeKindId = (item.incomeKindId == null || item.incomeKindId == -1) ? null : item.incomeKindId;
		values.put("idIncomeKind", item.incomeKindId);
		
		values.put("sCaption", item.caption);
		values.put("sNote", item.note);
		values.put("idVehicle", item.vehicleId);
		values.put("bManual", item.manual);
		
		if(item.id == null)
		{
			db.insert("AUT_Notification", null, values);
		}
		else
		{
			db.update("AUT_Notification", values, "_id =" + item.id , null);
		}	
		
	}
    
	public static void deleteById(SQLiteDatabase db, long aId) 
	{
		db.delete("AUT_Notification", "_id = " + aId, null);
		
	}
	
	/**
	 * Sets hidden but leaves autoHidden alone, so updateHideFlags does not show the reminder again
	 * on its own.
	 */
	public static void dismiss(SQLiteDatabase db, Long id)
	{
		ReminderNotification remNot = ReminderNotification.loadNotification(db, id);
		remNot.hidden = 1;
		ReminderNotification.saveNotification(db, remNot);
	}
	/**
	 * Unlike the service and expense versions, this method deletes nothing. It reuses the first
	 * reminder already linked to the record, or starts a new one, and saves only when the income
	 * kind has a distance or month interval.
	 */
	public static void syncIncomeRecord(SQLiteDatabase db, ExpenseRecord exp)
    {
		ReminderNotification reminder = null;
		

    	String querySel = "SELECT t._id FROM AUT_Notification t WHERE t.idExpense = ?;";

		args = new String[] {exp.id + ""};
    	Cursor cursor = db.rawQuery(querySel, args);
		if(cursor.moveToFirst())
		{
				reminder = ReminderNotification.loadNotification(db, 
						cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
		}

		cursor.close();
		
		if(reminder == null)
			reminder = new ReminderNotification();
		
		
		IncomeKind kind = IncomeKind.getById(db, exp.incomeKindId);
		
		Boolean needSave = false;
		if(kind.dueDistance > 0 || kind.dueMonth > 0)
		{
			needSave = true;
			
			if(kind.dueDistance > 0)
			{
				reminder.odometerDue = (long) exp.odometer + kind.dueDistance;
			}
			
			if(kind.dueMonth > 0)
			{
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(exp.dateTime);
		    	cal.add(Calendar.MONTH, ValueConverter.toInt(kind.dueMonth));
		    	reminder.dateDue = (Long) cal.getTimeInMillis();
			}
		}
	
		if(needSave)
		{
			reminder.expenseId = exp.id;
			// The expense and service kind ids are cleared so resolveCaption takes the income
			// kind's caption.
			reminder.expenseKindId = null;
			reminder.serviceKindId = null;
			reminder.incomeKindId = exp.incomeKindId;
			reminder.vehicleId = exp.vehicleId;
			reminder.manual = 0;
			reminder.odometerCreate = (long) exp.odometer;
			reminder.dateCreate = exp.dateTime;
			
			reminder.resolveCaption(db);
			
			ReminderNotification.saveNotification(db, reminder);
		
			// This runs after the save so the new row is included when picking the newest income
			// reminder.
			refreshIncomeHideFlags(db, exp.vehicleId, exp.incomeKindId);
		}

    }
	


	private static void refreshIncomeHideFlags(SQLiteDatabase db, Long vehId, Long incomeId)
	{
		args = new String[] {vehId+"", incomeId+"" };
		String query = "SELECT t.* FROM AUT_Notification t where t.idVehicle = ? and t.idIncomeKind = ? order by t.nDateCreate;";
		Cursor cursor = db.rawQuery(query, args);


		updateHideFlags(db, cursor);
		
		cursor.close();

	}

	/**
	 * Only recomputes hide flags for the record's kind and does not rebuild reminders. Types are
	 * matched with contains in the order FUEL, EXPENSE, INCOME, SERVICE, and the first match
	 * returns.
	 */
	public static void syncRecordByType(SQLiteDatabase db, ExpenseRecord exp) 
	{
		if(exp.type.contains("FUEL"))
		{
			return;
		}
		
		if(exp.type.contains("EXPENSE"))
		{
			// This is the same query as refreshExpenseHideFlags, run inline.
			args = new String[] {exp.vehicleId + "", exp.expenseKindId + "" };
			String query = "SELECT t.* FROM AUT_Notification t where t.idVehicle = ? and t.idExpenceKind = ? order by t.nDateCreate;";
			Cursor cursor = db.rawQuery(query, args);
			updateHideFlags(db, cursor);
			cursor.close();
			
			return;
		}
		
		if(exp.type.contains("INCOME"))
		{
			refreshIncomeHideFlags(db, exp.vehicleId, exp.incomeKindId);
			return;
		}
		
		if(exp.type.contains("SERVICE"))
		{
			refreshServiceHideFlags(db, exp.vehicleId, exp.serviceKindId);
			return;
		}		
		
	}

	/**
	 * Rebuilds reminders for every record of every vehicle, dispatching on the exact type string.
	 * Fuel records and unknown types are skipped.
	 */
	public static void syncAll(SQLiteDatabase db)
	{
		Cursor cursorVehicles = Vehicle.queryAll(db);
		
		if(cursorVehicles != null && cursorVehicles.moveToFirst())
		{
			do
			{
				Long vehId = cursorVehicles.getLong(cursorVehicles.getColumnIndexOrThrow("_id"));
				
				Cursor cursor = ExpenseRecord.queryByVehicle(db, vehId);
				ExpenseRecord record;
				
				if(cursor != null && cursor.moveToFirst())
				{
					do
					{
						record = ExpenseRecord.getById(db,
								cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
						
						if(record.type.equals("FUEL"))
						{
							// continue in a do-while goes to the moveToNext() condition, so the
							// loop still advances.
							continue;
						}
						else if(record.type.equals("EXPENSE"))
						{
							ExpenseCard card = ExpenseCard.load(db, record.id);
							syncExpenseRecord(db, card);
						}
						else if(record.type.equals("SERVICE"))
						{
							ExpenseServiceDetailLink card = ExpenseServiceDetailLink.load(db, record.id);
							syncServiceRecord(db, card);
						}
						else if(record.type.equals("INCOME"))
						{
							syncIncomeRecord(db, record);
						}
						
					}while(cursor.moveToNext());
				}
				
				cursor.close();
				
			}while(cursorVehicles.moveToNext());
		}
		
		cursorVehicles.close();
	}
}
