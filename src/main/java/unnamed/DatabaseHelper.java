/*
 * Builds and migrates the app's SQLite schema. A fresh install goes through onCreate, which
 * creates every table and then seeds defaults. An older install goes through onUpgrade, which
 * first runs upgradeFrom for schema changes and then applyPostUpgrade for data migrations keyed on
 * the same installed version. In both phases each block runs when the installed version is at or
 * below its threshold, so an old install passes through every later block in order. onConfigure
 * turns on foreign-key enforcement before either path, and the static upgrade runs both phases,
 * reseeds measure data and lets failures reach its caller as CodedException.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.quamemex.application.AppGTT;

public final class DatabaseHelper extends SQLiteOpenHelper
{
  private final String tag = "DBHelper";

  /**
   * Version 58 is the schema version: the platform calls onCreate when no database exists, and
   * calls onUpgrade with the stored version when that version is lower. The null factory means the
   * default cursor factory.
   */
  public DatabaseHelper(Context context, String name) {
    super(context, name, null, 58);
  }

  /**
   * Brings the income-kind table, the expense income link, the vehicle columns and the second-tank
   * expense columns up to date. Every alter is guarded by an existence check, so the method can
   * run several times in one upgrade and later runs change nothing. For example, from version 19
   * it runs five times, once for each of the blocks for 19, 20, 21, 27 and 28.
   */
  private static void ensureColumns(SQLiteDatabase db) {
    // The table is created before the column that references it is added.
    if (!SchemaUtils.tableExists(db, "AUT_IncomeKind"))
      IncomeKind.createTable(db);
    if (!SchemaUtils.columnExists(db, "AUT_Expense", "idIncomeKind"))
      db.execSQL("alter table AUT_Expense add column idIncomeKind integer REFERENCES AUT_IncomeKind(_id) ON DELETE RESTRICT;");
    VehicleColumn.createOrUpdateTable(db);
    try
    {
      // Fills a null flag with 0 on existing vehicle rows. Any failure here is ignored, so the
      // expense column checks below still run.
      db.execSQL("update AUT_Vehicle set bSecondTankEnabled = 0 where bSecondTankEnabled is null ;");
    } catch (Exception e) {
    }
    if (!SchemaUtils.columnExists(db, "AUT_Expense", "nFuelSum1"))
      db.execSQL("alter table AUT_Expense add column nFuelSum1 float;");
    if (!SchemaUtils.columnExists(db, "AUT_Expense", "nFuelSum2"))
      db.execSQL("alter table AUT_Expense add column nFuelSum2 float;");
    if (!SchemaUtils.columnExists(db, "AUT_Expense", "nPrice2"))
      db.execSQL("alter table AUT_Expense add column nPrice2 float;");
    if (!SchemaUtils.columnExists(db, "AUT_Expense", "nVolume2"))
      db.execSQL("alter table AUT_Expense add column nVolume2 float;");
    if (!SchemaUtils.columnExists(db, "AUT_Expense", "bFullFillUp2"))
      db.execSQL("alter table AUT_Expense add column bFullFillUp2 boolean;");
  }

  /**
   * Runs both upgrade phases up to version 58 and then reseeds measure items and cross
   * calculations. Unlike onUpgrade, a CodedException from either phase reaches the caller, and the
   * first failure stops every step after it.
   */
  public static void upgrade(SQLiteDatabase db, int oldVersion) throws CodedException
  {
    upgradeFrom(db, oldVersion, 58);
    applyPostUpgrade(db, oldVersion);
    MeasureItem.seedDefaults(db);
    MeasureCrossCalc.seedDefaults(db);
  }

  // Schema changes, applied cumulatively from the installed version
  private static void upgradeFrom(SQLiteDatabase db, int oldVersion, int newVersion) throws CodedException
  {
    // Example: an install at version 40 skips every block up to the one for 34 and runs the blocks
    // for 41, 43, 44 and 57, in that order.
    if (oldVersion <= 7) {
      ReminderNotification.createTable(db);
      db.execSQL("alter table AUT_ExpenseKind add column nDewMonth integer;");
      db.execSQL("alter table AUT_ExpenseKind add column nDewDistance integer;");
      db.execSQL("alter table AUT_Expense add column sNote text(500);");
    }
    if (oldVersion <= 8)
      VehiclePart.createTable(db);
    if (oldVersion <= 9)
      ExpenseRecord.createIndexes(db);
    if (oldVersion <= 10)
      FuelBrand.createIndex(db);
    if (oldVersion <= 11) {
      VehiclePartBrand.createTable(db);
      VehiclePartBrand.createUniqueIndex(db);
    }
    if (oldVersion <= 12)
      db.execSQL("alter table AUT_Settings add column bIsNoAds integer default 0;");
    if (oldVersion <= 13)
      VehicleStatTable.createTable(db);
    // One try covers all eight alters. If any of them throws SQLException, for example because the
    // column already exists, the rest of this block is skipped and the upgrade carries on.
    if (oldVersion <= 16)
      try {
        db.execSQL("alter table AUT_Notification add column nOdometrCreate Float ;");
        db.execSQL("alter table AUT_Notification add column nDateCreate date ;");
        db.execSQL("alter table AUT_Notification add column idServiceKind long ;");
        db.execSQL("alter table AUT_Notification add column idExpenceKind long ;");
        db.execSQL("alter table AUT_Notification add column sCaption text ;");
        db.execSQL("alter table AUT_Notification add column sNote text ;");
        db.execSQL("alter table AUT_Notification add column idVehicle integer REFERENCES AUT_VEHICLE(_id) ON DELETE CASCADE ;");
        db.execSQL("alter table AUT_Notification add column bManual boolean ;");
      } catch (SQLException e) {
      }
    if (oldVersion <= 18)
    {
      ExpenseServiceDetail.createTable(db);
      ExpenseServiceDetail.createUniqueIndex(db);
    }
    if (oldVersion <= 19) {
      db.execSQL("alter table AUT_Expense add column sCaption text ;");
      ReminderNotification.createUniqueIndex(db);
      ensureColumns(db);
    }
    if (oldVersion <= 20)
    {
      ExpenseItem.createTable(db);
      ExpenseItem.createUniqueIndex(db);
      ensureColumns(db);
    }
    if (oldVersion <= 21)
    {
      ensureColumns(db);
    }
    // Notifications with no linked expense are marked manual, filling the bManual column added in
    // the block for 16.
    if (oldVersion <= 24)
      db.execSQL("update AUT_Notification set bManual = 1 where idExpense is null ;");
    if (oldVersion <= 27)
    {
      ensureColumns(db);
    }
    if (oldVersion <= 28)
    {
      ensureColumns(db);
    }

    // These guarded steps repeat the income-kind part of ensureColumns and also add the income
    // link to notifications. An SQLite failure is printed and turned into a CodedException, which
    // onUpgrade rethrows as a RuntimeException.
    if (oldVersion <= 32)
      try {
        if (!SchemaUtils.tableExists(db, "AUT_IncomeKind"))
          IncomeKind.createTable(db);
        if (!SchemaUtils.columnExists(db, "AUT_Expense", "idIncomeKind"))
          db.execSQL("alter table AUT_Expense add column idIncomeKind integer REFERENCES AUT_IncomeKind(_id) ON DELETE RESTRICT;");
        if (!SchemaUtils.columnExists(db, "AUT_Notification", "idIncomeKind"))
          db.execSQL("alter table AUT_Notification add column idIncomeKind long REFERENCES AUT_IncomeKind(_id) on delete restrict ;");
      }
      catch (SQLiteException e)
      {
        e.printStackTrace();
        throw new CodedException(34);
      }
    // Same guarded steps as the block for 32, so when both run, the second finds everything
    // present and changes nothing.
    if (oldVersion <= 34)
      try {
        if (!SchemaUtils.tableExists(db, "AUT_IncomeKind"))
          IncomeKind.createTable(db);
        if (!SchemaUtils.columnExists(db, "AUT_Expense", "idIncomeKind"))
          db.execSQL("alter table AUT_Expense add column idIncomeKind integer REFERENCES AUT_IncomeKind(_id) ON DELETE RESTRICT;");
        if (!SchemaUtils.columnExists(db, "AUT_Notification", "idIncomeKind"))
          db.execSQL("alter table AUT_Notification add column idIncomeKind long REFERENCES AUT_IncomeKind(_id) on delete restrict ;");
      }
      catch (SQLiteException e)
      {
        e.printStackTrace();
        throw new CodedException(34);
      }
    // The PeriodMAP table is created before the settings column that references it is added.
    if (oldVersion <= 41)
      try {
        if (!SchemaUtils.tableExists(db, "PeriodMAP"))
          DateRange.createTable(db);
        if (!SchemaUtils.tableExists(db, "PeriodBorderMAP"))
          PeriodBorderMap.createTable(db);
        if (!SchemaUtils.columnExists(db, "AUT_Settings", "idCurrentPeriod"))
          db.execSQL("alter table AUT_Settings add column idCurrentPeriod integer REFERENCES PeriodMAP(_id) ON DELETE SET NULL ;");
        if (!SchemaUtils.tableExists(db, "StatPeriodSetting"))
          PeriodSettings.createTable(db);
        VehicleColumn.createOrUpdateTable(db);
      }
      catch (SQLiteException e)
      {
        e.printStackTrace();
        throw new CodedException(41);
      }
    if (oldVersion <= 43)
      try {
        VehicleColumn.createOrUpdateTable(db);
      }
      catch (SQLiteException e) {
        e.printStackTrace();
        throw new CodedException(43);
      }
    // Adds the location columns to fuel stations; new installs get the same columns directly in
    // onCreate.
    if (oldVersion <= 44)
      try {
        if (!SchemaUtils.columnExists(db, FuelStationRecord.getTableName(), "sAddress"))
          db.execSQL("alter table AUT_FuelStation add column sAddress text ;");
        if (!SchemaUtils.columnExists(db, FuelStationRecord.getTableName(), "nLatitude"))
          db.execSQL("alter table AUT_FuelStation add column nLatitude float ;");
        if (!SchemaUtils.columnExists(db, FuelStationRecord.getTableName(), "nLongitude"))
          db.execSQL("alter table AUT_FuelStation add column nLongitude float ;");
        if (!SchemaUtils.columnExists(db, FuelStationRecord.getTableName(), "bPlaceSet"))
          db.execSQL("alter table AUT_FuelStation add column bPlaceSet integer ;");
      }
      catch (SQLiteException e) {
        e.printStackTrace();
        throw new CodedException(44);
      }
    // Every upgrade to 58 reaches this block, so the vehicle column table is brought up to date on
    // each upgrade.
    if (oldVersion <= 57)
      try {
        VehicleColumn.createOrUpdateTable(db);
      }
      catch (SQLiteException e) {
        e.printStackTrace();
        throw new CodedException(56);
      }
  }

  // Data migrations that run after the schema changes
  private static void applyPostUpgrade(SQLiteDatabase db, int oldVersion) throws CodedException
  {
    if (oldVersion <= 16)
    {
      MeasureCrossCalc.deleteAll(db);
      MeasureCrossCalc.seedDefaults(db);
    }
    if (oldVersion <= 19)
      ExpenseServiceDetail.migrateServiceExpenses(db);
    if (oldVersion <= 20)
      ExpenseItem.migrateDataV20(db);
    if (oldVersion <= 21)
    {
      ExpenseServiceDetail.refreshServiceExpenses(db);
      ExpenseItem.migrateDataV21(db);
    }
    if (oldVersion <= 27)
      ExpenseRecord.recalculateAll(db);
    // A failure here is raised with the same code as the schema block for 41.
    if (oldVersion <= 41)
    {
      try {
        DateRange.fillDefaults(db);
        PeriodSettings.migrateDataV41(db);
      } catch (SQLiteException e) {
        e.printStackTrace();
        throw new CodedException(41);
      }
    }
    // This step needs an application Context, taken from AppGTT, as well as the database.
    if (oldVersion <= 57)
      try {
        Vehicle.fixMeasureReferences(AppGTT.getContext(), db);
      } catch (SQLiteException e) {
        e.printStackTrace();
        throw new CodedException(50);
      }
  }

  /**
   * Runs before onCreate and onUpgrade open their transaction, inside which PRAGMA foreign_keys is
   * ignored: the REFERENCES clauses are enforced while defaults are filled and during migration.
   */
  @Override
  public final void onConfigure(SQLiteDatabase db)
  {
    db.setForeignKeyConstraintsEnabled(true);
  }

  @Override
  public final void onCreate(SQLiteDatabase db)
  {
    MeasureTable.createTable(db);
    MeasureItem.createTable(db);
    MeasureCrossCalc.createTable(db);
    VehicleColumn.createOrUpdateTable(db);
    db.execSQL("create table AUT_FuelType (_id integer primary key autoincrement,sCaption text);");
    FuelBrand.createTable(db);
    FuelBrand.createIndex(db);
    // This table already carries the location columns that the upgrade block for 44 adds to older
    // installs.
    db.execSQL("create table AUT_FuelStation (_id integer primary key autoincrement,idFuelBrand integer REFERENCES AUT_FuelBrand(_id) ON DELETE CASCADE,sCaption text, sAddress text, nLatitude float, nLongitude float, bPlaceSet integer );");
    db.execSQL("create table AUT_ExpenseKind (_id integer primary key autoincrement,sCaption text,nDewMonth integer,nDewDistance integer);");
    db.execSQL("create table AUT_ServiceKind (_id integer primary key autoincrement,sCaption text,nDewMonth integer,nDewDistance integer);");
    IncomeKind.createTable(db);
    ExpenseRecord.createTable(db);
    ExpenseRecord.createIndexes(db);
    ExpenseServiceDetail.createTable(db);
    ExpenseServiceDetail.createUniqueIndex(db);
    ExpenseItem.createTable(db);
    ExpenseItem.createUniqueIndex(db);
    VehiclePart.createTable(db);
    VehiclePartBrand.createTable(db);
    VehiclePartBrand.createUniqueIndex(db);
    ReminderNotification.createTable(db);
    ReminderNotification.createUniqueIndex(db);
    DateRange.createTable(db);
    PeriodBorderMap.createTable(db);
    AppSettings.createTable(db);
    VehicleStatTable.createTable(db);
    PeriodSettings.createTable(db);
    // Defaults are inserted only after every table exists. Measure tables are filled before
    // measure items and cross calculations, and date ranges before period settings.
    AppSettings.ensureExists(db);
    MeasureTable.insertDefaults(db);
    MeasureItem.seedDefaults(db);
    MeasureCrossCalc.seedDefaults(db);
    DateRange.fillDefaults(db);
    PeriodSettings.fillDefaults(db);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    // A schema failure is rethrown unchecked, with both versions in its message. Because the
    // exception leaves onUpgrade, the platform's upgrade transaction does not commit and the
    // stored version stays at the old value.
    try
    {
      upgradeFrom(db, oldVersion, newVersion);
    } catch (CodedException e) {
      e.printStackTrace();
      throw new RuntimeException("Проблема при апдейте " + oldVersion + "  " + newVersion);
    }
    // Data-migration failures are only printed, so the upgrade still commits even if one of them
    // failed. Unlike upgrade, this path does not reseed measure items or cross calculations
    // afterwards.
    try
    {
      applyPostUpgrade(db, oldVersion);
    }
    catch (CodedException e) {
      e.printStackTrace();
    }
  }
}
