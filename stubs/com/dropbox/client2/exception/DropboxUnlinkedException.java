// Stand-in for the old Dropbox SDK's com.dropbox.client2.exception.DropboxUnlinkedException (the SDK is not served by
// any registry); a local folder stands for the cloud.
package com.dropbox.client2.exception;

/**
 * A Dropbox call was made while the session is not linked.
 */
public class DropboxUnlinkedException extends DropboxException {

    public DropboxUnlinkedException() {
        super("The session is not linked");
    }
}
