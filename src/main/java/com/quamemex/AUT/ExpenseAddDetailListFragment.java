package com.quamemex.AUT;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.albevel.carmanager.reference.ExpenseKindChooseActivity;
import com.quamemex.Kernel.AUT_BasicFragment;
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
import unnamed.FragmentHost;
import unnamed.ValueConverter;

/**
 * The lines of an expense: one expense kind with its sum each, and their total. A tapped line
 * opens for editing its sum; the kinds chooser adds and removes lines.
 */
public class ExpenseAddDetailListFragment extends AUT_BasicFragment implements View.OnClickListener {

    static final int kindsRequest = 1233;

    public ExpenseDetailListAdapter adapter;
    public DatabaseManager dataSource = AppGTT.getDatabaseManager();
    public HashMap<Long, String> namesCache = new HashMap<Long, String>();
    FragmentHost host;
    ExpenseCard card;
    TextView totalSum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.aut_card_detail_list, container, false);
        adapter = new ExpenseDetailListAdapter(this, getActivity());
        ListView listView = (ListView) view.findViewById(R.id.lvDetail);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ExpenseDetailItemClickListener(this));
        totalSum = (TextView) view.findViewById(R.id.tvnTotalSum);
        TextView kinds = (TextView) view.findViewById(R.id.btnChooseKinds);
        kinds.setText(R.string.ExpenseKindList);
        kinds.setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Activity hostActivity) {
        super.onAttach(hostActivity);
        host = (FragmentHost) hostActivity;
    }

    @Override
    public void onResume() {
        super.onResume();
        showCard();
    }

    /**
     * Shows the lines of the host's card; before the loader has delivered it there is nothing to show.
     */
    public void showCard() {
        card = (ExpenseCard) host.getPayload();
        if (card == null)
            return;
        adapter.clear();
        adapter.addAll(card.items);
        recalculateTotal();
        updateViews();
    }

    public void recalculateTotal() {
        card.computeTotal();
    }

    public void updateViews() {
        totalSum.setText(getString(R.string.menuTotalSum, ValueConverter.formatFloat(card.record.totalSum, 2)));
    }

    @Override
    public void onClick(View v) {
        if (card == null)
            return;
        long[] ids = new long[card.items.size()];
        for (int i = 0; i < ids.length; i++)
            ids[i] = card.items.get(i).expenseKindId;
        Intent intent = new Intent(getActivity(), ExpenseKindChooseActivity.class);
        intent.putExtra("ids", ids);
        startActivityForResult(intent, kindsRequest);
    }

    /**
     * The chosen kinds become the lines: a line whose kind stays chosen keeps its sum, a kind
     * chosen anew gets a line, a line whose kind is no longer chosen goes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != kindsRequest || resultCode != Activity.RESULT_OK || intent == null || card == null)
            return;
        List<Long> chosen = ValueConverter.toList(intent.getLongArrayExtra("ids"));
        List<ExpenseItem> lines = new ArrayList<ExpenseItem>();
        for (ExpenseItem item : card.items)
            if (chosen.remove(item.expenseKindId))
                lines.add(item);
        for (Long kindId : chosen) {
            ExpenseItem item = new ExpenseItem();
            item.expenseId = card.record.id;
            item.expenseKindId = kindId;
            lines.add(item);
        }
        card.items = lines;
        adapter.setSelectedPosition(-1);
        showCard();
    }
}
