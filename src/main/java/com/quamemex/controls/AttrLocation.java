package com.quamemex.controls;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quamemex.MyHTC.R;

import unnamed.AttrLocationCheckListener;
import unnamed.AttrLocationClearClickListener;
import unnamed.AttrLocationSearchClickListener;
import unnamed.LocationHelper;
import unnamed.ValueConverter;
import unnamed.ViewStateListener;

/**
 * The location of a fuel station on its card: latitude and longitude, an address, and the "place set" flag
 * (1 = the coordinates are the station's place). The check box sets the flag, "My location" takes the
 * device's last known location, "Clear" forgets the place.
 */
public class AttrLocation extends LinearLayout {
	private Double latitude;
	private Double longitude;
	private int placeSet;
	private ViewStateListener stateListener;
	private final CheckBox placeSetBox;
	private final TextView coordinatesView;
	private final EditText addressEdit;

	public AttrLocation(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		placeSetBox = new CheckBox(context);
		placeSetBox.setText(R.string.attrPlaceSet);
		placeSetBox.setOnCheckedChangeListener(new AttrLocationCheckListener(this));
		addView(placeSetBox);
		coordinatesView = new TextView(context);
		addView(coordinatesView);
		addressEdit = new EditText(context);
		addressEdit.setHint(R.string.attrAddress);
		addView(addressEdit);
		LinearLayout buttons = new LinearLayout(context);
		Button searchButton = new Button(context);
		searchButton.setText(R.string.opMyLocation);
		searchButton.setOnClickListener(new AttrLocationSearchClickListener(this));
		buttons.addView(searchButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button clearButton = new Button(context);
		clearButton.setText(R.string.opClearLocation);
		clearButton.setOnClickListener(new AttrLocationClearClickListener(this));
		buttons.addView(clearButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(buttons);
		refresh();
	}

	/** The check box: 1 checked (place set), 0 not. */
	public static void setMode(AttrLocation location, int mode) {
		location.placeSet = mode;
	}

	public static void clearLocation(AttrLocation location) {
		location.latitude = null;
		location.longitude = null;
		location.placeSet = 0;
		location.addressEdit.setText("");
		location.refresh();
	}

	/** Takes the device's last known location as the place; says so when the device knows none. */
	public static void searchLocation(AttrLocation location) {
		Location here = LocationHelper.getLastLocation(location.getContext());
		if (here == null) {
			Toast.makeText(location.getContext(), R.string.msgNoLocation, Toast.LENGTH_LONG).show();
			return;
		}
		location.latitude = here.getLatitude();
		location.longitude = here.getLongitude();
		location.placeSet = 1;
		location.refresh();
	}

	public static ViewStateListener getStateListener(AttrLocation location) {
		return location.stateListener;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return addressEdit.getText().toString();
	}

	public void setAddress(String address) {
		addressEdit.setText(address == null ? "" : address);
	}

	public int isPlaceSet() {
		return placeSet;
	}

	public void setPlaceSet(int placeSet) {
		this.placeSet = placeSet;
	}

	/** Shows the flag and, while the place is set, its coordinates. */
	public void refresh() {
		placeSetBox.setChecked(placeSet == 1);
		if (placeSet == 1 && latitude != null && longitude != null) {
			coordinatesView.setText(ValueConverter.formatDouble(latitude, 5) + ", " + ValueConverter.formatDouble(longitude, 5));
		} else {
			coordinatesView.setText(R.string.attrNoPlace);
		}
	}

	/** A place that is set needs its coordinates. */
	public boolean isValid() {
		if (placeSet == 1 && (latitude == null || longitude == null)) {
			Toast.makeText(getContext(), R.string.msgPlaceWithoutCoordinates, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
}
