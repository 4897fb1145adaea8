/*
 * Watches an amount field on the fill-up form and forwards each finished edit to the fragment's
 * onTextUpdate, tagged with its slot and field id. Only afterTextChanged acts, and only once the
 * fragment reports that it is ready.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.quamemex.AUT.FillUpCardFragment;

public final class FillUpTextWatcher implements TextWatcher {

    final FillUpCardFragment fragment;
    private int slot;
    private int field;

    /**
     * The tank slot (1 or 2) and the id of the amount field typed into, passed on to onTextUpdate in
     * that order.
     */
    public FillUpTextWatcher(FillUpCardFragment fragment, int slot, int field) {
        this.fragment = fragment;
        this.slot = slot;
        this.field = field;
    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence arg0, int start, int before,
                                    int count) {
    }

    @Override
    public final void afterTextChanged(Editable arg0) {
        // isReady returns a Boolean that may be null. Both null and false skip the update, so
        // edits made while the form is not ready trigger no recalculation.
        if (FillUpCardFragment.isReady(fragment) != null && FillUpCardFragment.isReady(fragment)) {
            fragment.onTextUpdate(slot, field);
        }
    }

}
