/*
 * Button listener for a message dialog that looks up the fragment's MessageListener when a click
 * arrives; a null listener is skipped.
 */
package unnamed;

import android.content.DialogInterface;

import com.quamemex.Kernel.CommonMessageDlgFragment;

public final class CommonMessageClickListener implements DialogInterface.OnClickListener
{

    final CommonMessageDlgFragment fragment;

    public CommonMessageClickListener(CommonMessageDlgFragment commonmessagedlgfragment)
    {
        fragment = commonmessagedlgfragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        if(fragment.listener != null)
        {
            MessageListener listener = fragment.listener;
        }
    }
}
