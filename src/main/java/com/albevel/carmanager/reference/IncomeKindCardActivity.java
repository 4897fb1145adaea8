/*
 * An edit card for an income kind, with a caption and due intervals in months and in distance,
 * following the same ClassCardActivity flow as the expense-kind card. loadData loads or creates
 * the IncomeKind, objectToControls and controlsToObject copy values both ways, and a successful
 * saveData stores the record and returns its id as "idIncomeKind".
 */
package com.albevel.carmanager.reference;

import android.content.Intent;
import android.os.Bundle;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrEditText;

import unnamed.IncomeKind;
import unnamed.IntentCursorUtils;
import unnamed.ValueConverter;

public class IncomeKindCardActivity extends ClassCardActivity
{
  AttrEditText captionEdit;
  AttrEditText dueMonthEdit;
  AttrEditText dueDistanceEdit;
  IncomeKind         incomeKind;

  @Override
  public final void initViews()
  {
    // This card reuses the expense-kind layout, so it has the same field ids for caption, months
    // and distance.
    setContentView(R.layout.aut_service_kind_card);
    super.initViews();
    captionEdit = (AttrEditText) findViewById(R.id.etsCaption);
    dueMonthEdit = (AttrEditText) findViewById(R.id.etnDueMonth);
    dueDistanceEdit = (AttrEditText) findViewById(R.id.etnDueDistance);
  }

  @Override
  public final void loadData()
  {
    super.loadData();
    cardParams=IntentCursorUtils.parseCardIntent(getIntent());
    // Only "CardEdit" loads an existing record; every other action starts from a blank IncomeKind.
    if (cardParams.cardOpenType.equals("CardEdit"))
    {
      incomeKind = IncomeKind.getById(dbHelper.database, cardParams.itemId);
    }
    else
    {
      incomeKind = new IncomeKind();
    }
  }

  @Override
  public final boolean saveData()
  {
    if (super.saveData())
    {
      // The id is returned to the caller so it can select the stored record.
      Long id = IncomeKind.save(dbHelper.database, incomeKind);
      Intent intent = new Intent();
      intent.putExtra("idIncomeKind", id);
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
    incomeKind.caption = captionEdit.getValue().toString();
    // The interval text is turned into Long values through ValueConverter.parseLong.
    incomeKind.dueMonth = ValueConverter.parseLong(dueMonthEdit.getValue().toString());
    incomeKind.dueDistance = ValueConverter.parseLong(dueDistanceEdit.getValue().toString());
  }

  @Override
  public final void objectToControls()
  {
    captionEdit.setValue(incomeKind.caption);
    // toString is called on the Long intervals, so a loaded record must have both of them
    // non-null.
    dueMonthEdit.setValue(incomeKind.dueMonth.toString());
    dueDistanceEdit.setValue(incomeKind.dueDistance.toString());
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

}
