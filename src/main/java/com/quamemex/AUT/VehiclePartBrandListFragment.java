package com.quamemex.AUT;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quamemex.Kernel.AUT_BasicFragment;
import com.quamemex.MyHTC.R;

import java.util.ArrayList;

import unnamed.SelectableArrayAdapter;
import unnamed.VehiclePart;
import unnamed.VehiclePartBrand;
import unnamed.VehiclePartBrandItemClickListener;
import unnamed.VehiclePartBrandItemSelectedListener;
import unnamed.VehiclePartState;

/**
 * Details of the part picked in VehiclePartListActivity: its fields and its brands (brand name and
 * the brand's part number; the tapped brand row is edited in place). The part and its brands are
 * retained over a screen turn. Save stores both and refreshes the part list.
 */
public class VehiclePartBrandListFragment extends AUT_BasicFragment implements View.OnClickListener {

	/**
	 * Brand rows: the selected row uses the edit layout, whose fields write to the brand.
	 */
	static final class BrandAdapter extends SelectableArrayAdapter {

		BrandAdapter(Context context) {
			super(context, R.layout.aut_vehicle_part_brand_item, R.layout.aut_vehicle_part_brand_item_edit);
		}

		@Override
		public void onFieldChanged(Object item, int fieldId, Editable text) {
			VehiclePartBrand brand = (VehiclePartBrand) item;
			switch (fieldId) {
				case R.id.etsBrandName:
					brand.brandName = text.toString();
					break;
				case R.id.etsBrandPartNumber:
					brand.partNumber = text.toString();
					break;
			}
		}

		@Override
		public void onBindView(Object item, View view) {
			VehiclePartBrand brand = (VehiclePartBrand) item;
			((TextView) view.findViewById(R.id.etsBrandName)).setText(brand.brandName);
			((TextView) view.findViewById(R.id.etsBrandPartNumber)).setText(brand.partNumber);
		}
	}

	public VehiclePartState state;
	public SelectableArrayAdapter brandAdapter;
	EditText name, partNumber, brand, note;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.aut_vehicle_part_details, container, false);
		name = (EditText) view.findViewById(R.id.etsName);
		partNumber = (EditText) view.findViewById(R.id.etsPartNumber);
		brand = (EditText) view.findViewById(R.id.etsBrand);
		note = (EditText) view.findViewById(R.id.etsNote);
		brandAdapter = new BrandAdapter(getActivity());
		ListView brandList = (ListView) view.findViewById(R.id.lvVehiclePartBrand);
		brandList.setOnItemClickListener(new VehiclePartBrandItemClickListener(this));
		brandList.setOnItemSelectedListener(new VehiclePartBrandItemSelectedListener(this));
		brandList.setAdapter(brandAdapter);
		view.findViewById(R.id.btnAddBrand).setOnClickListener(this);
		view.findViewById(R.id.btnSave).setOnClickListener(this);
		if (state == null) {
			newPart();
		} else {
			objectToControls();
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnAddBrand:
				// a new brand row comes first, ready to edit
				VehiclePartBrand newBrand = new VehiclePartBrand();
				state.brands.add(0, newBrand);
				brandAdapter.insert(newBrand, 0);
				brandAdapter.setSelectedPosition(0);
				brandAdapter.notifyDataSetChanged();
				break;
			case R.id.btnSave:
				saveData();
				break;
		}
	}

	/**
	 * A blank part of no brands, stored for the current vehicle on Save.
	 */
	public void newPart() {
		state = new VehiclePartState();
		state.brands = new ArrayList();
		objectToControls();
	}

	public void loadPart(long partId) {
		state = new VehiclePartState();
		state.part = VehiclePart.findById(app.database, partId);
		state.brands = VehiclePartBrand.loadByPartId(app.database, partId);
		objectToControls();
	}

	void objectToControls() {
		name.setText(state.part.name);
		partNumber.setText(state.part.partNumber);
		brand.setText(state.part.brand);
		note.setText(state.part.note);
		brandAdapter.setSelectedPosition(-1);
		brandAdapter.clear();
		brandAdapter.addAll(state.brands);
	}

	void controlsToObject() {
		state.part.name = name.getText().toString();
		state.part.partNumber = partNumber.getText().toString();
		state.part.brand = brand.getText().toString();
		state.part.note = note.getText().toString();
	}

	void saveData() {
		VehiclePartListActivity activity = (VehiclePartListActivity) getActivity();
		controlsToObject();
		if (state.part.vehicleId == null) {
			state.part.vehicleId = activity.settings.vehicleId;
		}
		Long partId = VehiclePart.save(app.database, state.part);
		VehiclePartBrand.saveAll(app.database, state.brands, partId);
		// shows what was stored (a brand name given twice is kept once)
		loadPart(partId);
		Toast.makeText(activity, R.string.dataSaved, Toast.LENGTH_SHORT).show();
		activity.refreshList();
		activity.supportInvalidateOptionsMenu();
	}
}
