/*
 * Message dialog with a single OK button. The message resource id is kept in the arguments so the
 * text can be rebuilt. The OK listener holds this fragment and can reach the caller's optional
 * listener.
 */
package com.quamemex.Kernel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import unnamed.CommonMessageClickListener;
import unnamed.MessageListener;

/**
 * Dialog with a message and an OK button.
 */
public class CommonMessageDlgFragment extends DialogFragment {
    /**
     * Plain field set by the caller, not saved in the arguments; null unless it is set.
     */
    public MessageListener listener;

    public static CommonMessageDlgFragment newInstance(int messageRes) {
        CommonMessageDlgFragment fragment = new CommonMessageDlgFragment();
        Bundle args = new Bundle();
        args.putInt("message", messageRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getInt("message"))
                .setPositiveButton(android.R.string.ok, new CommonMessageClickListener(this))
                .create();
    }
}
