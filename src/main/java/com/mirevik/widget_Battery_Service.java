/*
 * Keeps the home-screen battery widget in step with the battery. Once started, it registers a
 * receiver for battery-change broadcasts, turns each one into a percentage and a charging state,
 * and rebuilds and pushes the widget layout from those values. The receiver reads the preferences
 * field, which onStart must set before the first broadcast arrives. The static isRunning and
 * plug_flag can be seen from other classes, and a binder stub returns the last computed
 * percentage.
 */
package com.mirevik;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

public class widget_Battery_Service extends Service {

	private static final String TAG = widget_Battery_Service.class
			.getSimpleName();
	private int APP_ID = 10000;
	public static boolean isRunning = false;
	private int currentPercent = 0;

	private int status = 0;

	private SharedPreferences preferences;

	public static boolean plug_flag = false;

	private boolean startbooleanflag;

	private String modebooleanflagstr;
	private String modeprefstr;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Runs for each battery broadcast; when the extras are absent, level and scale default to 0
	 * and 100, which gives 0%.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			int level = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", 100);
			
			Log.d("BATTERY_STAT", intent.getClass().getName());
			status = intent.getIntExtra("status", 0);

			Log.e(TAG, "" + status);
			Log.e(TAG, "" + level);
			Log.e(TAG, "" + scale);

			startbooleanflag = preferences.getBoolean("startflag", false);
			Log.e(TAG, "" + startbooleanflag);

			// When startflag is set, plug_flag ends false if status is 2 or 5 (BatteryManager's
			// charging and full values) and true otherwise, whatever it held before; when
			// startflag is unset, plug_flag keeps its value.
			if (startbooleanflag) {

				if (plug_flag) {

					if (status == 2 || status == 5) {

						Log.e(TAG, "" + plug_flag);

						plug_flag = false;

					} else {

						Log.e(TAG, "" + plug_flag);

						plug_flag = true;

					}

				} else {

					if (status == 2 || status == 5) {

						Log.e(TAG, "" + plug_flag);

						plug_flag = false;

					} else {

						Log.e(TAG, "" + plug_flag);

						plug_flag = true;
					}
				}
			}

			// Integer division floors the result: level 45 of scale 50 gives 4500 / 50 = 90, and
			// level 1 of scale 3 gives 33; a scale of 0 throws ArithmeticException here.
			currentPercent = level * 100 / scale;

			updateWidgetPictureAndButtonListener(context);

		}

	};

	public void removeServiceNotification() {

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// Set before registering, because the receiver reads it on each broadcast and the first
		// one can come right after registration.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		int advancesmode = preferences.getInt("mode", 1);
		boolean modebooleanflag = preferences.getBoolean("modeflag", false);
		startbooleanflag = preferences.getBoolean("startflag", false);
		
		Log.d("BATTERY_STAT", "battery service onCreate");

		isRunning = true;

		// ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state soon
		// after registering, without waiting for a change.
		registerReceiver(mBatInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (mBatInfoReceiver != null) {
			unregisterReceiver(mBatInfoReceiver);
		}
		isRunning = false;

	}

	private int getPercentBatt() {
		return currentPercent;

	}

	private final IBattery.Stub binder = new IBattery.Stub() {

		@Override
		public int getPercent() {
			return getPercentBatt();
		}

		@Override
		public void stopNotification() {
			removeServiceNotification();
		}

	};

	private void updateWidgetPictureAndButtonListener(Context context) {

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_battery_layout);

		remoteViews.setTextViewText(R.id.txtbattery_text, currentPercent + "%");
		// fill bar width in pixels, proportional to the battery level
		int img_widht = (currentPercent * 97) / 100;
		Log.e(TAG, "" + img_widht);
		// Math.max keeps the width at least 1, because createBitmap rejects a width of zero.
		Bitmap image = Bitmap.createBitmap(Math.max(img_widht, 1), 60,
				Bitmap.Config.ARGB_8888);

		image.eraseColor(getResources().getColor(R.color.widgetcolor)); // your RGB color

		remoteViews.setImageViewBitmap(R.id.imgfill, image);

		// Shows the charging zigzag when the battery is charging or full, and hides it otherwise.
		if (status == 2 || status == 5) {

			remoteViews.setViewVisibility(R.id.imgcharge_zigzag,
					View.VISIBLE);

		} else {
			remoteViews.setViewVisibility(R.id.imgcharge_zigzag,
					View.INVISIBLE);
		}

		remoteViews.setOnClickPendingIntent(
				R.id.txtbattery_text,
				WidgetBatteryProvider
						.buildButtonPendingIntent_activity(context));

		WidgetBatteryProvider.pushWidgetUpdate(context.getApplicationContext(),
				remoteViews);

	}
}
