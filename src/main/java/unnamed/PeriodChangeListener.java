package unnamed;

/**
 * Told by a period border editor (controls.PeriodChooseLayout) that its border has changed.
 */
public interface PeriodChangeListener {
	public void onPeriodChanged();
}
