package unnamed;

import android.content.DialogInterface;

import com.quamemex.stat.StatFuelActivity;
import com.quamemex.stat.StatPeriodDlgFragment;

/**
 * OK of the period dialog: stores the chosen periods, then the statistics screen shows them.
 */
public final class SaveClickListener implements DialogInterface.OnClickListener
{
	StatPeriodDlgFragment fragment;

	public SaveClickListener(StatPeriodDlgFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		fragment.savePeriods();
		((StatFuelActivity) fragment.getActivity()).reloadStats();
	}
}
