package com.quamemex.impexp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamemex.Kernel.BasicFragment;
import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;

import unnamed.DatabaseManager;

/**
 * BackUp tab of the import/export screen: the backup folder and the Export backup / Import backup
 * buttons, which AUT/ImpExpMenuActivity fills and handles; a picked backup is restored through
 * BackUpFileListener with this fragment's database.
 */
public class ImpExpBackUpFragment extends BasicFragment {
    public DatabaseManager dbHelper;
    public Context context;

    public static Activity getBasicActivity(ImpExpBackUpFragment fragment) {
        return fragment.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        return inflater.inflate(R.layout.aut_impexp_backup, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        dbHelper = AppGTT.getDatabaseManager();
        dbHelper.open();
    }
}
