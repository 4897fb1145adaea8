/*
 * Period view callback that calls controlsToObject on the period card each time it fires.
 */
package unnamed;

import com.albevel.carmanager.reference.PeriodCardActivity;

final public class PeriodPickerListener  implements PeriodViewListener
{

	final PeriodCardActivity m;

	public PeriodPickerListener(PeriodCardActivity m)
	{
		this.m = m;
	}

	@Override
	public final void onPeriodViewChanged()
	{
		m.controlsToObject();
	}


	
}
