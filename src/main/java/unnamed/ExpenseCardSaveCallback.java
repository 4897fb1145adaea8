/*
 * Form callback that saves the expense-add fragment it was built for when the form reports it is
 * done.
 */
package unnamed;

import com.quamemex.AUT.ExpenseAddCardFragment;

public final class ExpenseCardSaveCallback implements CardFormCallback {

    final ExpenseAddCardFragment fragment;

    public ExpenseCardSaveCallback(ExpenseAddCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDone() {
        fragment.save();
    }

}
