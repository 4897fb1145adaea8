/*
 * A short-lived service that redraws widgets. It reads the ids and the widget type from its start
 * intent and passes each id to the matching provider's updateWidget, then stops itself. Only
 * "WidgetAddAll" and "WidgetAddFillUp" are recognised; any other type skips the ids without
 * drawing.
 */
package com.quamemex.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

public class WidgetUpdateService extends Service
{

  @Override
  public IBinder onBind(Intent intent)
  {

    return null;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {

  }

  /**
   * Runs on every start request. When the "APPIDS" extra is missing nothing is drawn, but the
   * service still stops. When ids are present the "WidgetType" string must be too, since equals is
   * called on it.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {

    int[] appWidgetIds = intent.getIntArrayExtra("APPIDS");
    String widgetType = intent.getStringExtra("WidgetType");
    if (appWidgetIds != null)
    {
      AppWidgetManager appWidgetManager = AppWidgetManager
          .getInstance(WidgetUpdateService.this);
      for (int appWidgetId : appWidgetIds)
      {
        if (widgetType.equals("WidgetAddAll"))
        {
          WidgetAddAll.updateWidget(this, appWidgetManager, appWidgetId);
        }
        else if (widgetType.equals("WidgetAddFillUp"))
        {
          WidgetAddFillUp.updateWidget(WidgetUpdateService.this, appWidgetManager,
              appWidgetId);
        }
      }
    }
    // Every update above runs synchronously, so stopping here ends the service once all ids are
    // drawn.
    WidgetUpdateService.this.stopSelf();
    return super.onStartCommand(intent, flags, startId);
  }

}
