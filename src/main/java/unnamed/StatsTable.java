package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

/**
 * The statistics table as text: for each StatRow its caption and the values of the four periods
 * (blank where a period has no value for the key), with a header line where the section changes.
 */
public final class StatsTable
{
	/**
	 * The lines in order: a section header is an array of one string, a value line holds the
	 * caption and the four values.
	 */
	public ArrayList<String[]> lines = new ArrayList<String[]>();

	public static StatsTable create(Context context, ArrayList rows, Map result1, Map result2, Map result3, Map result4)
	{
		StatsTable table = new StatsTable();
		String section = "";
		for (Object item : rows)
		{
			StatRow row = (StatRow) item;
			if (!row.section.equals(section))
			{
				section = row.section;
				table.lines.add(new String[] { section });
			}
			table.lines.add(new String[] { row.caption, format(result1, row.key), format(result2, row.key),
					format(result3, row.key), format(result4, row.key) });
		}
		return table;
	}

	/**
	 * Counts as they are, other numbers with two decimals.
	 */
	private static String format(Map result, String key)
	{
		Object value = (result == null) ? null : result.get(key);
		if (value == null)
			return "";
		if ((value instanceof Integer) || (value instanceof Long))
			return value.toString();
		return String.format("%.2f", ((Number) value).doubleValue());
	}
}
