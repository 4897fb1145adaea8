/*
 * Lists the files in one folder at the moment show() is called, keeping those whose names end with
 * the extension, and sorts them by name. onClick turns the tapped position back into a File in
 * that folder and passes it to the listener.
 */
package com.quamemex.Kernel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.FileSelectListener;

/**
 * Dialog listing the files of one folder that end with the set extension, sorted by name; a tap
 * on one passes it to the listener.
 */
public class FileChooserDialog implements DialogInterface.OnClickListener {
    Context context;
    File directory;
    /**
     * The default empty extension matches every file, because endsWith("") is always true.
     */
    String extension = "";
    FileSelectListener listener;
    List<String> names = new ArrayList<String>();

    public FileChooserDialog(Context context, File directory) {
        this.context = context;
        this.directory = directory;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setListener(FileSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        names.clear();
        // listFiles() gives null when the folder is missing or is not a directory; the dialog then
        // opens with an empty list.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(extension)) {
                    names.add(file.getName());
                }
            }
        }
        // The sort ignores case, so "b.db" comes after "A.db".
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        new AlertDialog.Builder(context)
                .setTitle(directory.getAbsolutePath())
                .setItems(names.toArray(new String[0]), this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes names in the order the items were handed to the dialog; the listener must
        // be set before a tap, or this call fails.
        listener.onFileSelected(new File(directory, names.get(which)));
    }
}
