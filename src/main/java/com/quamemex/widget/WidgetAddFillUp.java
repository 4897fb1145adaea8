/*
 * A home-screen widget with one button that opens the fill-up card. When the system calls onUpdate
 * with widget ids, the ids go to WidgetUpdateService with the type "WidgetAddFillUp". The service
 * then calls updateWidget once per id to build the views and push them. The other lifecycle
 * callbacks only defer to the base class.
 */
package com.quamemex.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.quamemex.AUT.FillUpCardActivity;
import com.quamemex.MyHTC.R;

public class WidgetAddFillUp extends AppWidgetProvider
{

  /**
   * Builds the widget layout and binds its button to a PendingIntent that starts
   * FillUpCardActivity, then pushes the views to this widget id. The widget id is passed as the
   * request code, so each widget instance gets its own PendingIntent instead of all of them
   * sharing one.
   */
  public static void updateWidget(Context context, AppWidgetManager appWidgetManager,
      int appWidgetId)
  {
    final RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
        R.layout.widget_addfuel);

    Intent configIntent = new Intent(context, FillUpCardActivity.class);
    // NEW_TASK is needed because the launch comes from outside any activity. CLEAR_TOP removes
    // activities above an existing FillUpCardActivity instance.
    configIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    configIntent.setAction("com.quamemex.MyHTC.clickwidget.AddFillup");
    configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId,
        configIntent, 0);
    remoteViews.setOnClickPendingIntent(R.id.wdtIBFillUp, pendingIntent);

    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

  }

  @Override
  public void onDeleted(Context context, int[] appWidgetIds)
  {
    super.onDeleted(context, appWidgetIds);

  }

  @Override
  public void onDisabled(Context context)
  {
    super.onDisabled(context);

  }

  @Override
  public void onEnabled(Context context)
  {
    super.onEnabled(context);

  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    super.onReceive(context, intent);

  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager,
      int[] appWidgetIds)
  {
    super.onUpdate(context, appWidgetManager, appWidgetIds);

    // The drawing is handed off to the service. The "WidgetType" value must match a string the
    // service compares against, or no widget is redrawn.
    Intent intent = new Intent(context, WidgetUpdateService.class);
    intent.putExtra("APPIDS", appWidgetIds);
    intent.putExtra("WidgetType", "WidgetAddFillUp");
    context.startService(intent);
  }

}
