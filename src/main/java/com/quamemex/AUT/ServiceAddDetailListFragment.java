/*
 * Service lines for the generic detail list of a service card. The card is an
 * ExpenseServiceDetailLink: its items are the lines the base list shows, and its header record
 * carries the total. The total is recomputed from the lines before it is shown. The kind chooser
 * is started with the current lines' kind ids, and the ids it returns are merged into the lines.
 */
package com.quamemex.AUT;

import android.content.Intent;
import android.widget.AdapterView;

import com.albevel.carmanager.reference.ServiceKindChooseActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;

import java.util.HashMap;
import java.util.List;

import unnamed.DatabaseManager;
import unnamed.ExpenseServiceDetail;
import unnamed.ExpenseServiceDetailLink;
import unnamed.SelectableArrayAdapter;
import unnamed.ServiceDetailAdapter;
import unnamed.ServiceDetailItemClickListener;
import unnamed.ValueConverter;

/**
 * The service kinds done in a service: goods, work and total sum each, and the service's total.
 */
public class ServiceAddDetailListFragment extends DetailListFragment {

    public DatabaseManager dbManager = AppGTT.getDatabaseManager();
    public HashMap<Long, String> serviceKinds = new HashMap<Long, String>();

    public ServiceAddDetailListFragment() {
        kindsLabel = R.string.ServiceKindList;
    }

    @Override
    SelectableArrayAdapter newAdapter() {
        return new ServiceDetailAdapter(this, getActivity());
    }

    @Override
    AdapterView.OnItemClickListener newItemListener() {
        return new ServiceDetailItemClickListener(this);
    }

    @Override
    List lines() {
        return ((ExpenseServiceDetailLink) card).items;
    }

    @Override
    void showTotal() {
        // The total is recomputed before it is shown, so the figure follows the current lines.
        recalculateTotals();
        updateTotalsView();
    }

    public void recalculateTotals() {
        ((ExpenseServiceDetailLink) card).computeTotal();
    }

    public void updateTotalsView() {
        showTotal(((ExpenseServiceDetailLink) card).header.totalSum);
    }

    @Override
    Intent chooseKinds() {
        // The kind ids already among the lines go to the chooser as the "ids" extra.
        return new Intent(getActivity(), ServiceKindChooseActivity.class)
                .putExtra("ids", ExpenseServiceDetail.toServiceKindIds(((ExpenseServiceDetailLink) card).items));
    }

    /**
     * The chosen service kinds become the lines (ExpenseServiceDetail.mergeServiceKinds).
     */
    @Override
    void takeKinds(long[] ids) {
        ExpenseServiceDetailLink service = (ExpenseServiceDetailLink) card;
        // The merged list replaces items outright; the header id is passed so the lines belong to
        // this service.
        service.items = ExpenseServiceDetail.mergeServiceKinds(service.items,
                ValueConverter.toList(ids), service.header.id);
    }
}
