/*
 * Ad banner view; each constructor forwards to the matching AdView constructor, then passes a new
 * v to a only when va.a() is true.
 */
package com.quamemex.controls;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.google.ads.AdSize;
import com.google.ads.AdView;

import unnamed.v;
import unnamed.va;

public class AppAdView extends AdView {

	public AppAdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity, adSize, adUnitId);
		if (va.a()) {
			a(new v());
		}
	}

	public AppAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (va.a()) {
			a(new v());
		}
	}

	/**
	 * Package-private, so only code in this package can build the view with a style argument.
	 */
	AppAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (va.a()) {
			a(new v());
		}
	}

}
