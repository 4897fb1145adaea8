package unnamed;

/**
 * The filter of the all-records list: the record types shown (1 = shown) and, for expenses,
 * services and incomes, the one kind shown (0 = any). A new filter shows everything.
 */
public final class Card {
	public int showFuel = 1;
	public int showFuelMark = 1;
	public int showService = 1;
	public int showExpense = 1;
	public int showIncome = 1;
	public Long expenseKindFilter = 0L;
	public Long serviceKindFilter = 0L;
	public Long incomeKindFilter = 0L;
	/** True while the filter narrows the list. */
	public boolean isActive;

	/**
	 * Marks the filter active when it hides a record type or narrows a kind.
	 */
	public final void apply() {
		isActive = showFuel == 0 || showFuelMark == 0 || showService == 0 || showExpense == 0 || showIncome == 0
				|| expenseKindFilter != 0 || serviceKindFilter != 0 || incomeKindFilter != 0;
	}
}
