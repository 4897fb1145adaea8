package com.quamemex.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A help text of a screen, e.g. the message of a list that found nothing; its text is the layout's android:text.
 */
public class AttrHelpMessage extends TextView {
	public AttrHelpMessage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
