package com.quamemex.AUT;

import com.quamemex.MyHTC.R;

import java.util.HashMap;

import unnamed.CardPickerCallback;
import unnamed.ExpenseCard;
import unnamed.ExpenseCardCancelCallback;
import unnamed.ExpenseCardPickerCallback;
import unnamed.ExpenseCardSaveCallback;
import unnamed.ExpenseRecord;
import unnamed.ReminderNotification;

/**
 * Form for the record of an expense; its lines are in ExpenseAddDetailListFragment.
 */
public class ExpenseAddCardFragment extends DetailCardFragment {

    public ExpenseAddCardFragment() {
        title = R.string.recExpense;
        saveCallback = new ExpenseCardSaveCallback(this);
        cancelCallback = new ExpenseCardCancelCallback(this);
    }

    @Override
    ExpenseRecord recordOf(Object card) {
        return ((ExpenseCard) card).record;
    }

    /**
     * The total is the sum of the lines and the caption their kinds; the reminders of its kinds
     * follow.
     */
    @Override
    void store(Object card) {
        ExpenseCard expense = (ExpenseCard) card;
        expense.computeTotal();
        expense.buildSummary(app.database, new HashMap<Long, String>());
        expense.record.id = ExpenseCard.save(app.database, expense);
        ReminderNotification.syncExpenseRecord(app.database, expense);
    }

    @Override
    CardPickerCallback pickerCallback() {
        return new ExpenseCardPickerCallback(this);
    }
}
