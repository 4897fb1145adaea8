package unnamed;

/**
 * One line of the statistics table: the section header it belongs to ("" = none), the key of its
 * value in the PeriodLoader results and its caption with the unit.
 */
public final class StatRow
{
	public String section;
	public String key;
	public String caption;

	public StatRow(String section, String key, String caption)
	{
		this.section = section;
		this.key = key;
		this.caption = caption;
	}
}
