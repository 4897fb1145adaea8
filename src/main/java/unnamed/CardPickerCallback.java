package unnamed;

/**
 * Answer of the odometer/date check dialog (Kernel.OdoDateCheckDialogFragment) to the record card
 * that opened it.
 */
public interface CardPickerCallback {

	/** The user chose to change the record's date instead. */
	public void onClearRequested();

	/** The user entered an odometer reading that fits the record's date. */
	public void onItemPicked(Long odometer);
}
