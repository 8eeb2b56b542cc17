/*
 * Home-screen widget provider that draws the battery widget's first fill bar and tap action, and
 * starts and stops widget_Battery_Service, which redraws the widget after that. Its static helpers
 * build the tap PendingIntent and push RemoteViews to every instance of this widget, and the
 * service calls them too.
 */
package com.mirevik;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

public class WidgetBatteryProvider extends AppWidgetProvider {

	private static final String ACTION_CLICK = "ACTION_CLICK";
	RemoteViews remoteViews;
	private boolean serviceRunning = false;

	private Intent serviceIntent = null;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_battery_layout);

		// Full-width 112x60 bar in the widget colour; the service later replaces it with a bar at
		// most 97 pixels wide.
		Bitmap image = Bitmap.createBitmap(112, 60, Bitmap.Config.ARGB_8888);

		image.eraseColor(context.getResources().getColor(R.color.widgetcolor));
		remoteViews.setImageViewBitmap(R.id.imgfill, image);
		remoteViews.setOnClickPendingIntent(R.id.txtbattery_text,
				buildButtonPendingIntent_activity(context));
		pushWidgetUpdate(context, remoteViews);

	}

	public static PendingIntent buildButtonPendingIntent_activity(
			Context context) {

		// opens the main screen when the widget text is tapped
		Intent intent = new Intent(context, MainActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Request code 2 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent and
		// issues a new one on each call.
		PendingIntent pIntentNetworkInfo = PendingIntent.getActivity(context,
				2, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		return pIntentNetworkInfo;
	}

	public static PendingIntent buildButtonPendingIntent(Context context) {

		// initiate widget update request
		Intent intent = new Intent();
		intent.setAction("android.intent.action.BATTERY_CHANGED");
		// FLAG_UPDATE_CURRENT reuses an existing PendingIntent with request code 0 and this
		// action, replacing its extras.
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
		// The ComponentName covers every placed instance of this widget, so all of them get the
		// same views.
		ComponentName myWidget = new ComponentName(context,
				WidgetBatteryProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(myWidget, remoteViews);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		serviceIntent = new Intent(context, widget_Battery_Service.class);

		// Runs for every broadcast this receiver gets, before super.onReceive dispatches to
		// onUpdate, onEnabled or onDisabled, so each broadcast flips between starting and stopping
		// the service.
		if (serviceRunning) {
			context.stopService(serviceIntent);
		} else {
			context.startService(serviceIntent);
		}
		serviceRunning = !serviceRunning;

		super.onReceive(context, intent);
	}

	@Override
	public void onEnabled(Context context) {
		if (serviceIntent == null) {

			serviceIntent = new Intent(context, widget_Battery_Service.class);
			context.startService(serviceIntent);

		}
		super.onEnabled(context);
	}

	@Override
	public void onDisabled(Context context) {
		// The service is stopped only if serviceIntent is set on this instance; clearing it
		// afterwards lets onEnabled start the service again.
		if (serviceIntent != null) {

			context.stopService(serviceIntent);
			serviceIntent = null;
		}
		super.onDisabled(context);
	}

}
