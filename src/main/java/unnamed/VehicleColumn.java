/*
 * Describes the vehicle table. It holds one static column object per field with its SQL name and
 * type, a schema assembled from them, and the mapping of a Vehicle into ContentValues keyed by
 * those names. It also holds the code that creates the table or adds missing columns. Vehicle
 * reads rows by the same column names, so renaming a column here changes both the schema and every
 * query that uses getName().
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

// описание колонок таблицы авто
public final class VehicleColumn
{
    /**
     * Название таблицы 
     */
    public static String TABLE_NAME = "AUT_Vehicle";
    public static final TextColumn captionColumn = new TextColumn("sCaption");
    public static final TextColumn brandColumn = new TextColumn("sBrand");
    public static final TextColumn modelColumn = new TextColumn("sModel");

    public static final IntegerColumn yearColumn =
        new IntegerColumn("nYear", false);
    public static final TextColumn vinColumn = new TextColumn("sVIN");
    public static final TextColumn colorColumn = new TextColumn("sColor");
    public static final TextColumn engineColumn = new TextColumn("sEngine");

    public static final FloatColumn purchasePriceColumn =
        new FloatColumn("nPurPrice");
    public static final IntegerColumn purchaseOdometerColumn =
        new IntegerColumn("nPurOdometr", false);
    public static final DateColumn purchaseDateColumn =
        new DateColumn("dPurdate");
    public static final IntegerColumn secondTankEnabledColumn = 
        new IntegerColumn("bSecondTankEnabled", false);
    public static final TextColumn regNumberColumn =
        new TextColumn("sRegNumber");
    public static final TextColumn descriptionColumn =
        new TextColumn("sDescription");

    public static final FloatColumn tankCapacityColumn =
        new FloatColumn("nTankCapacity");
    public static final FloatColumn tank2CapacityColumn =
        new FloatColumn("nTank2Capacity");
    public static final FloatColumn tank1Mark1QtyColumn =
        new FloatColumn("nTank1Mark1Qty");
    public static final FloatColumn tank2Mark1QtyColumn =
        new FloatColumn("nTank2Mark1Qty");

    //foreign key
    public static final IntegerColumn distanceMeasureColumn =
        new IntegerColumn("idMSRDistance", true,
            "REFERENCES MSR_MeasureItem(_id) ON DELETE RESTRICT");
    /**
     * Both measure columns are created with hasReferences true, so columnDefinition appends the
     * clause, as in "idMSRVolume integer REFERENCES MSR_MeasureItem(_id) ON DELETE RESTRICT".
     */
    public static final IntegerColumn volumeMeasureColumn =
        new IntegerColumn("idMSRVolume", true,
            "REFERENCES MSR_MeasureItem(_id) ON DELETE RESTRICT");

    /**
     * Returns a fresh definition. Its column order, the _id from the TableDefinition constructor
     * followed by the fields below, is the column order of the CREATE TABLE statement.
     */
    private static TableDefinition buildSchema()
    {
        TableDefinition tbl = new TableDefinition();
        tbl.name = TABLE_NAME;

        tbl.columns.add(captionColumn);
        tbl.columns.add(brandColumn);
        tbl.columns.add(modelColumn);

        tbl.columns.add(yearColumn);
        tbl.columns.add(vinColumn);
        tbl.columns.add(colorColumn);
        tbl.columns.add(engineColumn);

        tbl.columns.add(purchasePriceColumn);
        tbl.columns.add(purchaseOdometerColumn);
        tbl.columns.add(purchaseDateColumn);
        tbl.columns.add(secondTankEnabledColumn);
        tbl.columns.add(regNumberColumn);
        tbl.columns.add(descriptionColumn);

        //fuel
        tbl.columns.add(tankCapacityColumn);
        tbl.columns.add(tank2CapacityColumn);
        tbl.columns.add(tank1Mark1QtyColumn);
        tbl.columns.add(tank2Mark1QtyColumn);

        //measures
        tbl.columns.add(distanceMeasureColumn);
        tbl.columns.add(volumeMeasureColumn);

        return tbl;
    }

    /**
     * Declared after every column field because static initializers run in source order, so
     * buildSchema here sees all of them non-null.
     */
    public static final TableDefinition schema = buildSchema();

    /**
     * Maps each field to its column by name. NaN doubles and null values are passed through
     * unchanged.
     */
    public static ContentValues toContentValues(Vehicle data)
    {
        ContentValues values = new ContentValues();

        values.put(captionColumn.getName(), data.caption);
        values.put(brandColumn.getName(), data.brand);
        values.put(modelColumn.getName(), data.model);
        values.put(yearColumn.getName(), data.year);
        values.put(vinColumn.getName(), data.vin);
        values.put(colorColumn.getName(), data.color);
        values.put(engineColumn.getName(), data.engine);

        values.put(purchasePriceColumn.getName(), data.purchasePrice);
        values.put(purchaseOdometerColumn.getName(), data.purchaseOdometer);
        values.put(purchaseDateColumn.getName(), data.purchaseDate);
        values.put(secondTankEnabledColumn.getName(), data.secondTankEnabled);
        values.put(regNumberColumn.getName(), data.regNumber);
        values.put(descriptionColumn.getName(), data.description);

        //fuel
        values.put(tankCapacityColumn.getName(), data.tankCapacity);
        values.put(tank2CapacityColumn.getName(), data.tank2Capacity);
        values.put(tank1Mark1QtyColumn.getName(), data.tank1Mark1Qty);
        values.put(tank2Mark1QtyColumn.getName(), data.tank2Mark1Qty);

        //measure distance & volume
        Long tmpId = data.distanceMeasureId;
        // Both measure ids must be non-null here, since comparing with -1 unboxes them. A value of
        // -1 becomes SQL NULL: for example, volumeMeasureId -1 stores NULL while 3 stores 3.
        if(tmpId == -1)
        {
            tmpId = null;
        }
        values.put(distanceMeasureColumn.getName(), tmpId);
        tmpId = data.volumeMeasureId;
        if(tmpId == -1)
        {
            tmpId = null;
        }
        
        values.put(volumeMeasureColumn.getName(), tmpId);

        return values;
    }

    public static void createOrUpdateTable(SQLiteDatabase db)
    {
        TableDefinition tbl = VehicleColumn.buildSchema();

        // A missing table is created with every column in one statement, as in "create table
        // AUT_Vehicle (_id integer primary key autoincrement , sCaption text , ...);".
        if (!SchemaUtils.tableExists(db, tbl.name))
        {
            StringBuilder createTable = new StringBuilder();

            createTable.append("create table ");
            createTable.append(tbl.name);
            createTable.append(" (");
            // isFirstColumn keeps the separator off the first column so the list has no leading
            // comma.
            boolean isFirstColumn = true;
            for (ColumnInfo col : (ArrayList<ColumnInfo>) tbl.columns)
            {
                if (!isFirstColumn)
                {
                    createTable.append(" , ");
                }
                createTable.append(tbl.columnDefinition(col));
                isFirstColumn = false;
            }
            createTable.append(");");
            db.execSQL(createTable.toString());
        }
        // The column check runs on existing and newly created tables alike. After a fresh create
        // every column already exists, so only a table lacking some of these columns gets ALTER
        // TABLE statements, one per missing column.
        for (ColumnInfo col : (ArrayList<ColumnInfo>) tbl.columns)
        {
            /*
             *  добавляем недостающие колонки
             */
            if (!SchemaUtils.columnExists(db, tbl.name, col.getName()))
            {
                // Each missing column is added with the same definition text as in CREATE TABLE,
                // for example "alter table AUT_Vehicle add column idMSRVolume integer REFERENCES
                // MSR_MeasureItem(_id) ON DELETE RESTRICT ;".
                String alterTable =
                    String.format ("alter table %1$s add column %2$s ;",
                        tbl.name, tbl.columnDefinition(col));

                db.execSQL(alterTable);
            }
        }
    }
}
