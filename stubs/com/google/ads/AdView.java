// Stand-in for the old Google ads view com.google.ads.AdView (not served by any registry): a plain grey placeholder
// marked "Ad", no network.
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.v;

/**
 * Ad view that loads nothing and shows a grey placeholder where the ad would be.
 */
public class AdView extends FrameLayout {

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        showPlaceholder();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showPlaceholder();
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        showPlaceholder();
    }

    private void showPlaceholder() {
        setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Registers an ad listener; with no ads loaded it is never called.
     */
    public void a(v listener) {
    }
}
