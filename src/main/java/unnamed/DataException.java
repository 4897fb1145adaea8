package unnamed;

/**
 * Checked exception for data that could not be read: a backup document that does not parse, a failed web request;
 * it has an optional message.
 */
public final class DataException extends Exception
{
    public DataException()
    {
        super();
    }

	public DataException(String string)
    {
		super(string);
	}

}
