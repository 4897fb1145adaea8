// Stand-in for the old Dropbox SDK's com.dropbox.client2.ProgressListener (the SDK is not served by any registry);
// the app passes none, so the stand-in reports no progress.
package com.dropbox.client2;

/**
 * Listener for transfer progress.
 */
public abstract class ProgressListener {
}
