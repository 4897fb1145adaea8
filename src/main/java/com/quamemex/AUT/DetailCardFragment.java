package com.quamemex.AUT;

import com.quamemex.Kernel.CommonAskDialogFragment;
import com.quamemex.MyHTC.R;

import unnamed.AskCallback;
import unnamed.CardFormCallback;
import unnamed.ExpenseRecord;

/**
 * Form for the record of a card with detail lines (expense, service): the header of
 * RecordCardFragment. save() and cancel() end the card; they answer the save/discard question
 * that Back asks.
 */
public abstract class DetailCardFragment extends RecordCardFragment implements AskCallback {

    CardFormCallback saveCallback, cancelCallback;
    /** Title of the save question. */
    int title;

    /** The record of the card. */
    abstract ExpenseRecord recordOf(Object card);

    /** Sums and names the card's lines into its record and stores the card with its lines. */
    abstract void store(Object card);

    /**
     * Drops the edits and closes the screen.
     */
    public void cancel() {
        getActivity().finish();
    }

    /**
     * Asks whether to save the card before the screen closes.
     */
    public void askSave() {
        CommonAskDialogFragment dialog = CommonAskDialogFragment.newInstance(title,
                R.string.cardSaveChanges);
        dialog.callback = this;
        dialog.show(getActivity().getSupportFragmentManager(), "dlgSave");
    }

    @Override
    public void onPositive() {
        saveCallback.onDone();
    }

    @Override
    public void onNegative() {
        cancelCallback.onDone();
    }
}
