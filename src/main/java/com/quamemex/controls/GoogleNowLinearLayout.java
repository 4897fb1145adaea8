package com.quamemex.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.StatsTable;

/**
 * Vertical layout that shows a StatsTable: a bold line for each section header and a row of the
 * caption and the four period values for each value line.
 */
public class GoogleNowLinearLayout extends LinearLayout {

    public GoogleNowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTable(StatsTable table) {
        removeAllViews();
        for (String[] line : table.lines) {
            if (line.length == 1) {
                TextView header = new TextView(getContext());
                header.setText(line[0]);
                header.setTypeface(Typeface.DEFAULT_BOLD);
                header.setPadding(0, 12, 0, 4);
                addView(header);
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (int column = 0; column < line.length; column++) {
                TextView cell = new TextView(getContext());
                cell.setText(line[column]);
                row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, column == 0 ? 2 : 1));
            }
            addView(row);
        }
    }
}
