/*
 * Re-applies the promo code on every edit: after each change, the full current text goes to
 * PromoFragment.applyPromoCode, and the other two hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.quamemex.inappbilling.PromoFragment;

public final class PromoCodeWatcher implements TextWatcher {

	final PromoFragment fragment;
  
  public PromoCodeWatcher(PromoFragment fragment) {
	  this.fragment = fragment;
  }

	@Override
	public void afterTextChanged(Editable s) {
		PromoFragment.applyPromoCode(fragment, s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
