/*
 * Bundles the database helper, settings, period and period filter that expense navigation passes
 * around, plus four caption strings. putLabels fills a caller's map with localized captions for
 * the expense types.
 */
package unnamed;

import android.content.Context;

import com.quamemex.MyHTC.R;

import java.util.HashMap;

// абстракция контекста запросов для навигации по объектам Expense
public final class ExpenseContext
{
	public DatabaseManager dbHelper;
	public AppSettings settings;
	public int index;
	public DateRange period;
	public ResultCallback periodFilter;
	public Boolean flag;
	
	public HashMap labels;
	public String labelFirst;
	public String labelSecond;
	public String labelThird;
	public String labelFourth;

	public ExpenseContext(DatabaseManager dbHelper, int index, AppSettings settings, ResultCallback periodFilter, Boolean flag)
	{
		this.dbHelper = dbHelper;
		this.settings = settings;
		this.periodFilter = periodFilter;
		this.index = index;
		this.flag = flag;
	}	

	// подписи типов расходов
	public static HashMap putLabels(Context ctx, HashMap labels)
	{
		labels.put("FUEL", ctx.getResources().getString(R.string.grLabelFuel));
		labels.put("EXPENSE", ctx.getResources().getString(R.string.grLabelExpense));			
		labels.put("SERVICE", ctx.getResources().getString(R.string.grLabelService));
		labels.put("INCOME", ctx.getResources().getString(R.string.grLabelIncome));
		return labels;
	}
	
	// задаем подписи 1,2,3
	public final void setLabels(String label1, String label2, String label3)
	{
		labelFirst = label1;
		labelSecond = label2;
		labelThird = label3;
	}
}
