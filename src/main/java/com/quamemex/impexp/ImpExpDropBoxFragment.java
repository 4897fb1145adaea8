package com.quamemex.impexp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.quamemex.Kernel.AUT_BasicActivity;
import com.quamemex.Kernel.BasicFragment;
import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;

import unnamed.DatabaseManager;
import unnamed.DropBoxFileListener;
import unnamed.DropboxFileChooser;
import unnamed.DropboxHelper;
import unnamed.DropboxListRequest;
import unnamed.DropboxTaskParams;
import unnamed.DropboxUploadTask;

/**
 * Dropbox tab of the import/export screen: uploads the current backup, and lists the backups in the
 * app's Dropbox folder to download and restore the picked one (DropBoxFileListener). While the
 * session is not linked, both buttons start the link step; on the return to the screen the
 * session finishes it and its tokens are stored.
 */
public class ImpExpDropBoxFragment extends BasicFragment implements View.OnClickListener {
    public AUT_BasicActivity activity;
    public View progressView;
    public DropboxAPI api;
    public DatabaseManager dbManager;

    /**
     * The app's Dropbox folder, which the chooser lists.
     */
    public static String getRemotePath(ImpExpDropBoxFragment fragment) {
        return "/";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (AUT_BasicActivity) getActivity();
        api = DropboxHelper.createClient();
        View view = inflater.inflate(R.layout.aut_impexp_dropbox, container, false);
        view.findViewById(R.id.btnDropboxUpload).setOnClickListener(this);
        view.findViewById(R.id.btnDropboxDownload).setOnClickListener(this);
        progressView = view.findViewById(R.id.pbDropbox);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        dbManager = AppGTT.getDatabaseManager();
        dbManager.open();
    }

    @Override
    public void onResume() {
        super.onResume();
        AndroidAuthSession session = (AndroidAuthSession) api.getSession();
        if (session.authenticationSuccessful()) {
            session.finishAuthentication();
            DropboxHelper.storeAccessToken(activity, session.getAccessTokenPair().key,
                    session.getAccessTokenPair().secret);
        }
        DropboxHelper.restoreSession(activity, api);
    }

    @Override
    public void onClick(View v) {
        if (!api.getSession().isLinked()) {
            DropboxHelper.startLogin(activity, api);
            return;
        }
        switch (v.getId()) {
            case R.id.btnDropboxUpload:
                new DropboxUploadTask(this).execute(new DropboxTaskParams(this, api, getRemotePath(this), dbManager));
                break;
            case R.id.btnDropboxDownload:
                new DropboxListTask(new DropboxFileChooser(activity, getRemotePath(this), api)).execute();
                break;
        }
    }

    /**
     * Lists the Dropbox folder in the background, then shows the chooser; a listing error shows the
     * Dropbox error dialog.
     */
    private final class DropboxListTask extends AsyncTask<Void, Void, String[]> {
        private final DropboxFileChooser chooser;

        DropboxListTask(DropboxFileChooser chooser) {
            this.chooser = chooser;
        }

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                return chooser.listFiles(new DropboxListRequest(api, chooser.rootPath));
            } catch (DropboxException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String[] files) {
            if (files == null) {
                activity.showErrorDialog(R.string.dlgDropboxError);
            } else {
                chooser.showFiles(files, new DropBoxFileListener(ImpExpDropBoxFragment.this));
            }
        }
    }
}
