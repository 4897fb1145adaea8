package unnamed;

import java.util.ArrayList;

public final class PeriodGroup
{
	public ResultCallback periodFilter;
	public int count;
	public ArrayList entries;

	/**
	 * Starts with an empty, mutable list of entries.
	 */
	public PeriodGroup(int count0, ResultCallback pFilter)
	{
		this.periodFilter = pFilter;
		this.count = count0;
		this.entries = new ArrayList();
	}
}
