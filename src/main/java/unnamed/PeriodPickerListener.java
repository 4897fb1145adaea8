/*
 * Period view callback that calls controlsToObject on the period card each time it fires.
 */
package unnamed;

import com.albevel.carmanager.reference.PeriodCardActivity;

final public class PeriodPickerListener  implements PeriodViewListener
{

	final PeriodCardActivity activity;

	public PeriodPickerListener(PeriodCardActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPeriodViewChanged()
	{
		activity.controlsToObject();
	}


	
}
