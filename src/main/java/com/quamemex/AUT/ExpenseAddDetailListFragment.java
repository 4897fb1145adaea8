/*
 * Edits the lines of an ExpenseCard, each an expense kind with a sum, inside DetailListFragment.
 * showTotal first recomputes the card's total from its lines and then displays it. chooseKinds
 * sends the current line kinds to the chooser as "ids". takeKinds turns the ids the chooser
 * returns back into the card's list of lines.
 */
package com.quamemex.AUT;

import android.content.Intent;
import android.widget.AdapterView;

import com.albevel.carmanager.reference.ExpenseKindChooseActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DatabaseManager;
import unnamed.ExpenseCard;
import unnamed.ExpenseDetailItemClickListener;
import unnamed.ExpenseDetailListAdapter;
import unnamed.ExpenseItem;
import unnamed.SelectableArrayAdapter;
import unnamed.ValueConverter;

/**
 * The lines of an expense: one expense kind with its sum each, and their total.
 */
public class ExpenseAddDetailListFragment extends DetailListFragment {

    public DatabaseManager dataSource = AppGTT.getDatabaseManager();
    public HashMap<Long, String> namesCache = new HashMap<Long, String>();

    public ExpenseAddDetailListFragment() {
        kindsLabel = R.string.ExpenseKindList;
    }

    @Override
    SelectableArrayAdapter newAdapter() {
        return new ExpenseDetailListAdapter(this, getActivity());
    }

    @Override
    AdapterView.OnItemClickListener newItemListener() {
        return new ExpenseDetailItemClickListener(this);
    }

    @Override
    List lines() {
        return ((ExpenseCard) card).items;
    }

    @Override
    void showTotal() {
        // The total is recomputed before it is shown, so it matches the lines even right after
        // takeKinds has replaced them.
        recalculateTotal();
        updateViews();
    }

    public void recalculateTotal() {
        ((ExpenseCard) card).computeTotal();
    }

    public void updateViews() {
        showTotal(((ExpenseCard) card).record.totalSum);
    }

    @Override
    Intent chooseKinds() {
        List<ExpenseItem> items = ((ExpenseCard) card).items;
        // With lines of kinds 3 and 5 the chooser receives ids [3, 5], in line order.
        long[] ids = new long[items.size()];
        for (int i = 0; i < ids.length; i++)
            ids[i] = items.get(i).expenseKindId;
        return new Intent(getActivity(), ExpenseKindChooseActivity.class).putExtra("ids", ids);
    }

    /**
     * A line whose kind stays chosen keeps its sum, a kind chosen anew gets a line, a line whose
     * kind is no longer chosen goes.
     */
    @Override
    void takeKinds(long[] ids) {
        ExpenseCard expense = (ExpenseCard) card;
        // Example: lines of kinds 3 and 5, chosen ids {5, 7}. Removing 5 from chosen keeps its
        // line, 3 is not found so its line is dropped, and 7 is left over. The result is the old
        // line for 5, then a new line for 7.
        List<Long> chosen = ValueConverter.toList(ids);
        List<ExpenseItem> lines = new ArrayList<ExpenseItem>();
        for (ExpenseItem item : expense.items)
            if (chosen.remove(item.expenseKindId))
                lines.add(item);
        // Ids left in chosen have no line yet. If an id came back twice, only one copy was
        // removed, so a second line is made for it.
        for (Long kindId : chosen) {
            ExpenseItem item = new ExpenseItem();
            // The new line is tied to the card's current record id.
            item.expenseId = expense.record.id;
            item.expenseKindId = kindId;
            lines.add(item);
        }
        expense.items = lines;
    }
}
