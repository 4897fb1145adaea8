/*
 * Builds chart series off the main thread for each vehicle row returned by
 * VehicleStatTable.queryForStat and hands them back through a ResultCallback. doInBackground
 * resolves a date range, then for each row loads the Vehicle and, depending on the request's
 * index, adds StyledLine entries to a PeriodGroup, styled by the row's cursor position.
 * onPostExecute unpacks that group on the main thread and passes its count and lines to the
 * request's periodFilter. Only the first ExpenseContext passed to execute is read.
 */
package unnamed;

import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;

public final class CursorLoadTask
  extends AsyncTask<ExpenseContext, Object, Object>
{
  @Override
  protected final Object doInBackground(ExpenseContext... params)
  {
    ExpenseContext[] requests = params;
    ExpenseContext request = requests[0];
    Cursor cursor = VehicleStatTable.queryForStat(requests[0].dbHelper.database, requests[0].settings.vehicleId, requests[0].flag);
    DateRange range;
    // An explicit period takes priority; otherwise the range is built from the settings' periodId.
    if (requests[0].period != null) {
      range = requests[0].period;
    } else {
      range = DateRange.create(requests[0].dbHelper.database, requests[0].settings.periodId);
    }
    int index = requests[0].index;
    cursor.getCount();
    ResultCallback periodFilter = requests[0].periodFilter;
    // The group carries the callback into onPostExecute, since that method receives only the
    // returned object.
    PeriodGroup group = new PeriodGroup(index, periodFilter);
    // With no rows the loop is skipped, and an empty group is still returned and delivered.
    if ((cursor != null) && (cursor.moveToFirst()))
    {
      do
      {
        ItemLists lists = null;
        Vehicle vehicle = Vehicle.load(requests[0].dbHelper.database, cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        // The index picks the chart kind; an index outside the listed cases adds nothing for that
        // row.
        switch (requests[0].index)
        {
        case 1: 
          // Cases 1 and 2 only fill lists; their lines are added after the switch, where a second
          // tank adds a second series.
          lists = ExpenseRecord.getPriceGraph(request.dbHelper.database, vehicle.id, Boolean.valueOf(vehicle.secondTankEnabled == 1), range, request.labelSecond);
          break;
        case 2: 
          lists = ExpenseRecord.getFuelGraph(request.dbHelper.database, vehicle.id, Boolean.valueOf(vehicle.secondTankEnabled == 1), range);
          break;
        case 3: 
          // Cases 3 to 6 and 20 add exactly one line per vehicle, in colour variant 1 with width
          // from the row position, so the first vehicle gets colorFor(0, 1) and lineWidthFor(0).
          group.entries.add(new StyledLine(vehicle.caption, new Style(ChartPanel.colorFor(cursor.getPosition(), 1), ChartPanel.lineWidthFor(cursor.getPosition())), ExpenseRecord.getVolumeGraph(request.dbHelper.database, vehicle.id, range, request.labelSecond)));
          break;
        case 4: 
          group.entries.add(new StyledLine(vehicle.caption, new Style(ChartPanel.colorFor(cursor.getPosition(), 1), ChartPanel.lineWidthFor(cursor.getPosition())), ExpenseRecord.getDistanceGraph(request.dbHelper.database, vehicle.id, range, request.labelFirst)));
          break;
        case 5: 
          group.entries.add(new StyledLine(vehicle.caption, new Style(ChartPanel.colorFor(cursor.getPosition(), 1), ChartPanel.lineWidthFor(cursor.getPosition())), ExpenseRecord.getTimeBetweenFuelsGraph(request.dbHelper.database, vehicle.id, range)));
          break;
        case 6: 
          group.entries.add(new StyledLine(vehicle.caption, new Style(ChartPanel.colorFor(cursor.getPosition(), 1), ChartPanel.lineWidthFor(cursor.getPosition())), ExpenseRecord.getEffectPoints(request.dbHelper.database, vehicle.id, request.labelThird, range)));
          break;
        case 7: 
          // the four category series are built once, from the first row only
          if (cursor.getPosition() == 0)
          {
            ArrayList categoryPoints = ExpenseRecord.getMonthlySums(request.dbHelper.database, vehicle.id, range);
            String[] names = new String[4];
            if (request.labels != null)
            {
              names[0] = ((String)request.labels.get("FUEL"));
              names[1] = ((String)request.labels.get("EXPENSE"));
              names[2] = ((String)request.labels.get("SERVICE"));
              names[3] = ((String)request.labels.get("INCOME"));
            }
            // Reads the first four entries of categoryPoints and pairs them by position with the
            // FUEL, EXPENSE, SERVICE and INCOME names. All four use the width of row 0 and colours 0 to 3.
            for (int j = 0; j < 4; j++) {
              group.entries.add(new StyledLine(names[j], new Style(ChartPanel.colorFor(j, 1), ChartPanel.lineWidthFor(0)), (DataPoint[])categoryPoints.get(j)));
            }
          }
          break;
        case 20: 
          group.entries.add(new StyledLine(vehicle.caption, new Style(ChartPanel.colorFor(cursor.getPosition(), 1), ChartPanel.lineWidthFor(cursor.getPosition())), ExpenseRecord.getSumsForGraph(request.dbHelper.database, vehicle.id, cursor.getPosition(), cursor.getCount(), range)));
          break;
        default: 
          break;
        }
        // lists stays null for every case except 1 and 2.
        if (lists != null)
        {
          ArrayList entries = group.entries;
          String name = vehicle.caption;
          Style style = new Style(ChartPanel.colorFor(cursor.getPosition(), 1), ChartPanel.lineWidthFor(cursor.getPosition()));
          // The primary list is copied into a new array sized to it, so the line holds its own
          // array.
          entries.add(new StyledLine(name, style, (DataPoint[])lists.primary.toArray(new DataPoint[lists.primary.size()])));
          // A vehicle with secondTankEnabled == 1 gets a second line in colour variant 2 with the same
          // width. It is named, for example, "Van 2 " plus labelFourth.
          if (vehicle.secondTankEnabled == 1) {
            group.entries.add(new StyledLine(String.valueOf(vehicle.caption) + " 2 " + requests[0].labelFourth, new Style(ChartPanel.colorFor(cursor.getPosition(), 2), ChartPanel.lineWidthFor(cursor.getPosition())), (DataPoint[])lists.secondary.toArray(new DataPoint[lists.secondary.size()])));
          }
        }
      } while (cursor.moveToNext());
    }
    cursor.close();
    return group;
  }
  
  @Override
  protected final void onPostExecute(Object result)
  {
    // result is the PeriodGroup from doInBackground; its entries are handed on as an array in the
    // order they were added.
    PeriodGroup group = (PeriodGroup)result;
    group.periodFilter.onResult(group.count, (StyledLine[])group.entries.toArray(new StyledLine[group.entries.size()]));
  }
  
  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
}
