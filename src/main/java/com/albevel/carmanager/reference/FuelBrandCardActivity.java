/*
 * An edit card for a fuel brand that holds only a caption. loadData loads the brand for a
 * "CardEdit" request and starts a new one otherwise. saveData needs the base checks to pass and
 * the caption to be valid before it stores the brand and returns its id as "idFuelBrand".
 */
package com.albevel.carmanager.reference;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrEditText;

import unnamed.FuelBrand;
import unnamed.IntentCursorUtils;

public class FuelBrandCardActivity extends ClassCardActivity
{
  AttrEditText captionEdit;
  FuelBrand    fuelBrand;

  @Override
  public final void initViews()
  {
    setContentView(R.layout.standart_card_scaption);
    super.initViews();
    captionEdit = (AttrEditText) findViewById(R.id.etsCaption);
  }

  @Override
  public final void loadData()
  {
    cardParams=IntentCursorUtils.parseCardIntent(getIntent());
    // Only "CardEdit" reads an existing brand; every other action starts from an empty FuelBrand.
    if (cardParams.cardOpenType.equals("CardEdit"))
    {
      fuelBrand = FuelBrand.getById(dbHelper.database, cardParams.itemId);
    }
    else
    {
      fuelBrand = new FuelBrand();
    }
  }

  @Override
  public final boolean saveData()
  {
    // The caption is checked only after the base checks pass. If either fails, the method returns
    // false and nothing is written.
    if (super.saveData() && captionEdit.isValid())
    {
      Long id = FuelBrand.save(dbHelper.database, fuelBrand);
      Intent intent = new Intent();
      intent.putExtra("idFuelBrand", id);
      setResult(RESULT_OK, intent);

      return true;
    }
    else
    {
      return false;
    }
  }

  @Override
  public final void controlsToObject()
  {
    // The caption is stored as text from the edit field.
    fuelBrand.caption = captionEdit.getValue().toString();
  }

  @Override
  public final void objectToControls()
  {
    captionEdit.setValue(fuelBrand.caption);
  }

  @Override
  public void onClick(View v)
  {
    super.onClick(v);

  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

}
