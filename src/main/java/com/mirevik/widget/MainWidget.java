/*
 * Drives a home-screen widget that shows quick-setting buttons and a battery gauge. onUpdate reads
 * the screen-size class once and caches it in shared preferences. It then builds the layout, sets
 * each button icon from the current Wi-Fi, Bluetooth, GPS, airplane, mobile data, sound and
 * brightness state, fills in the battery gauge, and points every button at a broadcast to
 * AirplaneModeReceiver. onEnabled registers the provider for battery-changed broadcasts, which
 * onReceive turns into partial updates; onDisabled removes that registration. The static
 * remoteViews field is shared by these paths and is replaced on each update.
 */
package com.mirevik.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.mirevik.R;

import java.lang.reflect.Method;

public class MainWidget extends AppWidgetProvider {
	private Intent serviceIntent;
	/**
	 * Static so that onDisabled can unregister the receiver that onEnabled registered, even when a
	 * different provider object handles the disable broadcast.
	 */
	private static BroadcastReceiver registeredReceiver = null;
	private boolean serviceRunning;

	/**
	 * These action strings go on the click intents in onUpdate. All of those PendingIntents use
	 * request code 0 and the same target class, so the action is the only thing that tells them
	 * apart.
	 */
	public static final String ACTION_WIDGET_SOUND = "ActionReceiverSound";
	public static final String ACTION_WIDGET_WIFI = "ActionReceiverWifi";
	public static final String ACTION_WIDGET_DATA = "ActionReceiverData";
	public static final String ACTION_WIDGET_BLUETOOTH = "ActionReceiverBluetooth";
	public static final String ACTION_WIDGET_AIRPLANE = "ActionReceiverAirplane";
	public static final String ACTION_WIDGET_BRIGHTNESS = "ActionReceiverBrightness";
	public static final String ACTION_WIDGET_GPS = "ActionReceiverGPS";
	public static final String ACTION_WIDGET_HOTSPOT = "ActionReceiverHotspot";


	public static final String ACTION_WIDGET_BATTERYSTATUS = "ActionReceiverBatteryStatus";


	private static final String TAG = MainWidget.class.getSimpleName();
	/**
	 * Shared by onUpdate, onReceive and getBatteryLevel. getBatteryLevel writes into whatever
	 * layout this field holds at the time of the call.
	 */
	public static RemoteViews remoteViews;
	/**
	 * Battery percentage from the latest reading, computed as level * 100 / scale with integer
	 * division.
	 */
	private int currentPercent;
	/**
	 * Size class from 1 (small) to 4 (xlarge), loaded at the start of onUpdate; togglesound
	 * branches on it.
	 */
	private int devicesize_flag;
	private AirplaneModeReceiver battery_status_changes;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor=pref.edit();
		// Zero means the size has not been worked out yet, because getDeviceSizeFlag always returns
		// 1 to 4. The result is cached so later updates skip the configuration check.
		devicesize_flag=pref.getInt("devicesize_flag", 0);
		if(devicesize_flag==0){
			devicesize_flag=getDeviceSizeFlag(context);
			editor.putInt("devicesize_flag", devicesize_flag);
			editor.commit();
		}
		// A fresh layout is built on every update, and each toggle method below sets one button's
		// icon on it.
		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_wifi_options);
		toggleWifi(context,remoteViews);
		togglebluetooth(context,remoteViews);
		toggleGPS(context,remoteViews);
		toggleFlight_mode(context,remoteViews);
		toggledata(context,remoteViews);
		// Needs devicesize_flag to be loaded first, as above. Size 3 or 4 shows a volume-level
		// icon; smaller sizes show the ringer mode.
		togglesound(context,remoteViews);
		togglebrightness(context,remoteViews);
		// Must come after remoteViews is assigned above, because it writes into the static field
		// rather than taking the layout as an argument.
		getBatteryLevel(context);



		//EACH BUTTON CLICK ON WIDGET LISTENER WITH INTENT

		Intent airplaneIntent = new Intent(context, AirplaneModeReceiver.class);
		airplaneIntent.setAction(ACTION_WIDGET_AIRPLANE);
		// Because the actions differ, each button gets its own PendingIntent. With the same
		// action, getBroadcast would return one shared PendingIntent and every button would send
		// the same broadcast.
		PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, 0, airplaneIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtnFlightmode, actionPendingIntent);

		Intent wifiIntent = new Intent(context, AirplaneModeReceiver.class);
		wifiIntent.setAction(ACTION_WIDGET_WIFI);
		actionPendingIntent = PendingIntent.getBroadcast(context, 0, wifiIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtnwifi, actionPendingIntent);

		Intent bluetoothIntent = new Intent(context, AirplaneModeReceiver.class);
		bluetoothIntent.setAction(ACTION_WIDGET_BLUETOOTH);
		actionPendingIntent = PendingIntent.getBroadcast(context, 0, bluetoothIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtnbluetooth, actionPendingIntent);

		Intent dataIntent = new Intent(context, AirplaneModeReceiver.class);
		dataIntent.setAction(ACTION_WIDGET_DATA);
		actionPendingIntent = PendingIntent.getBroadcast(context, 0, dataIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtnData, actionPendingIntent);

		Intent gpsIntent = new Intent(context, AirplaneModeReceiver.class);
		gpsIntent.setAction(ACTION_WIDGET_GPS);
		actionPendingIntent = PendingIntent.getBroadcast(context, 0, gpsIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtngps, actionPendingIntent);

		Intent soundIntent = new Intent(context, AirplaneModeReceiver.class);
		soundIntent.setAction(ACTION_WIDGET_SOUND);
		actionPendingIntent = PendingIntent.getBroadcast(context, 0, soundIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtnSound, actionPendingIntent);

		Intent brightnessIntent = new Intent(context, AirplaneModeReceiver.class);
		brightnessIntent.setAction(ACTION_WIDGET_BRIGHTNESS);
		actionPendingIntent = PendingIntent.getBroadcast(context, 0, brightnessIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtnbrightness, actionPendingIntent);

		Intent batteryStatusIntent = new Intent(context, AirplaneModeReceiver.class);
		batteryStatusIntent.setAction(ACTION_WIDGET_BATTERYSTATUS);
		actionPendingIntent = PendingIntent.getBroadcast(context, 0, batteryStatusIntent, 0);
		// Tapping the battery percentage text sends the battery-status action.
		remoteViews.setOnClickPendingIntent(R.id.txtbattery_text, actionPendingIntent);

		// Replaces the whole layout on the given widget ids, so both the icons and the click
		// handlers set above take effect together.
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);

	}

	@Override
	public void onReceive(Context context,Intent intent) {		
		// This runs for every broadcast, widget updates included. The battery state is laid over
		// the provider's widgets as a partial update, which keeps their icons and click handlers,
		// before super dispatches onUpdate.
		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_wifi_options);
		// Any other action leaves the fresh layout empty, so the partial update below changes
		// nothing.
		if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
			int level =	 intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale =	 intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

			// A missing extra gives -1, and the gauge is then left as it was.
			if (level != -1 && scale != -1) {
				if (!(level == 0 || level == 0)) {
					// For example, level 45 on scale 100 gives 45, and level 3 on scale 4 gives
					// 75. Integer division drops any fraction.
					currentPercent = (level * 100 / scale);
					remoteViews.setTextViewText(R.id.txtbattery_text, currentPercent+"%");
					// The fill bar is 97 px wide at 100%, and 60 px high. At 90% it is 87 px; at
					// 1% it works out to 0 px, which createBitmap rejects, so it is held at 1.
					int img_widht=(97*currentPercent/100);
					Bitmap image= Bitmap.createBitmap(Math.max(img_widht, 1), 60, Config.ARGB_8888);
					image.eraseColor(context.getResources().getColor(R.color.widgetcolor));
					remoteViews.setImageViewBitmap(R.id.imgfill, image);

					// The charging bolt shows while charging and also when the battery reports
					// full.
					if (status == BatteryManager.BATTERY_STATUS_CHARGING
							|| status == BatteryManager.BATTERY_STATUS_FULL) {
						remoteViews.setViewVisibility(R.id.imgcharge_zigzag, View.VISIBLE);
					} else {
						remoteViews.setViewVisibility(R.id.imgcharge_zigzag, View.INVISIBLE);
					} 
				}
			}
		}
		// Targets every placed instance of this provider, not only the ids carried by the intent.
		ComponentName componentName =         new ComponentName(context, MainWidget.class);
		AppWidgetManager widgetmanager = AppWidgetManager.getInstance(context);
		widgetmanager.partiallyUpdateAppWidget(widgetmanager.getAppWidgetIds(componentName), remoteViews);

		super.onReceive(context, intent);
	}

	public void onEnabled(Context context) {
		Log.d(TAG, "Registering BatteryLine broadcast receiver...");
		// Registers this provider on the application context, so battery changes arrive through
		// onReceive for as long as widgets exist. Because the battery broadcast is sticky, the
		// current state is delivered right after registration.
		registeredReceiver=this;
		context.getApplicationContext().registerReceiver(registeredReceiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	public void onDisabled(Context context) {
		Log.d(TAG, "Cleaning up Battery Line...");

		if (registeredReceiver != null) {
			try {
				context.getApplicationContext()
				.unregisterReceiver(registeredReceiver);
			} catch (Exception ex) {
				Log.d(TAG,
						"Unable to deregister broadcast receiver: " + ex);
			} finally {
				// Cleared even when unregistering throws, so a later onEnabled starts from a null
				// reference.
				registeredReceiver = null;
			}
		}

	}
	public void getBatteryLevel(Context context) {
		// With a null receiver, registerReceiver registers nothing and only returns the last
		// sticky battery intent. This gives the current reading without waiting for the next
		// change.
		Intent batteryIntent = context.getApplicationContext().
				registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		int level =	 batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale =	 batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
		Log.e(TAG, ""+level);
		Log.e(TAG, ""+scale);
	
		if (level != -1 && scale != -1) {
			if (!(level == 0 || level == 0)) {
				currentPercent = (level * 100 / scale);
				remoteViews.setTextViewText(R.id.txtbattery_text, currentPercent+"%");
				// At 45%, the width is 97 * 45 / 100 = 43 px.
				int img_widht=(97*currentPercent/100);
				Bitmap image= Bitmap.createBitmap(Math.max(img_widht, 1), 60, Config.ARGB_8888);
				image.eraseColor(context.getResources().getColor(R.color.widgetcolor));
				remoteViews.setImageViewBitmap(R.id.imgfill, image);

				if (status == BatteryManager.BATTERY_STATUS_CHARGING
						|| status == BatteryManager.BATTERY_STATUS_FULL) {
					remoteViews.setViewVisibility(R.id.imgcharge_zigzag, View.VISIBLE);

				} else {
					remoteViews.setViewVisibility(R.id.imgcharge_zigzag, View.INVISIBLE);

				} 
			}
		}

	}

	private void togglebrightness(Context context,
			RemoteViews remoteViews) {
		// If the setting cannot be read, the value stays at 25 and shows the lowest brightness
		// icon.
		int curBrightnessValue=25;
		try {
			curBrightnessValue = android.provider.Settings.System.getInt(
					context.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			Log.e(TAG, ""+curBrightnessValue);

		} catch (SettingNotFoundException e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());
		}
		// The brightness value runs from 0 to 255 in five bands: up to 25, 26–63, 64–127, 128–191
		// and 192–255. For example, 100 selects the third icon. A value of 0 or above 255 leaves
		// the icon as the layout defines it.
		if (curBrightnessValue != 0) {
			if (curBrightnessValue <= 25){
				remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_1_36);
			}else if (curBrightnessValue <= 63){
				remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_2_36);
			}else  if (curBrightnessValue <= 127){
				remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_3_36);
			}else  if (curBrightnessValue <= 191){
				remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_4_36);

			}else  if (curBrightnessValue <= 255){
				remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_5_36);

			}
		}

	}

	private void togglesound(Context context, RemoteViews remoteViews) {
		AudioManager audio_mngr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Larger screens show the music-stream volume level. Smaller ones show only whether the
		// ringer is silent, vibrating or normal.
		if(devicesize_flag>=3){
			int sound_mode=audio_mngr.getStreamVolume(AudioManager.STREAM_MUSIC);
			// The volume bands are 0 (silent), 1–2, 3–6 and 7 or more. For example, a volume of 5
			// gives the second sound icon.
			if (sound_mode <= 0){
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.silent_32);
			}else  if (sound_mode <= 2){
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.sound_1_32);
			}else  if (sound_mode < 7){
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.sound_2_32);
			}else  if (sound_mode >= 7){
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.sound_3_32);
			}
		}else{
			int sound_mode=audio_mngr.getRingerMode();
			if (sound_mode == AudioManager.RINGER_MODE_SILENT){
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.silent_32);
			}else  if (sound_mode == AudioManager.RINGER_MODE_VIBRATE){
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.vibrate_32);
			}else  if (sound_mode == AudioManager.RINGER_MODE_NORMAL){
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.sound_3_32);
			}
		}

	}

	private void toggledata(Context context, RemoteViews remoteViews) {
		ConnectivityManager dataManager  = (ConnectivityManager)  context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			// getMobileDataEnabled is looked up by reflection on the runtime class of the
			// connectivity service, and setAccessible lets it be called even when it is not
			// public.
			Class<?> dataManagerClass = Class.forName(dataManager.getClass().getName());
			Method dataMtd = dataManagerClass.getDeclaredMethod("getMobileDataEnabled");
			dataMtd.setAccessible(true);
			boolean state = (Boolean)dataMtd.invoke(dataManager);
			if(state){
				remoteViews.setImageViewResource(R.id.imgbtnData, R.drawable.data_36);
			}else{
				remoteViews.setImageViewResource(R.id.imgbtnData, R.drawable.data36);
			}
			Log.e(TAG, ""+state);
		} catch (Exception e) {
			remoteViews.setImageViewResource(R.id.imgbtnData, R.drawable.data36);
		}
	}

	private void toggleWifi(Context context,RemoteViews remoteViews) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Only enabled and not enabled are told apart. Transitional Wi-Fi states count as not
		// enabled.
		boolean isEnabled = wifiManager.isWifiEnabled();
		if (isEnabled){
			remoteViews.setImageViewResource(R.id.imgbtnwifi, R.drawable.wifi_36);
		}else{
			remoteViews.setImageViewResource(R.id.imgbtnwifi, R.drawable.wifi36);
		}
	}

	private void togglebluetooth(Context context,RemoteViews remoteViews) {
		BluetoothAdapter mBluetoothAdapter=null;
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// A null default adapter means the device has no Bluetooth, and the disabled icon is
		// shown.
		if (mBluetoothAdapter != null){
			if (mBluetoothAdapter.isEnabled()) {
				remoteViews.setImageViewResource(R.id.imgbtnbluetooth, R.drawable.bluetooh_36);

			} else {
				remoteViews.setImageViewResource(R.id.imgbtnbluetooth, R.drawable.bluetooh36);
			}

		}else{
			remoteViews.setImageViewResource(R.id.imgbtnbluetooth, R.drawable.bluetooh36);

		}
	}

	@SuppressLint("NewApi")
	private void toggleFlight_mode(Context context, RemoteViews remoteViews) {
		boolean flightmode_enable;
		try {
			// Below Jelly Bean MR1 the airplane flag is read from the system settings table, and
			// from Android 4.2 on it is read from the global table. Both use the same key string,
			// and a missing entry counts as off.
			if(Build.VERSION.SDK_INT  < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				flightmode_enable = android.provider.Settings.System.getInt(context.getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
			} else {
				flightmode_enable = android.provider.Settings.Global.getInt(context.getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
			}

			if(flightmode_enable){
				remoteViews.setImageViewResource(R.id.imgbtnFlightmode, R.drawable.flight_36);
			}else{
				remoteViews.setImageViewResource(R.id.imgbtnFlightmode, R.drawable.flight36);
			}
			Log.e(TAG,""+flightmode_enable);

		} catch (Exception e) {
			// If the setting cannot be read, the airplane icon falls back to off.
			remoteViews.setImageViewResource(R.id.imgbtnFlightmode, R.drawable.flight36);
		}
	}

	private void toggleGPS(Context context,RemoteViews remoteViews) {
		boolean gps_enabled;
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Reports only whether the GPS location provider is switched on, not whether a location
		// fix exists.
		gps_enabled=locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		Log.e(TAG,""+gps_enabled);
		if(gps_enabled){
			remoteViews.setImageViewResource(R.id.imgbtngps, R.drawable.gps_36);
		}else{
			remoteViews.setImageViewResource(R.id.imgbtngps, R.drawable.gps36);
		}
	}
	public int getDeviceSizeFlag(Context context) {
		Log.e(TAG, ""+(context.getResources().getConfiguration().screenLayout));
		Log.e(TAG, "15");
		// Masking the screenLayout bits keeps only the size field, so at most one of the four
		// flags below can be true.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		Log.e(TAG, ""+xlarge);

		boolean large = ((context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		Log.e(TAG, ""+large);

		boolean nrml = ((context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL);
		Log.e(TAG, ""+nrml);

		boolean small = ((context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);
		Log.e(TAG, ""+small);
		// unknown sizes fall back to normal
		int devicesize=2;
		// Each later assignment wins only when its flag is set. For example, a large layout sets
		// only large and returns 3.
		devicesize=small?1:devicesize;
		devicesize=nrml?2:devicesize;
		devicesize=large?3:devicesize;
		devicesize=xlarge?4:devicesize;
		return devicesize;
	}


}
