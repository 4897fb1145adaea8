package unnamed;

/**
 * Told by the period view (controls.AttrPeriodView) that the period it edits has changed.
 */
public interface PeriodViewListener {
	public void onPeriodViewChanged();
}
