// Stand-in for the old Dropbox SDK's com.dropbox.client2.DropboxAPI (the SDK is not served by any registry): a local
// folder stands for the app's Dropbox folder. The folder is the Java system property dropbox.stand-in.dir, or else
// dropbox-stand-in under java.io.tmpdir (on a device, the app's cache dir). No account, no network.
package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import com.dropbox.client2.session.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Client over the local folder: lists it, writes files into it and reads files from it, while the session is
 * linked. Remote paths start with "/" and are taken relative to the folder.
 */
public class DropboxAPI {
    private final Session session;

    public DropboxAPI(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    /**
     * Describes the file or folder at path; with list set, a folder's entry holds its children. fileLimit, hash and
     * rev are not used.
     */
    public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev) throws DropboxException {
        File file = remoteFile(path);
        if (!file.exists()) {
            throw new DropboxException("Not found: " + path);
        }
        Entry entry = new Entry();
        entry.path = path;
        if (list && file.isDirectory()) {
            String[] names = file.list();
            Arrays.sort(names);
            entry.contents = new ArrayList<Entry>();
            for (String name : names) {
                Entry child = new Entry();
                child.path = path.endsWith("/") ? path + name : path + "/" + name;
                entry.contents.add(child);
            }
        }
        return entry;
    }

    /**
     * Writes the stream to path, replacing what is there. The listener is not called.
     */
    public Entry putFileOverwrite(String path, InputStream in, long length, ProgressListener listener)
            throws DropboxException {
        File file = remoteFile(path);
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                copy(in, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new DropboxException(e.getMessage());
        }
        Entry entry = new Entry();
        entry.path = path;
        return entry;
    }

    /**
     * Copies the file at path to out. rev and the listener are not used.
     */
    public void getFile(String path, String rev, OutputStream out, ProgressListener listener) throws DropboxException {
        File file = remoteFile(path);
        if (!file.isFile()) {
            throw new DropboxException("Not found: " + path);
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                copy(in, out);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new DropboxException(e.getMessage());
        }
    }

    private File remoteFile(String path) throws DropboxUnlinkedException {
        if (!session.isLinked()) {
            throw new DropboxUnlinkedException();
        }
        File folder = new File(System.getProperty("dropbox.stand-in.dir",
                new File(System.getProperty("java.io.tmpdir"), "dropbox-stand-in").getPath()));
        folder.mkdirs();
        return new File(folder, path);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    /**
     * A file or folder in the Dropbox: its full remote path, and for a listed folder its children.
     */
    public static class Entry {
        public List<Entry> contents;
        public String path;
    }
}
