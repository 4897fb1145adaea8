/*
 * Column whose SQL type is date, never a primary key and with no extra clause.
 */
package unnamed;

// тип данных DATE
public final class DateColumn
    extends BaseColumn
{
    public DateColumn(String name)
    {
        super(name, "date", false, false, null);
    }
}
