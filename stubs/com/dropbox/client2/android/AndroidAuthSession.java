// Stand-in for the old Dropbox SDK's com.dropbox.client2.android.AndroidAuthSession (the SDK is not served by any
// registry); a local folder stands for the cloud, so authentication opens no browser and asks no server.
package com.dropbox.client2.android;

import android.content.Context;
import android.content.Intent;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

/**
 * Session that is linked by stored tokens or by an authentication step: startAuthentication marks the step as
 * pending and opens the authentication screen (AuthActivity, which closes at once), authenticationSuccessful tells whether it is, and finishAuthentication links the session and hands out
 * tokens for the app to store.
 */
public final class AndroidAuthSession implements Session {
    private AccessTokenPair accessTokenPair;
    private boolean authenticationPending;

    public AndroidAuthSession(AppKeyPair appKeyPair, Session.AccessType accessType) {
    }

    @Override
    public boolean isLinked() {
        return accessTokenPair != null;
    }

    public void startAuthentication(Context context) {
        authenticationPending = true;
        context.startActivity(new Intent(context, AuthActivity.class));
    }

    public boolean authenticationSuccessful() {
        return authenticationPending;
    }

    public void finishAuthentication() {
        if (authenticationPending) {
            authenticationPending = false;
            accessTokenPair = new AccessTokenPair("stand-in-key", "stand-in-secret");
        }
    }

    public AccessTokenPair getAccessTokenPair() {
        return accessTokenPair;
    }

    public void setAccessTokenPair(AccessTokenPair accessTokenPair) {
        this.accessTokenPair = accessTokenPair;
    }
}
