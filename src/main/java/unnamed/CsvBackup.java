/*
 * Exports every expense row as v2 CSV text and imports such a file back into the database. Export
 * reads each expense together with its looked-up captions. FUEL and INCOME rows each become one
 * CSV record, while EXPENSE and SERVICE rows become a "Header" record followed by one record per
 * item. Import checks the first line's format marker, skips the column-title line, then walks the
 * records with one shared index. This lets each header take in the item rows that follow it.
 * Within one call, the same kind-name maps are handed to every kind lookup.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quamemex.MyHTC.R;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

public final class CsvBackup {
	/**
	 * Создает CSV-данные со всеми записями БД.
	 * @param db открытая БД
	 * @return CSV-текст для помещения в файл
	 */
	public static String exportCsv(SQLiteDatabase db){
		ArrayList<CsvRecord> records = new ArrayList<CsvRecord>();

		// The left outer joins keep expenses whose brand, station, income kind or vehicle is
		// absent. ifnull turns those captions and the note into empty strings, so later string
		// comparisons never see null.
		String sqlExp =
				"SELECT " +
					"t._id, " +
					"t.sType, " +
						"ifnull(t.sNote, '') as sNote, " +
					"t.nTotalSum, " +
					"t.nPrice, " +
					"t.nVolume, " +
					"t.nOdometr, " +
					"t.bFullFillUp, " +
					"t.bMissedFillUp, " +
					"t.dDateTime, " +
						"ifnull(fb.sCaption, '') as idFuelBrand_HL, " +
						"ifnull(fs.sCaption, '') as idFuelStation_HL, " +
						"ifnull(ik.sCaption, '') as idIncomeKind_HL, " +
						"ifnull(vc.sCaption, '') as idVehicle_HL " +
				" FROM AUT_Expense t " +
					"left outer join AUT_IncomeKind ik on t.idIncomeKind = ik._id " +
					"left outer join AUT_FuelBrand fb on t.idFuelBrand = fb._id " +
					"left outer join AUT_FuelStation fs on t.idFuelStation = fs._id " +
					"left outer join AUT_Vehicle vc on t.idVehicle = vc._id " +
				"order by t.idVehicle, t.dDateTime;";
		Cursor c = db.rawQuery(sqlExp, null);

		// Both maps live for the whole export and are passed to every item's kind-name lookup.
		HashMap<Long, String> expenseKindNames = new HashMap<Long, String>();
		HashMap<Long, String> serviceKindNames = new HashMap<Long, String>();

		// When the query returns no rows, toCsv still writes its two header lines and nothing
		// else.
		if ((c != null) && (c.moveToFirst())) {
			do {
				CsvRecord r = new CsvRecord();
				Long idExpense;

				idExpense = c.getLong(c.getColumnIndexOrThrow("_id"));
				r.type = c.getString(c.getColumnIndexOrThrow("sType"));
				r.vehicle = c.getString(c.getColumnIndexOrThrow("idVehicle_HL"));
				// Dates use the pattern "dd/MM/yyyy HH:mm", the same one importCsv parses with.
				// The odometer is written with 0 decimals and sums with 2.
				r.dateTime = ValueConverter.formatDate (c.getLong(c.getColumnIndexOrThrow("dDateTime")), "dd/MM/yyyy HH:mm");
				r.odometer = ValueConverter.formatFloat(c.getFloat(c.getColumnIndexOrThrow("nOdometr")), 0);
				r.totalSum = ValueConverter.formatFloat(c.getFloat(c.getColumnIndexOrThrow("nTotalSum")), 2);
				r.note = c.getString(c.getColumnIndexOrThrow("sNote"));

				// A type other than FUEL, EXPENSE, SERVICE or INCOME adds no record, so such rows
				// are left out of the CSV.
				if (r.type.equals("FUEL")){
					r.price = ValueConverter.formatFloat(c.getFloat(c.getColumnIndexOrThrow("nPrice")), 2);
					r.volume = ValueConverter.formatFloat(c.getFloat(c.getColumnIndexOrThrow("nVolume")), 2);
					r.fullFillUp = String.valueOf(c.getInt(c.getColumnIndexOrThrow("bFullFillUp")));
					r.missedFillUp = String.valueOf(c.getInt(c.getColumnIndexOrThrow("bMissedFillUp")));
					r.fuelBrand = c.getString(c.getColumnIndexOrThrow("idFuelBrand_HL"));
					r.fuelStation = c.getString(c.getColumnIndexOrThrow("idFuelStation_HL"));
					r.kind = "";
					records.add(r);
				}

				if (r.type.equals("EXPENSE")) {
					// The header keeps the expense's nTotalSum, and each item row is a copy of it
					// with only kind and sum replaced. For example, a header of 30.00 with items
					// of 10.00 and 20.00 gives three rows sharing vehicle, date and odometer.
					r.kind = "Header";
					records.add(r);

					ExpenseCard card = ExpenseCard.load(db, idExpense);
					for (ExpenseItem item : card.items) {
						CsvRecord subR = r.copy();
						subR.kind = ExpenseItem.getKindName(db, expenseKindNames, item.expenseKindId);
						subR.totalSum = ValueConverter.formatFloat(item.totalSum, 2);
						records.add(subR);
					}
				}
				if (r.type.equals("SERVICE")) {
					r.kind = "Header";
					records.add(r);

					ExpenseServiceDetailLink card = ExpenseServiceDetailLink.load(db, idExpense);
					for (ExpenseServiceDetail item : card.items) {
						CsvRecord subR = r.copy();
						subR.kind = ExpenseServiceDetail.loadServiceKindName(db, serviceKindNames, item.serviceKindId);
						subR.totalSum = ValueConverter.formatFloat(item.totalSum, 2);
						subR.workSum = ValueConverter.formatFloat(item.workSum, 2);
						subR.goodSum = ValueConverter.formatFloat(item.goodsSum, 2);
						records.add(subR);
					}
				}

				if (r.type.equals("INCOME")) {
					r.kind = c.getString(c.getColumnIndexOrThrow("idIncomeKind_HL"));
					records.add(r);
				}
			}while (c.moveToNext());
		}

		c.close();
		return toCsv(records);
	}

	/**
	 * Создает текст с полученными данными в виде CSV
	 * @param records записи
	 */
	private static String toCsv(ArrayList<CsvRecord> records) {
		String csvContent;

		StringWriter stringWriter = new StringWriter();
		CsvWriter csvWriter = new CsvWriter(stringWriter);

		// The first line is the marker readCsv checks cell by cell, and the second names the
		// fifteen columns in the order of CsvRecord.toArray.
		csvWriter.writeNext(new String[]{"CarManager", "CSVRecord", "Events", "v2"});
		csvWriter.writeNext(new String[]{"Vehicle", "Type", "DateTime", "Odo", "Kind", "Note", "TotalSum", "Price", "Volume", "FullFillUp", "MissedFillUp", "FuelBrand", "FuelStation", "WorkSum", "GoodSum" });

		for (CsvRecord r : records) {
			csvWriter.writeNext(r.toArray());
		}

		csvContent = stringWriter.toString();

		return csvContent;
	}

	/**
	 * Читает CSV-данные в массив объектов {@link CsvRecord}.<br/>
	 * В случае ошибки выбрасывает {@link ResourceException}.
	 * @param file файл формата v2
	 * @return массив разобранных {@link CsvRecord}
	 */
	private static ArrayList<CsvRecord> readCsv (File file) throws ResourceException {
		ArrayList<CsvRecord> records = new ArrayList<CsvRecord>();
		int lineCount = 0;

		CsvReader csvReader;

		try {
			FileReader fileReader = new FileReader(file);
			csvReader = new CsvReader(fileReader);
			String[] fields = null;

			while ((fields = csvReader.readNext()) != null) {
				lineCount ++;

				if (lineCount == 1) {
					try {
						// A v1 marker gets its own wrong-version error before the general check. A
						// first line too short to index throws, and the catch below turns that
						// into the unrecognized-format error.
						if ((fields[0].equals("CarManager")) && ((fields[1].equals("CSVRecord") ) && ((fields[2].equals("v1") ))))
							throw new ResourceException(R.string.sceWrongVersion);

						if ((!fields[0].equals("CarManager")) ||
								(!fields[1].equals("CSVRecord") ) ||
								(!fields[2].equals("Events") ) ||
								(!fields[3].equals("v2") ))
							throw new ResourceException(R.string.sceUnrecognizedFormat);
					}catch (ResourceException ex){
						// Rethrown as is, so the specific code is not replaced by the generic one
						// in the next catch.
						throw ex;
					}catch (Exception ex){
						throw new ResourceException(R.string.sceUnrecognizedFormat);
					}
				}

				if (lineCount > 2){
					CsvRecord r = new CsvRecord();
					r.fromArray(fields);
					records.add(r);
				}
			}
			fileReader.close();
			return records;
		} catch (IOException e) {
			// A missing file or a read error ends the import with the generic error and its text.
			throw new ResourceException(R.string.sceUnhandledError, e.toString());
		}
	}

	/**
	 * Загружает данные из CSV-файла.
	 * @param db открытая БД
	 * @param file файл для чтения на диске
	 * @throws ResourceException в случае любой ошибки при чтении или загрузке данных
	 */
	@SuppressWarnings("serial")
	public static void importCsv(SQLiteDatabase db, File file) throws ResourceException {
		try {
			ArrayList<CsvRecord> records;
			records = readCsv(file);

			HashMap<Long, String> expenseKindLoadedNames = new HashMap<Long, String>();
			HashMap<Long, String> serviceKindLoadedNames = new HashMap<Long, String>();

			// i is advanced both here and inside the SERVICE and EXPENSE branches, which consume
			// their item rows and then continue past the final increment.
			int i = 0;
			while (i < records.size()) {
				CsvRecord r = records.get(i);
				ExpenseRecord mainRecord = new ExpenseRecord();

				mainRecord.vehicleId = Vehicle.findIdByCaption(db, r.vehicle);
				// An unknown vehicle caption, found as id 0, stops the import at this row with the
				// caption in the message.
				if (mainRecord.vehicleId == 0)
					throw new ResourceException(R.string.sceVehicleNotFound, r.vehicle);

				mainRecord.type = r.type;
				mainRecord.dateTime = ValueConverter.parseDateToMillis(r.dateTime, "dd/MM/yyyy HH:mm");
				mainRecord.odometer = ValueConverter.parseFloatSafe(r.odometer);
				mainRecord.note = r.note;
				// Rows are matched to stored expenses by vehicle and odometer alone, and the id
				// found here is what save receives.
				mainRecord.id = ExpenseRecord.findIdByOdometer(db, mainRecord.vehicleId, mainRecord.odometer);

				if (r.type.equals("FUEL")){
					// For fuel, the CSV total goes into fuelSum1 and totalSum is left to
					// computeTotalSum.
					mainRecord.fuelSum1 = ValueConverter.parseFloatSafe(r.totalSum);
					mainRecord.price = ValueConverter.parseFloatSafe(r.price);
					mainRecord.volume = ValueConverter.parseFloatSafe(r.volume);

					mainRecord.computeTotalSum();

					try {
						// An IntParseException from either flag sets it to 0 instead of failing
						// the row.
						mainRecord.fullFillUp = ValueConverter.parseInt(r.fullFillUp);
					}catch (IntParseException ex) {
						mainRecord.fullFillUp = 0;
					}

					try {
						mainRecord.missedFillUp = ValueConverter.parseInt(r.missedFillUp);
					}catch (IntParseException ex) {
						mainRecord.missedFillUp = 0;
					}

					// The brand is resolved first because the station lookup takes the brand id.
					mainRecord.fuelBrandId = FuelBrand.getOrCreateIdByCaption(db, r.fuelBrand);
					mainRecord.fuelStationId = FuelStationRecord.getOrCreateIdByCaption(db, r.fuelStation, mainRecord.fuelBrandId);

					ExpenseRecord.save(db, mainRecord);
				}else if (r.type.equals("SERVICE")) {
					final ExpenseServiceDetailLink card = new ExpenseServiceDetailLink();

					card.header = mainRecord;

					// Item rows start directly after the header.
					i++;
					CsvRecord rItem;
					String odometr = r.odometer;
					ArrayList<ExpenseServiceDetail> link = new ArrayList<ExpenseServiceDetail>();
					// строки позиций идут следом за заголовком и имеют тот же пробег
					do {
						// For rows Header, Oil and Filter at odometer "1000" followed by a FUEL
						// row, this loop adds Oil and Filter and stops with i on the FUEL row. The
						// outer loop then handles that row. Odometers are compared as text.
						if (i >= records.size())
							break;

						rItem = records.get(i);

						// A following header or a row of another type ends the items, even at the
						// same odometer.
						if (!rItem.odometer.equals(odometr) || !rItem.type.equals(r.type) || rItem.kind.equals("Header"))
							break;

						ExpenseServiceDetail item = new ExpenseServiceDetail();
						item.serviceKindId = ServiceKind.findOrInsert(db, rItem.kind);
						item.totalSum = ValueConverter.parseFloatSafe(rItem.totalSum);
						item.workSum = ValueConverter.parseFloatSafe(rItem.workSum);
						item.goodsSum = ValueConverter.parseFloatSafe(rItem.goodSum);

						link.add(item);
						i++;
					}while (true);

					// A header with no matching item rows is still saved, with an empty item list.
					card.items = link;
					card.computeTotal();
					card.buildSummary(db, serviceKindLoadedNames);
					ExpenseServiceDetailLink.save(db, card);
					// continue skips the bottom increment because i already points at the first
					// row after the items.
					continue;
				}
				else if (r.type.equals("EXPENSE")) {
					final ExpenseCard card = new ExpenseCard();

					card.record = mainRecord;

					// This branch mirrors the service branch but keeps only kind and total for
					// each item.
					i++;
					CsvRecord rItem;
					String odometr = r.odometer;
					ArrayList<ExpenseItem> link = new ArrayList<ExpenseItem>();
					// строки позиций идут следом за заголовком и имеют тот же пробег
					do {
						if (i >= records.size())
							break;

						rItem = records.get(i);

						if (!rItem.odometer.equals(odometr) || !rItem.type.equals(r.type) || rItem.kind.equals("Header"))
							break;

						ExpenseItem item = new ExpenseItem();
						item.expenseKindId = ExpenseKind.findOrInsert(db, rItem.kind);
						item.totalSum = ValueConverter.parseFloatSafe(rItem.totalSum);

						link.add(item);
						i++;
					}while (true);

					card.items = link;
					card.computeTotal();
					card.buildSummary(db, expenseKindLoadedNames);
					ExpenseCard.save(db, card);
					continue;
				}
				else if (r.type.equals("INCOME")) {
					// Income rows take kind as the income-kind caption and use totalSum directly.
					mainRecord.incomeKindId = IncomeKind.findOrInsert(db, r.kind);
					mainRecord.totalSum = ValueConverter.parseFloatSafe(r.totalSum);

					ExpenseRecord.save(db, mainRecord);
				}
				// Only FUEL, INCOME and unrecognized types reach this point, and unrecognized
				// types save nothing.
				i++;
			}
		}catch (ResourceException ex){
			throw ex;
		}catch (Exception ex) {
			// Any other failure is reported with this generic code and the exception's text.
			throw new ResourceException(R.string.sceUnhandledError, ex.toString());
		}
	}
}
