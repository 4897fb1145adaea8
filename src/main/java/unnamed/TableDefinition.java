/*
 * Holds a table name and its column list, which always starts with an integer _id primary key, and
 * renders one column's SQL definition.
 */
package unnamed;

import android.provider.BaseColumns;

import java.util.ArrayList;

// описание таблицы в БД
public final class TableDefinition
{
    /**
     * Название таблицы
     */
    public String name;

    /**
     * Описание колонок
     */
    public ArrayList columns;

    public TableDefinition()
    {
        this.columns = new ArrayList();
        IntegerColumn id = new IntegerColumn(BaseColumns._ID, true);
        this.columns.add(id);
    }

    /**
     * The output order is name, type, primary key, then extra clause. For example, the seeded id
     * gives "_id integer primary key autoincrement".
     */
    public static String columnDefinition(ColumnInfo col)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(col.getName());
        sb.append(" ");
        sb.append(col.getType());

        if (col.isPrimaryKey())
        {
            sb.append(" primary key autoincrement");
        }

        if (col.hasExtraClause())
        {
            sb.append(" " + col.getExtraClause());
        }

        return sb.toString();
    }
}
