// Stand-in for the old Dropbox SDK's com.dropbox.client2.android.AuthActivity (the SDK is not served by any registry);
// a local folder stands for the cloud, so there is no account to confirm: the screen closes at once and the user is
// back on the app's screen, where the session finishes the authentication.
package com.dropbox.client2.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * The authentication screen that startAuthentication opens.
 */
public class AuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
