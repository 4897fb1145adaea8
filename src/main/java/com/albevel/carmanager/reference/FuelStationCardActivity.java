/*
 * An edit card for a fuel station: a caption, a brand picked from a spinner, and a location made
 * of coordinates, an address and a place-set flag. loadData picks which record to edit, onStart
 * fills the brand spinner, and objectToControls and controlsToObject copy fields both ways.
 * saveData stores the record only when the caption, the brand and the location all pass. It then
 * returns the record's id as "idFuelStation".
 */
package com.albevel.carmanager.reference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrEditText;
import com.quamemex.controls.AttrLocation;

import unnamed.FuelBrand;
import unnamed.FuelStation;
import unnamed.FuelStationRecord;
import unnamed.IntentCursorUtils;
import unnamed.SpinnerController;

public class FuelStationCardActivity extends ClassCardActivity
{
  AttrEditText    captionEdit;
  AttrLocation    locationView;
  SpinnerController brandSpinner;
  FuelStationRecord fuelStation;

  @Override
  public final void initViews()
  {
    setContentView(R.layout.aut_fuelstation_card);
    super.initViews();
    captionEdit = (AttrEditText) findViewById(R.id.etsCaption);
    brandSpinner = new SpinnerController(findViewById(R.id.spinFuelBrand));
    locationView = (AttrLocation) findViewById(R.id.attrLocation);
  }

  @Override
  public final void loadData()
  {
    super.loadData();
    Intent intent = getIntent();
    cardParams=IntentCursorUtils.parseCardIntent(getIntent());
    // There are three cases: "CardEdit" loads an existing record, "CardNewObject" builds one from
    // the FuelStation passed as the "NewObject" extra, and any other action starts an empty
    // record.
    if (cardParams.cardOpenType.equals("CardEdit"))
    {
      fuelStation = FuelStationRecord.getById(dbHelper.database, cardParams.itemId);
    }
    else if (cardParams.cardOpenType.equals("CardNewObject"))
    {
      try
      {
        // If the extra is not a FuelStation, the cast fails, the stack trace is printed, and the
        // card falls back to an empty record. A null result from fromPlace falls back the same
        // way.
        fuelStation = FuelStationRecord.fromPlace(dbHelper.database,
            (FuelStation) intent.getSerializableExtra("NewObject"));
        brandSpinner.setCursorSource(this, FuelBrand.queryHeadlines(dbHelper.database), true);
      }
      catch (ClassCastException e)
      {
        e.printStackTrace();
        fuelStation = null;
      }
      if (fuelStation == null)
      {
        fuelStation = new FuelStationRecord();
      }
    }
    else
    {
      fuelStation = new FuelStationRecord();
    }
  }

  @Override
  public final boolean saveData()
  {
    if (!super.saveData())
    {
      return false;
    }
    // Checks run in this order: base checks, then caption, then brand, then location. Nothing is
    // written unless all of them pass.
    if (captionEdit.isValid())
    {
      // The fuel brand is required: the spinner must hold a valid, non-zero id
      Boolean isBrandSet = true;
      // A zero brand id counts as no brand. The toast text is the spinner's title, a space, and
      // the attr_requiredmessage string.
      if (!brandSpinner.spinner.isValid() || brandSpinner.getValue().longValue() == 0L)
      {
        isBrandSet = false;
        Context context = brandSpinner.spinner.getContext();
        Toast.makeText(context,
            brandSpinner.getTitle() + " " + context.getString(R.string.attr_requiredmessage),
            Toast.LENGTH_SHORT).show();
      }
      // locationView.isValid is evaluated only when a brand is set.
      if (isBrandSet && locationView.isValid())
      {
        // The brand id is copied here at save time rather than in controlsToObject, so it is the
        // spinner value that just passed the check.
        fuelStation.setBrandId(brandSpinner.getValue());
        Long id = FuelStationRecord.save(dbHelper.database, fuelStation);
        Intent intent = new Intent();
        intent.putExtra("idFuelStation", id);
        setResult(RESULT_OK, intent);

        return true;
      }
    }
    return false;
  }

  @Override
  public final void controlsToObject()
  {
    fuelStation.setCaption(captionEdit.getValue().toString());
    fuelStation.setLatitude(locationView.getLatitude());
    fuelStation.setPlaceSet(locationView.isPlaceSet());
    fuelStation.setLongitude(locationView.getLongitude());
    fuelStation.setAddress(locationView.getAddress());
  }

  @Override
  public final void objectToControls()
  {
    // Selects the spinner row whose id equals the stored brand id.
    brandSpinner.setPositionById(fuelStation.getBrandId());
    captionEdit.setValue(fuelStation.getCaption());
    locationView.setLatitude(fuelStation.getLatitude());
    locationView.setLongitude(fuelStation.getLongitude());
    locationView.setAddress(fuelStation.getAddress());
    locationView.setPlaceSet(fuelStation.getPlaceSet());
    // refresh is called only after all four location values are set.
    locationView.refresh();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onStart()
  {
    super.onStart();
    // The brand list is reloaded on every start, so brands added on other screens can be chosen.
    brandSpinner.setCursorSource(this, FuelBrand.queryHeadlines(dbHelper.database), true);
  }

}
