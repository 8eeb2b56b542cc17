/*
 * Confirmation screen for a power-saving profile. OK dims the screen, turns off Wi-Fi and
 * Bluetooth, sets the screen timeout to 30 seconds and returns flags 1, while Cancel returns flags
 * 0. Both buttons return RESULT_OK, so the caller must tell them apart by the flags. Which extra
 * steps OK takes depends on devicesize_flag from the default shared preferences and on the
 * platform version. Below 3 it also switches the ringer to vibrate and turns off mobile data.
 * Below API 17 it also turns airplane mode off. The layout rows for steps that will not run are
 * hidden under the same conditions.
 */
package com.mirevik;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class BT_Super_Power_Saving_Mode extends BaseActivity {

	
	private Intent intdata;
	private boolean flightmode_enable;
	/**
	 * Read once in onCreate. Values of 3 or more select the reduced path, which skips the ringer
	 * and mobile-data steps.
	 */
	private int devicesize_flag;
	private static final String TAG=BT_Super_Power_Saving_Mode.class.getSimpleName();
	protected BluetoothAdapter mBluetoothAdapter;
	private WifiManager wifiManager;
	private WindowManager.LayoutParams lp;
	private Window window;
	private AudioManager mgr;
	/**
	 * Holds the system timeout read back around the write and is used only for logging, while
	 * newTimeoutTime is the value written, 30000 ms.
	 */
	private int screenTimeoutMillis;
	private int newTimeoutTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_super_saving_mode);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferences.edit();

		// A missing key yields 0, so a device with no stored size takes the full path below 3.
		devicesize_flag=preferences.getInt("devicesize_flag", 0);


		intdata=getIntent();

		window =getWindow();
		lp=window.getAttributes();
		mgr=(AudioManager)getSystemService(Context.AUDIO_SERVICE);


		Button btnsavingmodeok=(Button)findViewById(R.id.btnsavingmodeok);
		Button btnsavingmodecancel=(Button)findViewById(R.id.btnsavingmodecancel);
		LinearLayout llmobile_data=(LinearLayout)findViewById(R.id.llmobile_data);
		LinearLayout llflight_mode=(LinearLayout)findViewById(R.id.llflight_mode);
		LinearLayout llvibrate=(LinearLayout)findViewById(R.id.llvibrate);
		LinearLayout llphone_on=(LinearLayout)findViewById(R.id.llphone_on);


		// For size 3 or more the vibrate, phone-on and mobile-data rows are hidden, and the OK
		// handler then skips the ringer and mobile-data changes.
		if(devicesize_flag>=3){

			llvibrate.setVisibility(View.GONE);
			llphone_on.setVisibility(View.GONE);
			llmobile_data.setVisibility(View.GONE);

			// The flight-mode row is hidden on API 17 and above in both branches, which matches
			// the handler: it only writes AIRPLANE_MODE_ON below API 17.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
			{
				llflight_mode.setVisibility(View.GONE);

			}
		}
		else{
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
			{
				llflight_mode.setVisibility(View.GONE);

			}
		}


		btnsavingmodeok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The 0.25 fraction takes effect on this window at once through its layout params.
				// It is then scaled to the 0–255 system range: 0.25 × 255 = 63.75, which the cast
				// truncates to 63.
				lp.screenBrightness=0.25f;
				window.setAttributes(lp);
				
				int SysBackLightValue =(int)(lp.screenBrightness*255);
				Log.e(TAG, SysBackLightValue+"");
				android.provider.Settings.System.putInt(getContentResolver(),
						android.provider.Settings.System.SCREEN_BRIGHTNESS,
						SysBackLightValue);

				// Ringer and mobile-data changes run only for devicesize_flag below 3. Each is
				// wrapped in its own try block so that one failure does not stop the later steps.
				if(devicesize_flag<3){
					// Vibrate mode
					try {
						mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
					} catch (Exception e) {
					}

					// To disable mobile data 
					try {

						// Mobile data is switched off only when ConstantData reports it as
						// currently on. Exceptions are logged and the handler carries on.
						boolean mobiledata=ConstantData.mobiledata_enable_disable(BT_Super_Power_Saving_Mode.this);
						if(mobiledata){
							ConstantData.turnOnDataConnection(false,BT_Super_Power_Saving_Mode.this);
						}
					} catch (Exception e) {
						Log.e(TAG, e.toString());
					}

					if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1){
						try
						{
							flightmode_enable=android.provider.Settings.System.getInt
									(getContentResolver(), android.provider.Settings.System.AIRPLANE_MODE_ON,0)==1;

							Log.e(TAG, flightmode_enable+"");
							// This acts only when airplane mode is on. At that point
							// flightmode_enable is true, so the ternaries always write 0 and
							// broadcast state false, which turns airplane mode off.
							if (flightmode_enable)
							{
								android.provider.Settings.System.putInt(getContentResolver(),
										android.provider.Settings.System.AIRPLANE_MODE_ON,
										flightmode_enable?0:1);

								Intent intent=new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
								intent.putExtra("state", flightmode_enable?false:true);
								sendBroadcast(intent);
								Log.e(TAG, "if");
							}
						}
						catch(Exception e)
						{
							Log.e(TAG, e.toString());
						}
					}
				}
				else{


					// This is the same airplane-mode step as in the branch above, repeated for
					// devices with devicesize_flag of 3 or more.
					if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1){
						try
						{
							flightmode_enable=android.provider.Settings.System.getInt(getContentResolver(),
									android.provider.Settings.System.AIRPLANE_MODE_ON,0)==1;

							Log.e(TAG, flightmode_enable+"");
							if (flightmode_enable)
							{
								android.provider.Settings.System.putInt(getContentResolver(),
										android.provider.Settings.System.AIRPLANE_MODE_ON,
										flightmode_enable?0:1);

								Intent intent=new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
								intent.putExtra("state", flightmode_enable?false:true);
								sendBroadcast(intent);
								Log.e(TAG, "if");
							}
						}
						catch(Exception e)
						{
							Log.e(TAG, e.toString());
						}
					}
				}

				// To disable wifi ..............................
				wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				// setWifiEnabled(false) is called only when Wi-Fi is currently enabled.
				if (wifiManager.isWifiEnabled()) {
					wifiManager.setWifiEnabled(false);
				}

				// To disable bluetooth ........................
				try {
					// getDefaultAdapter returns null on devices without Bluetooth, which skips the
					// step. Only an adapter in STATE_ON is disabled. Other states, such as turning
					// on or off, are left alone, and any exception is swallowed.
					mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if (mBluetoothAdapter != null) {
						if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
							mBluetoothAdapter.disable();
						else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF)
							;
						else
							mBluetoothAdapter.getState();
					}
				} catch (Exception e) {
				}

				// Changed screen time out 
				newTimeoutTime=30000;
				try {
					// getInt without a default throws SettingNotFoundException when the key is
					// absent. That jumps to the catch and skips the write below as well.
					screenTimeoutMillis = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
					Log.e(TAG, newTimeoutTime+"");
					Log.e(TAG, screenTimeoutMillis+"");
					Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, newTimeoutTime);
					// Re-reading after the write logs the value the system actually stored.
					screenTimeoutMillis = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
					Log.e(TAG, screenTimeoutMillis+"");
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
					Log.e(TAG, e.toString());
				}


				// Flags 1 tells the caller the profile was applied, while Cancel sends 0 with the
				// same RESULT_OK.
				intdata.setFlags(1);
				setResult(RESULT_OK, intdata);
				finish();

			}
		});


		btnsavingmodecancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intdata.setFlags(0);
				setResult(RESULT_OK, intdata);
				finish();					
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Start the Admob Banner Advertizsment 
		if (AdmobUtils.isAdmobEnabled(this)) {
			// The banner is attached each time the screen resumes, and only when ads are enabled.
			AdmobUtils.setupAdview(this, (AdView) findViewById(R.id.adView));
		}
	}
}
