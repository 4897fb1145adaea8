// Stand-in for the old Dropbox SDK's com.dropbox.client2.session.AccessTokenPair (the SDK is not served by any
// registry); a local folder stands for the cloud.
package com.dropbox.client2.session;

/**
 * The access key and secret that a finished authentication gives and that the app stores to link again later.
 */
public final class AccessTokenPair {
    public final String key;
    public final String secret;

    public AccessTokenPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
