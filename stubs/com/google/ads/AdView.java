// Stand-in for the old Google ads view com.google.ads.AdView (not served by any registry): a plain empty view, no network.
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.v;
import unnamed.y;

/**
 * Ad view that shows nothing and loads nothing.
 */
public class AdView extends FrameLayout {

    public AdView(Activity activity, y adSize, String adUnitId) {
        super(activity);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Registers an ad listener; with no ads loaded it is never called.
     */
    public void a(v listener) {
    }
}
