/*
 * Handles one widget action per broadcast, matched against the MainWidget action constants. Wi-Fi,
 * Bluetooth, mobile data, ringer and brightness are changed in place. Airplane mode is flipped in
 * Settings before JELLY_BEAN_MR1 and opens its settings screen from then on, while GPS and battery
 * status open screens. After any action, an unknown one included, it sends ACTION_APPWIDGET_UPDATE
 * with all MainWidget ids so each button shows the new state.
 */
package com.mirevik.widget;

import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.mirevik.MainActivity;
import com.mirevik.data.ConstantData;

/**
 * Takes the MainWidget button actions: changes what the button names where an app may, opens the
 * system settings screen where it may not, then asks MainWidget to redraw.
 */
public class AirplaneModeReceiver extends BroadcastReceiver {
	/** The widget's brightness steps, in the 0-255 range of Settings.System. */
	private static final int[] BRIGHTNESS_STEPS = {25, 63, 127, 191, 255};

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		ContentResolver resolver = context.getContentResolver();
		if (MainWidget.ACTION_WIDGET_WIFI.equals(action)) {
			WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
		} else if (MainWidget.ACTION_WIDGET_BLUETOOTH.equals(action)) {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			// getDefaultAdapter returns null on devices without Bluetooth, and then nothing
			// changes.
			if (adapter != null && adapter.isEnabled()) {
				adapter.disable();
			} else if (adapter != null) {
				adapter.enable();
			}
		} else if (MainWidget.ACTION_WIDGET_DATA.equals(action)) {
			// Mobile data is set to the inverse of what ConstantData reports as its current state.
			ConstantData.turnOnDataConnection(!ConstantData.mobiledata_enable_disable(context), context);
		} else if (MainWidget.ACTION_WIDGET_SOUND.equals(action)) {
			// normal -> silent -> vibrate -> normal, as the optimize screen cycles it
			AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			int ringerMode = audio.getRingerMode();
			audio.setRingerMode(ringerMode == AudioManager.RINGER_MODE_NORMAL ? AudioManager.RINGER_MODE_SILENT
					: ringerMode == AudioManager.RINGER_MODE_SILENT ? AudioManager.RINGER_MODE_VIBRATE
					: AudioManager.RINGER_MODE_NORMAL);
		} else if (MainWidget.ACTION_WIDGET_BRIGHTNESS.equals(action)) {
			int current = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0);
			// The next step is the first one above the current value, wrapping back to the lowest.
			// For example, current 127 gives 191, current 255 gives 25, and a missing setting
			// reads as 0 and gives 25.
			int next = BRIGHTNESS_STEPS[0];
			for (int step : BRIGHTNESS_STEPS) {
				if (step > current) {
					next = step;
					break;
				}
			}
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, next);
		} else if (MainWidget.ACTION_WIDGET_AIRPLANE.equals(action) && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Before JELLY_BEAN_MR1 an app could write AIRPLANE_MODE_ON itself. The
			// ACTION_AIRPLANE_MODE_CHANGED broadcast then carries the new value as "state" so
			// listeners react to it.
			boolean on = Settings.System.getInt(resolver, Settings.System.AIRPLANE_MODE_ON, 0) == 1;
			Settings.System.putInt(resolver, Settings.System.AIRPLANE_MODE_ON, on ? 0 : 1);
			context.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", !on));
		} else if (MainWidget.ACTION_WIDGET_AIRPLANE.equals(action)) {
			// From JELLY_BEAN_MR1 on, the same action lands here and sends the user to the
			// airplane mode settings instead.
			openScreen(context, new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
		} else if (MainWidget.ACTION_WIDGET_GPS.equals(action)) {
			openScreen(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		} else if (MainWidget.ACTION_WIDGET_BATTERYSTATUS.equals(action)) {
			openScreen(context, new Intent(context, MainActivity.class));
		}

		// Collecting every MainWidget id lets one broadcast refresh all placed instances.
		int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, MainWidget.class));
		context.sendBroadcast(new Intent(context, MainWidget.class)
				.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
	}

	private void openScreen(Context context, Intent intent) {
		// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
