package com.quamemex.AUT;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.albevel.carmanager.reference.ServiceKindChooseActivity;
import com.quamemex.Kernel.AUT_BasicFragment;
import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;

import java.util.HashMap;

import unnamed.DatabaseManager;
import unnamed.ExpenseServiceDetail;
import unnamed.ExpenseServiceDetailLink;
import unnamed.FragmentHost;
import unnamed.ServiceDetailAdapter;
import unnamed.ServiceDetailItemClickListener;
import unnamed.ValueConverter;

/**
 * The service kinds done in a service: goods, work and total sum each, and the service's total. A
 * tapped line opens for editing its sums; the kinds chooser adds and removes lines.
 */
public class ServiceAddDetailListFragment extends AUT_BasicFragment implements View.OnClickListener {

    static final int kindsRequest = 1234;

    public ServiceDetailAdapter adapter;
    public DatabaseManager dbManager = AppGTT.getDatabaseManager();
    public HashMap<Long, String> serviceKinds = new HashMap<Long, String>();
    FragmentHost host;
    ExpenseServiceDetailLink card;
    TextView totalSum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.aut_card_detail_list, container, false);
        adapter = new ServiceDetailAdapter(this, getActivity());
        ListView listView = (ListView) view.findViewById(R.id.lvDetail);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ServiceDetailItemClickListener(this));
        totalSum = (TextView) view.findViewById(R.id.tvnTotalSum);
        TextView kinds = (TextView) view.findViewById(R.id.btnChooseKinds);
        kinds.setText(R.string.ServiceKindList);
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
        card = (ExpenseServiceDetailLink) host.getPayload();
        if (card == null)
            return;
        adapter.clear();
        adapter.addAll(card.items);
        recalculateTotals();
        updateTotalsView();
    }

    public void recalculateTotals() {
        card.computeTotal();
    }

    public void updateTotalsView() {
        totalSum.setText(getString(R.string.menuTotalSum, ValueConverter.formatFloat(card.header.totalSum, 2)));
    }

    @Override
    public void onClick(View v) {
        if (card == null)
            return;
        Intent intent = new Intent(getActivity(), ServiceKindChooseActivity.class);
        intent.putExtra("ids", ExpenseServiceDetail.toServiceKindIds(card.items));
        startActivityForResult(intent, kindsRequest);
    }

    /**
     * The chosen service kinds become the lines (ExpenseServiceDetail.mergeServiceKinds).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != kindsRequest || resultCode != Activity.RESULT_OK || intent == null || card == null)
            return;
        card.items = ExpenseServiceDetail.mergeServiceKinds(card.items,
                ValueConverter.toList(intent.getLongArrayExtra("ids")), card.header.id);
        adapter.setSelectedPosition(-1);
        showCard();
    }
}
