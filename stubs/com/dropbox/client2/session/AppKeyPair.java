// Stand-in for the old Dropbox SDK's com.dropbox.client2.session.AppKeyPair (the SDK is not served by any registry);
// a local folder stands for the cloud, so the key is not checked.
package com.dropbox.client2.session;

/**
 * The app's key and secret.
 */
public final class AppKeyPair {

    public AppKeyPair(String key, String secret) {
    }
}
