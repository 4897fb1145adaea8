package unnamed;

// интрефейс базового класда данных для колонок таблтицц
public interface ColumnInfo
{
    /**
     * Название колонки
     */
    public String getName();

    /**
     * Тип данных
     */
    public String getType();

    /**
     * Колонка является первичным ключем
     */
    public boolean isPrimaryKey();

    /**
     * Дополнительная клауза колонки. Примеры: "REFERENCES AUT_Vehicle(_id) ON DELETE CASCADE" "ON CONFLICT REPLACE" "ON CONFLICT
     * IGNORE" "COLLATE BINARY"
     */
    public String getExtraClause();

    /**
     * Присутствует параметр с дополнительными клазулами по типу REFERENCES" "ON CONFLICT REPLACE" и т.п.
     */
    public boolean hasExtraClause();
}
