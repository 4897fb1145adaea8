/*
 * Computes the expense totals for one vehicle in a single aggregate query over AUT_Expense. The
 * query runs from the constructor and can be rerun through loadTotals, and the results land in the
 * public float fields.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class ExpenseTotals
{
	public float totalSum;
	public float fuelSum;
	public float expenseSum;
	public float serviceSum;
	public float incomeSum;

    private String[] args = null;

	public ExpenseTotals(SQLiteDatabase db, Long vehicleId)
	{
		loadTotals(db, vehicleId);
	}
	// начитываем суммы...
	public final void loadTotals(SQLiteDatabase db, Long idVehicle)
	{
		// Income is subtracted in the total and reported as a negative sum. With FUEL 100, SERVICE
		// 50 and INCOME 30 the query gives total 120, fuel 100, service 50 and income -30; rows of
		// any other type count nowhere.
		String sql =
				"SELECT  "
						+ "sum(case when t.sType in ('FUEL', 'EXPENSE', 'SERVICE') then t.nTotalSum "
						+ " when t.sType = 'INCOME' then -t.nTotalSum else 0 end) as nTotalSum "
						+ ", sum(case when t.sType = 'FUEL' then t.nTotalSum else 0 end) as nFuelSum "
						+ ", sum(case when t.sType = 'EXPENSE' then t.nTotalSum else 0 end) as nExpenseSum "
						+ ", sum(case when t.sType = 'SERVICE' then t.nTotalSum else 0 end) as nServiceSum "
						+ ", sum(case when t.sType = 'INCOME' then -t.nTotalSum else 0 end) as nIncomeSum "
						+ " FROM AUT_Expense t"
						+ " where t.idVehicle = ?"
						+ " ;";
		// The vehicle id is bound as text through the placeholder rather than joined into the SQL
		// string.
		args = new String[] {"" + idVehicle};
        Cursor cursor = db.rawQuery(sql, args);
		if (cursor.moveToFirst())
		{
			totalSum = cursor.getFloat(cursor.getColumnIndexOrThrow("nTotalSum"));
			fuelSum = cursor.getFloat(cursor.getColumnIndexOrThrow("nFuelSum"));
			expenseSum = cursor.getFloat(cursor.getColumnIndexOrThrow("nExpenseSum"));
			serviceSum = cursor.getFloat(cursor.getColumnIndexOrThrow("nServiceSum"));
			incomeSum = cursor.getFloat(cursor.getColumnIndexOrThrow("nIncomeSum"));
		}
		else
		{
			totalSum = 0;
			fuelSum = 0;
			expenseSum = 0;
			serviceSum = 0;
			incomeSum = 0;
		}
		cursor.close();
	}	
}
