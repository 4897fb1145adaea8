package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.quamemex.MyHTC.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings("unused")

public final class Vehicle
    extends BaseDbTable
{
    /**
     * Shared by every call of load and findIdByCaption, which overwrite it with their own bind
     * arguments before each query.
     */
    static String[] queryArgs = null;
    String[] projection;
    String selection;
    /**
     * Название авто
     */
    public String caption;

    /**
     * Марка
     */
    public String brand;

    /**
     * Модель
     */
    public String model;

    /**
     * Год выпуска
     */
    public Long year;

    /**
     * VIN код
     */
    public String vin;

    /**
     * Объем бака
     */
    public Double tankCapacity;

    /**
     * Объем второго бака
     */
    public Double tank2Capacity;

    /**
     * Объем метки 1 в 1-м баке
     */
    public Double tank1Mark1Qty;

    /**
     * Объем метки 1 во 2-м баке
     */
    public Double tank2Mark1Qty;

    /**
     * Цвет авто (строкой)
     */
    public String color;

    /**
     * Тип двигателя
     */
    public String engine;

    /**
     * цена покупки авто
     */
    public Double purchasePrice;

    /**
     * Одометр при покупке авто
     */
    public Long purchaseOdometer;

    /**
     * Дата покупки авто.
     */
    public Long purchaseDate;

    /**
     * Наличие второго бака для этой машины
     */
    public int secondTankEnabled;
    /**
     * Рег. номер авто
     */
    public String regNumber;

    /**
     * Описание
     */
    public String description;

    /**
     * Дефолтная единица дистанции для данного авто
     */
    public Long distanceMeasureId;

    /**
     * Дефолтная единица объема для данного авто
     */
    public Long volumeMeasureId;

    public Vehicle()
    {
        projection = new String[] { BaseColumns._ID, VehicleColumn.captionColumn.getName() };
        selection = null;
        // Capacities and price default to NaN, and year and purchase odometer default to null. The
        // second tank starts disabled (0).
        this.year = null;
        tankCapacity = Double.NaN;
        tank2Capacity = Double.NaN;
        tank1Mark1Qty = Double.NaN;
        tank2Mark1Qty = Double.NaN;

        purchasePrice = Double.NaN;
        purchaseOdometer = null;
        this.secondTankEnabled = 0;
    }

    /**
     * Returns a new Vehicle filled from the first row whose _id equals id. When no row matches,
     * the constructor's default-valued object comes back with its id untouched.
     */
    public static Vehicle load(SQLiteDatabase db, long id)
    {
        Vehicle vhcl = new Vehicle();
        String sql =
            String.format("SELECT * FROM %1$s WHERE _id = ?;",
                VehicleColumn.TABLE_NAME);
        // The id is passed as a bind argument, for example 42 as "42", rather than spliced into
        // the SQL text.
        queryArgs =
            new String[]
                {
                    String.format (Locale.US, "%1$s", id)
                };
        Cursor cursor = db.rawQuery(sql, queryArgs);

        if (cursor.moveToFirst())
        {
            // Every column is looked up by name with getColumnIndexOrThrow, so a column missing
            // from the table throws IllegalArgumentException instead of reading a wrong index.
            vhcl.id =
                cursor.getLong(cursor.getColumnIndexOrThrow (BaseColumns._ID));
            vhcl.caption =
                cursor.getString(cursor.getColumnIndexOrThrow (VehicleColumn.captionColumn.getName()));

            vhcl.brand =
                cursor.getString(cursor.getColumnIndexOrThrow (VehicleColumn.brandColumn.getName()));
            vhcl.model =
                cursor.getString(cursor.getColumnIndexOrThrow (VehicleColumn.modelColumn.getName()));
            vhcl.year =
                cursor.getLong(cursor.getColumnIndexOrThrow (VehicleColumn.yearColumn.getName()));
            vhcl.vin =
                cursor.getString(cursor.getColumnIndexOrThrow (VehicleColumn.vinColumn.getName()));
            vhcl.tankCapacity =
                cursor.getDouble(cursor.getColumnIndexOrThrow (VehicleColumn.tankCapacityColumn.getName()));
            vhcl.tank2Capacity =
                cursor.getDouble(cursor.getColumnIndexOrThrow (VehicleColumn.tank2CapacityColumn.getName()));
            vhcl.tank1Mark1Qty =
                cursor.getDouble(cursor.getColumnIndexOrThrow (VehicleColumn.tank1Mark1QtyColumn.getName()));
            vhcl.tank2Mark1Qty =
                cursor.getDouble(cursor.getColumnIndexOrThrow (VehicleColumn.tank2Mark1QtyColumn.getName()));
            vhcl.color =
                cursor.getString(cursor.getColumnIndexOrThrow (VehicleColumn.colorColumn.getName()));
            vhcl.engine =
                cursor.getString(cursor.getColumnIndexOrThrow (VehicleColumn.engineColumn.getName()));

            vhcl.purchasePrice =
                cursor.getDouble(cursor.getColumnIndexOrThrow (VehicleColumn.purchasePriceColumn.getName()));
            vhcl.purchaseOdometer =
                cursor.getLong(cursor.getColumnIndexOrThrow (VehicleColumn.purchaseOdometerColumn.getName()));
            vhcl.purchaseDate =
                cursor.getLong(cursor.getColumnIndexOrThrow (VehicleColumn.purchaseDateColumn.getName()));
            // secondTankEnabled is read as an int flag, which is 0 when the second tank is off.
            vhcl.secondTankEnabled =
                cursor.getInt(cursor.getColumnIndexOrThrow (VehicleColumn.secondTankEnabledColumn.getName()));
            vhcl.regNumber =
                cursor.getString(cursor.getColumnIndexOrThrow (VehicleColumn.regNumberColumn.getName()));
            vhcl.description =
                cursor.getString(cursor.getColumnIndexOrThrow (VehicleColumn.descriptionColumn.getName()));
            vhcl.distanceMeasureId =
                cursor.getLong(cursor.getColumnIndexOrThrow (VehicleColumn.distanceMeasureColumn.getName()));
            vhcl.volumeMeasureId =
                cursor.getLong(cursor.getColumnIndexOrThrow (VehicleColumn.volumeMeasureColumn.getName()));

        }
        // The cursor is closed whether or not a row was found.
        cursor.close();

        return vhcl;
    }

    /**
     * Returns every vehicle's _id and caption, with the caption aliased as sHeadLine, in no stated
     * order. The caller must close the cursor.
     */
    public static Cursor queryCaptions(SQLiteDatabase db)
    {
        String sql = String.format ("SELECT t._id, t.%1$s as sHeadLine FROM %2$s t;", VehicleColumn.captionColumn.getName(), VehicleColumn.TABLE_NAME); 

        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * The vehicles as spinner items (id, caption), in the order of queryCaptions.
     */
    public static ArrayList<SpinnerItem> loadAll(SQLiteDatabase db)
    {
        ArrayList<SpinnerItem> items = new ArrayList<SpinnerItem>();
        Cursor cursor = queryCaptions(db);
        while (cursor.moveToNext())
        {
            SpinnerItem item = new SpinnerItem();
            // Reads by position: column 0 is _id and column 1 is the caption, matching the select
            // list of queryCaptions.
            item.id = cursor.getLong(0);
            item.caption = cursor.getString(1);
            items.add(item);
        }
        cursor.close();
        return items;
    }

    /**
     * Импортирует демонстрационное авто, если в базе нет авто с названием "Sample Car".
     * Возвращает true, если такого авто не было.
     */
    public static Boolean importSampleIfEmpty(Context context, SQLiteDatabase db, OnValueChangedListener valueChanger)
    {
        String sample = "Sample Car";

        Long carIdSample = findIdByCaption(db, sample);
        // findIdByCaption yields 0 when no vehicle has that caption, so the import runs only when
        // the sample car is absent. If the sample car is present, the method returns false.
        Boolean isSampleDbEmpty = (carIdSample == 0);

        if (isSampleDbEmpty)
        {
        	String sXml = "";
        	try
        	{
        		sXml = new String(ValueConverter.readSampleCarData(context), "UTF-8");
        	}
        	catch(IOException e)
        	{
				e.printStackTrace();
				// If the sample data cannot be read, the method returns true without importing
				// anything.
				return isSampleDbEmpty;
        	}
        	try
        	{
        		CarBackupManager.importXml(db, sXml);
        		isSampleDbEmpty = true;
        	}
        	catch ( DataException e )
        	{
        		e.printStackTrace();
        		// A parse failure is reported through the listener with the dlgXMLParseError
        		// string id, and the method still returns true.
        		valueChanger.onValueChanged(R.string.dlgXMLParseError);
        	}
        }

        return isSampleDbEmpty;
    }

    /**
     * Сохраняет авто (вставка или обновление), возвращает его id.
     */
    public static Long save(SQLiteDatabase db, Vehicle data)
    {
        Long rc = null;
        ContentValues values = VehicleColumn.toContentValues (data);
        // A null or 0 id means a new row, and insert returns the new row id (or -1 on failure).
        // Otherwise the row with that _id is updated and its id is returned.
        if ((data.id == null) || (data.id == 0))
        {
            rc = db.insert (VehicleColumn.TABLE_NAME, null, values);
        }
        else
        {
            db.update (VehicleColumn.TABLE_NAME, values, BaseColumns._ID
                                                         + " ="
                                                         + data.id, null);
            rc = data.id;
        }

        //если авто единственное, делаем его текущим
        selectSoleVehicle(db, rc);

        return rc;
    }

    /**
     * Returns the _id of the first vehicle whose caption equals the given text exactly, or 0 when
     * none matches.
     */
    public static Long findIdByCaption(SQLiteDatabase db, String caption)
    {
        Long rc = 0L;

        String sql =
            String
            .format (
                "SELECT * FROM %1$s t WHERE t.%2$s = ?;",
                VehicleColumn.TABLE_NAME, VehicleColumn.captionColumn.getName());

        queryArgs = new String[] { caption };

        Cursor cursor = db.rawQuery(sql, queryArgs);

        if (cursor.moveToFirst())
        {
            rc =
                cursor.getLong(cursor.getColumnIndexOrThrow (BaseColumns._ID));

        }
        cursor.close();

        return rc;
    }

    /**
     * Для всех авто, у которых не заданы единицы дистанции или объема
     * (id отсутствует или 0), проставляет единицы из настроек и сохраняет их.
     */
    public static void fixMeasureReferences(Context context, SQLiteDatabase db)
    {
        ArrayList<Vehicle> vehicles = new ArrayList<Vehicle>();
        Cursor cursor = queryAll(db);

        // The default unit ids are looked up once from the preferences and reused for every
        // vehicle.
        PrefSettings pref = PrefSettings.load(context, db);
        Long distanceMeasureId =
            MeasureItem.findIdByCode(db, pref.distance);
        Long volumeMeasureId =
            MeasureItem.findIdByCode(db, pref.volume);
        // collect all vehicles
        if (cursor != null && cursor.moveToFirst())
        {
            do
            {
                Long id =
                    cursor.getLong(cursor.getColumnIndexOrThrow (BaseColumns._ID));
                // Each row is reloaded in full by id so that the later save writes back every
                // column, not just the units.
                Vehicle vhcl = Vehicle.load(db, id);
                if((vhcl.distanceMeasureId == null) || (vhcl.distanceMeasureId == 0))
                {
                    vhcl.distanceMeasureId = distanceMeasureId;
                }
                if((vhcl.volumeMeasureId == null) || (vhcl.volumeMeasureId == 0))
                {
                    vhcl.volumeMeasureId = volumeMeasureId;
                }
                vehicles.add(vhcl);

            }
            while (cursor.moveToNext());
        }
        // All vehicles are collected and this cursor is closed before the first save, so no update
        // runs while it is open.
        cursor.close();

        //save vehicles with right measures;
        for (Vehicle vhcl : vehicles)
        {
            // Each save also runs selectSoleVehicle, so with a single vehicle it becomes the
            // current one.
            save(db, vhcl);

        }
    }

    /**
     * Sets AppSettings.vehicleId only when the table holds exactly one row. It uses the given id,
     * or that row's _id when id is null. With zero or several rows the settings are left alone.
     */
    private static void selectSoleVehicle(SQLiteDatabase db, Long id)
    {
        Cursor cursor = queryAll(db);
        Long primaryVhclId = id;
        if (cursor.getCount() == 1)
        {

            //select first
            if ((primaryVhclId == null) && (cursor.moveToFirst()))
            {
                primaryVhclId = cursor.getLong(cursor.getColumnIndexOrThrow (BaseColumns._ID));
            }
            //auto select
            AppSettings appSettings = AppSettings.loadSettings (db); 
            appSettings.vehicleId = primaryVhclId;
            AppSettings.save (db, appSettings);
        }
        cursor.close();
    }

    /**
     * Returns all columns of all vehicle rows. The caller must close the cursor.
     */
    public static Cursor queryAll(SQLiteDatabase db)
    {
        Cursor c =
            db.query(VehicleColumn.TABLE_NAME, null, null, null, null, null, null);
        return c;
    }

    /**
     * Удаляет авто по id.
     * Если осталось единственное авто, оно становится текущим в AppSettings.
     */
    public static void deleteById(SQLiteDatabase db, long id)
    {
        // The delete must come before selectSoleVehicle so the count sees only the remaining rows.
        // Passing null makes it pick the survivor's _id.
        db.delete(VehicleColumn.TABLE_NAME, BaseColumns._ID
                                            + " = "
                                            + id, null);

        //если осталось одно авто, делаем его текущим
        selectSoleVehicle(db, null);

    }

    /**
     * Заполняет те единицы измерения, которые отсутствуют (null или 0), 
     * единицами из настроек.
     */
    public final void fillMeasureDefaults(Context context, SQLiteDatabase db)
    {
        // Changes only this object's fields and writes nothing to the database. A -1 unit id is
        // not replaced here, and toContentValues later stores it as NULL.
        PrefSettings pref = PrefSettings.load(context, db);
        Long distanceMeasureId =
            MeasureItem.findIdByCode(db, pref.distance);
        Long volumeMeasureId =
            MeasureItem.findIdByCode(db, pref.volume);

        if((this.distanceMeasureId == null) || (this.distanceMeasureId == 0))
        {
            this.distanceMeasureId = distanceMeasureId;
        }
        if((this.volumeMeasureId == null) || (this.volumeMeasureId == 0))
        {
            this.volumeMeasureId  = volumeMeasureId;
        }
    }

}
