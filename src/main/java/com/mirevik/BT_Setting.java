/*
 * Settings screen with three on/off options kept in default shared preferences:
 * "Start_App_on_Charging", "Battery_Status_Notification" and "sound", each read as true when
 * unset. onCreate reads all three to draw their ticks. Each row's click flips its stored value and
 * the matching tick. The settings icon just closes the screen.
 */
package com.mirevik;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.admob.AdmobUtils;
import com.base.BaseActivity;
import com.google.android.gms.ads.AdView;

public class BT_Setting extends BaseActivity {

	/**
	 * These flags are loaded in onCreate and reloaded at each click before the flip, so after a
	 * click they hold the old value, not the new one.
	 */
	private boolean start_App_on_Chargingflag;
	private boolean battery_Status_Notificationflag;

	private ImageView imgStart_App_on_Charging;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private ImageView imgBattery_Status_Notification, imgCharging_sound;
	private boolean sound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_setting);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		// The true defaults mean a fresh install shows every option ticked.
		start_App_on_Chargingflag = preferences.getBoolean(
				"Start_App_on_Charging", true);
		battery_Status_Notificationflag = preferences.getBoolean(
				"Battery_Status_Notification", true);
		sound = preferences.getBoolean("sound", true);

		ImageView imgsettingicon = (ImageView) findViewById(R.id.imgsettingicon);
		TextView txtinfoname = (TextView) findViewById(R.id.txtinfoname);
		txtinfoname.setText(getString(R.string.Setting));
		imgsettingicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		LinearLayout llBattery_Status_Notification = (LinearLayout) findViewById(R.id.llBattery_Status_Notification);
		LinearLayout llStart_App_on_Charging = (LinearLayout) findViewById(R.id.llStart_App_on_Charging);
		LinearLayout llCharging_sound = (LinearLayout) findViewById(R.id.llCharging_sound);

		imgStart_App_on_Charging = (ImageView) findViewById(R.id.imgStart_App_on_Charging);
		imgBattery_Status_Notification = (ImageView) findViewById(R.id.imgBattery_Status_Notification);
		imgCharging_sound = (ImageView) findViewById(R.id.imgCharging_sound);

		if (sound)
			imgCharging_sound.setImageResource(R.drawable.tick_on);
		else
			imgCharging_sound.setImageResource(R.drawable.tick_off);

		if (start_App_on_Chargingflag) {

			imgStart_App_on_Charging.setImageResource(R.drawable.tick_on);

		} else

			imgStart_App_on_Charging.setImageResource(R.drawable.tick_off);

		if (battery_Status_Notificationflag)
			imgBattery_Status_Notification.setImageResource(R.drawable.tick_on);
		else
			imgBattery_Status_Notification
					.setImageResource(R.drawable.tick_off);

		llCharging_sound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click reads the stored value rather than the field. apply updates the
				// in-memory preferences at once and writes to disk in the background, so a quick
				// second click already sees the flipped value. Example: stored true gives tick_off
				// and saves false; the next click reads false, gives tick_on and saves true.
				sound = preferences.getBoolean("sound", true);
				if (sound) {

					imgCharging_sound.setImageResource(R.drawable.tick_off);

					editor.putBoolean("sound", false);
					editor.apply();

				} else {
					editor.putBoolean("sound", true);
					editor.apply();
					imgCharging_sound.setImageResource(R.drawable.tick_on);
				}

			}
		});
		llBattery_Status_Notification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same toggle pattern for the notification option: re-read with default true,
				// invert, apply, and swap the tick.
				battery_Status_Notificationflag = preferences.getBoolean(
						"Battery_Status_Notification", true);
				if (battery_Status_Notificationflag) {

					imgBattery_Status_Notification.setImageResource(R.drawable.tick_off);

					editor.putBoolean("Battery_Status_Notification", false);
					editor.apply();

				} else {
					editor.putBoolean("Battery_Status_Notification", true);
					editor.apply();

					imgBattery_Status_Notification.setImageResource(R.drawable.tick_on);
				}

			}
		});
		llStart_App_on_Charging.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle pattern for starting on charge. Unset counts as true, so the first
				// click turns it off.
				start_App_on_Chargingflag = preferences.getBoolean(
						"Start_App_on_Charging", true);
				if (start_App_on_Chargingflag) {

					imgStart_App_on_Charging
							.setImageResource(R.drawable.tick_off);
					editor.putBoolean("Start_App_on_Charging", false);
					editor.apply();

				} else {
					editor.putBoolean("Start_App_on_Charging", true);
					editor.apply();
					imgStart_App_on_Charging
							.setImageResource(R.drawable.tick_on);
				}

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Ads are set up on each resume only when AdmobUtils reports them enabled.
		if (AdmobUtils.isAdmobEnabled(this)) {
			AdmobUtils.setupAdview(this, (AdView) findViewById(R.id.adView));
		}
	}
}
