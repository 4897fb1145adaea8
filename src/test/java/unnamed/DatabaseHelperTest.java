/*
 * Robolectric tests of the app's database setup, each opening the database through AppGTT's
 * DatabaseManager. The first checks what a fresh database holds at version 58. The second builds a
 * version 19 database file by hand, from the model classes' table helpers and raw SQL, then closes
 * it and reopens it through the manager so the upgrade runs over it. The third gives a current
 * database the old columns and calls the service migration directly; queryInt reads the single
 * numbers the assertions compare.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quamemex.application.AppGTT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * DatabaseManager.open() through DatabaseHelper: a new install gets schema version 58 with its
 * default rows; an older database is upgraded in place.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest
{
    @Test
    public void newInstallHasVersion58AndDefaultRows()
    {
        DatabaseManager manager = AppGTT.getDatabaseManager();
        manager.open();
        SQLiteDatabase db = manager.database;

        // getVersion reads the schema version stored in the SQLite file.
        assertEquals(58, db.getVersion());
        // These are the default rows seeded on a new install: 9 measure items, 6 conversions, 7
        // system periods, and a single settings row and statistics-period row.
        assertEquals(9, queryInt(db, "SELECT count(*) FROM MSR_MeasureItem;"));
        assertEquals(6, queryInt(db, "SELECT count(*) FROM MSR_MICrossCalc;"));
        assertEquals(7, queryInt(db, "SELECT count(*) FROM PeriodMAP WHERE bSystem = 1;"));
        assertEquals(1, queryInt(db, "SELECT count(*) FROM AUT_Settings;"));
        assertEquals(1, queryInt(db, "SELECT count(*) FROM StatPeriodSetting;"));
        assertTrue(SchemaUtils.tableExists(db, "AUT_ExpenseExpDetail"));
        assertTrue(SchemaUtils.tableExists(db, "AUT_VehicleForStat"));
        assertTrue(SchemaUtils.columnExists(db, "AUT_Vehicle", "nTank2Mark1Qty"));

        // MSR_Measure keeps the literal resource ids of the measure group names
        Context context = AppGTT.getContext();
        // idName holds a resource id, resolved here with getString, so the assertion also checks
        // that the stored id still points at the right string.
        assertEquals("Distance", context.getString(queryInt(db, "SELECT idName FROM MSR_Measure WHERE _id = 1;")));
        assertEquals("Volume", context.getString(queryInt(db, "SELECT idName FROM MSR_Measure WHERE _id = 2;")));
        assertEquals("Fuel consumption", context.getString(queryInt(db, "SELECT idName FROM MSR_Measure WHERE _id = 3;")));
        assertEquals("mi", MeasureItem.getShortNameByCode(db, "mi"));
        // The km to mi coefficient comes from the conversion rows and is compared within 1e-6.
        assertEquals(0.6213712F, MeasureItem.findConvertCoefByCode(db, "km", "mi"), 1e-6F);

        // the first statistics column is the current month, which holds the present moment
        DateRange range = DateRange.create(db, PeriodSettings.load(db).period1);
        long now = System.currentTimeMillis();
        // Both bounds count as inside the range in this check.
        assertTrue(range.getStart() <= now && now <= range.getEnd());
    }

    @Test
    public void upgradeFromVersion19KeepsRowsAndAddsColumns()
    {
        // The test relies on the manager opening this same file, so the hand-built database is the
        // one that gets upgraded.
        File file = AppGTT.getContext().getDatabasePath("mydb");
        // The databases directory may not exist yet in a fresh sandbox.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // the tables of version 19, as the upgrade steps of DatabaseHelper imply them
        MeasureTable.createTable(old);
        MeasureItem.createTable(old);
        MeasureCrossCalc.createTable(old);
        MeasureTable.insertDefaults(old);
        MeasureItem.seedDefaults(old);
        MeasureCrossCalc.seedDefaults(old);
        // This AUT_Vehicle lacks the later columns, bSecondTankEnabled among them, which the
        // upgrade has to add.
        old.execSQL("create table AUT_Vehicle (_id integer primary key autoincrement,sCaption text,sBrand text,nTankCapacity float,idMSRDistance integer,idMSRVolume integer);");
        old.execSQL("create table AUT_FuelType (_id integer primary key autoincrement,sCaption text);");
        FuelBrand.createTable(old);
        old.execSQL("create table AUT_FuelStation (_id integer primary key autoincrement,idFuelBrand integer REFERENCES AUT_FuelBrand(_id) ON DELETE CASCADE,sCaption text);");
        old.execSQL("create table AUT_ExpenseKind (_id integer primary key autoincrement,sCaption text,nDewMonth integer,nDewDistance integer);");
        old.execSQL("create table AUT_ServiceKind (_id integer primary key autoincrement,sCaption text,nDewMonth integer,nDewDistance integer);");
        old.execSQL("create table AUT_Expense (_id integer primary key autoincrement,sType text,nTotalSum float,nOdometr float,nOdometrPlus float,nPrice float,nVolume float,sNote text(500),idVehicle integer REFERENCES AUT_VEHICLE(_id) ON DELETE CASCADE,dDateTime date,idFuelType integer REFERENCES AUT_FUELTYPE(_id) ON DELETE RESTRICT,bFullFillUp boolean,bMissedFillUp boolean,idFuelBrand integer REFERENCES AUT_FuelBrand(_id) ON DELETE RESTRICT,idFuelStation integer REFERENCES AUT_FuelStation(_id) ON DELETE RESTRICT,idTrip integer,idLocation integer,idExpenseKind integer,idServiceKind integer);");
        ExpenseServiceDetail.createTable(old);
        VehiclePart.createTable(old);
        VehiclePartBrand.createTable(old);
        old.execSQL("create table AUT_Notification (_id integer primary key autoincrement,idExpense long REFERENCES AUT_Expense(_id) ON DELETE CASCADE,nOdometrDues Float,nDateDues date,bHide boolean,bAutoHide boolean,dLastShowDate date,nLastDueStage integer,nOdometrCreate Float,nDateCreate date,idServiceKind long,idExpenceKind long,sCaption text,sNote text,idVehicle integer REFERENCES AUT_VEHICLE(_id) ON DELETE CASCADE,bManual boolean);");
        old.execSQL("create table AUT_Settings (_id integer primary key autoincrement,idMSRDistance integer,idMSRVolume integer,idMSRSpeed integer,idCurrentLang integer,bIsNoAds integer default 0,idCurrentVehicle integer REFERENCES AUT_Vehicle(_id) ON DELETE SET NULL);");
        VehicleStatTable.createTable(old);
        // The measure ids are looked up by code in the rows seeded above and bound as arguments.
        old.execSQL("insert into AUT_Vehicle (_id, sCaption, nTankCapacity, idMSRDistance, idMSRVolume) values (1, 'Old car', 50, ?, ?);",
            new Object[] { MeasureItem.findIdByCode(old, "km"), MeasureItem.findIdByCode(old, "litr") });
        old.execSQL("insert into AUT_ExpenseKind (_id, sCaption, nDewMonth, nDewDistance) values (1, 'Parking', 0, 0);");
        // The record carries its expense kind in its own column, the form that the upgrade turns
        // into an expense line.
        old.execSQL("insert into AUT_Expense (_id, sType, nTotalSum, nOdometr, idVehicle, dDateTime, idExpenseKind) values (1, 'EXPENSE', 12.5, 1000, 1, 1300000000000, 1);");
        old.execSQL("insert into AUT_Settings (_id) values (1);");
        // The file is marked 19 and closed, so the manager's open finds an older version and
        // upgrades it instead of creating a new database.
        old.setVersion(19);
        old.close();

        DatabaseManager manager = AppGTT.getDatabaseManager();
        manager.open();
        SQLiteDatabase db = manager.database;

        assertEquals(58, db.getVersion());
        // the rows are kept, and the columns and tables of later versions are added
        assertEquals("Old car", Vehicle.load(db, 1).caption);
        // The added column gives the old row a value of 0.
        assertEquals(1, queryInt(db, "SELECT count(*) FROM AUT_Vehicle WHERE bSecondTankEnabled = 0;"));
        assertEquals(12.5F, ExpenseRecord.getById(db, 1).totalSum, 0F);
        assertTrue(SchemaUtils.columnExists(db, "AUT_Expense", "nFuelSum1"));
        assertTrue(SchemaUtils.columnExists(db, "AUT_Expense", "idIncomeKind"));
        assertTrue(SchemaUtils.columnExists(db, "AUT_Notification", "idIncomeKind"));
        assertTrue(SchemaUtils.columnExists(db, "AUT_FuelStation", "sAddress"));
        assertTrue(SchemaUtils.columnExists(db, "AUT_Settings", "idCurrentPeriod"));
        // The upgrade creates the 7 periods and the statistics-period row that a new install also
        // gets.
        assertEquals(7, queryInt(db, "SELECT count(*) FROM PeriodMAP;"));
        assertEquals(1, queryInt(db, "SELECT count(*) FROM StatPeriodSetting;"));
        // the expense kind of the old record became its expense line, and its caption the kind name
        assertEquals(1, queryInt(db, "SELECT count(*) FROM AUT_ExpenseExpDetail WHERE idExpense = 1 and idExpenseKind = 1 and nTotalSum = 12.5;"));
        assertEquals("Parking", ExpenseRecord.getById(db, 1).caption);
        // the only vehicle became the current one
        assertEquals(Long.valueOf(1L), AppSettings.loadSettings(db).vehicleId);
    }

    @Test
    public void theServiceMigrationSavesTheRebuiltServiceNames()
    {
        DatabaseManager manager = AppGTT.getDatabaseManager();
        manager.open();
        SQLiteDatabase db = manager.database;
        // a SERVICE record of version 19 carries its one service kind itself
        db.execSQL("alter table AUT_Expense add column idExpenseKind integer;");
        db.execSQL("alter table AUT_Expense add column idServiceKind integer;");
        db.execSQL("insert into AUT_Vehicle (_id, sCaption) values (1, 'Old car');");
        db.execSQL("insert into AUT_ServiceKind (_id, sCaption, nDewMonth, nDewDistance) values (1, 'Oil change', 0, 0);");
        db.execSQL("insert into AUT_Expense (_id, sType, nTotalSum, nOdometr, idVehicle, dDateTime, idServiceKind) values (1, 'SERVICE', 80, 1000, 1, 1300000000000, 1);");

        // Called directly instead of through an upgrade, since the database is already at version
        // 58.
        ExpenseServiceDetail.migrateServiceExpenses(db);

        // The service kind and the total move into a service line, and the kind's caption becomes
        // the record's caption.
        assertEquals(1, queryInt(db, "SELECT count(*) FROM AUT_ExpenseServiceDetail WHERE idExpense = 1 and idServiceKind = 1 and nTotalSum = 80;"));
        assertEquals("Oil change", ExpenseRecord.getById(db, 1).caption);
    }

    /**
     * Returns the first column of the first row. The query must return at least one row, and the
     * cursor is closed before the value is returned.
     */
    private static int queryInt(SQLiteDatabase db, String sql)
    {
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        int value = cursor.getInt(0);
        cursor.close();
        return value;
    }
}
