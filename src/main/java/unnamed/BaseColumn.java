package unnamed;

/**
 * Fixed description of one column that TableDefinition.columnDefinition turns into SQL.
 * extraClause is appended only when hasExtraClause is true.
 */
public class BaseColumn
    implements ColumnInfo
{

    /**
     * Поддержка дополнительных клауз (на уровне колонки)
     */
    private Boolean hasExtraClause;
    private String extraClause;

    protected String name;
    protected String type;
    protected Boolean primaryKey;

    public BaseColumn(String name, String type, Boolean primaryKey,
        Boolean hasExtraClause, String extraClause)
    {
        super();
        this.primaryKey = primaryKey;
        this.name = name;
        this.type = type;
        this.hasExtraClause = hasExtraClause;
        this.extraClause = extraClause;
    }

    /**
     * Название колонки
     */
    @Override
    public final String getName()
    {
        return name;
    }

    /**
     * Тип данных
     */
    @Override
    public final String getType()
    {
        return type;
    }

    /**
     * Колонка является первичным ключем
     */
    @Override
    public final boolean isPrimaryKey()
    {
        return primaryKey;
    }

    /**
     * Дополнительная клауза колонки. Примеры: "REFERENCES AUT_Vehicle(_id) ON DELETE CASCADE" "ON CONFLICT REPLACE" "ON CONFLICT
     * IGNORE" "COLLATE BINARY"
     */
    @Override
    public final String getExtraClause()
    {
        return extraClause;
    }

    /**
     * Присутствует параметр с дополнительными клазулами по типу REFERENCES" "ON CONFLICT REPLACE" и т.п.
     */
    @Override
    public final boolean hasExtraClause()
    {
        return hasExtraClause;
    }

}
