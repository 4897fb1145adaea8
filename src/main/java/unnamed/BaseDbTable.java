package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the table classes: the row id (null or 0 = not saved yet) and the database an instance
 * works on.
 */
public class BaseDbTable
{
    public Long id;
    public SQLiteDatabase database;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }
}
