/*
 * Holds one row of the v2 CSV format as fifteen text fields. It converts to and from a string
 * array in one fixed column order, which matches the column row the exporter writes.
 */
package unnamed;

import com.quamemex.MyHTC.R;

import java.util.Arrays;

/**
 * Запись для импорта/экспорта CSV формата v2.
 */
public final class CsvRecord implements Cloneable{

	public String vehicle;
	public String type;
	public String dateTime;
	public String odometer;

	public String totalSum;
	public String workSum;
	public String goodSum;

	public String price = "";
	public String volume = "";
	public String fullFillUp = "";
	public String missedFillUp = "";
	public String fuelBrand = "";
	public String fuelStation = "";
	public String kind = "";
	public String note = "";

	/**
	 * Создает клон записи.
	 * @return клон текущей записи
	 */
	public CsvRecord copy(){
		CsvRecord csvRecord = null;
		try {
			// super.clone copies the field references, but since all fields are Strings,
			// reassigning a field on the copy leaves the original unchanged.
			csvRecord = (CsvRecord) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return csvRecord;
	}

	/**
	 * Копирует себя из массива.
	 * @param values массив текстовых значений
	 */
	public void fromArray(String[] values) throws ResourceException {
		// A null or short array fails here and is reported as a line parse error carrying the
		// whole row. Entries past the fifteenth are ignored.
		try {
			vehicle = values[0];
			type = values[1];
			dateTime = values[2];
			odometer = values[3];
			kind = values[4];
			note = values[5];

			totalSum = values[6];
			price = values[7];
			volume = values[8];
			fullFillUp = values[9];
			missedFillUp = values[10];
			fuelBrand = values[11];
			fuelStation = values[12];
			workSum = values[13];
			goodSum = values[14];
		}catch (Exception ex) {
			throw new ResourceException(R.string.sceLineParseError, Arrays.toString(values));
		}
	}

	/**
	 * Помещает себя в массив из строк.
	 * @return массив значений
	 */
	public String[] toArray(){
		return new String[] {vehicle, type, dateTime, odometer, kind, note, totalSum, price, volume, fullFillUp, missedFillUp, fuelBrand, fuelStation, workSum, goodSum};
	}

	@Override
	public Object clone(){
		return copy();
	}
}
