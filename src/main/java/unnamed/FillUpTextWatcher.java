package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.quamemex.AUT.FillUpCardFragment;

public final class FillUpTextWatcher implements TextWatcher {

    final FillUpCardFragment fragment;
    private int fieldIndexOther;
    private int fieldIndex;

    /**
     * The first argument is stored as the other field and the second as the field itself. Both are
     * passed on to onTextUpdate in that order.
     */
    public FillUpTextWatcher(FillUpCardFragment fragment, int field, int field2) {
        this.fragment = fragment;
        this.fieldIndexOther = field;
        this.fieldIndex = field2;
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
        // Changes are ignored while the fragment is not ready or readiness is unknown (null). This
        // keeps text set while the card is filling from triggering recalculation.
        if (FillUpCardFragment.isReady(fragment) != null && FillUpCardFragment.isReady(fragment)) {
            fragment.onTextUpdate(fieldIndexOther, fieldIndex);
        }
    }

}
