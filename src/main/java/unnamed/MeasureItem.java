/*
 * Holds the measure units in MSR_MeasureItem, each with a text code, its MSR_Measure group id and
 * string resource ids for its full and short names, and answers unit lookups and conversions.
 * Codes become row ids through findIdByCode. Coefficients come from MSR_MICrossCalc in either
 * direction, and the SQL inverts the reverse direction. seedDefaults writes nine units across
 * groups 1 to 3 and must run before MeasureCrossCalc.seedDefaults. Every query method overwrites
 * the shared static selectionArgs field.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;

import java.util.ArrayList;

public final class MeasureItem extends BaseDbTable
{
  protected static String tableName = "MSR_MeasureItem";
  static String[] selectionArgs = null;
  public String code;
  public int idName;
  public Long idMeasure;
  public int idShortName;

  public static Cursor queryAll(SQLiteDatabase database)
  {
    selectionArgs = new String[0];
    return database.query(tableName, null, null, selectionArgs, null, null, null);
  }

  /**
   * Targets mpg and mpgi give the stored coefficient divided by the value, kmpl gives 100 divided
   * by the value, l100km returns the value unchanged and any other target gives null. Example: 8
   * l/100km to mpgi gives 282.48093 / 8 ≈ 35.31. A value of zero gives Infinity through float
   * division.
   */
  public static Float convertValue(SQLiteDatabase database, Float value, String fromCode, String toCode)
  {
    // only conversion from "l100km" is implemented; other sources are reported and passed on
    if (!fromCode.equals("l100km"))
      try
      {
        // Caught straight away, so no exception leaves the method.
        Exception exception = new Exception("// такой код еще не написан");
        throw exception;
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    Float result = value;
    if (toCode.equals("mpg"))
      result = Float.valueOf(findConvertCoefByCode(database, "l100km", "mpg").floatValue() / value.floatValue());
    else if (toCode.equals("mpgi"))
      result = Float.valueOf(findConvertCoefByCode(database, "l100km", "mpgi").floatValue() / value.floatValue());
    else if (!toCode.equals("l100km"))
    {
      if (toCode.equals("kmpl"))
        result = Float.valueOf(100.0F / value.floatValue());
      else
        result = null;
    }
    return result;
  }

  /**
   * Otherwise the query returns the stored master-to-detail coefficient, plus the reciprocal from
   * a reverse-direction row. The first row read is used, and null comes back when neither
   * direction is stored. Example: km to mi reads 0.6213712 directly, while mi to km reads 1 /
   * 0.6213712 ≈ 1.6093.
   */
  public static Float findCoefficient(SQLiteDatabase database, Long masterId, Long detailId)
  {
    Float coefficient = null;
    // The reference test catches two nulls; equals handles equal values held in different Long
    // objects.
    if (masterId == detailId || (masterId != null && masterId.equals(detailId)))
    {
      coefficient = Float.valueOf(1.0F);
    }
    else
    {
      selectionArgs = new String[] { "" + masterId, "" + detailId, "" + detailId, "" + masterId };
      // the second part reads the reverse pair and inverts its coefficient
      Cursor cursor = database.rawQuery("SELECT t.nMasToDetCoef FROM MSR_MICrossCalc t WHERE t.idMSRMaster = ? and t.idMSRDetail = ? union all SELECT 1/t.nMasToDetCoef as nMasToDetCoef FROM MSR_MICrossCalc t WHERE t.idMSRMaster = ? and t.idMSRDetail = ?;", selectionArgs);
      if (cursor.moveToFirst())
      {
        coefficient = Float.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow("nMasToDetCoef")));
      }
      cursor.close();
    }
    return coefficient;
  }

  /**
   * Identical codes give 1.0 without touching the database; otherwise each code becomes its row id
   * and findCoefficient works out the factor.
   */
  public static Float findConvertCoefByCode(SQLiteDatabase database, String fromCode, String toCode)
  {
    Float coefficient;
    if (fromCode.equals(toCode))
    {
      coefficient = Float.valueOf(1.0F);
    }
    else
    {
      Long fromId = findIdByCode(database, fromCode);
      Long toId = findIdByCode(database, toCode);
      coefficient = findCoefficient(database, fromId, toId);
    }
    return coefficient;
  }

  /**
   * Reads the row's short-name resource id and turns it into a string through AppGTT.getContext();
   * a missing row or a stored 0 gives the literal "NOTFound".
   */
  public static String getShortNameById(SQLiteDatabase database, Long itemId)
  {
    int shortNameId = 0;
    selectionArgs = new String[] { "" + itemId };
    Cursor cursor = database.rawQuery("SELECT t.idShortName FROM MSR_MeasureItem t WHERE t._id = ?;", selectionArgs);
    if (cursor.moveToFirst())
    {
      shortNameId = cursor.getInt(cursor.getColumnIndexOrThrow("idShortName"));
    }
    cursor.close();
    return shortNameId != 0 ? AppGTT.getContext().getResources().getString(shortNameId) : "NOTFound";
  }

  /**
   * Same result rules as getShortNameById, but the row is found by unit code.
   */
  public static String getShortNameByCode(SQLiteDatabase database, String code)
  {
    selectionArgs = new String[] { code };
    Cursor cursor = database.rawQuery("SELECT t.idShortName FROM MSR_MeasureItem t WHERE t.sCode = ?;", selectionArgs);
    int shortNameId;
    if (cursor.moveToFirst())
      shortNameId = cursor.getInt(cursor.getColumnIndexOrThrow("idShortName"));
    else
      shortNameId = 0;
    cursor.close();
    String shortName;
    if (shortNameId != 0)
      shortName = AppGTT.getContext().getResources().getString(shortNameId);
    else
      shortName = "NOTFound";
    return shortName;
  }

  /**
   * Builds spinner entries for one measure group: a leading "---" entry with id -1 when
   * addEmptyItem is true, then one entry per unit with its row id and its name taken from the
   * stored resource id. Rows are sorted by the numeric resource id in idName, not by the caption
   * shown.
   */
  public static ArrayList getListItemsByMeasure(Context context, SQLiteDatabase database, Boolean addEmptyItem, Long measureId)
  {
    ArrayList list = new ArrayList();
    String prefix = Boolean.valueOf(false).booleanValue() ? "select -1 as _id, '---' as  idName, 1 as sMode union " : "";
    StringBuilder query = new StringBuilder(prefix);
    query.append("SELECT t._id,  t.idName  as idName, 2 as sMode FROM ").append(tableName).append(" t where t.idMeasure = :idMeasure ");
    query.append("order by sMode, idName; ");
    // SQLite binds the named :idMeasure parameter to the first positional argument, so measureId
    // goes in a one-element array.
    Cursor cursor = database.rawQuery(query.toString(), new String[] { "" + measureId });
    if (addEmptyItem.booleanValue())
    {
      SpinnerItem emptyItem = new SpinnerItem();
      emptyItem.id = Long.valueOf(-1L);
      emptyItem.caption = "---";
      list.add(emptyItem);
    }
    if ((cursor != null) && (cursor.moveToFirst()))
      do
      {
        SpinnerItem item = new SpinnerItem();
        item.id = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        item.caption = context.getResources().getString(cursor.getInt(cursor.getColumnIndexOrThrow("idName")));
        list.add(item);
      }
      while (cursor.moveToNext());
    cursor.close();
    return list;
  }

  /**
   * Works as an upsert by code: the item's id is replaced by the id of an existing row with the
   * same code, so that row is updated, while a new code is inserted. sCode has no unique
   * constraint, so this lookup is what keeps one row per code.
   */
  private static void save(SQLiteDatabase database, MeasureItem item)
  {
    item.id = findIdByCode(database, item.code);
    ContentValues values = new ContentValues();
    values.put("sCode", item.code);
    values.put("idMeasure", item.idMeasure);
    values.put("idName", Integer.valueOf(item.idName));
    values.put("idShortName", Integer.valueOf(item.idShortName));
    if (item.id == null)
      database.insert(tableName, null, values);
    else
      database.update(tableName, values, "_id =" + item.id, null);
  }

  /**
   * Returns the _id of the first row with this code, or null when there is none.
   */
  public static Long findIdByCode(SQLiteDatabase database, String code)
  {
    selectionArgs = new String[] { code };
    Cursor cursor = database.rawQuery("SELECT t._id FROM MSR_MeasureItem t WHERE t.sCode = ?;", selectionArgs);
    Long itemId = cursor.moveToFirst() ? Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id"))) : null;
    cursor.close();
    return itemId;
  }

  public static void createTable(SQLiteDatabase database)
  {
    database.execSQL("create table MSR_MeasureItem (_id integer primary key autoincrement,sCode text,idMeasure integer REFERENCES MSR_Measure(_id) ON DELETE CASCADE,idShortName integer,idName integer);");
  }

  /**
   * Group 1 holds km and mi, group 2 holds litr, usgal and ukgal, and group 3 holds l100km, mpg,
   * kmpl and mpgi, matching the three rows that MeasureTable.insertDefaults creates.
   */
  public static void seedDefaults(SQLiteDatabase database)
  {
    MeasureItem item = new MeasureItem();
    item.id = Long.valueOf(10L);
    item.code = "km";
    item.idMeasure = Long.valueOf(1L);
    item.idName = R.string.pref_msr_distance_km;
    item.idShortName = R.string.pref_msr_distance_short_km;
    save(database, item);
    item.id = Long.valueOf(11L);
    item.code = "mi";
    item.idMeasure = Long.valueOf(1L);
    item.idName = R.string.pref_msr_distance_mi;
    item.idShortName = R.string.pref_msr_distance_short_mi;
    save(database, item);
    item.id = Long.valueOf(20L);
    item.code = "litr";
    item.idMeasure = Long.valueOf(2L);
    item.idName = R.string.pref_msr_volume_litr;
    item.idShortName = R.string.pref_msr_volume_short_litr;
    save(database, item);
    item.id = Long.valueOf(21L);
    item.code = "usgal";
    item.idMeasure = Long.valueOf(2L);
    item.idName = R.string.pref_msr_volume_gal;
    item.idShortName = R.string.pref_msr_volume_short_gal;
    save(database, item);
    item.id = Long.valueOf(22L);
    item.code = "ukgal";
    item.idMeasure = Long.valueOf(2L);
    item.idName = R.string.pref_msr_volume_UKgal;
    item.idShortName = R.string.pref_msr_volume_short_UKgal;
    save(database, item);
    item.id = Long.valueOf(30L);
    item.code = "l100km";
    item.idMeasure = Long.valueOf(3L);
    item.idName = R.string.pref_msr_effect_100kmlitr;
    item.idShortName = R.string.pref_msr_effect_short_100kmlitr;
    save(database, item);
    item.id = Long.valueOf(31L);
    item.code = "mpg";
    item.idMeasure = Long.valueOf(3L);
    item.idName = R.string.pref_msr_effect_MPG;
    item.idShortName = R.string.pref_msr_effect_short_MPG;
    save(database, item);
    item.id = Long.valueOf(32L);
    item.code = "kmpl";
    item.idMeasure = Long.valueOf(3L);
    item.idName = R.string.pref_msr_effect_KmPL;
    item.idShortName = R.string.pref_msr_effect_short_KmPL;
    save(database, item);
    item.id = Long.valueOf(33L);
    item.code = "mpgi";
    item.idMeasure = Long.valueOf(3L);
    item.idName = R.string.pref_msr_effect_MPGI;
    item.idShortName = R.string.pref_msr_effect_short_MPGI;
    save(database, item);
  }
}
