/*
 * Shows the battery tab. A receiver for ACTION_BATTERY_CHANGED copies each broadcast into the
 * shared ConstantData.btInfo_Data and prints the percentage. The mode label and On/Off button come
 * from the default SharedPreferences keys "mode" and "modeflag", which toggleMode reads and
 * writes. Tapping another tab starts that activity and finishes this one without animation, while
 * the optimize and settings buttons open on top of it.
 */
package com.mirevik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.admob.AdmobUtils;
import com.base.BaseActivity;
import com.mirevik.data.Advance_Mode_data;
import com.mirevik.data.ConstantData;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

/**
 * Battery tab: the battery percentage and the saved mode with its On/Off switch; it starts the
 * battery service and opens the other tabs, the optimize screen and the settings.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = MainActivity.class.getSimpleName();
	private SharedPreferences preferences;
	private TextView txtbattery_text;
	private Button btnmode;

	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

			// Every field of the shared Battery_Info_Data is overwritten on each broadcast, so
			// other screens reading it see the latest values. Missing int extras become 0 and a
			// missing technology becomes null.
			ConstantData.btInfo_Data.setHealth(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0));
			ConstantData.btInfo_Data.setLevel(level);
			ConstantData.btInfo_Data.setPlugged(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0));
			ConstantData.btInfo_Data.setScale(scale);
			ConstantData.btInfo_Data.setStatus(intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0));
			ConstantData.btInfo_Data.setTechnology(intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
			ConstantData.btInfo_Data.setTemperature(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0));
			ConstantData.btInfo_Data.setVoltage(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));

			// Integer division gives a whole percentage. For example, level 45 of scale 50 gives
			// 4500 / 50 = 90%. The default scale of 100 covers an intent without EXTRA_SCALE.
			txtbattery_text.setText((level * 100) / scale + "%");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		LinearLayout llBattery = (LinearLayout) findViewById(R.id.llBattery);
		// This tab gets the clicked gradient. The other four get the plain one and send their
		// clicks to onClick, which swaps to their activity.
		llBattery.setBackgroundResource(R.drawable.gradient_header_tab_click);
		int[] tabs = {R.id.llCharge, R.id.llbatttery_Details, R.id.llMode, R.id.llTask_Killer};
		for (int tab : tabs) {
			findViewById(tab).setBackgroundResource(R.drawable.gradient_header_tab);
			findViewById(tab).setOnClickListener(this);
		}

		txtbattery_text = (TextView) findViewById(R.id.txtbattery_text);
		btnmode = (Button) findViewById(R.id.btnmode);
		// Mode 2 shows Sleep, mode 3 shows Advanced Customized, and 1 or any other value shows
		// Super Power Saving. toggleMode applies the same mapping.
		int mode = preferences.getInt("mode", 1);
		TextView txtmode = (TextView) findViewById(R.id.txtmode);
		txtmode.setText(mode == 2 ? R.string.Sleep_Mode
				: mode == 3 ? R.string.Advanced_Customized_Mode : R.string.Super_Power_Saving_Mode);
		showModeflag(preferences.getBoolean("modeflag", false));
		btnmode.setOnClickListener(this);
		findViewById(R.id.btnoptimize).setOnClickListener(this);
		findViewById(R.id.imgsetting).setOnClickListener(this);

		ConstantData.connectToBatteryService(this);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as this
		// activity.
		registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AdmobUtils.isAdmobEnabled(this)) {
			AdmobUtils.setupAdview(this, (AdView) findViewById(R.id.adView));
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered. Catching and logging it lets super.onDestroy still run.
			unregisterReceiver(mBatInfoReceiver);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		super.onDestroy();
	}

	private void showModeflag(boolean modeflag) {
		btnmode.setText(modeflag ? R.string.ON : R.string.OFF);
	}

	/**
	 * Turns the saved mode off, or on again with its saved settings, and saves "modeflag".
	 */
	private void toggleMode() {
		// modeflag is the new state, the inverse of the saved one. A saved true means this call
		// switches off through ConstantData.off.
		boolean modeflag = !preferences.getBoolean("modeflag", false);
		int devicesize = preferences.getInt("devicesize_flag", 0);
		int mode = preferences.getInt("mode", 1);
		if (!modeflag) {
			ConstantData.off(this, devicesize);
		} else if (mode == 2) {
			ConstantData.sleep_mode(this, devicesize);
		} else if (mode == 3) {
			// Mode 3 reads its settings from JSON stored under "adMode_data". Gson returns null
			// for an empty string, so that JSON must be saved before mode 3 is switched on.
			Advance_Mode_data data = new Gson().fromJson(preferences.getString("adMode_data", ""),
					Advance_Mode_data.class);
			ConstantData.customize_mode(this, data.isMute(), data.isVibrate(), data.getBrightness(),
					data.getStandbytime(), devicesize);
		} else {
			ConstantData.super_Powersaving(this, devicesize);
		}
		// commit writes synchronously, so the flag is stored before the label changes.
		preferences.edit().putBoolean("modeflag", modeflag).commit();
		showModeflag(modeflag);
	}

	@Override
	public void onClick(View v) {
		Class<?> clazz = null;
		switch (v.getId()) {
		// The three button cases return early and keep this activity open. Each tab case only
		// picks the class to start below.
		case R.id.btnmode:
			toggleMode();
			return;
		case R.id.btnoptimize:
			startActivity(new Intent(this, BT_Optimize_screen.class));
			return;
		case R.id.imgsetting:
			startActivity(new Intent(this, BT_Setting.class));
			return;
		case R.id.llCharge:
			clazz = BT_Charge.class;
			break;
		case R.id.llbatttery_Details:
			clazz = BT_Details.class;
			break;
		case R.id.llMode:
			clazz = BT_Mode_Setting_List.class;
			break;
		case R.id.llTask_Killer:
			clazz = BT_Task_Killer.class;
			break;
		}
		startActivity(new Intent(this, clazz));
		// Finishing with overridePendingTransition(0, 0) swaps tabs in place, with no animation
		// and no build-up on the back stack.
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onBackPressed() {
		// Back goes to BaseActivity.confirmExit instead of finishing directly.
		confirmExit();
	}
}
