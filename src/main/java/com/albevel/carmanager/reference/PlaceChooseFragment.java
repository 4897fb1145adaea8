/*
 * Dialog that lets the user pick a place from a list filled by a background loader. onCreateDialog
 * inflates the layout, attaches an empty adapter plus item click and scroll listeners, and starts
 * loader 10 on the host activity. onCreateLoader shows the progress bar and forces the load.
 * onLoadFinished fills the adapter, shows the empty message when no place came back and hides the
 * bar. selectedPlace, listener and adapter are public fields that code outside the class can read.
 */
package com.albevel.carmanager.reference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrHelpMessage;

import java.util.ArrayList;

import unnamed.FuelStationListener;
import unnamed.PlaceItemClickListener;
import unnamed.PlaceListAdapter;
import unnamed.PlaceLoader;
import unnamed.PlaceScrollListener;

public class PlaceChooseFragment extends DialogFragment implements LoaderCallbacks {

	public int selectedPlace;
	/**
	 * Receiver passed in through setListener; this class only stores it.
	 */
	public FuelStationListener listener;
	public PlaceListAdapter adapter;
 	ListView listView;
 	ProgressBar progressBar;
    AttrHelpMessage emptyMessage;

	public static PlaceChooseFragment newInstance() {
		return new PlaceChooseFragment();
		}


	private void setLoading(Boolean isLoading) {
		// INVISIBLE, unlike GONE, keeps the bar's space, so the layout does not shift when loading
		// ends.
		progressBar.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
		}

	
	public final void setListener(FuelStationListener aListener) {
		listener = aListener;
		}

		
	@Override
	public void onActivityCreated(Bundle savedInstanceState)	{
		super.onActivityCreated(savedInstanceState);
		}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		}

	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because the view is handed to the AlertDialog builder, not to
		// a container.
		View v = inflater.inflate(R.layout.places_choose_list, null);
		listView = (ListView) v.findViewById(R.id.lvMain);

		progressBar = (ProgressBar) v.findViewById(R.id.pgLoading);		// Progress bar, отображаемый при загрузке (прогрессивной)	
	    emptyMessage = (AttrHelpMessage) v.findViewById(R.id.tvNoDataFound);
        adapter = new PlaceListAdapter(getActivity());
        listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PlaceItemClickListener(this));
		listView.setOnScrollListener(new PlaceScrollListener(this));

		// The loader is registered with the activity's LoaderManager under id 10, so an existing
		// loader with that id is reused instead of being created again.
		getActivity().getSupportLoaderManager().initLoader(10, null, this);
		builder.setView(v);
		builder.setTitle(R.string.dlgChooseFromPlaces);
		v.postInvalidate();
		return builder.create();	
		}
	

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		setLoading(true);
		PlaceLoader loader =  new PlaceLoader(getActivity());
		// forceLoad starts the fetch at once; a loader does not fetch by itself unless its own
		// start logic asks for it.
		loader.forceLoad();
		return loader;
		}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	
		return super.onCreateView(inflater, container, savedInstanceState);
		}
	
	
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		ArrayList list = (ArrayList) data;
		// The loader belongs to the activity, so a result can arrive after the dialog is gone; the
		// isAdded check then skips the view updates.
		if (isAdded()) {
			adapter.setPlaces(list);
			adapter.notifyDataSetChanged();
			// Example: an empty list shows the no-data message, and any non-empty list removes it
			// from the layout.
			emptyMessage.setVisibility(list.size() == 0 ?  View.VISIBLE : View.GONE);
			setLoading(false);
			}
		}

	@Override
	public void onLoaderReset(Loader loader) {
		// Data is cleared only while the fragment is resumed, and the progress bar stays visible
		// until new data arrives.
		if (isResumed()) {
			adapter.setPlaces(new ArrayList());
			adapter.notifyDataSetChanged();
            setLoading(true);
			}
		}

	}
