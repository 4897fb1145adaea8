/*
 * Form callback that cancels the expense-add fragment it was built for when the form reports it is
 * done.
 */
package unnamed;

import com.quamemex.AUT.ExpenseAddCardFragment;

public final class ExpenseCardCancelCallback implements CardFormCallback {

    final ExpenseAddCardFragment fragment;

    public ExpenseCardCancelCallback(ExpenseAddCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDone() {
        fragment.cancel();
    }

}
