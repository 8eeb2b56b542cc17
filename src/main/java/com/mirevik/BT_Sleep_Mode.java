/*
 * Puts the device into a low-power "sleep" setup when the user confirms, and returns to the caller
 * either way. onCreate reads the screen size class that the splash screen saved in default shared
 * preferences and hides layout rows that do not apply. It also caches the audio manager, window
 * and layout params that the OK handler later changes. The OK handler silences the ringer and dims
 * the window and system brightness. It turns off mobile data (small and normal screens only),
 * turns on airplane mode (below API 17), and turns off Wi-Fi and Bluetooth. It shortens the screen
 * timeout, then finishes with intent flag 1, while cancel finishes with flag 0.
 */
package com.mirevik;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.admob.AdmobUtils;
import com.base.BaseActivity;
import com.mirevik.data.ConstantData;
import com.google.android.gms.ads.AdView;

public class BT_Sleep_Mode extends BaseActivity {

	protected BluetoothAdapter mBluetoothAdapter;
	protected WifiManager wifiManager;
	/**
	 * Holds the airplane-mode setting read just before it is tested in the OK handler; true means
	 * airplane mode is already on.
	 */
	private boolean flightmode_enable;
	private Intent intdata;
	/**
	 * Screen size class from 1 (small) to 4 (xlarge); it reads as 0 when the preference was never
	 * written, which the code treats like a small screen (below 3).
	 */
	private int devicesize_flag;
	/**
	 * The same params object returned by getAttributes; it is edited in place and takes effect
	 * only when passed back to setAttributes.
	 */
	private WindowManager.LayoutParams lp;
	private Window window;
	private AudioManager mgr;
	private final static String TAG = BT_Sleep_Mode.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_sleep_mode);

		intdata = getIntent();
		devicesize_flag = PreferenceManager.getDefaultSharedPreferences(this)
				.getInt("devicesize_flag", 0);

		Button btnsleepmodeok = (Button) findViewById(R.id.btnsleepmodeok);
		Button btnsleepmodecancel = (Button) findViewById(R.id.btnsleepmodecancel);
		LinearLayout llmobile_data = (LinearLayout) findViewById(R.id.llmobile_data);
		LinearLayout llflight_mode = (LinearLayout) findViewById(R.id.llflight_mode);
		LinearLayout llvibrate = (LinearLayout) findViewById(R.id.llvibrate);
		LinearLayout llphone_on = (LinearLayout) findViewById(R.id.llphone_on);

		mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		window = this.getWindow();
		lp = window.getAttributes();
		// Large and xlarge screens hide the mobile data, vibrate and phone rows, matching the OK
		// handler, which skips mobile data for size class 3 and up. The flight mode row is hidden
		// on API 17+ for every size, because airplane mode is only written below that level.
		if (devicesize_flag >= 3) {
			llmobile_data.setVisibility(View.GONE);
			llvibrate.setVisibility(View.GONE);
			llphone_on.setVisibility(View.GONE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				llflight_mode.setVisibility(View.GONE);
			}

		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				llflight_mode.setVisibility(View.GONE);
			}
		}

		btnsleepmodeok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Must run after onCreate, since mgr, lp and window are all set there.
				mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				lp.screenBrightness = 0.1f;
				window.setAttributes(lp);

				// Mirrors the 0..1 window brightness onto the 0..255 system scale: 0.1 * 255 =
				// 25.5, truncated to 25.
				int SysBackLightValue = (int) (lp.screenBrightness * 255);
				Log.e(TAG, "" + SysBackLightValue);
				android.provider.Settings.System.putInt(getContentResolver(),
						android.provider.Settings.System.SCREEN_BRIGHTNESS,
						SysBackLightValue);

				// A failure in the ConstantData mobile-data calls is only logged, so the airplane,
				// Wi-Fi, Bluetooth and timeout steps still run.
				if (devicesize_flag < 3) {

					try {
						boolean mobileturn = ConstantData.mobiledata_enable_disable(BT_Sleep_Mode.this);

						if (mobileturn == true) {
							ConstantData
									.turnOnDataConnection(false,BT_Sleep_Mode.this);
							;
						}
					} catch (Exception e) {
						Log.e(TAG, e.toString());
					}

					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

						try {
							flightmode_enable = Settings.System.getInt(
									getContentResolver(),
									Settings.System.AIRPLANE_MODE_ON, 0) == 1;

							Log.e(TAG, "" + flightmode_enable);

							// Acts only when airplane mode is off: it writes 1 (flightmode_enable
							// is false) and broadcasts ACTION_AIRPLANE_MODE_CHANGED with state
							// true.
							if (flightmode_enable == false) {

								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

									Settings.System.putInt(
											getContentResolver(),
											Settings.System.AIRPLANE_MODE_ON,
											flightmode_enable ? 0 : 1);

									Intent intent = new Intent(
											Intent.ACTION_AIRPLANE_MODE_CHANGED);
									intent.putExtra("state",
											!flightmode_enable);
									sendBroadcast(intent);

								}
							}
						} catch (Exception e) {
							Log.e(TAG, e.toString());
						}

					}

				} else {

					// Large screens get the same airplane-mode step, just without the mobile-data
					// attempt.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
						try {
							flightmode_enable = Settings.System.getInt(
									getContentResolver(),
									Settings.System.AIRPLANE_MODE_ON, 0) == 1;

							Log.e(TAG, "" + flightmode_enable);

							if (flightmode_enable == false) {

								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

									Settings.System.putInt(
											getContentResolver(),
											Settings.System.AIRPLANE_MODE_ON,
											flightmode_enable ? 0 : 1);

									Intent intent = new Intent(
											Intent.ACTION_AIRPLANE_MODE_CHANGED);
									intent.putExtra("state",
											!flightmode_enable);
									sendBroadcast(intent);

								}
							}
						} catch (Exception e) {
							Log.e(TAG, e.toString());
						}

					}

				}

				wifiManager = (WifiManager) BT_Sleep_Mode.this
						.getSystemService(Context.WIFI_SERVICE);

				if (wifiManager.isWifiEnabled()) {
					wifiManager.setWifiEnabled(false);
				}

				// Disable Bluetooth if it is on

				try {

					// getDefaultAdapter returns null on hardware without Bluetooth. Only STATE_ON
					// leads to disable(); off or turning-on states are left alone, and any
					// exception is swallowed.
					mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if (mBluetoothAdapter != null) {
						if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
							mBluetoothAdapter.disable();
						} else if ((mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF)) {

						} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON) {

						}
					}
				} catch (Exception e) {
				}

				int newTimeoutTime, screenTimeoutMillis;
				// 15_000 milliseconds, i.e. a 15 second screen-off timeout.
				newTimeoutTime = 15_000;

				try {
					// getInt without a default throws SettingNotFoundException when the setting is
					// absent, which skips the write; the second read logs the value actually
					// stored.
					screenTimeoutMillis = Settings.System.getInt(
							getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);

					Log.e(TAG, "" + newTimeoutTime);
					Log.e(TAG, "" + screenTimeoutMillis);

					Settings.System.putInt(getContentResolver(),
							Settings.System.SCREEN_OFF_TIMEOUT, newTimeoutTime);

					screenTimeoutMillis = Settings.System.getInt(
							getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
					Log.e(TAG, "" + screenTimeoutMillis);

				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
					Log.e(TAG, e.toString());
				}

				// Both buttons return RESULT_OK, so the caller can only tell them apart by the
				// intent flags: 1 here and 0 on cancel.
				intdata.setFlags(1);
				setResult(Activity.RESULT_OK, intdata);
				finish();

			}
		});

		btnsleepmodecancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				intdata.setFlags(0);
				setResult(Activity.RESULT_OK, intdata);
				finish();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The banner is set up on every resume, but only when AdmobUtils reports ads enabled.
		if (AdmobUtils.isAdmobEnabled(this)) {
			AdmobUtils.setupAdview(this, (AdView) findViewById(R.id.adView));
		}
	}

}
