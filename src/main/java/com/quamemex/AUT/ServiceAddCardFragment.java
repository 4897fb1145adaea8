package com.quamemex.AUT;

import com.quamemex.MyHTC.R;

import java.util.HashMap;

import unnamed.CardPickerCallback;
import unnamed.ExpenseRecord;
import unnamed.ExpenseServiceDetailLink;
import unnamed.ReminderNotification;
import unnamed.ServiceCardCancelCallback;
import unnamed.ServiceCardPickerCallback;
import unnamed.ServiceCardSaveCallback;

/**
 * Form for the record of a service; its service kinds are in ServiceAddDetailListFragment.
 */
public class ServiceAddCardFragment extends DetailCardFragment {

    public ServiceAddCardFragment() {
        title = R.string.recService;
        saveCallback = new ServiceCardSaveCallback(this);
        cancelCallback = new ServiceCardCancelCallback(this);
    }

    @Override
    ExpenseRecord recordOf(Object card) {
        return ((ExpenseServiceDetailLink) card).header;
    }

    /**
     * The total is the sum of the lines and the caption their service kinds; the reminders of its
     * kinds follow.
     */
    @Override
    void store(Object card) {
        ExpenseServiceDetailLink service = (ExpenseServiceDetailLink) card;
        service.computeTotal();
        service.buildSummary(app.database, new HashMap<Long, String>());
        service.header.id = ExpenseServiceDetailLink.save(app.database, service);
        ReminderNotification.syncServiceRecord(app.database, service);
    }

    @Override
    CardPickerCallback pickerCallback() {
        return new ServiceCardPickerCallback(this);
    }
}
