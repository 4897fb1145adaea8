package com.quamemex.AUT;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quamemex.Kernel.AUT_BasicFragment;
import com.quamemex.MyHTC.R;

import java.util.List;

import unnamed.FragmentHost;
import unnamed.SelectableArrayAdapter;
import unnamed.ValueConverter;

/**
 * The lines of a card with detail lines (expense, service) and their total. A tapped line opens
 * for editing its sums; the kinds chooser adds and removes lines.
 */
public abstract class DetailListFragment extends AUT_BasicFragment implements View.OnClickListener {

    static final int kindsRequest = 1233;

    public SelectableArrayAdapter adapter;
    FragmentHost host;
    Object card;
    TextView totalSum;
    /** Label of the kinds chooser's button. */
    int kindsLabel;

    abstract SelectableArrayAdapter newAdapter();

    abstract AdapterView.OnItemClickListener newItemListener();

    /** The lines of the card. */
    abstract List lines();

    /** Sums the lines into the card's total and shows it. */
    abstract void showTotal();

    /** The kinds chooser, with the kinds of the lines checked. */
    abstract Intent chooseKinds();

    /** The chosen kinds become the lines. */
    abstract void takeKinds(long[] ids);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.aut_card_detail_list, container, false);
        adapter = newAdapter();
        ListView listView = (ListView) view.findViewById(R.id.lvDetail);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(newItemListener());
        totalSum = (TextView) view.findViewById(R.id.tvnTotalSum);
        TextView kinds = (TextView) view.findViewById(R.id.btnChooseKinds);
        kinds.setText(kindsLabel);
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
        card = host.getPayload();
        if (card == null)
            return;
        adapter.clear();
        adapter.addAll(lines());
        showTotal();
    }

    void showTotal(float total) {
        totalSum.setText(getString(R.string.menuTotalSum, ValueConverter.formatFloat(total, 2)));
    }

    @Override
    public void onClick(View v) {
        if (card != null)
            startActivityForResult(chooseKinds(), kindsRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != kindsRequest || resultCode != Activity.RESULT_OK || intent == null || card == null)
            return;
        takeKinds(intent.getLongArrayExtra("ids"));
        adapter.setSelectedPosition(-1);
        showCard();
    }
}
