/*
 * Backs up the car database to an XML document and merges such a document back in. Export walks
 * the reference tables and then each vehicle, nesting its parts, manual reminders and expenses
 * under it, and writes every foreign key as the caption of the row it points to. Import parses the
 * document and saves reference rows before vehicles, because stations, expenses and reminders
 * resolve their links by looking those captions up. The static selectionArgs array is shared by
 * every query helper and is overwritten just before each rawQuery call.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.quamemex.application.AppGTT;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * An instance holds the state of one import; the export, directory and file-name helpers are
 * static and need no instance.
 */
public final class CarBackupManager {
	/**
	 * Shared argument array for the parameterized queries. Each helper assigns a fresh array right
	 * before its own rawQuery, so no helper may rely on a value another helper left here.
	 */
	static String[] selectionArgs = null;

	/**
	 * Document text given to importXml; it is parsed once at the start of the import.
	 */
	private String xmlText;
	private SQLiteDatabase database;
	/**
	 * Created empty for each import and passed to every service-expense summary rebuild, so
	 * whatever buildSummary keeps in it carries across all expenses of that import.
	 */
	private HashMap serviceDetailMap;
	/**
	 * Same role as serviceDetailMap, but for the summaries of EXPENSE records.
	 */
	private HashMap expenseDetailMap;
	/**
	 * Version attribute read from the Metadata node; it stays null when the document has no
	 * Metadata node.
	 */
	private String backupVersion;

	/**
	 * Only importXml creates an instance, one per call, so both detail maps start empty for every
	 * import.
	 */
	private CarBackupManager(SQLiteDatabase database,
			String xmlText) {
		this.xmlText = xmlText;
		this.database = database;
		this.serviceDetailMap = new HashMap();
		this.expenseDetailMap = new HashMap();
	}

	/**
	 * Compares the backup version with a threshold as two floats, not part by part: with version
	 * 2.8, a test against 2.5 is true and against 2.9 false. importExpenses uses it to decide
	 * which attributes a backup can be expected to carry.
	 */
	private Boolean isVersionAtLeast(String testedVersion) {
		Boolean res = false;
		if (ValueConverter.parseFloatSafe(backupVersion) >= ValueConverter.parseFloatSafe(testedVersion)) {
			res = true;
		}
		return res;
	}

	/**
	 * Builds the backup folder path under external storage; autoBackup both writes into it and
	 * prunes it, so changing this path moves where old backups are looked for.
	 */
	public static String getBackupDirectory() {
		File fullPath = Environment.getExternalStorageDirectory();
		String res = fullPath.getAbsolutePath() + "/CarManager/BackUp";
		return res;
	}

	/**
	 * Same pattern as the backup folder, with a CSV subfolder instead.
	 */
	public static String getCsvDirectory() {
		File fullPath = Environment.getExternalStorageDirectory();
		String res = fullPath.getAbsolutePath() + "/CarManager/CSV";
		return res;
	}

	/**
	 * Builds the whole backup in memory as one XmlNode tree and returns its text; nothing is
	 * written to disk here. Each section is filled from one cursor, one Row child per database
	 * row, and each cursor is closed before the next section starts.
	 */
	public static String exportToXml(SQLiteDatabase database) {
		XmlNode xmlNodeRoot = new XmlNode("CarManagerExpImp");
		XmlNode child;
		{
			child = xmlNodeRoot.createChild("Metadata");
			// Import reads this value back into backupVersion; it must stay at or above every
			// threshold importExpenses checks (2.2, 2.3 and 2.5) so that newer exports take the
			// detailed branches.
			child.setAttribute("version", "2.8");
		}
		
		XmlNode nodeServiceKind;
		Cursor cursorServiceKind;
		nodeServiceKind = new XmlNode("ServiceKind");
		cursorServiceKind = ServiceKind.queryAll(database);
		if (cursorServiceKind != null && cursorServiceKind.moveToFirst()) {
			do {
				XmlNode nodeRow;
				{
					nodeRow = nodeServiceKind.createChild("Row");
					// The table keeps the due period in columns spelled nDewMonth and
					// nDewDistance, while the XML attributes are nDueMonth and nDueDistance, the
					// names the import side reads.
					nodeRow.setAttribute("sCaption", cursorServiceKind.getString(cursorServiceKind.getColumnIndexOrThrow("sCaption")));
					nodeRow.setAttribute("nDueMonth", ValueConverter.longToString(cursorServiceKind.getLong(cursorServiceKind.getColumnIndexOrThrow("nDewMonth"))));
					nodeRow.setAttribute("nDueDistance", ValueConverter.longToString(cursorServiceKind.getLong(cursorServiceKind.getColumnIndexOrThrow("nDewDistance"))));
				}
			} while (cursorServiceKind.moveToNext());
		}
		cursorServiceKind.close();
		// The section node is built detached and attached to the root afterwards; the Vehicles
		// node below is instead created directly as a child of the root.
		nodeServiceKind.setParent(xmlNodeRoot);
		
		XmlNode nodeFuelBrand;
		Cursor cursorFuelBrand;
		nodeFuelBrand = new XmlNode("FuelBrand");
		cursorFuelBrand = FuelBrand.queryAll(database);
		if (cursorFuelBrand != null && cursorFuelBrand.moveToFirst()) {
			do {
				XmlNode nodeRow;
				{
					nodeRow = nodeFuelBrand.createChild("Row");
					nodeRow.setAttribute("sCaption", cursorFuelBrand.getString(cursorFuelBrand.getColumnIndexOrThrow("sCaption")));
				}
			} while (cursorFuelBrand.moveToNext());
		}
		cursorFuelBrand.close();
		nodeFuelBrand.setParent(xmlNodeRoot);
		
		XmlNode nodeFuelStation;
		Cursor cursorFuelStation;
		nodeFuelStation = new XmlNode("Station");
		{
			selectionArgs = new String[]{};
			// Left join with ifnull so a station without a brand is still exported, with an empty
			// brand caption; the import resolves the brand again from that caption.
			cursorFuelStation = database.rawQuery("SELECT t._id, t.sCaption, ifnull(fb.sCaption, '') as idFuelBrand_HL , sAddress , nLatitude , nLongitude , bPlaceSet from AUT_FuelStation t  left outer join AUT_FuelBrand fb on fb._id = t.idFuelBrand ;", selectionArgs);
			if (cursorFuelStation != null && cursorFuelStation.moveToFirst()) {
				do {
					XmlNode xmlNodeRow;
					{
						xmlNodeRow = nodeFuelStation.createChild("Row");
						xmlNodeRow.setAttribute("sCaption", cursorFuelStation.getString(cursorFuelStation.getColumnIndexOrThrow("sCaption")));
						xmlNodeRow.setAttribute("idFuelBrand_HL", cursorFuelStation.getString(cursorFuelStation.getColumnIndexOrThrow("idFuelBrand_HL")));
						xmlNodeRow.setAttribute("sAddress", cursorFuelStation.getString(cursorFuelStation.getColumnIndexOrThrow("sAddress")));
						// Coordinates are formatted with 5 as the precision argument, while money,
						// volume and odometer fields use 3.
						xmlNodeRow.setAttribute("nLatitude", ValueConverter.formatFloat(cursorFuelStation.getFloat(cursorFuelStation.getColumnIndexOrThrow("nLatitude")), 5));
						xmlNodeRow.setAttribute("nLongitude", ValueConverter.formatFloat(cursorFuelStation.getFloat(cursorFuelStation.getColumnIndexOrThrow("nLongitude")), 5));
						xmlNodeRow.setAttribute("bPlaceSet", cursorFuelStation.getInt(cursorFuelStation.getColumnIndexOrThrow("bPlaceSet")) + "");
					}
				} while (cursorFuelStation.moveToNext());
			}
			cursorFuelStation.close();
		}
		nodeFuelStation.setParent(xmlNodeRoot);
		
		// Expense and income kinds come from separate helpers but are attached to the root the
		// same way as the sections above.
		XmlNode nodeExpenseKind = buildExpenseKindsXml(database);
		nodeExpenseKind.setParent(xmlNodeRoot);
		XmlNode nodeIncomeKind = buildIncomeKindsXml(database);
		nodeIncomeKind.setParent(xmlNodeRoot);
		
		XmlNode xmlNodeVehicle;
		Cursor cursorVehicle;
		xmlNodeVehicle = xmlNodeRoot.createChild("Vehicles");
		cursorVehicle = Vehicle.queryAll(database);
		if (cursorVehicle != null && cursorVehicle.moveToFirst()) {
			do {
				XmlNode nodeRow;
				{
					nodeRow = xmlNodeVehicle.createChild("Row");
					nodeRow.setAttribute("sCaption", cursorVehicle.getString(cursorVehicle.getColumnIndexOrThrow("sCaption")));
					nodeRow.setAttribute("sBrand", cursorVehicle.getString(cursorVehicle.getColumnIndexOrThrow("sBrand")));
					nodeRow.setAttribute("sModel", cursorVehicle.getString(cursorVehicle.getColumnIndexOrThrow("sModel")));
					nodeRow.setAttribute("nYear", ValueConverter.longToString(cursorVehicle.getLong(cursorVehicle.getColumnIndexOrThrow("nYear"))));
					nodeRow.setAttribute("sVIN", cursorVehicle.getString(cursorVehicle.getColumnIndexOrThrow("sVIN")));
					// Tank attributes are named through VehicleColumn, the same names importXml
					// uses when it reads every vehicle attribute back.
					nodeRow.setAttribute(VehicleColumn.tankCapacityColumn.getName(), ValueConverter.formatDouble(cursorVehicle.getDouble(cursorVehicle.getColumnIndexOrThrow(VehicleColumn.tankCapacityColumn.getName())), 3));
					nodeRow.setAttribute(VehicleColumn.tank2CapacityColumn.getName(), ValueConverter.formatDouble(cursorVehicle.getDouble(cursorVehicle.getColumnIndexOrThrow(VehicleColumn.tank2CapacityColumn.getName())), 3));
					nodeRow.setAttribute(VehicleColumn.tank1Mark1QtyColumn.getName(), ValueConverter.formatDouble(cursorVehicle.getDouble(cursorVehicle.getColumnIndexOrThrow(VehicleColumn.tank1Mark1QtyColumn.getName())), 3));
					nodeRow.setAttribute(VehicleColumn.tank2Mark1QtyColumn.getName(), ValueConverter.formatDouble(cursorVehicle.getDouble(cursorVehicle.getColumnIndexOrThrow(VehicleColumn.tank2Mark1QtyColumn.getName())), 3));
					nodeRow.setAttribute("sColor", cursorVehicle.getString(cursorVehicle.getColumnIndexOrThrow("sColor")));
					nodeRow.setAttribute("sRegNumber", cursorVehicle.getString(cursorVehicle.getColumnIndexOrThrow("sRegNumber")));
					nodeRow.setAttribute("sDescription", cursorVehicle.getString(cursorVehicle.getColumnIndexOrThrow("sDescription")));
					nodeRow.setAttribute("sEngine", cursorVehicle.getString(cursorVehicle.getColumnIndexOrThrow("sEngine")));
					nodeRow.setAttribute("nPurPrice", ValueConverter.formatDouble(cursorVehicle.getDouble(cursorVehicle.getColumnIndexOrThrow("nPurPrice")), 3));
					nodeRow.setAttribute("nPurOdometr", ValueConverter.longToString(cursorVehicle.getLong(cursorVehicle.getColumnIndexOrThrow("nPurOdometr"))));
					nodeRow.setAttribute("bSecondTankEnabled", cursorVehicle.getInt(cursorVehicle.getColumnIndexOrThrow("bSecondTankEnabled")) + "");
					
					// Children are fetched by the vehicle's local _id, but the XML carries no ids
					// at all, only the captions and names the import matches on.
					XmlNode xmlNodeParts = buildVehiclePartsXml(database, cursorVehicle.getLong(cursorVehicle.getColumnIndexOrThrow("_id")));
					xmlNodeParts.setParent(nodeRow);
					
					XmlNode xmlNodesReminders = buildRemindersXml(database, cursorVehicle.getLong(cursorVehicle.getColumnIndexOrThrow("_id")));					
					xmlNodesReminders.setParent(nodeRow);
					
					XmlNode xmlNodesExpenses = buildExpensesXml(database, cursorVehicle.getLong(cursorVehicle.getColumnIndexOrThrow("_id")));					
					xmlNodesExpenses.setParent(nodeRow);
					
				}
			} while (cursorVehicle.moveToNext());
		}
		cursorVehicle.close();
		// The serialised text goes back to the caller, such as autoBackup, which stores it in the
		// backup folder.
		String out = XmlNode.toXmlString(xmlNodeRoot);
		return out;
	}

	/**
	 * Exports one vehicle's expense records in date order. Each linked row (fuel brand, station,
	 * income kind, vehicle) is replaced by its caption, and SERVICE or EXPENSE records get their
	 * detail rows nested beneath them.
	 */
	private static XmlNode buildExpensesXml(SQLiteDatabase database, Long idVehicle) {
		XmlNode xmlNodeExpenses;
		Cursor cursorExpenses;
		xmlNodeExpenses = new XmlNode("Expenses");
		selectionArgs = new String[]{idVehicle + ""};
		// Left joins keep expenses whose referenced rows are absent; ifnull turns each missing
		// caption into an empty string instead of null, and the vehicle id is the only bound
		// argument.
		cursorExpenses = database.rawQuery("SELECT t._id, t.sType, ifnull(t.sNote, '') as sNote, t.nTotalSum, t.nPrice, t.nVolume, t.nFuelSum1 "
				+ ",t.nPrice2, t.nVolume2, t.nFuelSum2, t.bFullFillUp2 "
				+ ",t.nOdometr, t.bFullFillUp, t.bMissedFillUp , t.dDateTime , ifnull(fb.sCaption, '') as idFuelBrand_HL "
				+ ", ifnull(fs.sCaption, '') as idFuelStation_HL , ifnull(ik.sCaption, '') as idIncomeKind_HL "
				+ ", ifnull(vc.sCaption, '') as idVehicle_HL  "
				+ "FROM AUT_Expense t "
				+ "left outer join AUT_IncomeKind ik on t.idIncomeKind = ik._id "
				+ "left outer join AUT_FuelBrand fb on t.idFuelBrand = fb._id "
				+ "left outer join AUT_FuelStation fs on t.idFuelStation = fs._id "
				+ "left outer join AUT_Vehicle vc on t.idVehicle = vc._id "
				+ "where t.idVehicle = ? "
				+ "order by t.dDateTime;", selectionArgs);
		if (cursorExpenses != null && cursorExpenses.moveToFirst()) {
			do {
				XmlNode xmlNodeExpense;
				{
					xmlNodeExpense = xmlNodeExpenses.createChild("Row");
					// The local id is read only to fetch the detail rows below; it is not written
					// as an attribute.
					Long recordId = cursorExpenses.getLong(cursorExpenses.getColumnIndexOrThrow("_id"));
					String recordType = cursorExpenses.getString(cursorExpenses.getColumnIndexOrThrow("sType"));
					xmlNodeExpense.setAttribute("sType", recordType);
					String note = cursorExpenses.getString(cursorExpenses.getColumnIndexOrThrow("sNote"));
					if (note == null) {
						note = "";
					}
					xmlNodeExpense.setAttribute("sNote", note);
					xmlNodeExpense.setAttribute("nTotalSum", ValueConverter.formatFloat(cursorExpenses.getFloat(cursorExpenses.getColumnIndexOrThrow("nTotalSum")), 3));
					xmlNodeExpense.setAttribute("nFuelSum1", ValueConverter.formatFloat(cursorExpenses.getFloat(cursorExpenses.getColumnIndexOrThrow("nFuelSum1")), 3));
					xmlNodeExpense.setAttribute("nFuelSum2", ValueConverter.formatFloat(cursorExpenses.getFloat(cursorExpenses.getColumnIndexOrThrow("nFuelSum2")), 3));
					xmlNodeExpense.setAttribute("nPrice", ValueConverter.formatFloat(cursorExpenses.getFloat(cursorExpenses.getColumnIndexOrThrow("nPrice")), 3));
					xmlNodeExpense.setAttribute("nPrice2", ValueConverter.formatFloat(cursorExpenses.getFloat(cursorExpenses.getColumnIndexOrThrow("nPrice2")), 3));
					xmlNodeExpense.setAttribute("nVolume", ValueConverter.formatFloat(cursorExpenses.getFloat(cursorExpenses.getColumnIndexOrThrow("nVolume")), 3));
					xmlNodeExpense.setAttribute("nVolume2", ValueConverter.formatFloat(cursorExpenses.getFloat(cursorExpenses.getColumnIndexOrThrow("nVolume2")), 3));
					// The odometer goes out through the float formatter; the import reads it back
					// as a float and uses it together with the vehicle to find an existing record.
					xmlNodeExpense.setAttribute("nOdometr", ValueConverter.formatFloat(cursorExpenses.getFloat(cursorExpenses.getColumnIndexOrThrow("nOdometr")), 3));
					// This date pattern string must match the one importExpenses parses with, so
					// the two change together.
					xmlNodeExpense.setAttribute("dDateTime", ValueConverter.formatDate(cursorExpenses.getLong(cursorExpenses.getColumnIndexOrThrow("dDateTime")), "dd/MM/yyyy HH:mm"));
					xmlNodeExpense.setAttribute("bFullFillUp", String.valueOf(cursorExpenses.getInt(cursorExpenses.getColumnIndexOrThrow("bFullFillUp"))));
					xmlNodeExpense.setAttribute("bFullFillUp2", String.valueOf(cursorExpenses.getInt(cursorExpenses.getColumnIndexOrThrow("bFullFillUp2"))));
					xmlNodeExpense.setAttribute("bMissedFillUp", String.valueOf(cursorExpenses.getInt(cursorExpenses.getColumnIndexOrThrow("bMissedFillUp"))));
					xmlNodeExpense.setAttribute("idFuelBrand_HL", cursorExpenses.getString(cursorExpenses.getColumnIndexOrThrow("idFuelBrand_HL")));
					xmlNodeExpense.setAttribute("idFuelStation_HL", cursorExpenses.getString(cursorExpenses.getColumnIndexOrThrow("idFuelStation_HL")));
					xmlNodeExpense.setAttribute("idIncomeKind_HL", cursorExpenses.getString(cursorExpenses.getColumnIndexOrThrow("idIncomeKind_HL")));
					xmlNodeExpense.setAttribute("idVehicle_HL", cursorExpenses.getString(cursorExpenses.getColumnIndexOrThrow("idVehicle_HL")));
					// Type strings are compared exactly, so only "SERVICE" and "EXPENSE" records
					// carry a detail node and every other type gets none.
					if (recordType.equals("SERVICE")) {
						XmlNode xmlNodeExpServDet = buildExpServDetXml(database, recordId);
						xmlNodeExpServDet.setParent(xmlNodeExpense);
					}
					if (recordType.equals("EXPENSE")) {
						XmlNode xmlNodeExpExpDet = buildExpExpDetXml(database, recordId);
						xmlNodeExpExpDet.setParent(xmlNodeExpense);
					}
				}
			} while (cursorExpenses.moveToNext());
		}
		cursorExpenses.close();
		return xmlNodeExpenses;
	}

	/**
	 * Writes today's backup and then trims the backup folder, unless the backup_auto preference is
	 * false; an unset preference counts as true.
	 */
	public static void autoBackup(Context context) {
		Boolean backupAuto = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("backup_auto", true);
		if (backupAuto) {
			DatabaseManager databaseManager = AppGTT.getDatabaseManager();
			// Opens the shared database manager so its database field can be handed to the export.
			databaseManager.open();

			String xmlText = null;
			// Export runs against the opened database, and BackupWriter then stores the text under
			// today's file name in the backup folder.
			xmlText = CarBackupManager.exportToXml(databaseManager.database);
			BackupWriter.write(CarBackupManager.getBackupDirectory(), CarBackupManager.getBackupFileName(),
					xmlText);
			// A limit of 10 kept backups applies when the preference has never been set.
			int maxBackupQty = PreferenceManager.getDefaultSharedPreferences(context).getInt("max_backup_qty", 10);
			String directoryName = CarBackupManager.getBackupDirectory();
			File sdFolder = new File(directoryName);
			// Only files accepted by BackupFileFilter are listed, so other files in the folder are
			// not touched by the pruning below.
			File[] listOfFiles = sdFolder.listFiles(new BackupFileFilter());
			// listFiles returns null when the folder does not exist or cannot be read, and then
			// nothing is pruned.
			if (listOfFiles != null) {
				// After sorting with FileNameComparator, the first length minus maxBackupQty files
				// are deleted and the rest kept. With 12 files and a limit of 10, i runs from 1 to
				// 12 and files 1 and 2 go; with 8 files the bound is -2 and none go.
				Arrays.sort(listOfFiles, new FileNameComparator());
				int i = 0;
				for (File file : listOfFiles) {
					i++;
					if (i <= (listOfFiles.length - maxBackupQty)) {
						file.delete();
					}
				}
			}
		}
	}

	/**
	 * Merges a backup into the existing database instead of replacing it. Every row is looked up
	 * first by its natural key, such as a caption or name, and an existing match is updated in
	 * place. A document that does not parse throws DataException("XMLParseError").
	 */
	public static void importXml(SQLiteDatabase database, String xmlText) throws DataException {
		// The instance carries backupVersion and the two detail maps through importExpenses; the
		// other import steps use static helpers and the database directly.
		CarBackupManager carBackupManager = new CarBackupManager(database, xmlText);
		XmlNode xmlNode = XmlNode.parseXml(carBackupManager.xmlText);
		if (xmlNode == null) {
			throw new DataException("XMLParseError");
		}
		if (xmlNode != null) {
			XmlNode nodeMetadata;
			Vector vecMetadata = xmlNode.getChildrenNamed("Metadata");
			// Only the first Metadata node is read; without one, backupVersion stays null for
			// every version test below.
			if (vecMetadata != null && vecMetadata.size() > 0) {
				nodeMetadata = (XmlNode) vecMetadata.elementAt(0);
				carBackupManager.backupVersion = nodeMetadata.getAttribute("version");
			}
			
			XmlNode nodeVehicles;
			Vector vecVehicles;
			vecVehicles = xmlNode.getChildrenNamed("Vehicles");
			XmlNode nodeVehicleParts;
			Vector vecVehicleParts;
			Vector vecRowsParts;
			Vector vecExpenses;
			Vector vecRowsExpenses;
			XmlNode nodeExpenses;
			XmlNode nodeFuelBrand;
			Vector vecFuelBrand;
			Vector vecRowsFuelBrand;
			// Brands are imported first because stations and expenses below resolve their brand
			// ids by caption.
			vecFuelBrand = xmlNode.getChildrenNamed("FuelBrand");
			{
				SQLiteDatabase newDb = carBackupManager.database;
				if (vecFuelBrand != null && vecFuelBrand.size() > 0) {
					nodeFuelBrand = (XmlNode) vecFuelBrand.elementAt(0);
					vecRowsFuelBrand = nodeFuelBrand.getChildrenNamed("Row");
						for (Object objFuelBrand : vecRowsFuelBrand) {
						XmlNode fuelBrandNode;
						fuelBrandNode = (XmlNode) objFuelBrand;
						FuelBrand fuelBrand = new FuelBrand();
						fuelBrand.caption = fuelBrandNode.getAttribute("sCaption");
						// The caption lookup supplies the id before save; a brand row carries no
						// field besides its caption.
						fuelBrand.setId(FuelBrand.findIdByCaption(newDb,  fuelBrand.caption));
						FuelBrand.save(newDb, fuelBrand);
					}
				}
			}
			
			XmlNode nodeFuelStation;
			Vector vecFuelStation;
			Vector vecRowsFuelStation;
			vecFuelStation = xmlNode.getChildrenNamed("Station");
			{
				SQLiteDatabase newDb = carBackupManager.database;
				if (vecFuelStation != null && vecFuelStation.size() > 0) {
					nodeFuelStation = (XmlNode) vecFuelStation.elementAt(0);
					vecRowsFuelStation = nodeFuelStation.getChildrenNamed("Row");
					for (Object objFuelStation : vecRowsFuelStation) {
						XmlNode fuelStationNode;
						fuelStationNode = (XmlNode) objFuelStation;
						FuelStationRecord fuelStation = new FuelStationRecord();
						fuelStation.setCaption(fuelStationNode.getAttribute("sCaption"));
						
						Long idFuelBrand;
						String sFuelBrandHL;
						sFuelBrandHL = fuelStationNode.getAttribute("idFuelBrand_HL");
						// The brand caption from the backup is resolved against the brands already
						// saved above, so the station is linked to the local brand id.
						idFuelBrand = FuelBrand.findIdByCaption(newDb, sFuelBrandHL);
						fuelStation.setBrandId(idFuelBrand);
						
						fuelStation.setAddress(fuelStationNode.getAttribute("sAddress"));
						fuelStation.setLatitude(ValueConverter.parseDouble(fuelStationNode.getAttribute("nLatitude")));
						fuelStation.setLongitude(ValueConverter.parseDouble(fuelStationNode.getAttribute("nLongitude")));
						// A missing or non-numeric bPlaceSet becomes 0 instead of aborting the
						// import.
						try {
							fuelStation.setPlaceSet(ValueConverter.parseInt(fuelStationNode.getAttribute("bPlaceSet")));
						} catch (IntParseException e) {
							fuelStation.setPlaceSet(0);
						}
						// Stations are matched by caption alone, without their brand or address.
						fuelStation.setId(FuelStationRecord.findIdByCaption(newDb,  fuelStation.getCaption()));
						FuelStationRecord.save(newDb, fuelStation);
					}
				}
			}
			
			XmlNode nodeExpenseKind;
			Vector vecExpenseKind;
			Vector vecRowsExpenseKind;
			// Expense, service and income kinds are all imported before vehicles so that expense
			// details and reminders can find them by caption.
			vecExpenseKind = xmlNode.getChildrenNamed("ExpenseKind");
			{
				SQLiteDatabase newDb = carBackupManager.database;
				if (vecExpenseKind != null && vecExpenseKind.size() > 0) {
					nodeExpenseKind = (XmlNode) vecExpenseKind.elementAt(0);
					vecRowsExpenseKind = nodeExpenseKind.getChildrenNamed("Row");
					for (Object objExpenseKind : vecRowsExpenseKind) {
						XmlNode expenseKindNode;
						expenseKindNode = (XmlNode) objExpenseKind;
						ExpenseKind expenseKind = new ExpenseKind();
						expenseKind.caption = expenseKindNode.getAttribute("sCaption");
						// Due distance and month are read from the nDue attributes the export
						// writes for each kind.
						expenseKind.dueDistance = ValueConverter.parseLong(expenseKindNode.getAttribute("nDueDistance"));
						expenseKind.dueMonth = ValueConverter.parseLong(expenseKindNode.getAttribute("nDueMonth"));
						expenseKind.setId(ExpenseKind.findIdByCaption(newDb, expenseKind.caption));
						ExpenseKind.save(newDb, expenseKind);
					}
				}
			}
			
			XmlNode nodeServiceKind;
			Vector vecServiceKind;
			Vector vecRowsServiceKind;
			vecServiceKind = xmlNode.getChildrenNamed("ServiceKind");
			{
				SQLiteDatabase newDb = carBackupManager.database;
				if (vecServiceKind != null && vecServiceKind.size() > 0) {
					nodeServiceKind = (XmlNode) vecServiceKind.elementAt(0);
					vecRowsServiceKind = nodeServiceKind.getChildrenNamed("Row");
					for (Object objServiceKind : vecRowsServiceKind) {
						XmlNode serviceKindNode;
						serviceKindNode = (XmlNode) objServiceKind;
						ServiceKind serviceKind = new ServiceKind();
						serviceKind.caption = serviceKindNode.getAttribute("sCaption");
						// ServiceKind keeps these values in serviceDistance and serviceMonth
						// rather than dueDistance and dueMonth.
						serviceKind.serviceDistance = ValueConverter.parseLong(serviceKindNode.getAttribute("nDueDistance"));
						serviceKind.serviceMonth = ValueConverter.parseLong(serviceKindNode.getAttribute("nDueMonth"));
						serviceKind.setId(ServiceKind.findIdByCaption(newDb, serviceKind.caption));
						ServiceKind.save(newDb, serviceKind);
					}
				}
			}
			
			XmlNode nodeIncomeKind;
			Vector vecIncomeKind;
			Vector vecRowsIncomeKind;
			vecIncomeKind = xmlNode.getChildrenNamed("IncomeKind");
			{
				SQLiteDatabase newDb = carBackupManager.database;
				if (vecIncomeKind != null && vecIncomeKind.size() > 0) {
					nodeIncomeKind = (XmlNode) vecIncomeKind.elementAt(0);
					vecRowsIncomeKind = nodeIncomeKind.getChildrenNamed("Row");
					for (Object objIncomeKind : vecRowsIncomeKind) {
						XmlNode incomeKindNode;
						incomeKindNode = (XmlNode) objIncomeKind;
						IncomeKind incomeKind = new IncomeKind();
						incomeKind.caption = incomeKindNode.getAttribute("sCaption");
						incomeKind.dueDistance = ValueConverter.parseLong(incomeKindNode.getAttribute("nDueDistance"));
						incomeKind.dueMonth = ValueConverter.parseLong(incomeKindNode.getAttribute("nDueMonth"));
						incomeKind.setId(IncomeKind.findIdByCaption(newDb, incomeKind.caption));
						IncomeKind.save(newDb, incomeKind);
					}
				}
			}
			
			// Only the first Vehicles node is read; each vehicle Row is processed fully, with its
			// parts, reminders and expenses, before the next one.
			if (vecVehicles != null && vecVehicles.size() > 0) {
				nodeVehicles = (XmlNode) vecVehicles.elementAt(0);
				Vector vecRowsVehicle;
				vecRowsVehicle = nodeVehicles.getChildrenNamed("Row");
				
				for (Object objVehicle : vecRowsVehicle) {
					XmlNode nodevehicle;
					nodevehicle = (XmlNode) objVehicle;
					Vehicle v = new Vehicle();
					v.caption = nodevehicle.getAttribute(VehicleColumn.captionColumn.getName());
					// The id is found by caption before fillMeasureDefaults is called with the
					// application context; every attribute read after that call comes from the
					// backup.
					v.setId(Vehicle.findIdByCaption(carBackupManager.database, v.caption));
					v.fillMeasureDefaults(AppGTT.getContext(), carBackupManager.database);
					v.brand = nodevehicle.getAttribute(VehicleColumn.brandColumn.getName());
					v.model = nodevehicle.getAttribute(VehicleColumn.modelColumn.getName());
					v.year = ValueConverter.parseLong(nodevehicle.getAttribute(VehicleColumn.yearColumn.getName()));
					v.vin = nodevehicle.getAttribute(VehicleColumn.vinColumn.getName());
					v.color = nodevehicle.getAttribute(VehicleColumn.colorColumn.getName());
					v.regNumber = nodevehicle.getAttribute(VehicleColumn.regNumberColumn.getName());
					v.description = nodevehicle.getAttribute(VehicleColumn.descriptionColumn.getName());
					v.engine = nodevehicle.getAttribute(VehicleColumn.engineColumn.getName());
					v.purchasePrice = ValueConverter.parseDouble(nodevehicle.getAttribute(VehicleColumn.purchasePriceColumn.getName()));
					v.purchaseOdometer = ValueConverter.parseLong(nodevehicle.getAttribute(VehicleColumn.purchaseOdometerColumn.getName()));
					v.tankCapacity = ValueConverter.parseDouble(nodevehicle.getAttribute(VehicleColumn.tankCapacityColumn.getName()));
					v.tank2Capacity = ValueConverter.parseDouble(nodevehicle.getAttribute(VehicleColumn.tank2CapacityColumn.getName()));
					v.tank1Mark1Qty = ValueConverter.parseDouble(nodevehicle.getAttribute(VehicleColumn.tank1Mark1QtyColumn.getName()));
					v.tank2Mark1Qty = ValueConverter.parseDouble(nodevehicle.getAttribute(VehicleColumn.tank2Mark1QtyColumn.getName()));
					// secondTankEnabled falls back to 0 when its attribute cannot be parsed.
					try {
						v.secondTankEnabled = ValueConverter.parseInt(nodevehicle.getAttribute(VehicleColumn.secondTankEnabledColumn.getName()));
					} catch (IntParseException e1) {
						v.secondTankEnabled = 0;
					}
					// save returns the row id, which is stored on v so that parts, reminders and
					// expenses below link to this vehicle whether it was updated or newly added.
					v.setId(Vehicle.save(carBackupManager.database, v));
					
					//VehiclePart
					{
						// The shared loop variables are reset for each vehicle so a vehicle
						// without a VehiclePart node does not reuse the previous vehicle's nodes.
						nodeVehicleParts = null;
						vecVehicleParts = null;
						vecRowsParts = null;
						SQLiteDatabase newDb = carBackupManager.database;
						Long idVehicle = v.getId();
						vecVehicleParts = nodevehicle.getChildrenNamed("VehiclePart");
						if (vecVehicleParts != null && vecVehicleParts.size() > 0) {
							nodeVehicleParts = (XmlNode) vecVehicleParts.elementAt(0);
							vecRowsParts = nodeVehicleParts.getChildrenNamed("Row");
							for (Object objPart : vecRowsParts) {
								XmlNode nodePart;
								nodePart = (XmlNode) objPart;
								VehiclePart part = new VehiclePart();
								part.name = nodePart.getAttribute("sName");
								part.brand = nodePart.getAttribute("sBrand");
								part.partNumber = nodePart.getAttribute("sPartNumber");
								part.note = nodePart.getAttribute("sNote");
								part.vehicleId = idVehicle;
								// Parts are matched by name within this vehicle only, so the same
								// part name on two vehicles stays two separate rows.
								part.setId(VehiclePart.findIdByName(newDb, part.name, idVehicle));
								part.setId(VehiclePart.save(newDb, part));

								Vector vecPartBrands = null;
								Vector vecRowsPartBrand = null;
								vecPartBrands = nodePart.getChildrenNamed("VehiclePartBrand");
								if (vecPartBrands != null && vecPartBrands.size() > 0) {
									// part brand nodes sit directly under the part node, without a "Row" level
									vecRowsPartBrand = vecPartBrands;
									List<VehiclePartBrand> partBrands = new ArrayList<VehiclePartBrand>();
									for (Object objPartBrand : vecRowsPartBrand) {
										VehiclePartBrand partBrand;
										XmlNode nodePartBrand;
										nodePartBrand = (XmlNode) objPartBrand;
										partBrand = new VehiclePartBrand();
										partBrand.brandName = nodePartBrand.getAttribute("sBrandName");
										partBrand.partNumber = nodePartBrand.getAttribute("sPartNumber");
										partBrand.partId = part.getId();
										partBrands.add(partBrand);
									}
									// All brand rows of one part are handed over in a single
									// saveAll call with the part id; a part without brand children
									// skips the call.
									VehiclePartBrand.saveAll(newDb, partBrands, part.getId());
								}
							}
						}

					}

					//Reminders
					{
						Vector vecReminders = nodevehicle.getChildrenNamed("Reminders");
						// importReminders handles a null or empty vector itself, so no check is
						// needed here.
						importReminders(carBackupManager.database, vecReminders, v.getId());
					}
					
					
					//Expenses
					{
						// Reset per vehicle like the part variables; vecRowsExpenses stays null
						// when the vehicle has no Expenses node, and the check below then skips
						// the import.
						nodeExpenses = null;
						vecExpenses = null;
						vecRowsExpenses = null;
						vecExpenses = nodevehicle.getChildrenNamed("Expenses");
						if (vecExpenses != null && vecExpenses.size() > 0) {
							nodeExpenses = (XmlNode) vecExpenses.elementAt(0);
							vecRowsExpenses = nodeExpenses.getChildrenNamed("Row");
						}
						if (vecRowsExpenses != null && vecRowsExpenses.size() > 0) {
							// Expenses go through the instance method because they need
							// backupVersion and the two detail maps.
							carBackupManager.importExpenses(carBackupManager.database, vecRowsExpenses);
						}
					}
				}
			}
		}
		// Runs once after all vehicles are merged; it is reached only when parsing succeeded,
		// since a null document throws earlier.
		ReminderNotification.syncAll(carBackupManager.database);
	}

	/**
	 * Merges the expense rows of one vehicle, then rebuilds the summary of each SERVICE or EXPENSE
	 * record from its detail rows. Attributes added in later backup versions are read only when
	 * backupVersion is high enough, and older backups get values derived from the record total.
	 */
	private void importExpenses(SQLiteDatabase newDb, Vector vecRowsExpenses) {
		XmlNode xmlNode;
		ExpenseRecord exp;
		String totalSumText;
		for (Object objExpense : vecRowsExpenses) {
			xmlNode = (XmlNode) objExpense;
			exp = new ExpenseRecord();
			// The vehicle comes from the caption in the row, which resolves to the vehicle
			// importXml saved under that same caption just before this call.
			exp.vehicleId = Vehicle.findIdByCaption(newDb, xmlNode.getAttribute("idVehicle_HL"));
			exp.type = xmlNode.getAttribute("sType");
			exp.note = xmlNode.getAttribute("sNote");
			exp.odometer = ValueConverter.parseFloatSafe(xmlNode.getAttribute("nOdometr"));
			totalSumText = xmlNode.getAttribute("nTotalSum");
			exp.totalSum = ValueConverter.parseFloatSafe(totalSumText);
			// Before 2.5 backups had no split fuel sums, so the whole total becomes the first
			// tank's fuel sum: a total of 40.0 gives fuelSum1 40.0, and the second-tank fields
			// keep the values the new record started with.
			if (isVersionAtLeast("2.5") ) {
				exp.fuelSum1 = ValueConverter.parseFloatSafe(xmlNode.getAttribute("nFuelSum1"));
				exp.fuelSum2 = ValueConverter.parseFloatSafe(xmlNode.getAttribute("nFuelSum2"));
				exp.volume2 = ValueConverter.parseFloatSafe(xmlNode.getAttribute("nVolume2"));
				exp.price2 = ValueConverter.parseFloatSafe(xmlNode.getAttribute("nPrice2"));
				// An unparsable flag is ignored and the field keeps the value the new
				// ExpenseRecord started with; the same holds for the other flags below.
				try {
					exp.fullFillUp2 = ValueConverter.parseInt(xmlNode.getAttribute("bFullFillUp2"));
				} catch (IntParseException e1) {
				}
			} else {
				exp.fuelSum1 = exp.totalSum;
			}
			exp.price = ValueConverter.parseFloatSafe(xmlNode.getAttribute("nPrice"));
			exp.volume = ValueConverter.parseFloatSafe(xmlNode.getAttribute("nVolume"));
			exp.dateTime = ValueConverter.parseDateToMillis(xmlNode.getAttribute("dDateTime"), "dd/MM/yyyy HH:mm");
			try {
				exp.fullFillUp = ValueConverter.parseInt(xmlNode.getAttribute("bFullFillUp"));
			} catch (IntParseException e1) {
			}
			try {
				exp.missedFillUp = ValueConverter.parseInt(xmlNode.getAttribute("bMissedFillUp"));
			} catch (IntParseException e1) {
			}
			exp.fuelBrandId = FuelBrand.findIdByCaption(newDb, xmlNode.getAttribute("idFuelBrand_HL"));
			exp.fuelStationId = FuelStationRecord.findIdByCaption(newDb, xmlNode.getAttribute("idFuelStation_HL"));
			exp.expenseKindId = ExpenseKind.findIdByCaption(newDb, xmlNode.getAttribute("idExpenseKind_HL"));
			exp.serviceKindId = ServiceKind.findIdByCaption(newDb, xmlNode.getAttribute("idServiceKind_HL"));
			exp.incomeKindId = IncomeKind.findIdByCaption(newDb, xmlNode.getAttribute("idIncomeKind_HL"));
			exp.loadIncomeCaption(newDb);
			// Existing expenses are matched by vehicle id and odometer value, so importing the
			// same backup twice finds the rows saved the first time.
			exp.setId(ExpenseRecord.findIdByOdometer(newDb, exp.vehicleId, exp.odometer));
			// save returns the id that the detail rows and the summary below are linked to.
			exp.setId(ExpenseRecord.save(newDb, exp));
			if (exp.type.equals("SERVICE") ) {
				// From 2.2 on, service expenses carry ExpServDet rows; each is matched by expense
				// id and service kind before it is saved.
				if (isVersionAtLeast("2.2") ) {
					XmlNode nodeServDet = null;
					Vector vecServDet = null;
					Vector vecRowsServDet = null;
					Long idExpense = exp.getId();
					vecServDet = xmlNode.getChildrenNamed("ExpServDet");
					if (vecServDet != null && vecServDet.size() > 0) {
						nodeServDet = (XmlNode) vecServDet.elementAt(0);
						vecRowsServDet = nodeServDet.getChildrenNamed("Row");
						if (vecRowsServDet != null && vecRowsServDet.size() > 0) {
							for (Object objServDet : vecRowsServDet) {
								XmlNode servDetNode;
								servDetNode = (XmlNode) objServDet;
								ExpenseServiceDetail servDet = new ExpenseServiceDetail();
								servDet.expenseId = idExpense;
								servDet.totalSum = ValueConverter.parseFloatSafe(servDetNode.getAttribute("nTotalSum"));
								servDet.workSum = ValueConverter.parseFloatSafe(servDetNode.getAttribute("nWorkSum"));
								servDet.goodsSum = ValueConverter.parseFloatSafe(servDetNode.getAttribute("nGoodsSum"));
								servDet.serviceKindId = ServiceKind.findIdByCaption(newDb, servDetNode.getAttribute("idServiceKind_HL"));
								servDet.setId(ExpenseServiceDetail.findDetailId(newDb, idExpense, servDet.serviceKindId));
								ExpenseServiceDetail.saveDetail(newDb, servDet);
							}
						}
					}
				} else {
					// Older backups have no detail rows, so one detail is built from the total,
					// split evenly between work and goods: 100.0 gives 50.0 and 50.0, under the
					// record's own service kind.
					ExpenseServiceDetail servDet = new ExpenseServiceDetail();
					servDet.expenseId = exp.getId();
					servDet.totalSum = exp.totalSum;
					servDet.workSum = exp.totalSum/2;
					servDet.goodsSum = exp.totalSum/2;
					servDet.serviceKindId = exp.serviceKindId;
					servDet.setId(ExpenseServiceDetail.findDetailId(newDb, servDet.expenseId, servDet.serviceKindId));
					ExpenseServiceDetail.saveDetail(newDb, servDet);
				}
				// The link is loaded only after all details are saved, so the rebuilt summary
				// covers the rows just written; it is then saved back.
				ExpenseServiceDetailLink expenseServiceDetailLink = ExpenseServiceDetailLink.load(newDb, exp.getId());
				expenseServiceDetailLink.buildSummary(newDb, serviceDetailMap);
				ExpenseServiceDetailLink.save(newDb, expenseServiceDetailLink);
			}
			if (exp.type.equals("EXPENSE") ) {
				// Expense details appear from 2.3 on; earlier backups get one item carrying the
				// whole total under the record's expense kind.
				if (isVersionAtLeast("2.3") ) {
					XmlNode nodeExpDet = null;
					Vector vecExpDet = null;
					Vector vecRowsExpDet = null;
					Long idExpense = exp.getId();
					vecExpDet = xmlNode.getChildrenNamed("ExpExpDet");
					if (vecExpDet != null && vecExpDet.size() > 0) {
						nodeExpDet = (XmlNode) vecExpDet.elementAt(0);
						vecRowsExpDet = nodeExpDet.getChildrenNamed("Row");
						if (vecRowsExpDet != null && vecRowsExpDet.size() > 0) {
							for (Object objExpDet : vecRowsExpDet) {
								XmlNode expDetNode;
								expDetNode = (XmlNode) objExpDet;
								ExpenseItem expDet = new ExpenseItem();
								expDet.expenseId = idExpense;
								expDet.totalSum = ValueConverter.parseFloatSafe(expDetNode.getAttribute("nTotalSum"));
								expDet.expenseKindId = ExpenseKind.findIdByCaption(newDb, expDetNode.getAttribute("idExpenseKind_HL"));
								expDet.setId(ExpenseItem.findDetailId(newDb, idExpense, expDet.expenseKindId));
								ExpenseItem.saveDetail(newDb, expDet);
							}
						}
					}
				} else {
					ExpenseItem expDet = new ExpenseItem();
					expDet.expenseId = exp.getId();
					expDet.totalSum = exp.totalSum;
					expDet.expenseKindId = exp.expenseKindId;
					expDet.setId(ExpenseItem.findDetailId(newDb, expDet.expenseId, expDet.expenseKindId));
					ExpenseItem.saveDetail(newDb, expDet);
				}
				// Same load, rebuild and save order as for service records, using
				// expenseDetailMap.
				ExpenseCard expenseCard = ExpenseCard.load(newDb, exp.getId());
				expenseCard.buildSummary(newDb, expenseDetailMap);
				ExpenseCard.save(newDb, expenseCard);
			}
			
		}
	}

	/**
	 * Merges the Row children of the first Reminders node for one vehicle; a null or empty vector
	 * does nothing. Reminders are matched by vehicle and caption, and each flag that fails to
	 * parse keeps its initial value.
	 */
	private static void importReminders(SQLiteDatabase newDb, Vector vecReminders, Long idVehicle) {
		if (vecReminders != null && vecReminders.size() > 0) {
			XmlNode nodeReminders = null;
			Vector vecRowsReminders = null;
			nodeReminders = (XmlNode) vecReminders.elementAt(0);
			vecRowsReminders = nodeReminders.getChildrenNamed("Row");
			for (Object objReminder : vecRowsReminders) {
				XmlNode nodeReminder;
				nodeReminder = (XmlNode) objReminder;
				ReminderNotification reminder = new ReminderNotification();
				reminder.vehicleId = idVehicle;
				reminder.odometerDue = ValueConverter.parseLong(nodeReminder.getAttribute("nOdometrDues"));
				// Dates are parsed with the same pattern buildRemindersXml writes them with.
				reminder.dateDue = ValueConverter.parseDateToMillis(nodeReminder.getAttribute("nDateDues"), "dd/MM/yyyy HH:mm");
				try {
					reminder.hidden = ValueConverter.parseInt(nodeReminder.getAttribute("bHide"));
				} catch (IntParseException e1) {
				}

				try {
					reminder.autoHidden = ValueConverter.parseInt(nodeReminder.getAttribute("bAutoHide"));
				} catch (IntParseException e1) {
				}

				try {
					reminder.manual = ValueConverter.parseInt(nodeReminder.getAttribute("bManual"));
				} catch (IntParseException e1) {
				}

				reminder.lastShowDate = ValueConverter.parseDateToMillis(nodeReminder.getAttribute("dLastShowDate"), "dd/MM/yyyy HH:mm");
				try {
					reminder.lastDueStage = ValueConverter.parseInt(nodeReminder.getAttribute("nLastDueStage"));
				} catch (IntParseException e1) {
				}

				reminder.odometerCreate = ValueConverter.parseLong(nodeReminder.getAttribute("nOdometrCreate"));
				reminder.dateCreate = ValueConverter.parseDateToMillis(nodeReminder.getAttribute("nDateCreate"), "dd/MM/yyyy HH:mm");
				// The attribute names idExpenseKindHL and idServiceKindHL have no underscore,
				// matching what buildRemindersXml writes.
				reminder.expenseKindId = ExpenseKind.findIdByCaption(newDb, nodeReminder.getAttribute("idExpenseKindHL"));
				reminder.serviceKindId = ServiceKind.findIdByCaption(newDb, nodeReminder.getAttribute("idServiceKindHL"));
				reminder.caption = nodeReminder.getAttribute("sCaption");
				reminder.note = nodeReminder.getAttribute("sNote");
				// The lookup needs both vehicleId and caption, so vehicleId must already be
				// assigned at this point.
				reminder.setId(ReminderNotification.findIdByCaption(newDb,
						reminder.vehicleId,
						reminder.caption));
				ReminderNotification.saveNotification(newDb, reminder);
			}
		}
	}

	/**
	 * Names the file after the current date in yyyy_MM_dd form between a fixed prefix and .xml, so
	 * backups made on the same day get the same name.
	 */
	public static String getBackupFileName() {
		String output = null;
		Long systemTime = Calendar.getInstance().getTime().getTime();
		output = ValueConverter.formatDate(systemTime, "yyyy_MM_dd");
		output = "CarManBackUp_" + output + ".xml";
		return output;
	}

	/**
	 * Same date scheme as the backup file name, with a CSV prefix and extension.
	 */
	public static String getCsvFileName() {
		String output = null;
		Long systemTime = Calendar.getInstance().getTime().getTime();
		output = ValueConverter.formatDate(systemTime, "yyyy_MM_dd");
		output = "CSVRecord_" + output + ".csv";
		return output;
	}

	/**
	 * Reads the due period from nDewMonth and nDewDistance, like the ServiceKind export, and
	 * writes it under the nDue names the import reads.
	 */
	private static XmlNode buildExpenseKindsXml(SQLiteDatabase database) {
		XmlNode output = null;
		Cursor cursor = null;
		XmlNode row;
		output = new XmlNode("ExpenseKind");
		cursor = ExpenseKind.queryAll(database);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				row = output.createChild("Row");
				row.setAttribute("sCaption", cursor.getString(cursor.getColumnIndexOrThrow("sCaption")));
				row.setAttribute("nDueMonth", ValueConverter.longToString(cursor.getLong(cursor.getColumnIndexOrThrow("nDewMonth"))));
				row.setAttribute("nDueDistance", ValueConverter.longToString(cursor.getLong(cursor.getColumnIndexOrThrow("nDewDistance"))));
				
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		return output;
	}

	/**
	 * Exports one vehicle's parts, each with its brand alternatives as VehiclePartBrand children
	 * placed directly under the part Row, the layout importXml reads.
	 */
	private static XmlNode buildVehiclePartsXml(SQLiteDatabase database, Long idVehicle) {
		XmlNode xmlNodeParts;
		Cursor cursorParts;
		xmlNodeParts = new XmlNode("VehiclePart");
		selectionArgs = new String[]{idVehicle + ""};
		cursorParts = database.rawQuery("SELECT t._id, t.sName, t.sPartNumber, t.sBrand, t.sNote  from AUT_VehiclePart t  where t.idVehicle  = ? ;", selectionArgs);
		if (cursorParts != null && cursorParts.moveToFirst()) {
			do {
				XmlNode partNode;
				{
					partNode = xmlNodeParts.createChild("Row");
					partNode.setAttribute("sName", cursorParts.getString(cursorParts.getColumnIndexOrThrow("sName")));
					partNode.setAttribute("sPartNumber", cursorParts.getString(cursorParts.getColumnIndexOrThrow("sPartNumber")));
					partNode.setAttribute("sBrand", cursorParts.getString(cursorParts.getColumnIndexOrThrow("sBrand")));
					partNode.setAttribute("sNote", cursorParts.getString(cursorParts.getColumnIndexOrThrow("sNote")));
					
					Cursor cursorPartBrands;
					// selectionArgs is reassigned inside the outer loop; the outer cursor was
					// already opened with its own array, so the overwrite does not change its
					// rows.
					selectionArgs = new String[]{cursorParts.getLong(cursorParts.getColumnIndexOrThrow("_id")) + ""};
					cursorPartBrands = database.rawQuery("SELECT t.sPartNumber, t.sBrandName  from AUT_VehiclePartBrand t  where t.idVehiclePart  = ? ;", selectionArgs);
					if (cursorPartBrands != null && cursorPartBrands.moveToFirst()) {
						do {
							XmlNode nodePartBrand;
							{
								nodePartBrand = partNode.createChild("VehiclePartBrand");
								nodePartBrand.setAttribute("sBrandName", cursorPartBrands.getString(cursorPartBrands.getColumnIndexOrThrow("sBrandName")));
								nodePartBrand.setAttribute("sPartNumber", cursorPartBrands.getString(cursorPartBrands.getColumnIndexOrThrow("sPartNumber")));
							}
						} while (cursorPartBrands.moveToNext());
					}
					// Each part's brand cursor is closed before the outer cursor moves on to the
					// next part.
					cursorPartBrands.close();
				}
			} while (cursorParts.moveToNext());
		}
		cursorParts.close();
		return xmlNodeParts;
	}


	/**
	 * Unlike the two kind exports above, income kinds are read from columns spelled nDueMonth and
	 * nDueDistance.
	 */
	private static XmlNode buildIncomeKindsXml(SQLiteDatabase database) {
		XmlNode output = null;
		Cursor cursor = null;
		XmlNode row;
		output = new XmlNode("IncomeKind");
		cursor = IncomeKind.queryAll(database);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				row = output.createChild("Row");
				row.setAttribute("sCaption", cursor.getString(cursor.getColumnIndexOrThrow("sCaption")));
				row.setAttribute("nDueMonth", ValueConverter.longToString(cursor.getLong(cursor.getColumnIndexOrThrow("nDueMonth"))));
				row.setAttribute("nDueDistance", ValueConverter.longToString(cursor.getLong(cursor.getColumnIndexOrThrow("nDueDistance"))));
				
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		return output;
	}

	/**
	 * Exports one SERVICE record's detail rows; the inner join leaves out any detail whose service
	 * kind row no longer exists, and the kind is carried by caption.
	 */
	private static XmlNode buildExpServDetXml(SQLiteDatabase database, Long idExpense) {

		XmlNode nodeExpServDet;
		Cursor cursorExpServDet;
		nodeExpServDet = new XmlNode("ExpServDet");
		selectionArgs = new String[]{idExpense + ""};
		cursorExpServDet = database
				.rawQuery(
						"SELECT t._id, t.nWorkSum, t.nGoodsSum, t.nTotalSum, sk.sCaption as idServiceKind_HL  from AUT_ExpenseServiceDetail t  join AUT_ServiceKind sk on sk._id = t.idServiceKind where t.idExpense  = ? ;",
						selectionArgs);
		if (cursorExpServDet != null && cursorExpServDet.moveToFirst()) {
			do {
				XmlNode nodeExpServ;
				{
					nodeExpServ = nodeExpServDet.createChild("Row");
					nodeExpServ.setAttribute("nTotalSum", ValueConverter.formatFloat(cursorExpServDet.getFloat(cursorExpServDet.getColumnIndexOrThrow("nTotalSum")), 3));
					nodeExpServ.setAttribute("nGoodsSum", ValueConverter.formatFloat(cursorExpServDet.getFloat(cursorExpServDet.getColumnIndexOrThrow("nGoodsSum")), 3));
					nodeExpServ.setAttribute("nWorkSum", ValueConverter.formatFloat(cursorExpServDet.getFloat(cursorExpServDet.getColumnIndexOrThrow("nWorkSum")), 3));
					nodeExpServ.setAttribute("idServiceKind_HL", cursorExpServDet.getString(cursorExpServDet.getColumnIndexOrThrow("idServiceKind_HL")));
				}
			} while (cursorExpServDet.moveToNext());
		}
		cursorExpServDet.close();
		return nodeExpServDet;
	}

	/**
	 * Exports one EXPENSE record's detail rows as ExpExpDet Rows; the inner join drops rows whose
	 * expense kind is missing, and the kind is carried by caption.
	 */
	private static XmlNode buildExpExpDetXml(SQLiteDatabase database, Long idExpense) {

		XmlNode nodeExpExpDet;
		Cursor cursorExpExpDet;
		nodeExpExpDet = new XmlNode("ExpExpDet");
		selectionArgs = new String[]{idExpense + ""};
		cursorExpExpDet = database
				.rawQuery(
						"SELECT t._id, t.nTotalSum, ek.sCaption as idExpenseKind_HL  from AUT_ExpenseExpDetail t  join AUT_ExpenseKind ek on ek._id = t.idExpenseKind where t.idExpense  = ? ;",
						selectionArgs);
		if (cursorExpExpDet != null && cursorExpExpDet.moveToFirst()) {
			do {
				XmlNode nodeExpExp;
				{
					nodeExpExp = nodeExpExpDet.createChild("Row");
					nodeExpExp.setAttribute("nTotalSum", ValueConverter.formatFloat(cursorExpExpDet.getFloat(cursorExpExpDet.getColumnIndexOrThrow("nTotalSum")), 3));
					nodeExpExp.setAttribute("idExpenseKind_HL", cursorExpExpDet.getString(cursorExpExpDet.getColumnIndexOrThrow("idExpenseKind_HL")));
				}
			} while (cursorExpExpDet.moveToNext());
		}
		cursorExpExpDet.close();
		return nodeExpExpDet;
	}

	/**
	 * Only manual reminders (bManual = 1) are exported; coalesce turns missing kind captions and
	 * reminder captions into empty strings.
	 */
	private static XmlNode buildRemindersXml(SQLiteDatabase database, Long idVehicle) {

		XmlNode nodeReminders;
		Cursor cursorReminders;
		nodeReminders = new XmlNode("Reminders");
		selectionArgs = new String[]{idVehicle + ""};
		cursorReminders = database
				.rawQuery(
						"SELECT t._id, t.nOdometrDues, t.nDateDues, t.bHide, t.bAutoHide, t.dLastShowDate, t.nLastDueStage, t.nOdometrCreate, t.nDateCreate, t.idServiceKind, t.idExpenceKind, coalesce(ek.sCaption, '') as idExpenseKind_HL, coalesce(sk.sCaption, '') as idServiceKind_HL,coalesce(t.sCaption, '') as sCaption, t.bManual, t.sNote  from AUT_Notification t left outer join AUT_ExpenseKind ek on ek._id = t.idExpenceKind left outer join AUT_ServiceKind sk on sk._id = t.idServiceKind where t.idVehicle  = ? and t.bManual = 1;",
						selectionArgs);
		if (cursorReminders != null && cursorReminders.moveToFirst()) {
			do {
				XmlNode nodeReminder;
				{
					nodeReminder = nodeReminders.createChild("Row");
					nodeReminder.setAttribute("nOdometrDues", ValueConverter.longToString(cursorReminders.getLong(cursorReminders.getColumnIndexOrThrow("nOdometrDues"))));
					nodeReminder.setAttribute("nDateDues", ValueConverter.formatDate(cursorReminders.getLong(cursorReminders.getColumnIndexOrThrow("nDateDues")), "dd/MM/yyyy HH:mm"));
					nodeReminder.setAttribute("bHide", cursorReminders.getInt(cursorReminders.getColumnIndexOrThrow("bHide")) + "");
					nodeReminder.setAttribute("bAutoHide", cursorReminders.getInt(cursorReminders.getColumnIndexOrThrow("bAutoHide")) + "");
					nodeReminder.setAttribute("dLastShowDate", ValueConverter.formatDate(cursorReminders.getLong(cursorReminders.getColumnIndexOrThrow("dLastShowDate")), "dd/MM/yyyy HH:mm"));
					nodeReminder.setAttribute("nLastDueStage", cursorReminders.getInt(cursorReminders.getColumnIndexOrThrow("nLastDueStage")) + "");
					nodeReminder.setAttribute("nOdometrCreate", ValueConverter.longToString(cursorReminders.getLong(cursorReminders.getColumnIndexOrThrow("nOdometrCreate"))));
					nodeReminder.setAttribute("nDateCreate", ValueConverter.formatDate(cursorReminders.getLong(cursorReminders.getColumnIndexOrThrow("nDateCreate")), "dd/MM/yyyy HH:mm"));
					nodeReminder.setAttribute("bManual", cursorReminders.getInt(cursorReminders.getColumnIndexOrThrow("bManual")) + "");
					nodeReminder.setAttribute("sCaption", cursorReminders.getString(cursorReminders.getColumnIndexOrThrow("sCaption")));
					nodeReminder.setAttribute("idExpenseKindHL", cursorReminders.getString(cursorReminders.getColumnIndexOrThrow("idExpenseKind_HL")));
					nodeReminder.setAttribute("idServiceKindHL", cursorReminders.getString(cursorReminders.getColumnIndexOrThrow("idServiceKind_HL")));
					nodeReminder.setAttribute("sNote", cursorReminders.getString(cursorReminders.getColumnIndexOrThrow("sNote")));
				}
			} while (cursorReminders.moveToNext());
		}
		cursorReminders.close();
		return nodeReminders;
	}

}
