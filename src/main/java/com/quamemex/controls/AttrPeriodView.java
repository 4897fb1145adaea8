package com.quamemex.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamemex.MyHTC.R;

import unnamed.AttrPeriodViewChangeListener;
import unnamed.AttrPeriodViewClearClickListener;
import unnamed.AttrPeriodViewSelectClickListener;
import unnamed.DateRange;
import unnamed.PeriodChangeListener;
import unnamed.PeriodViewListener;
import unnamed.ValueConverter;

/**
 * The period of the period card: its dates as of now, "Choose dates" showing the editors of its start and
 * end (PeriodChooseLayout), "Clear" making it unlimited again. Each change is told to the period listener.
 */
public class AttrPeriodView extends LinearLayout {
	private DateRange period = new DateRange();
	private String datePresentation = "dd/MM/yyyy HH:mm";
	private PeriodViewListener listener;
	private final TextView periodText;
	private final View bordersView;
	private final PeriodChooseLayout startChooser;
	private final PeriodChooseLayout endChooser;

	public AttrPeriodView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.aut_period_view, this);
		// the card shows its period again after a screen turn: the options keep no state of their own
		setSaveFromParentEnabled(false);
		periodText = (TextView) findViewById(R.id.tvPeriod);
		bordersView = findViewById(R.id.llPeriodBorders);
		startChooser = (PeriodChooseLayout) findViewById(R.id.pclStart);
		endChooser = (PeriodChooseLayout) findViewById(R.id.pclEnd);
		PeriodChangeListener changeListener = new AttrPeriodViewChangeListener(this);
		startChooser.setPeriodChangeListener(changeListener);
		endChooser.setPeriodChangeListener(changeListener);
		findViewById(R.id.btnPeriodSelect).setOnClickListener(new AttrPeriodViewSelectClickListener(this));
		findViewById(R.id.btnPeriodClear).setOnClickListener(new AttrPeriodViewClearClickListener(this));
		period.reset();
		setPeriod(period);
	}

	public static PeriodViewListener getListener(AttrPeriodView periodView) {
		return periodView.listener;
	}

	/** The date pattern of the shown dates (SimpleDateFormat). */
	public void setDatePresentation(String pattern) {
		datePresentation = pattern;
		refresh();
	}

	public void setPeriodListener(PeriodViewListener listener) {
		this.listener = listener;
	}

	/** The period given to setPeriod with the borders edited here, resolved as of now. */
	public DateRange getPeriod() {
		period.startMode = startChooser.getMode();
		period.startValue = startChooser.getValue();
		period.startDate = startChooser.getDate();
		period.endMode = endChooser.getMode();
		period.endValue = endChooser.getValue();
		period.endDate = endChooser.getDate();
		period.resolve();
		return period;
	}

	public void setPeriod(DateRange period) {
		this.period = period;
		startChooser.setBorder(period.startMode, period.startValue, period.startDate);
		endChooser.setBorder(period.endMode, period.endValue, period.endDate);
		bordersView.setVisibility(period.startMode != 0 || period.endMode != 0 ? VISIBLE : GONE);
		refresh();
	}

	/** Shows the dates of the period; an open border shows as "…". */
	public void refresh() {
		DateRange range = getPeriod();
		if (range.start == 0L && range.end == Long.MAX_VALUE) {
			periodText.setText(R.string.attr_period_unlimited);
		} else {
			periodText.setText((range.start == 0L ? "…" : ValueConverter.formatDate(range.start, datePresentation)) + " – "
					+ (range.end == Long.MAX_VALUE ? "…" : ValueConverter.formatDate(range.end, datePresentation)));
		}
	}

	/** 0: no borders, the editors hidden; 1: the editors shown to choose the borders. */
	public void selectMode(int mode) {
		if (mode == 0) {
			startChooser.setBorder(0, 0, null);
			endChooser.setBorder(0, 0, null);
		}
		bordersView.setVisibility(mode == 1 ? VISIBLE : GONE);
		refresh();
		if (listener != null) {
			listener.onPeriodViewChanged();
		}
	}
}
