/*
 * A home-screen widget with a button for each record card it opens for a new record: a fill-up
 * and a fuel mark. Drawn like WidgetAddFillUp: onUpdate hands the widget ids to
 * WidgetUpdateService with the type "WidgetAddAll", and the service calls updateWidget for each.
 */
package com.quamemex.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.quamemex.AUT.FillUpCardActivity;
import com.quamemex.AUT.FuelMarkAddCardActivity;
import com.quamemex.MyHTC.R;

public class WidgetAddAll extends AppWidgetProvider
{

  /**
   * Builds the widget layout, binds each button to a PendingIntent that starts its card, then
   * pushes the views to this widget id.
   */
  public static void updateWidget(Context context, AppWidgetManager appWidgetManager,
      int appWidgetId)
  {
    final RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
        R.layout.widget_addall);
    remoteViews.setOnClickPendingIntent(R.id.wdtIBFillUp,
        cardIntent(context, FillUpCardActivity.class, appWidgetId));
    remoteViews.setOnClickPendingIntent(R.id.wdtIBFuelMark,
        cardIntent(context, FuelMarkAddCardActivity.class, appWidgetId));

    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
  }

  private static PendingIntent cardIntent(Context context, Class<?> card, int appWidgetId)
  {
    Intent intent = new Intent(context, card);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    return PendingIntent.getActivity(context, appWidgetId, intent, 0);
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager,
      int[] appWidgetIds)
  {
    super.onUpdate(context, appWidgetManager, appWidgetIds);

    Intent intent = new Intent(context, WidgetUpdateService.class);
    intent.putExtra("APPIDS", appWidgetIds);
    intent.putExtra("WidgetType", "WidgetAddAll");
    context.startService(intent);
  }

}
