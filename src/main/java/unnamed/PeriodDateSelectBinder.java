/*
 * Passes the selected date radio button, together with the layout given at construction, to
 * PeriodChooseLayout's static handler for date selection.
 */
package unnamed;

import com.quamemex.controls.AttrRadioDateButton;
import com.quamemex.controls.PeriodChooseLayout;

public final class PeriodDateSelectBinder implements AttrRadioDateButtonCallback {
    final PeriodChooseLayout layout;
    public PeriodDateSelectBinder(PeriodChooseLayout layout) {
        this.layout = layout;
    }
	@Override
	public final void onRadioDateSelected(AttrRadioDateButton button)
	{
		PeriodChooseLayout.onDateButtonSelected(this.layout, button);
	}
}
