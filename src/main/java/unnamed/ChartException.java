package unnamed;

/**
 * Checked exception for chart errors; it has an optional message.
 */
public final class ChartException extends Exception
{
    public ChartException()
    {
        super();
    }

	public ChartException(String string)
    {
		super(string);
	}

}
