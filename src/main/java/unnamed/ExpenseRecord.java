/*
 * Stores and reads vehicle log entries (fuel fill-ups, fuel marks, services, expenses and incomes)
 * in the SQLite table AUT_Expense, and builds chart series from them. An instance holds one row's
 * columns: getById fills one from the table, and save writes it back after working out the
 * odometer delta against the nearest lower fuel reading. recalculateAll and recalculateForVehicle
 * run getById then save over stored rows so those derived columns are rebuilt. Each static query
 * method first writes its bind arguments into the shared static queryArgs, so that field always
 * holds the arguments of the latest query. The chart methods read rows in a DateRange, convert
 * units with MeasureItem coefficients based on the loaded Vehicle, and return DataPoint arrays or
 * ItemLists. The slot methods remember which two of sum, price and volume were entered last for a
 * tank, and recalculate derives the third from them.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.quamemex.application.AppGTT;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Mutable holder for one AUT_Expense row plus the static helpers that query, write and chart that
 * table; numeric fields left at NaN mean "not entered".
 */
public final class ExpenseRecord extends BaseEntity
{
  /**
   * Overwritten by every static query method just before it runs its statement, so it only ever
   * holds the bind arguments of the most recent query.
   */
  static String[] queryArgs = null;

  /**
   * Row kind; the queries in this class compare it with 'FUEL', 'FUELMARK', 'SERVICE', 'EXPENSE'
   * and 'INCOME'.
   */
  public String type;
  public String caption;
  public String note;
  /**
   * For fuel rows computeTotalSum sets this to fuelSum1 plus fuelSum2, with NaN tank sums counted
   * as 0.
   */
  public float totalSum;
  public float odometer;
  /**
   * Loaded by getById, but save never writes this field: it recomputes nOdometrPlus from the table
   * on every save.
   */
  public float odometerPlus;
  public float price;
  public float volume;
  public Long vehicleId;
  public Long expenseKindId;
  public Long serviceKindId;
  public Long incomeKindId;
  public Long fuelTypeId;
  /**
   * Stored as an integer flag in bFullFillUp; getEffectGraph passes it to the first-tank
   * calculator, and fullFillUp2 goes to the second.
   */
  public int fullFillUp;
  public int fullFillUp2;
  public int missedFillUp;
  public Long dateTime;
  /**
   * Money spent on tank 1 (fuelSum1) and tank 2 (fuelSum2); recalculate reads and writes them,
   * getFuelGraph plots them when non-zero.
   */
  public float fuelSum1;
  public float fuelSum2;
  public float price2;
  public float volume2;
  /**
   * 0 and -1 both mean "no brand" (and likewise for fuelStationId); save then writes NaN instead
   * of the id.
   */
  public Long fuelBrandId;
  public Long fuelStationId;
  /**
   * The last two field codes entered for each tank, older one in [0] and newer in [1];
   * setSlotValue shifts them and isSlotMatch compares them with a pair of codes.
   */
  public String[] slot1Values;
  public String[] slot2Values;

  /**
   * Float fields start at NaN so unset values can be told apart from a real 0; brand and station
   * start at 0, which save treats as "none".
   */
  public ExpenseRecord()
  {
    this.odometer = Float.NaN;
    this.odometerPlus = Float.NaN;
    this.totalSum = Float.NaN;
    this.price = Float.NaN;
    this.volume = Float.NaN;
    this.fuelBrandId = Long.valueOf(0L);
    this.fuelStationId = Long.valueOf(0L);
    this.fullFillUp = 0;
    this.fullFillUp2 = 0;
    this.missedFillUp = 0;
    this.fuelSum1 = Float.NaN;
    this.fuelSum2 = Float.NaN;
    this.price2 = Float.NaN;
    this.volume2 = Float.NaN;
    this.slot1Values = new String[2];
    this.slot2Values = new String[2];
  }

  /**
   * Returns every row of one vehicle ordered by dDateTime ascending; the cursor is left open for
   * the caller to close.
   */
  public static Cursor queryByVehicle(SQLiteDatabase db, Long vehicleId)
  {
    queryArgs = new String[] { "" + vehicleId };
    return db.query("AUT_Expense", null, "idVehicle = ?", queryArgs, null, null, "dDateTime");
  }

  /**
   * Builds the list query for the history screen: only the row kinds switched on in the filter,
   * inside the date range, newest first unless ascending is true, with per-kind filters for
   * expense, service and income kinds.
   */
  public static Cursor queryExpenseList(SQLiteDatabase db, Long vehicleId, Boolean ascending, Card filter, DateRange range)
  {
    String order = "desc";
    if (ascending.booleanValue()) {
      order = "asc";
    }
    // Example: with only showFuel and showService set to 1 this yields "('FUEL','SERVICE',)"; with
    // showIncome set, 'INCOME' is added last without a trailing comma.
    String typeList = "(" + (filter.showFuel == 1 ? "'FUEL'," : "") + (filter.showFuelMark == 1 ? "'FUELMARK'," : "") + (filter.showService == 1 ? "'SERVICE'," : "") + (filter.showExpense == 1 ? "'EXPENSE'," : "") + (filter.showIncome == 1 ? "'INCOME'" : "") + ")";
    // drops the comma left after the last selected type
    String typeListForSql = typeList.replace("',)", "')");
    // For FUEL rows the nOdometr column is shown as text like "1500(+300)", and sCaption holds the
    // volume rounded to 2 decimals instead of the caption. A kind filter of '0' lets every row of
    // that kind through; any other value keeps only expenses or services with a matching detail
    // row, or incomes with that idIncomeKind.
    String sql = "SELECT t._id, t.sType, t.sNote, t.nTotalSum, t.nVolume ,v.bSecondTankEnabled,case when t.sType = 'FUEL' then t.nOdometr || '(+' || t.nOdometrPlus || ')' else t.nOdometr end as nOdometr, t.dDateTime , round(t.nVolume2, 2) as nVolume2, :idExpenseKindFilter as idExpenseKindFilter , (:idExpenseKindFilter = '0') as ggg , t.bFullFillUp , t.bFullFillUp2 , :idServiceKindFilter as idServiceKindFilter , :idIncomeKindFilter as idServiceKindFilter ,case when t.sType = 'FUEL' then round(t.nVolume, 2)when t.sType = 'FUELMARK' then t.sCaption when t.sType = 'EXPENSE' then t.sCaption when t.sType = 'SERVICE' then t.sCaption when t.sType = 'INCOME' then  t.sCaption end as sCaption FROM AUT_Expense t left outer join AUT_Vehicle v on t.idVehicle = v._id where t.idVehicle = :idVehicle and t.sType in " + typeListForSql + " and dDateTime >= :dStart and dDateTime <= :dEnd and (   (t.sType = 'EXPENSE' and (:idExpenseKindFilter = '0'  or exists (select 1 from AUT_ExpenseExpDetail ed where ed.idExpense = t._id and ed.idExpenseKind = :idExpenseKindFilter) )) or (t.sType = 'SERVICE' and (:idServiceKindFilter = '0'  or  exists (select 1 from AUT_ExpenseServiceDetail sd where sd.idExpense = t._id and sd.idServiceKind = :idServiceKindFilter) )) or (t.sType = 'INCOME' and (:idIncomeKindFilter = '0'  or  t.idIncomeKind = :idIncomeKindFilter )) or (t.sType = 'FUEL') or (t.sType = 'FUELMARK') ) order by t.dDateTime " + order + ";";
    // SQLite numbers named parameters by their first appearance and gives a repeated name the same
    // number, so this order (expense kind, service kind, income kind, vehicle, start, end) has to
    // follow the order in which the names first occur in the SQL.
    queryArgs = new String[] { filter.expenseKindFilter + "", filter.serviceKindFilter + "", filter.incomeKindFilter + "", "" + vehicleId, "" + range.getStart(), "" + range.getEnd() };
    Cursor cursor = db.rawQuery(sql, queryArgs);
    // The cursor is returned open; the caller owns it and must close it.
    IntentCursorUtils.logCursor(cursor);
    return cursor;
  }

  /**
   * Checks whether an odometer reading fits the vehicle's other rows in date order, ignoring the
   * row excludedId. Example: rows (date 10, odo 100) and (date 20, odo 200); a reading of 150 fits
   * at date 15, because the first larger reading (200) lies after it and the row before lies
   * before it, but not at date 25.
   */
  public static Boolean isOdometerConsistent(SQLiteDatabase db, Long vehicleId, Long dateTime, Float odometer, Long excludedId)
  {
    Long previousDate = null;
    Long lastDate = null;
    Float lastOdometer = null;
    queryArgs = new String[] { vehicleId + "", excludedId + "" };
    // Rows come back in date order, so the first row with a larger odometer found below is the
    // earliest such row by date.
    Cursor cursor = db.rawQuery("SELECT t.dDateTime, t.nOdometr FROM AUT_Expense t WHERE t.idVehicle = ? and t._id != ? order by t.dDateTime;", queryArgs);
    if ((cursor != null) && (cursor.moveToFirst())) {
      do
      {
        Long rowDate = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("dDateTime")));
        Float rowOdometer = Float.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow("nOdometr")));
        // A reading equal to a stored one is not smaller, so the scan goes on past it; if it
        // equals the last row's reading, the final check fails and the result is false.
        if (odometer.floatValue() < rowOdometer.floatValue())
        {
          // the first record with a larger odometer must lie after the date, the one before it before the date
          boolean fits = ((previousDate != null ? previousDate.longValue() : 0L) < dateTime.longValue()) & (rowDate.longValue() > dateTime.longValue());
          cursor.close();
          return Boolean.valueOf(fits);
        }
        previousDate = rowDate;
        lastDate = rowDate;
        lastOdometer = rowOdometer;
      } while (cursor.moveToNext());
    }
    Boolean result;
    // A vehicle with no other rows accepts any reading.
    if (lastDate == null) {
      result = Boolean.valueOf(true);
    } else {
      // No stored reading is larger, so the new one must be above the last row's reading and dated
      // after it.
      result = Boolean.valueOf((odometer.floatValue() > lastOdometer.floatValue()) & (dateTime.longValue() > lastDate.longValue()));
    }
    cursor.close();
    return result;
  }

  /**
   * Highest odometer among the vehicle's FUEL rows dated strictly before date, leaving out the row
   * excludedId; the named parameters bind in order vehicle, date, id.
   */
  public static Float getPreviousFuelOdometer(SQLiteDatabase db, Long vehicleId, Long date, Long excludedId)
  {
    queryArgs = new String[] { vehicleId + "", date + "", excludedId + "" };
    Cursor cursor = db.rawQuery("SELECT max(t.nOdometr) as nOdometr FROM AUT_Expense t WHERE t.sType = 'FUEL' and t.idVehicle = :idVehicle  and  ( t.dDateTime < :dDate  ) and t._id != :id;", queryArgs);
    // max() always returns one row, so the NaN default only stays if the cursor yields no row at
    // all.
    float maxOdometer = Float.NaN;
    if (cursor.moveToFirst()) {
      maxOdometer = cursor.getFloat(cursor.getColumnIndexOrThrow("nOdometr"));
    }
    cursor.close();
    return Float.valueOf(maxOdometer);
  }

  /**
   * Returns the _id of a row of this vehicle with exactly this odometer, or 0 if none; the unique
   * index from createIndexes allows at most one such row once it exists.
   */
  public static Long findIdByOdometer(SQLiteDatabase db, Long vehicleId, Float odometer)
  {
    queryArgs = new String[] { vehicleId + "", odometer + "" };
    Cursor cursor = db.rawQuery("SELECT * FROM AUT_Expense t WHERE t.idVehicle = ? and t.nOdometr = ?;", queryArgs);
    long foundId = 0L;
    if (cursor.moveToFirst()) {
      foundId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    }
    cursor.close();
    return Long.valueOf(foundId);
  }

  /**
   * Writes the record, updating when id is set and non-zero and inserting otherwise, and returns
   * the row id. Before writing it finds the highest FUEL odometer below this record's odometer (by
   * value, not by date) among the vehicle's other rows and stores the difference as nOdometrPlus.
   * Example: fuel rows at 1000 and 1400 and a record at 1650 give nOdometrPlus 250.
   */
  public static Long save(SQLiteDatabase db, ExpenseRecord record)
  {
    Long recordVehicleId = record.vehicleId;
    Float recordOdometer = Float.valueOf(record.odometer);
    Long recordId = record.id;
    queryArgs = new String[] { recordVehicleId + "", recordOdometer + "", recordOdometer + "", recordId + "" };
    Float previousOdometer = Float.valueOf(Float.NaN);
    Cursor cursor = db.rawQuery("SELECT max(t.nOdometr) as nOdometr FROM AUT_Expense t WHERE t.sType = 'FUEL' and t.idVehicle = ?  and  ( t.nOdometr < ? or ? is null  ) and t._id != ?;", queryArgs);
    if (cursor.moveToFirst()) {
      previousOdometer = Float.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow("nOdometr")));
    }
    cursor.close();
    ContentValues values = new ContentValues();
    values.put("sType", record.type);
    values.put("sCaption", record.caption);
    values.put("sNote", record.note);
    values.put("nTotalSum", Float.valueOf(record.totalSum));
    values.put("nOdometr", Float.valueOf(record.odometer));
    values.put("nOdometrPlus", Float.valueOf(record.odometer - previousOdometer.floatValue()));
    values.put("nPrice", Float.valueOf(record.price));
    values.put("nVolume", Float.valueOf(record.volume));
    values.put("dDateTime", record.dateTime);
    values.put("nFuelSum1", Float.valueOf(record.fuelSum1));
    values.put("nFuelSum2", Float.valueOf(record.fuelSum2));
    values.put("nPrice2", Float.valueOf(record.price2));
    values.put("nVolume2", Float.valueOf(record.volume2));
    values.put("bFullFillUp2", Integer.valueOf(record.fullFillUp2));
    // SQLite stores a bound NaN as NULL, so "no brand", "no station" and "no income kind" end up
    // as NULL foreign keys.
    if ((record.fuelBrandId.longValue() != 0L) && (record.fuelBrandId.longValue() != -1L)) {
      values.put("idFuelBrand", record.fuelBrandId);
    } else {
      values.put("idFuelBrand", Float.valueOf(Float.NaN));
    }
    if ((record.fuelStationId.longValue() != 0L) && (record.fuelStationId.longValue() != -1L)) {
      values.put("idFuelStation", record.fuelStationId);
    } else {
      values.put("idFuelStation", Float.valueOf(Float.NaN));
    }
    values.put("idVehicle", record.vehicleId);
    if ((record.incomeKindId != null) && (record.incomeKindId.longValue() != 0L) && (record.incomeKindId.longValue() != -1L)) {
      values.put("idIncomeKind", record.incomeKindId);
    } else {
      values.put("idIncomeKind", Float.valueOf(Float.NaN));
    }
    values.put("bFullFillUp", Integer.valueOf(record.fullFillUp));
    values.put("bMissedFillUp", Integer.valueOf(record.missedFillUp));
    // The update targets the id alone; the returned id is the caller's own, while an insert
    // returns the new row id or -1 if SQLite rejects the row.
    if ((record.id != null) && (record.id.longValue() != 0L))
    {
      db.update("AUT_Expense", values, "_id =" + record.id, null);
      return record.id;
    }
    return Long.valueOf(db.insert("AUT_Expense", null, values));
  }

  /**
   * Returns two bounds around a date for this vehicle: nOdoLess is the lowest odometer among rows
   * dated after the date, and nOdoMore the highest among rows dated before it. The values are read
   * as longs, so fractions are dropped. :pDate is bound once and used twice, so the arguments are
   * date then vehicle.
   */
  public static HashMap getOdometerBounds(SQLiteDatabase db, Long vehicleId, Long date)
  {
    HashMap bounds = new HashMap();
    queryArgs = new String[] { date + "", vehicleId + "" };
    Cursor cursor = db.rawQuery("SELECT  min(case when t.dDateTime > :pDate then t.nOdometr else null end) as nOdoLess , max(case when t.dDateTime < :pDate then t.nOdometr else null end) as nOdoMore from AUT_Expense t WHERE t.idVehicle = :pidVehicle;", queryArgs);
    if (cursor != null)
    {
      if (cursor.moveToFirst())
      {
        bounds.put("nOdoLess", Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("nOdoLess"))));
        bounds.put("nOdoMore", Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("nOdoMore"))));
      }
    }
    else {
      bounds = null;
    }
    cursor.close();
    return bounds;
  }

  /**
   * Loads one row into a new record; if no row has that id, the record keeps the constructor
   * defaults and a null id. The slot arrays are not stored in the table and come back empty.
   */
  public static ExpenseRecord getById(SQLiteDatabase db, long recordId)
  {
    ExpenseRecord record = new ExpenseRecord();
    queryArgs = new String[] { "" + recordId };
    Cursor cursor = db.rawQuery("SELECT * FROM AUT_Expense WHERE _id = ?;", queryArgs);
    if (cursor.moveToFirst())
    {
      record.id = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
      record.dateTime = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("dDateTime")));
      record.fuelBrandId = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("idFuelBrand")));
      record.fuelStationId = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("idFuelStation")));
      record.odometer = cursor.getFloat(cursor.getColumnIndexOrThrow("nOdometr"));
      record.odometerPlus = cursor.getFloat(cursor.getColumnIndexOrThrow("nOdometrPlus"));
      record.price = cursor.getFloat(cursor.getColumnIndexOrThrow("nPrice"));
      record.totalSum = cursor.getFloat(cursor.getColumnIndexOrThrow("nTotalSum"));
      record.volume = cursor.getFloat(cursor.getColumnIndexOrThrow("nVolume"));
      record.type = cursor.getString(cursor.getColumnIndexOrThrow("sType"));
      record.caption = cursor.getString(cursor.getColumnIndexOrThrow("sCaption"));
      record.note = cursor.getString(cursor.getColumnIndexOrThrow("sNote"));
      record.vehicleId = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("idVehicle")));
      record.incomeKindId = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("idIncomeKind")));
      try
      {
        // getColumnIndexOrThrow throws IllegalArgumentException for an unknown column, which
        // leaves expenseKindId and serviceKindId null.
        record.expenseKindId = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("idExpenseKind")));
        record.serviceKindId = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("idServiceKind")));
      }
      catch (IllegalArgumentException e)
      {
        // these columns are not part of AUT_Expense itself
      }
      record.fullFillUp = cursor.getInt(cursor.getColumnIndexOrThrow("bFullFillUp"));
      record.missedFillUp = cursor.getInt(cursor.getColumnIndexOrThrow("bMissedFillUp"));
      record.fuelTypeId = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("idFuelType")));
      record.fullFillUp2 = cursor.getInt(cursor.getColumnIndexOrThrow("bFullFillUp2"));
      record.fuelSum1 = cursor.getFloat(cursor.getColumnIndexOrThrow("nFuelSum1"));
      record.fuelSum2 = cursor.getFloat(cursor.getColumnIndexOrThrow("nFuelSum2"));
      record.price2 = cursor.getFloat(cursor.getColumnIndexOrThrow("nPrice2"));
      record.volume2 = cursor.getFloat(cursor.getColumnIndexOrThrow("nVolume2"));
    }
    cursor.close();
    return record;
  }

  /**
   * Plots the money spent per fill-up for each tank over the date range, skipping rows whose tank
   * sum is 0. The second-tank list is only assigned when useSecondTank_ is true; otherwise
   * secondary keeps whatever ItemLists starts with.
   */
  public static ItemLists getFuelGraph(SQLiteDatabase sqliteDb_, Long vehicleID_, Boolean useSecondTank_, DateRange rangeForChart_)
  {
    ItemLists result = new ItemLists();
    ArrayList firstTankPoints = new ArrayList();
    ArrayList secondTankPoints = new ArrayList();

    queryArgs = new String[] { vehicleID_ + "", rangeForChart_.getStart() + "", rangeForChart_.getEnd() + "" };
    // The "?" gets index 1 and the named :dStart and :dEnd get 2 and 3, so the three arguments
    // bind in the order vehicle, start, end.
    Cursor cursor = sqliteDb_.query("AUT_Expense", null, "sType = 'FUEL' and idVehicle = ? and dDateTime >= :dStart and dDateTime <= :dEnd ", queryArgs, null, null, "dDateTime");
    if ((cursor != null) && (cursor.moveToFirst())) {
      do
      {
        Long date = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("dDateTime")));
        Float fuelSum1 = Float.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow("nFuelSum1")));
        Float fuelSum2 = Float.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow("nFuelSum2")));
        if (fuelSum1.floatValue() != 0.0F) {
          firstTankPoints.add(new DataPoint(date.longValue(), fuelSum1.floatValue()));
        }
        if (fuelSum2.floatValue() != 0.0F) {
          secondTankPoints.add(new DataPoint(date.longValue(), fuelSum2.floatValue()));
        }
      } while (cursor.moveToNext());
    }
    cursor.close();
    result.primary = firstTankPoints;
    if (useSecondTank_.booleanValue()) {
      result.secondary = secondTankPoints;
    }

    return result;
  }

  /**
   * Plots the price per volume unit for each tank, converted from the vehicle's volume unit to the
   * unit given by measureForRenderCode_. A point is added only for a tank whose volume on that row
   * is non-zero.
   */
  public static ItemLists getPriceGraph(SQLiteDatabase db_, Long idVehicle_, Boolean useSecondTank_, DateRange rangeForChart_, String measureForRenderCode_)
  {
    ItemLists result_ = new ItemLists();
    ArrayList firstTankPoints = new ArrayList();
    ArrayList secondTankPoints = new ArrayList();

    Vehicle vehicle = Vehicle.load(db_, idVehicle_.longValue());
    Long measureForRenderId = MeasureItem.findIdByCode(db_, measureForRenderCode_);
    Float coefficient = MeasureItem.findCoefficient(db_, vehicle.volumeMeasureId, measureForRenderId);

    // A missing or zero factor returns empty lists, since the price conversion divides by it.
    if ((coefficient == null) || (coefficient.floatValue() == 0.0F)) {
      return result_;
    }

    queryArgs = new String[] { idVehicle_ + "", rangeForChart_.getStart() + "", rangeForChart_.getEnd() + "" };
    Cursor cursor = db_.query("AUT_Expense", null, "sType = 'FUEL' and idVehicle = ? and dDateTime >= :dStart and dDateTime <= :dEnd ", queryArgs, null, null, "dDateTime");
    if ((cursor != null) && (cursor.moveToFirst())) {
      do
      {
        Long date = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("dDateTime")));
        Float price = Float.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow("nPrice")));
        Float price2 = Float.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow("nPrice2")));
        Float volume = Float.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow("nVolume")));
        Float volume2 = Float.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow("nVolume2")));
        if (volume.floatValue() != 0.0F) {
          // Example: a coefficient of 2 turns a stored price of 10 into a plotted price of 5.
          firstTankPoints.add(new DataPoint(date.longValue(), (1.0F / coefficient) * price));
        }
        if (volume2.floatValue() != 0.0F) {
          secondTankPoints.add(new DataPoint(date.longValue(), (1.0F / coefficient) * price2));
        }
      } while (cursor.moveToNext());
    }

    cursor.close();
    result_.primary = firstTankPoints;
    if (useSecondTank_.booleanValue()) {
      result_.secondary = secondTankPoints;
    }

    return result_;
  }

  /**
   * Builds consumption series for both tanks from FUEL and FUELMARK rows in date order. Three
   * factors are needed: vehicle distance unit to "km", vehicle volume unit to "litr", and "l100km"
   * to the requested display unit; if any is missing, both lists stay empty. Any exception is
   * reported through AppGTT.handleException and also yields two empty lists.
   */
  public static ItemLists getEffectGraph(SQLiteDatabase sqliteDb_, Long vehicleID_, String measureForRender_, DateRange rangeForChart_)
  {
    Cursor cursor = null;
    ItemLists result;
    try {
      queryArgs = new String[] { vehicleID_ + "", rangeForChart_.getStart() + "", rangeForChart_.getEnd() + "" };
      cursor = sqliteDb_.query("AUT_Expense", null, " (sType = 'FUEL' or sType = 'FUELMARK' ) and idVehicle = ? and dDateTime >= :dStart and dDateTime <= :dEnd  ", queryArgs, null, null, "dDateTime");

      Vehicle vehicle = Vehicle.load(sqliteDb_, vehicleID_.longValue());
      Float distanceCoef = MeasureItem.findCoefficient(sqliteDb_, vehicle.distanceMeasureId, MeasureItem.findIdByCode(sqliteDb_, "km"));
      Float volumeCoef = MeasureItem.findCoefficient(sqliteDb_, vehicle.volumeMeasureId, MeasureItem.findIdByCode(sqliteDb_, "litr"));
      Float effectCoef = MeasureItem.findConvertCoefByCode(sqliteDb_, "l100km", measureForRender_);

      ArrayList firstTankPoints = new ArrayList();
      ArrayList secondTankPoints = new ArrayList();
      if ((distanceCoef != null) && (volumeCoef != null) && (effectCoef != null)) {
        EffectCalculator firstTankCalculator = new EffectCalculator();
        firstTankCalculator.setTank(vehicle.tank1Mark1Qty, vehicle.tankCapacity);
        firstTankCalculator.setCoefficients(distanceCoef, volumeCoef, effectCoef);
        firstTankCalculator.measureCode = measureForRender_;

        // Same setup as the first tank but with the second tank's quantity and capacity; both
        // calculators see every row.
        EffectCalculator secondTankCalculator = new EffectCalculator();
        secondTankCalculator.setTank(vehicle.tank2Mark1Qty, vehicle.tank2Capacity);
        secondTankCalculator.setCoefficients(distanceCoef, volumeCoef, effectCoef);
        secondTankCalculator.measureCode = measureForRender_;

        if ((cursor != null) && (cursor.moveToFirst())) {
          do
          {
            String rowType = cursor.getString(cursor.getColumnIndexOrThrow("sType"));
            Long date = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("dDateTime")));
            Double rowOdometer = Double.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("nOdometr")));
            Double rowVolume = Double.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("nVolume")));
            Double rowVolume2 = Double.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("nVolume2")));
            int rowFullFillUp = cursor.getInt(cursor.getColumnIndexOrThrow("bFullFillUp"));
            int rowFullFillUp2 = cursor.getInt(cursor.getColumnIndexOrThrow("bFullFillUp2"));
            int rowMissedFillUp = cursor.getInt(cursor.getColumnIndexOrThrow("bMissedFillUp"));
            EffectPoint firstTankPoint = firstTankCalculator.calculatePoint(rowType, rowMissedFillUp, rowFullFillUp, rowOdometer, rowVolume, date);
            if (firstTankPoint != null) {
              firstTankPoints.add(firstTankPoint);
            }
            // The second tank shares the row's odometer, type and missed flag but uses
            // bFullFillUp2 and nVolume2.
            EffectPoint secondTankPoint = secondTankCalculator.calculatePoint(rowType, rowMissedFillUp, rowFullFillUp2, rowOdometer, rowVolume2, date);
            if (secondTankPoint != null) {
              secondTankPoints.add(secondTankPoint);
            }
          } while (cursor.moveToNext());
        }
      }
      cursor.close();
      result = new ItemLists(firstTankPoints, secondTankPoints);
    } catch (Exception e) {
      AppGTT.handleException(e, Boolean.valueOf(false));
      cursor.close();
      result = new ItemLists(new ArrayList(), new ArrayList());
    }
    return result;
  }

  /**
   * Goes over FUEL rows of all vehicles in date order, reloads each one, sets totalSum to the sum
   * of both tank sums and saves it, which also rebuilds nOdometrPlus.
   */
  public static void recalculateAll(SQLiteDatabase sqliteDb_)
  {
    queryArgs = new String[0];
    Cursor cursor = sqliteDb_.query("AUT_Expense", new String[] { "_id" }, " sType = 'FUEL' ", queryArgs, null, null, "dDateTime");
    if ((cursor != null) && (cursor.moveToFirst())) {
      do
      {
        Long recordId = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        ExpenseRecord record = getById(sqliteDb_, recordId.longValue());
        record.computeTotalSum();
        save(sqliteDb_, record);
      } while (cursor.moveToNext());
    }
    cursor.close();
  }

  /**
   * Converts every stored odometer and odometer delta in the table, for all vehicles at once, by
   * the factor between the two distance units.
   */
  public static void changeDistanceUnit(SQLiteDatabase sqliteDb_, String fromMeasure_, String toMeasure_)
  {
    Float coefficient = MeasureItem.findConvertCoefByCode(sqliteDb_, fromMeasure_, toMeasure_);
    // The factor is bound twice, once for each column in the update.
    queryArgs = new String[] { coefficient + "", coefficient + "" };
    // Odometer values are rounded to whole units after conversion. For example, 100 * 1.609 is
    // stored as 161. Without a factor for the pair the readings stay as they are.
    if (coefficient != null)
      sqliteDb_.execSQL("update AUT_Expense set nOdometr = round(nOdometr * ?) , nOdometrPlus = round(nOdometrPlus * ?);", queryArgs);
  }

  /**
   * True when this tank's two remembered codes equal the given pair in either order. Strings are
   * compared with ==, by reference, so the codes passed to setSlotValue must be the same String
   * instances as the literals used in recalculate. A slot number other than 1 or 2 is compared
   * with an array of nulls.
   */
  private boolean isSlotMatch(String[] slotValues_, int slotNumber_)
  {
    boolean result_ = false;
    String[] arrayOfString = new String[2];
    if (slotNumber_ == 1) {
      arrayOfString = slot1Values;
    }
    else if (slotNumber_ == 2) {
      arrayOfString = slot2Values;
    }

    if (  ((slotValues_[0] == arrayOfString[0]) & (slotValues_[1] == arrayOfString[1]))  |
            ((slotValues_[1] == arrayOfString[0]) & (slotValues_[0] == arrayOfString[1])) ) {
      result_ = true;
    }

    return result_;
  }

  /**
   * Sums nTotalSum per kind for the vehicle over the date range and returns four bars: fuel,
   * expense, service and income, with income negated in SQL. ifnull turns an empty range into
   * zeros. The aggregate returns exactly one row, so the loop runs once; nMax is computed but not
   * read here.
   */
  public static DataPoint[] getSumsForGraph(SQLiteDatabase db_, Long idVehicle_, int startSummIndex_, int sumPeriod_, DateRange rangeForChart_)
  {
    DataPoint[] arrayOfPoints = new DataPoint[4];
    queryArgs = new String[] { idVehicle_ + "", rangeForChart_.getStart() + "", rangeForChart_.getEnd() + "" };
    Cursor cur = db_.rawQuery("select g.*, max(g.nFuelSum, g.nExpSum, g.nSerSum, g.nIncSum) as nMax from (SELECT ifnull( sum(case when t.sType = 'FUEL' then t.nTotalSum else 0 end), 0) as nFuelSum, ifnull( sum(case when t.sType = 'EXPENSE' then t.nTotalSum else 0 end), 0) as nExpSum, ifnull( sum(case when t.sType = 'SERVICE' then t.nTotalSum else 0 end), 0) as nSerSum, ifnull( sum(case when t.sType = 'INCOME' then -1*t.nTotalSum else 0 end), 0) as nIncSum FROM AUT_Expense t WHERE t.idVehicle = ? and t.dDateTime >= :dStart and t.dDateTime <= :dEnd ) g;", queryArgs);
    if ((cur != null) && (cur.moveToFirst())) {
      do
      {
        Double fuelSum = Double.valueOf(cur.getDouble(cur.getColumnIndexOrThrow("nFuelSum")));
        Double expenseSum = Double.valueOf(cur.getDouble(cur.getColumnIndexOrThrow("nExpSum")));
        Double serviceSum = Double.valueOf(cur.getDouble(cur.getColumnIndexOrThrow("nSerSum")));
        Double incomeSum = Double.valueOf(cur.getDouble(cur.getColumnIndexOrThrow("nIncSum")));
        // The x positions step by sumPeriod_: start 0 and period 5 give 0, 5, 10 and 15.
        arrayOfPoints[0] = new DataPoint(startSummIndex_ + 0, fuelSum.doubleValue());
        arrayOfPoints[1] = new DataPoint(startSummIndex_ + 0 + sumPeriod_, expenseSum.doubleValue());
        arrayOfPoints[2] = new DataPoint(startSummIndex_ + 0 + sumPeriod_ * 2, serviceSum.doubleValue());
        arrayOfPoints[3] = new DataPoint(startSummIndex_ + 0 + sumPeriod_ * 3, incomeSum.doubleValue());
      } while (cur.moveToNext());
    }

    cur.close();
    return arrayOfPoints;
  }

  /**
   * For each FUEL row in the range, returns the days since the previous fill-up in that range,
   * with 0 for the first. The array is sized from the row count so each row fills one slot.
   */
  public static DataPoint[] getTimeBetweenFuelsGraph(SQLiteDatabase db_, Long idVehicle_, DateRange rangeForChart_)
  {
    Long previousDate = null;
    queryArgs = new String[] { idVehicle_ + "", rangeForChart_.getStart() + "", rangeForChart_.getEnd() + "" };
    Cursor cur = db_.query("AUT_Expense", null, "sType = 'FUEL' and idVehicle = ? and dDateTime >= :dStart and dDateTime <= :dEnd ", queryArgs, null, null, "dDateTime");
    DataPoint[] arrayOfPoints = new DataPoint[cur.getCount()];
    if ((cur != null) && (cur.moveToFirst())) {
      int curIndex = 0;

      do
      {
        Long date = Long.valueOf(cur.getLong(cur.getColumnIndexOrThrow("dDateTime")));
        // milliseconds to days
        double timeBetweenDays = (previousDate == null ? 0.0D : date.longValue() - previousDate.longValue()) / 8.64E07;
        // Example: fill-ups 172800000 ms apart give 172800000 / 86400000 = 2.0 days.
        arrayOfPoints[curIndex++] = new DataPoint(date.longValue(), timeBetweenDays);

        previousDate = date;
      } while (cur.moveToNext());
    }
    cur.close();
    return arrayOfPoints;
  }

  /**
   * Returns each fill-up's tank 1 volume converted from the vehicle's volume unit to the display
   * unit; with no factor for that pair the array is empty.
   */
  public static DataPoint[] getVolumeGraph(SQLiteDatabase db_, Long idVehicle_, DateRange rangeForChart_, String measureForRenderCode_)
  {
    queryArgs = new String[] { idVehicle_ + "", rangeForChart_.getStart() + "", rangeForChart_.getEnd() + "" };
    Cursor cursor = db_.query("AUT_Expense", null, "sType = 'FUEL' and idVehicle = ? and dDateTime >= :dStart and dDateTime <= :dEnd ", queryArgs, null, null, "dDateTime");

    Vehicle vehicle = Vehicle.load(db_, idVehicle_.longValue());

    Long measureForRenderId_ = MeasureItem.findIdByCode(db_, measureForRenderCode_);
    Float coefByMeasureForRender_ = MeasureItem.findCoefficient(db_, vehicle.volumeMeasureId, measureForRenderId_);

    DataPoint[] arrayOfPoints;
    if (coefByMeasureForRender_ == null) {
      arrayOfPoints = new DataPoint[0];
    }
    else {
      arrayOfPoints = new DataPoint[cursor.getCount()];
      if ((cursor != null) && (cursor.moveToFirst())) {
        int i = 0;
        do
        {
          Long date = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("dDateTime")));
          Float rowVolume = Float.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow("nVolume")));
          // The volume is multiplied by the factor, while getPriceGraph divides the price by it,
          // since price is per unit of volume.
          arrayOfPoints[(i++)] = new DataPoint(date.longValue(), rowVolume.floatValue() * coefByMeasureForRender_.floatValue());
        } while (cursor.moveToNext());
      }
    }
    cursor.close();
    return arrayOfPoints;
  }

  /**
   * Highest odometer among all of the vehicle's rows of any kind.
   */
  public static Float getMaxOdometer(SQLiteDatabase sqliteDb_, Long idVehicle_)
  {
    float odometerMax = Float.NaN;
    queryArgs = new String[] { idVehicle_ + "" };
    Cursor cur = sqliteDb_.rawQuery("SELECT max(t.nOdometr) as nOdometr FROM AUT_Expense t WHERE t.idVehicle = ?;", queryArgs);
    if (cur.moveToFirst()) {
      odometerMax = cur.getFloat(cur.getColumnIndexOrThrow("nOdometr"));
    }
    cur.close();
    return Float.valueOf(odometerMax);
  }

  /**
   * Same as getPreviousFuelOdometer but over rows of every kind, not only FUEL.
   */
  public static Float getPreviousOdometerById(SQLiteDatabase db, Long vehicleId, Long date, Long excludedId)
  {
    queryArgs = new String[] { vehicleId + "", date + "", excludedId + "" };
    Cursor cursor = db.rawQuery("SELECT max(t.nOdometr) as nOdometr FROM AUT_Expense t WHERE t.idVehicle = :idVehicle  and  ( t.dDateTime < :dDate  ) and t._id != :id;", queryArgs);
    float maxOdometer = Float.NaN;
    if (cursor.moveToFirst()) {
      maxOdometer = cursor.getFloat(cursor.getColumnIndexOrThrow("nOdometr"));
    }
    cursor.close();
    return Float.valueOf(maxOdometer);
  }

  /**
   * Sums nTotalSum per calendar month (in UTC, because of 'unixepoch') for fuel, expense, service
   * and income, and returns four equally long DataPoint arrays in that order.
   */
  public static ArrayList getMonthlySums(SQLiteDatabase sqliteDb_, Long vehicleID_, DateRange rangeForChart_)
  {
    ArrayList arrayOfSeriesGraph = new ArrayList();

    queryArgs = new String[]{vehicleID_ + "", rangeForChart_.getStart() + "", rangeForChart_.getEnd() + ""};
    // Each month's group is plotted at the start of the following month, returned as epoch
    // seconds; for example, entries made in March are placed at the first of April.
    String sql = "SELECT strftime('%Y%m', t.dDateTime / 1000, 'unixepoch') as nExp , strftime('%s', t.dDateTime / 1000, 'unixepoch','start of month','+1 month') as dDateTime , sum(case when t.sType = 'FUEL' then t.nTotalSum else 0 end ) as nFuelSum , sum(case when t.sType = 'EXPENSE' then t.nTotalSum else 0 end ) as nExpenseSum , sum(case when t.sType = 'SERVICE' then t.nTotalSum else 0 end ) as nServiceSum , sum(case when t.sType = 'INCOME' then t.nTotalSum else 0 end ) as nIncomeSum FROM AUT_Expense t WHERE t.idVehicle = ? and t.dDateTime >= :dStart and t.dDateTime <= :dEnd group by strftime('%Y%m', t.dDateTime / 1000, 'unixepoch')  ;";
    Cursor cursor = sqliteDb_.rawQuery(sql, queryArgs);
    DataPoint[] arrayOfPoints1 = new DataPoint[cursor.getCount()];
    DataPoint[] arrayOfPoints2 = new DataPoint[cursor.getCount()];
    DataPoint[] arrayOfPoints3 = new DataPoint[cursor.getCount()];
    DataPoint[] arrayOfPoints4 = new DataPoint[cursor.getCount()];
    int i = 0;
    if ((cursor != null) && (cursor.moveToFirst())) {
      do
      {
        // strftime('%s') yields seconds, so multiplying by 1000 gives the milliseconds used by the
        // other series.
        Long monthDate = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("dDateTime")) * 1000L);
        Float fuelSum = Float.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow("nFuelSum")));
        Float expenseSum = Float.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow("nExpenseSum")));
        Float serviceSum = Float.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow("nServiceSum")));
        Float incomeSum = Float.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow("nIncomeSum")));
        arrayOfPoints1[i] = new DataPoint(monthDate.longValue(), fuelSum.floatValue());
        arrayOfPoints2[i] = new DataPoint(monthDate.longValue(), expenseSum.floatValue());
        arrayOfPoints3[i] = new DataPoint(monthDate.longValue(), serviceSum.floatValue());
        // Income is negated here, so it shows on the opposite side of the axis from spending.
        arrayOfPoints4[i] = new DataPoint(monthDate.longValue(), -incomeSum.floatValue());
        i++;
      } while (cursor.moveToNext());
    }

    cursor.close();
    arrayOfSeriesGraph.add(arrayOfPoints1);
    arrayOfSeriesGraph.add(arrayOfPoints2);
    arrayOfSeriesGraph.add(arrayOfPoints3);
    arrayOfSeriesGraph.add(arrayOfPoints4);
    return arrayOfSeriesGraph;
  }

  /**
   * Creates the table; deleting a vehicle cascades to its rows, and deleting a referenced fuel
   * type, brand, station or income kind is refused. SQLite applies these REFERENCES actions only
   * while foreign key support is switched on for the connection.
   */
  public static void createTable(SQLiteDatabase db_) {
    db_.execSQL("create table AUT_Expense (_id integer primary key autoincrement,sType text,sCaption text,nTotalSum float,nOdometr float,nOdometrPlus float,nPrice float,nVolume float,nFuelSum1 float,nFuelSum2 float,nPrice2 float,nVolume2 float,sNote text(500),idVehicle integer REFERENCES AUT_VEHICLE(_id) ON DELETE CASCADE,dDateTime date,idFuelType integer REFERENCES AUT_FUELTYPE(_id) ON DELETE RESTRICT,bFullFillUp boolean,bFullFillUp2 boolean,bMissedFillUp boolean,idFuelBrand integer REFERENCES AUT_FuelBrand(_id) ON DELETE RESTRICT,idFuelStation integer REFERENCES AUT_FuelStation(_id) ON DELETE RESTRICT,idTrip integer,idLocation integer,idIncomeKind integer REFERENCES AUT_IncomeKind(_id) ON DELETE RESTRICT);");
  }

  /**
   * Deletes at most one row by primary key; a missing id simply deletes nothing.
   */
  public static void deleteById(SQLiteDatabase db_, long id_) {
    db_.delete("AUT_Expense", "_id = " + id_, null);
  }

  /**
   * Converts tank 1 and tank 2 volumes in every row by the factor between two volume units, and
   * divides both prices by it. Example: a factor of 2 turns volume 10 at price 3 into volume 20 at
   * price 1.5, keeping price times volume at 30.
   */
  public static void changeVolumeUnit(SQLiteDatabase sqliteDb_, String fromMeasure_, String toMeasure_) {
    Float coefficient = MeasureItem.findConvertCoefByCode(sqliteDb_, fromMeasure_, toMeasure_);
    queryArgs = new String[] { coefficient + "" };
    // Volumes of both tanks are rounded to 3 decimals after conversion, prices follow the unit.
    // Without a factor for the pair (US to UK gallons) the volumes and prices stay as they are.
    if (coefficient != null) {
      sqliteDb_.execSQL("update AUT_Expense set nVolume = round(nVolume * ?, 3);", queryArgs);
      sqliteDb_.execSQL("update AUT_Expense set nVolume2 = round(nVolume2 * ?, 3), nPrice = nPrice / ?, nPrice2 = nPrice2 / ?;",
          new Object[] { coefficient, coefficient, coefficient });
    }
  }

  /**
   * Returns the first tank's consumption series from getEffectGraph as plain DataPoints, one per
   * EffectPoint in the same order.
   */
  public static DataPoint[] getEffectPoints(SQLiteDatabase db_, Long idVehicle_, String measureForRender_, DateRange rangeForChart_)
  {
    ArrayList points = getEffectGraph(db_, idVehicle_, measureForRender_, rangeForChart_).primary;
    DataPoint[] result = new DataPoint[points.size()];
    for (int i = 0; i < points.size(); i++) {
      EffectPoint point = (EffectPoint) points.get(i);
      result[i] = new DataPoint(point.dateTime.longValue(), point.value.floatValue());
    }
    return result;
  }

  /**
   * Returns the distance driven between consecutive FUEL rows in date order, taken from raw
   * odometer differences. Example: odometers 1000, 1300 and 1750 give 0, 300 and 450. If there is
   * no factor for the display unit, the array is empty.
   */
  public static DataPoint[] getDistanceGraph(SQLiteDatabase db_, Long idVehicle_, DateRange rangeForChart_, String measureForRenderCode_)
  {
    queryArgs = new String[] { idVehicle_ + "", rangeForChart_.getStart() + "", rangeForChart_.getEnd() + "" };
    Cursor cursor = db_.query("AUT_Expense", null, "sType = 'FUEL' and idVehicle = ? and dDateTime >= :dStart and dDateTime <= :dEnd ", queryArgs, null, null, "dDateTime");
    Vehicle vehicle = Vehicle.load(db_, idVehicle_.longValue());

    Float coeffByMeasureForRender_ = MeasureItem.findCoefficient(db_, vehicle.distanceMeasureId, MeasureItem.findIdByCode(db_, measureForRenderCode_));

    DataPoint[] result = new DataPoint[cursor.getCount()];
    if (coeffByMeasureForRender_ == null) {
      result = new DataPoint[0];
    }
    else if ((cursor != null) && (cursor.moveToFirst())) {
      Float previousOdometer = null;
      int i = 0;
      do {
        Long date = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("dDateTime")));
        Float rowOdometer = Float.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow("nOdometr")));
        double delta =  previousOdometer == null ? 0.0D : rowOdometer.floatValue() - ( previousOdometer == null ? 0.0F : previousOdometer.floatValue());
        result[i++] = new DataPoint(date.longValue(), delta);
        previousOdometer = rowOdometer;
      } while (cursor.moveToNext());
    }
    cursor.close();
    return result;
  }

  /**
   * The index on (idVehicle, nOdometr) lets no two rows of one vehicle share an odometer value,
   * though SQLite treats NULLs as distinct there. A failure, for instance when existing rows
   * already repeat a value, is swallowed and leaves that index uncreated.
   */
  public static void createIndexes(SQLiteDatabase db_)
  {
    try
    {
      db_.execSQL("create unique index IF NOT EXISTS IDX_AUT_Expense_ID on AUT_Expense (_ID);");
      db_.execSQL("create unique index IF NOT EXISTS IDX_AUT_Expense_Odo on AUT_Expense (idVehicle, nOdometr);");
    }
    catch (SQLException e)
    {
    }
  }

  /**
   * Re-saves every row of one vehicle, of every kind, in date order so each nOdometrPlus is
   * recomputed; unlike recalculateAll it does not touch totalSum.
   */
  public static void recalculateForVehicle(SQLiteDatabase db, Long vehicleId)
  {
    queryArgs = new String[] { vehicleId + "" };
    Cursor cursor = db.rawQuery("SELECT t._id FROM AUT_Expense t WHERE t.idVehicle = ? order by t.dDateTime;", queryArgs);
    if (cursor.moveToFirst()) {
      do
      {
        Long recordId = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        save(db, getById(db, recordId.longValue()));
      } while (cursor.moveToNext());
    }
    cursor.close();
  }

  /**
   * Example: fuelSum1 30 and fuelSum2 NaN give a totalSum of 30.
   */
  public final void computeTotalSum() {
    totalSum = IntentCursorUtils.firstNonNaN(Float.valueOf(fuelSum1), Float.valueOf(0.0F)) + IntentCursorUtils.firstNonNaN(Float.valueOf(fuelSum2), Float.valueOf(0.0F));
  }

  /**
   * Derives the third value of a tank from the two codes last entered for it: sum and volume give
   * price, sum and price give volume, volume and price give sum. Example: sum 50 and volume 20
   * give price 2.5. A zero divisor gives 0, and if no pair matches nothing changes.
   */
  public final void recalculate(int slotIndex_)
  {
    float tmpFuelSum = 0.0F;
    float tmpPrice = 0.0F;
    float tmpVolume = 0.0F;
    if (isSlotMatch(new String[] { "nTotalSum", "nVolume" }, slotIndex_)) {
      if (slotIndex_ == 1) {
        if (volume != 0)
          tmpPrice = fuelSum1 / volume;
        price = tmpPrice;
      }
      else {
        if (volume2 != 0)
          tmpPrice = fuelSum2 / volume2;
        price2 = tmpPrice;
      }
    }
    else if (isSlotMatch(new String[] { "nTotalSum", "nPrice" }, slotIndex_)) {
      if (slotIndex_ == 1) {
        if (price != 0)
          tmpVolume = fuelSum1 / price;
        volume = tmpVolume;
      }
      else {
        if (price2 != 0)
          tmpVolume = fuelSum2 / price2;
        volume2 = tmpVolume;
      }
    } else if (isSlotMatch( new String[] { "nVolume", "nPrice" },  slotIndex_)) {
      if (slotIndex_ == 1) {
        tmpFuelSum = price * volume;
        fuelSum1 = tmpFuelSum;
      } else {
        tmpFuelSum = price2 * volume2;
        fuelSum2 = tmpFuelSum;
      }
    }
  }

  /**
   * Pushes a code into the tank's two-slot history, moving the newer code into [0]. Entering sum,
   * then volume, then price leaves [nVolume, nPrice], so recalculate then computes the sum. A code
   * equal to the newest one (by reference) is ignored.
   */
  public final void setSlotValue(String slotCode_, int slotNumber_)
  {
    if (slotNumber_ == 1) {
      if (slot1Values[1] != slotCode_) {
        slot1Values[0] = slot1Values[1];
        slot1Values[1] = slotCode_;
      }
    } else if ((slotNumber_ == 2) &&
            (slot2Values[1] != slotCode_)) {
      slot2Values[0] = slot2Values[1];
      slot2Values[1] = slotCode_;
    }
  }

  /**
   * Sets the caption from the linked IncomeKind for INCOME rows, and to an empty string for other
   * kinds or when no income kind is set; type must not be null.
   */
  public final void loadIncomeCaption(SQLiteDatabase sqliteDb_) {
    if (type.contentEquals("INCOME")) {
      if ((incomeKindId == null) || (incomeKindId.longValue() == 0L))
        caption = "";
      else
        caption = IncomeKind.getById(sqliteDb_, incomeKindId.longValue()).caption;
    }
    else
      caption = "";
  }
}
