package unnamed;

/**
 * Base of the record classes: the row id (null or 0 = not saved yet).
 */
public class BaseEntity
{
    public Long id;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }
}
