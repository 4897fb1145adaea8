/*
 * Holds a count, a period filter callback and an entries list that starts empty.
 */
package unnamed;

import java.util.ArrayList;

public final class PeriodGroup
{
	public ResultCallback periodFilter;
	public int count;
	public ArrayList entries;

	public PeriodGroup(int count, ResultCallback periodFilter)
	{
		this.periodFilter = periodFilter;
		this.count = count;
		this.entries = new ArrayList();
	}
}
