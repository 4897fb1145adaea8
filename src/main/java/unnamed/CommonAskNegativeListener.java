/*
 * Dialog button listener that passes a negative click to the fragment's callback. The callback is
 * read at click time, and the click is ignored if none is set.
 */
package unnamed;

import android.content.DialogInterface;

import com.quamemex.Kernel.CommonAskDialogFragment;

public final class CommonAskNegativeListener implements DialogInterface.OnClickListener
{

    final CommonAskDialogFragment fragment;

    public CommonAskNegativeListener(CommonAskDialogFragment commonaskdialogfragment)
    {
        fragment = commonaskdialogfragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        if(fragment.callback != null)
        {
            fragment.callback.onNegative();
        }
    }
}
