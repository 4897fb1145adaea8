/*
 * An edit card for an expense kind: a caption plus due intervals in months and in distance.
 * ClassCardActivity drives the flow, and this class supplies the layout and field views. loadData
 * either loads the ExpenseKind or creates a new one. objectToControls and controlsToObject copy
 * values between the record and the fields. A successful saveData stores the record and hands its
 * id back to the caller.
 */
package com.albevel.carmanager.reference;

import android.content.Intent;
import android.os.Bundle;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrEditText;

import unnamed.ExpenseKind;
import unnamed.IntentCursorUtils;
import unnamed.ValueConverter;

public class ExpenseKindCardActivity extends ClassCardActivity
{
  AttrEditText captionEdit;
  AttrEditText dueMonthEdit;
  AttrEditText dueDistanceEdit;
  ExpenseKind expenseKind;

  @Override
  public final void initViews()
  {
    // The layout is set before super.initViews and the field lookups come after it, so every view
    // exists when it is looked up.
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
    // Only "CardEdit" loads an existing record by id; every other action starts from a blank
    // ExpenseKind.
    if (cardParams.cardOpenType.equals("CardEdit"))
    {
      expenseKind = ExpenseKind.getById(dbHelper.database, cardParams.itemId);
    }
    else
    {
      expenseKind = new ExpenseKind();
    }
  }

  @Override
  public final boolean saveData()
  {
    if (super.saveData())
    {
      // The stored id is returned as "idExpenseKind" so the calling screen can find the new or
      // changed row.
      Long id = ExpenseKind.save(dbHelper.database, expenseKind);
      Intent intent = new Intent();
      intent.putExtra("idExpenseKind", id);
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
    expenseKind.caption = captionEdit.getValue().toString();
    // Both interval fields arrive as text and are turned into Long values by
    // ValueConverter.parseLong.
    expenseKind.dueMonth = ValueConverter.parseLong(dueMonthEdit.getValue().toString());
    expenseKind.dueDistance = ValueConverter.parseLong(dueDistanceEdit.getValue().toString());
  }

  @Override
  public final void objectToControls()
  {
    captionEdit.setValue(expenseKind.caption);
    // toString is called on the Long intervals, so a loaded record must have both of them
    // non-null.
    dueMonthEdit.setValue(expenseKind.dueMonth.toString());
    dueDistanceEdit.setValue(expenseKind.dueDistance.toString());
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

}
