package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The statistics of one vehicle over one period (column 1..4 of the statistics table), computed
 * from its records (AUT_Expense) with dDateTime in the range. The values are kept by the keys of
 * the table rows; a period without records gives no values, and a value that cannot be computed
 * (nothing to divide by) is left out. Distances, volumes and prices are converted from the
 * vehicle's units to the settings' units, consumption to the settings' consumption unit.
 */
public final class PeriodLoader implements PeriodEvent
{
	private static final long DAY = 24L * 60 * 60 * 1000;

	private int period;
	private HashMap<String, Object> result = new HashMap<String, Object>();

	/**
	 * With load false the result stays empty (a column not loaded yet).
	 */
	public PeriodLoader(SQLiteDatabase db, DateRange range, Long vehicleId, PrefSettings settings, boolean load, int period)
	{
		this.period = period;
		if (load)
			compute(db, range, vehicleId, settings);
	}

	/**
	 * Computes in the background, then tells the listener on the UI thread.
	 */
	public static void load(PeriodListener listener, SQLiteDatabase db, DateRange range, Long vehicleId, PrefSettings settings, int period)
	{
		new LoadTask(listener, db, range, vehicleId, settings, period).execute();
	}

	public final int getPeriod()
	{
		return period;
	}

	public final Map<String, Object> getResult()
	{
		return result;
	}

	private void compute(SQLiteDatabase db, DateRange range, Long vehicleId, PrefSettings settings)
	{
		Cursor cursor = db.rawQuery("SELECT t.sType, t.nTotalSum, t.nOdometr, t.nPrice, t.nVolume, t.nPrice2, t.nVolume2,"
				+ " t.bFullFillUp, t.bFullFillUp2, t.dDateTime FROM AUT_Expense t"
				+ " WHERE t.idVehicle = ? and t.dDateTime >= ? and t.dDateTime <= ? order by t.dDateTime;",
				new String[] { "" + vehicleId, "" + range.getStart(), "" + range.getEnd() });
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		while (cursor.moveToNext())
		{
			Object[] row = new Object[10];
			row[0] = cursor.getString(0);
			for (int column = 1; column < 7; column++)
				row[column] = cursor.getDouble(column);
			row[7] = cursor.getInt(7);
			row[8] = cursor.getInt(8);
			row[9] = cursor.getLong(9);
			rows.add(row);
		}
		cursor.close();
		if (rows.isEmpty())
			return;

		Vehicle vehicle = Vehicle.load(db, vehicleId.longValue());
		Float distanceCoef = MeasureItem.findCoefficient(db, vehicle.distanceMeasureId, MeasureItem.findIdByCode(db, "km"));
		Float volumeCoef = MeasureItem.findCoefficient(db, vehicle.volumeMeasureId, MeasureItem.findIdByCode(db, "litr"));
		// to the settings' units through km and litres, which have a factor to each unit
		float runCoef = shownCoef(distanceCoef, MeasureItem.findConvertCoefByCode(db, "km", settings.distance));
		float shownVolumeCoef = shownCoef(volumeCoef, MeasureItem.findConvertCoefByCode(db, "litr", settings.volume));
		// running: odometer span, days from the first to the last record, costs less income
		double minOdometer = Double.MAX_VALUE;
		double maxOdometer = 0;
		double totalSum = 0;
		for (Object[] row : rows)
		{
			double odometer = (Double) row[2];
			if (odometer > 0)
			{
				minOdometer = Math.min(minOdometer, odometer);
				maxOdometer = Math.max(maxOdometer, odometer);
			}
			if (row[0].equals("INCOME"))
				totalSum -= (Double) row[1];
			else if (row[0].equals("FUEL") || row[0].equals("EXPENSE") || row[0].equals("SERVICE"))
				totalSum += (Double) row[1];
		}
		double run = (maxOdometer > 0) ? (maxOdometer - minOdometer) * runCoef : 0;
		int dayQty = (int) (((Long) rows.get(rows.size() - 1)[9] - (Long) rows.get(0)[9]) / DAY) + 1;
		result.put("nRun", (float) run);
		result.put("nDayQty", dayQty);
		result.put("nTotalSum", (float) totalSum);
		result.put("nExpenseDay", (float) (totalSum / dayQty));
		if (run > 0)
			result.put("nExpenseOneRange", (float) (totalSum / run));

		// consumption figures of both tanks over the period
		ItemLists effects = ExpenseRecord.getEffectGraph(db, vehicleId, settings.effect, range);
		computeTank(db, rows, 4, 3, 7, "1", "", effects.primary, distanceCoef, volumeCoef, runCoef, shownVolumeCoef, settings);
		computeTank(db, rows, 6, 5, 8, "2", "2", effects.secondary, distanceCoef, volumeCoef, runCoef, shownVolumeCoef, settings);
	}

	/**
	 * A unit without a factor (a vehicle without a unit) leaves the numbers as they are.
	 */
	private static float shownCoef(Float toBase, Float toSettings)
	{
		return (toBase == null || toSettings == null) ? 1 : toBase * toSettings;
	}

	/**
	 * Fill-ups, consumption and prices of one tank: the row columns of its volume, price and full
	 * flag, the tank number in the keys (nFillUp1Qty...) and in the price keys ("" or "2"); runCoef
	 * and shownVolumeCoef take the vehicle's distances and volumes to the settings' units.
	 */
	private void computeTank(SQLiteDatabase db, ArrayList<Object[]> rows, int volumeColumn, int priceColumn, int fullColumn,
			String tankKey, String priceKey, ArrayList effects, Float distanceCoef, Float volumeCoef, float runCoef, float shownVolumeCoef, PrefSettings settings)
	{
		int fillUpQty = 0;
		int fullFillUpQty = 0;
		double totalVolume = 0;
		double firstVolume = 0;
		double firstOdometer = 0;
		double lastOdometer = 0;
		double priceMax = 0;
		double priceMin = Double.MAX_VALUE;
		double priceVolumeSum = 0;
		for (Object[] row : rows)
		{
			double volume = (Double) row[volumeColumn];
			if (!row[0].equals("FUEL") || (volume <= 0))
				continue;
			double odometer = (Double) row[2];
			double price = (Double) row[priceColumn];
			if (fillUpQty == 0)
			{
				firstVolume = volume;
				firstOdometer = odometer;
			}
			lastOdometer = odometer;
			fillUpQty++;
			if ((Integer) row[fullColumn] == 1)
				fullFillUpQty++;
			totalVolume += volume;
			priceMax = Math.max(priceMax, price);
			priceMin = Math.min(priceMin, price);
			priceVolumeSum += price * volume;
		}
		result.put("nFillUp" + tankKey + "Qty", fillUpQty);
		result.put("nFullFillUp" + tankKey + "Qty", fullFillUpQty);
		int calculatedQty = (effects == null) ? 0 : effects.size();
		result.put("nFillUp" + tankKey + "QtyCalc", calculatedQty);
		if (fillUpQty == 0)
			return;
		result.put("nTotalVolume" + tankKey, (float) totalVolume * shownVolumeCoef);
		result.put("nAvgVolumeFillUp" + tankKey, (float) (totalVolume / fillUpQty) * shownVolumeCoef);
		if (fillUpQty > 1)
			result.put("nAvgRangeFillUp" + tankKey, (float) ((lastOdometer - firstOdometer) / (fillUpQty - 1)) * runCoef);
		result.put("nPrice" + priceKey + "Max", (float) priceMax / shownVolumeCoef);
		result.put("nPrice" + priceKey + "Min", (float) priceMin / shownVolumeCoef);
		result.put("nPrice" + priceKey + "Avg", (float) (priceVolumeSum / totalVolume) / shownVolumeCoef);

		if (calculatedQty > 0)
		{
			float max = 0;
			float min = Float.MAX_VALUE;
			float sum = 0;
			for (Object item : effects)
			{
				float value = ((EffectPoint) item).value;
				max = Math.max(max, value);
				min = Math.min(min, value);
				sum += value;
			}
			result.put("nEffect" + tankKey + "Max", max);
			result.put("nEffect" + tankKey + "Min", min);
			result.put("nEffect" + tankKey + "Avg", sum / calculatedQty);
			result.put("nEffect" + tankKey + "Last", ((EffectPoint) effects.get(calculatedQty - 1)).value);
		}
		// The fuel of the first fill-up was used before it, so the volume after it over the distance
		// from it to the last fill-up.
		if ((lastOdometer > firstOdometer) && (distanceCoef != null) && (volumeCoef != null))
		{
			float litresPer100Km = (float) ((totalVolume - firstVolume) * volumeCoef / ((lastOdometer - firstOdometer) * distanceCoef) * 100);
			Float value = MeasureItem.convertValue(db, litresPer100Km, "l100km", settings.effect);
			if (value != null)
				result.put("nAvgVolumePerRange" + tankKey, value);
		}
	}

	private static final class LoadTask extends AsyncTask<Object, Object, PeriodLoader>
	{
		PeriodListener listener;
		SQLiteDatabase db;
		DateRange range;
		Long vehicleId;
		PrefSettings settings;
		int period;

		LoadTask(PeriodListener listener, SQLiteDatabase db, DateRange range, Long vehicleId, PrefSettings settings, int period)
		{
			this.listener = listener;
			this.db = db;
			this.range = range;
			this.vehicleId = vehicleId;
			this.settings = settings;
			this.period = period;
		}

		@Override
		protected final PeriodLoader doInBackground(Object... params)
		{
			return new PeriodLoader(db, range, vehicleId, settings, true, period);
		}

		@Override
		protected final void onPostExecute(PeriodLoader loader)
		{
			listener.onPeriodLoaded(loader);
		}
	}
}
