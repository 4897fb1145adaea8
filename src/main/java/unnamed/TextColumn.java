/*
 * Column whose SQL type is text, never a primary key and with no extra clause.
 */
package unnamed;

// тип данных text
public final class TextColumn
    extends BaseColumn
{
   
    public TextColumn(String name)
    {
        super(name, "text", false, false, null);
    }

}
