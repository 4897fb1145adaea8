package unnamed;

import com.quamemex.stat.StatPeriodDlgFragment;

/**
 * Set on the second period spinner of the period dialog. The dialog reads all four spinners when
 * OK is clicked, so a choice needs nothing more here.
 */
public final class PeriodSpinnerListener implements SpinnerItemSelectListener
{
	StatPeriodDlgFragment fragment;

	public PeriodSpinnerListener(StatPeriodDlgFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(int position, Long id)
	{
	}
}
