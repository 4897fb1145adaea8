// Stand-in for the old Dropbox SDK's com.dropbox.client2.exception.DropboxException (the SDK is not served by any
// registry); a local folder stands for the cloud.
package com.dropbox.client2.exception;

/**
 * A Dropbox call failed: the remote file is missing or the local folder could not be read or written.
 */
public class DropboxException extends Exception {

    public DropboxException(String message) {
        super(message);
    }
}
