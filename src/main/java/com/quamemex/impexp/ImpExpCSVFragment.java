/*
 * Drives the CSV tab in three steps. onCreateView wires both buttons and the folder label. onStart
 * takes the app's shared DatabaseManager, opens it and shows the CSV folder. onClick either turns
 * the database into CSV text and writes it to a file, or opens a chooser on that folder. onClick
 * uses dbHelper, so onStart must have run before the first click.
 */
package com.quamemex.impexp;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quamemex.Kernel.BasicFragment;
import com.quamemex.Kernel.FileChooserDialog;
import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;

import java.io.File;

import unnamed.BackupWriter;
import unnamed.CarBackupManager;
import unnamed.CsvBackup;
import unnamed.CsvFileListener;
import unnamed.DatabaseManager;

/**
 * CSV tab of the import/export screen: exports all records to a CSV file in the CSV folder, and
 * imports a CSV file picked there (CsvFileListener).
 */
public class ImpExpCSVFragment extends BasicFragment implements View.OnClickListener {
    public DatabaseManager dbHelper;
    public Context context;
    TextView csvPathView;

    /**
     * Error dialog: the message, then the detail when there is one.
     */
    public static void showError(ImpExpCSVFragment fragment, String message, String detail) {
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage(detail == null ? message : message + "\n" + detail)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.aut_impexp_csv, container, false);
        view.findViewById(R.id.btnExportCSV).setOnClickListener(this);
        view.findViewById(R.id.btnImportCSV).setOnClickListener(this);
        csvPathView = (TextView) view.findViewById(R.id.tvCsvPath);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // dbHelper is set here, not in onCreateView, and opened again on every start; the export
        // reads its database field.
        dbHelper = AppGTT.getDatabaseManager();
        dbHelper.open();
        // The label is refreshed on each start.
        csvPathView.setText(CarBackupManager.getCsvDirectory());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnExportCSV:
                String csv = CsvBackup.exportCsv(dbHelper.database);
                // write creates the folder when it is missing and replaces a file of the same
                // name.
                BackupWriter.write(CarBackupManager.getCsvDirectory(), CarBackupManager.getCsvFileName(), csv);
                Toast.makeText(context, getString(R.string.messagefileSaved), Toast.LENGTH_LONG).show();
                break;
            case R.id.btnImportCSV:
                // The chooser starts in the same folder the export writes to. setExtension limits
                // it to .csv names, and the listener gets this fragment.
                FileChooserDialog chooser = new FileChooserDialog(context, new File(CarBackupManager.getCsvDirectory()));
                chooser.setExtension(".csv");
                chooser.setListener(new CsvFileListener(this));
                chooser.show();
                break;
        }
    }
}
