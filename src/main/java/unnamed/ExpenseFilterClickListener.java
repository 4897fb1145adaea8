/*
 * Dialog button handler for the expense filter: it calls apply on the fragment's card, then passes
 * the card to the fragment's listener when one is set.
 */
package unnamed;

import android.content.DialogInterface;

import com.quamemex.AUT.AUT_ExpenseFilterFragment;

public final class ExpenseFilterClickListener implements DialogInterface.OnClickListener {

    final AUT_ExpenseFilterFragment fragment;

    public ExpenseFilterClickListener(AUT_ExpenseFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.card.apply();
        // With no listener, the card is still applied, but no one is notified.
        if (fragment.listener != null) {
            fragment.listener.onCardSelected(fragment.card);
        }
    }

}
