/*
 * Column whose SQL type is float, never a primary key and with no extra clause.
 */
package unnamed;

// тип данных FLOAT
public final class FloatColumn
    extends BaseColumn
{
    public FloatColumn(String name)
    {
        super(name, "float", false, false, null);
    }
}
