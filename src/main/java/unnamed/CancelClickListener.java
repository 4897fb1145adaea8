package unnamed;

import android.content.DialogInterface;

import com.quamemex.stat.StatPeriodDlgFragment;

/**
 * Cancel of the period dialog: closes it, nothing stored.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener
{
	StatPeriodDlgFragment fragment;

	public CancelClickListener(StatPeriodDlgFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		fragment.dismiss();
	}
}
