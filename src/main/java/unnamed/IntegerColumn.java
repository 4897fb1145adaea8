/*
 * Integer column: one constructor sets the primary key flag, the other an extra clause such as a
 * REFERENCES constraint.
 */
package unnamed;

// тип данных INTEGER
public final class IntegerColumn
    extends BaseColumn
{
    public IntegerColumn(String name, Boolean primaryKey)
    {
        super(name, "integer", primaryKey, false, null);
    }

    public IntegerColumn(String name, Boolean hasReferences, String referenceClause)
    {
        super(name, "integer", false, hasReferences, referenceClause);
    }
}
