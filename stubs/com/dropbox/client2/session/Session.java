// Stand-in for the old Dropbox SDK's com.dropbox.client2.session.Session (the SDK is not served by any registry);
// a local folder stands for the cloud.
package com.dropbox.client2.session;

/**
 * A Dropbox session; calls are allowed only while it is linked.
 */
public interface Session {

    /**
     * Which part of the Dropbox the app sees; the app asks only for its own folder.
     */
    enum AccessType { APP_FOLDER }

    boolean isLinked();
}
