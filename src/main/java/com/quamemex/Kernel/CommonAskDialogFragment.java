/*
 * Yes/no dialog whose title and message string resource ids are stored in the fragment arguments,
 * so a re-created dialog can rebuild its text. Both buttons get listeners that hold this fragment,
 * and they read its callback field.
 */
package com.quamemex.Kernel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import unnamed.AskCallback;
import unnamed.CommonAskNegativeListener;
import unnamed.CommonAskPositiveListener;

/**
 * Yes/no question; the answer goes to callback.
 */
public class CommonAskDialogFragment extends DialogFragment {
    /**
     * Set by the caller after newInstance; as a plain field it is not part of the arguments, so a
     * dialog that the system re-creates starts with it null.
     */
    public AskCallback callback;

    public static CommonAskDialogFragment newInstance(int titleRes, int messageRes) {
        CommonAskDialogFragment fragment = new CommonAskDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        args.putInt("message", messageRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt("title"))
                .setMessage(getArguments().getInt("message"))
                .setPositiveButton(android.R.string.yes, new CommonAskPositiveListener(this))
                .setNegativeButton(android.R.string.no, new CommonAskNegativeListener(this))
                .create();
    }
}
