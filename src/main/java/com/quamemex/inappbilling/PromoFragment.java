package com.quamemex.inappbilling;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quamemex.MyHTC.R;

import unnamed.PromoCodeWatcher;

/**
 * The promo-code field of the buy screen. No promo code is known to this build, so none is accepted
 * and no-ads is never granted from here.
 */
public class PromoFragment extends Fragment {
	TextView stateView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.aut_promo, container, false);
		stateView = (TextView) view.findViewById(R.id.tvPromoState);
		((EditText) view.findViewById(R.id.etPromoCode)).addTextChangedListener(new PromoCodeWatcher(this));
		return view;
	}

	/** Checks a typed code: none is valid, so a typed code is only reported as not accepted. */
	public static void applyPromoCode(PromoFragment fragment, String code) {
		fragment.stateView.setText(code.trim().length() == 0 ? "" : fragment.getString(R.string.promoNotAccepted));
	}
}
