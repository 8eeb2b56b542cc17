/*
 * Lets the user build a custom device profile covering Wi-Fi, Bluetooth, mobile data, flight mode,
 * mute, vibrate, auto-sync, screen brightness and screen timeout, then applies it to the system
 * and saves it when confirmed. onCreate reads the saved profile as JSON from the default shared
 * preferences into an Advance_Mode_data object. It copies that object into boolean fields and
 * on/off button images, then wires the handlers. The toggles change only the fields, the model and
 * the images. Brightness and stand-by time are picked in two child activities, and
 * onActivityResult writes their replies into the same model. The OK handler pushes every setting
 * to system services and Settings.System, saves the JSON again and returns the launching intent
 * with flags 1; cancel returns it with flags 0.
 */
package com.mirevik;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.AdmobUtils;
import com.base.BaseActivity;
import com.mirevik.data.Advance_Mode_data;
import com.mirevik.data.ConstantData;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

/**
 * Nothing reaches the system until the OK button is pressed; until then every choice lives only in
 * get_text_data and the flag fields.
 */
public class BT_Advance_Customized_Mode extends BaseActivity {
	private static final String TAG = BT_Advance_Customized_Mode.class
			.getSimpleName();

	/**
	 * The intent that started this screen, handed back as the result; its flags tell the caller
	 * which button closed the screen (1 for OK, 0 for cancel).
	 */
	private Intent intdata;
	/**
	 * Each flag mirrors the matching boolean in get_text_data; every toggle handler updates both
	 * together, so they stay equal while the screen is open.
	 */
	private boolean flagwifi, flagbluetooth, flagmute, flagsync, flagvibrate,
			flagsFlight_mode, flagsMobiledata;
	private WifiManager wifiManager;
	private BluetoothAdapter mBluetoothAdapter;

	private AudioManager mgr = null;

	/**
	 * Brightness as a percentage; 25 is used only when no profile has been saved yet.
	 */
	private int brighness = 25;
	/**
	 * Index shared by ConstantData.values, which supplies the label, and ConstantData.timevalues,
	 * which supplies the timeout number; it starts at 0 when nothing is saved.
	 */
	private int standbyindex = 0;

	/**
	 * The profile model that is edited here and serialized back to the "adMode_data" preference on
	 * OK.
	 */
	private Advance_Mode_data get_text_data;
	private ImageButton imgbtnadvance_Flight_Mode;
	private ImageButton imgbtnadvance_mute, imgbtnadvance_sync,
			imgbtnadvance_vibrate, imgbtnadvance_wifi,
			imgbtnadvance_bluetooth, imgbtnadvance_Mobile_data;
	private SharedPreferences.Editor editor;
	private TextView txtbrighness, txtstandby;
	/**
	 * curBrightnessValue and screenTimeoutMillis hold values read from Settings.System only for
	 * logging and checks; newTimeoutTime is the timeout in milliseconds that gets written.
	 */
	private int curBrightnessValue, newTimeoutTime, screenTimeoutMillis;;
	private Window window;
	/**
	 * The window's layout attributes, fetched once in onCreate and reused by the OK handler to set
	 * this window's own brightness.
	 */
	private WindowManager.LayoutParams lp;
	/**
	 * Read from preferences and used only by the OK handler to gate the data and flight-mode
	 * steps; the layout choices below use ConstantData.devicesize_flag instead.
	 */
	private int devicesize_flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_advance_setting_mode);

		intdata = getIntent();
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(BT_Advance_Customized_Mode.this);
		editor = preferences.edit();
		devicesize_flag = preferences.getInt("devicesize_flag", 0);
		final ConnectivityManager conMan = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A missing preference falls back to the default, and the check further down then keeps
		// the fresh model.
		String stradMode_data = preferences.getString("adMode_data", "");
		Gson gson = new Gson();
		get_text_data = new Advance_Mode_data();

		final ImageView imgsettingicon = (ImageView) findViewById(R.id.imgsettingicon);
		final TextView txtinfoname = (TextView) findViewById(R.id.txtinfoname);
		txtinfoname.setText(getResources().getString(
				R.string.Advanced_Customized_Mode));

		imgsettingicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Button btnadvancemodeok = (Button) findViewById(R.id.btnadvancemodeok);
		Button btnadvancemodecancel = (Button) findViewById(R.id.btnadvancemodecancel);
		LinearLayout llstandbytime = (LinearLayout) findViewById(R.id.llstandbytime);
		LinearLayout llbrighnesssetting = (LinearLayout) findViewById(R.id.llbrighnesssetting);
		LinearLayout llMobile_data = (LinearLayout) findViewById(R.id.llMobile_data);
		LinearLayout llFlight_Mode = (LinearLayout) findViewById(R.id.llFlight_Mode);

		txtbrighness = (TextView) findViewById(R.id.txtbrighness);
		txtstandby = (TextView) findViewById(R.id.txtstandby);

		imgbtnadvance_mute = (ImageButton) findViewById(R.id.imgbtnadvance_mute);
		imgbtnadvance_sync = (ImageButton) findViewById(R.id.imgbtnadvance_sync);
		imgbtnadvance_vibrate = (ImageButton) findViewById(R.id.imgbtnadvance_vibrate);
		imgbtnadvance_wifi = (ImageButton) findViewById(R.id.imgbtnadvance_wifi);
		imgbtnadvance_bluetooth = (ImageButton) findViewById(R.id.imgbtnadvance_bluetooth);
		imgbtnadvance_Mobile_data = (ImageButton) findViewById(R.id.imgbtnadvance_Mobile_data);
		imgbtnadvance_Flight_Mode = (ImageButton) findViewById(R.id.imgbtnadvance_Flight_Mode);

		TextView lblnetwrksetting = (TextView) findViewById(R.id.lblnetwrksetting);
		TextView lblscreen_controlsetting = (TextView) findViewById(R.id.lblscreen_controlsetting);
		TextView lblothersetting = (TextView) findViewById(R.id.lblothersetting);

		TextView lblMobile_data = (TextView) findViewById(R.id.lblMobile_data);
		TextView lblFlight_Mode = (TextView) findViewById(R.id.lblFlight_Mode);
		TextView lblwifi = (TextView) findViewById(R.id.lblwifi);
		TextView lblBluetooth = (TextView) findViewById(R.id.lblBluetooth);

		TextView lblbrighness = (TextView) findViewById(R.id.lblbrighness);
		txtbrighness = (TextView) findViewById(R.id.txtbrighness);
		ImageView imgbrighnessarrow = (ImageView) findViewById(R.id.imgbrighnessarrow);

		TextView lblStandbytime = (TextView) findViewById(R.id.lblStandbytime);
		txtstandby = (TextView) findViewById(R.id.txtstandby);
		ImageView imgStandbytimearrow = (ImageView) findViewById(R.id.imgStandbytimearrow);

		TextView lblmute = (TextView) findViewById(R.id.lblmute);
		TextView lblvibrate = (TextView) findViewById(R.id.lblvibrate);
		TextView lblsynch = (TextView) findViewById(R.id.lblsynch);

		// Layout per size class: at 3, the mobile-data row is hidden, and so is the flight-mode
		// row on Jelly Bean MR1 and later. Above 3, the same rows are hidden and the labels get
		// larger pixel sizes from dimension resources. Below 3, the two arrow images are shrunk to
		// 30 by 30 pixels.
		if (ConstantData.devicesize_flag == 3) {
			llMobile_data.setVisibility(View.GONE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				llFlight_Mode.setVisibility(View.GONE);
			}
		} else if (ConstantData.devicesize_flag > 3) {
			llMobile_data.setVisibility(View.GONE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				llFlight_Mode.setVisibility(View.GONE);
			}
			lblnetwrksetting
					.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
							R.dimen.textextralargesize));
			lblscreen_controlsetting
					.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
							R.dimen.textextralargesize));
			lblothersetting
					.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
							R.dimen.textextralargesize));

			lblwifi.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			lblBluetooth.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));

			lblbrighness.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			txtbrighness.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));

			lblMobile_data.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			lblFlight_Mode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));

			lblStandbytime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			txtstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));

			lblmute.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			lblvibrate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			lblsynch.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));

		} else {
			imgbrighnessarrow.setLayoutParams(new LinearLayout.LayoutParams(30,
					30));
			imgStandbytimearrow.setLayoutParams(new LinearLayout.LayoutParams(
					30, 30));
		}
		// With a saved profile, the parsed object replaces the fresh one and seeds all flags, the
		// brightness and the stand-by index. Otherwise the flags keep Java's default false and
		// only the default brightness is stored in the model.
		if (!stradMode_data.equalsIgnoreCase("")) {

			get_text_data = gson.fromJson(stradMode_data,
					Advance_Mode_data.class);
			flagwifi = get_text_data.isWifi();
			flagbluetooth = get_text_data.isBluetooth();
			flagmute = get_text_data.isMute();
			flagsync = get_text_data.isSynch();
			flagvibrate = get_text_data.isVibrate();
			flagsMobiledata = get_text_data.isMobiledata();
			flagsFlight_mode = get_text_data.isFlight_mode();
			brighness = get_text_data.getBrightness();
			standbyindex = get_text_data.getStandbytime();
			Log.e(TAG, "" + standbyindex);
			Log.e(TAG, "" + brighness);
		} else {
			get_text_data.setBrightness(brighness);
		}
		// The labels show the loaded or default values, for example "25 %" and the stand-by label
		// at index 0.
		txtbrighness.setText(brighness + " %");
		txtstandby.setText(ConstantData.values[standbyindex]);
		// Cached here so the OK handler can change this window's brightness at once, without
		// waiting for the system setting to take effect.
		window = getWindow();
		lp = window.getAttributes();

		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		mgr = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

		// Each button's background is set from its flag, so the screen opens showing the saved
		// state.
		if (flagmute) {
			imgbtnadvance_mute.setBackgroundResource(R.drawable.on_btn);
		} else {
			imgbtnadvance_mute.setBackgroundResource(R.drawable.off_btn);
		}

		if (flagwifi) {
			imgbtnadvance_wifi.setBackgroundResource(R.drawable.on_btn);
		} else {
			imgbtnadvance_wifi.setBackgroundResource(R.drawable.off_btn);
		}
		if (flagbluetooth) {
			imgbtnadvance_bluetooth.setBackgroundResource(R.drawable.on_btn);
		} else {
			imgbtnadvance_bluetooth.setBackgroundResource(R.drawable.off_btn);
		}
		if (flagsync) {
			imgbtnadvance_sync.setBackgroundResource(R.drawable.on_btn);
		} else {
			imgbtnadvance_sync.setBackgroundResource(R.drawable.off_btn);
		}

		if (flagvibrate) {
			imgbtnadvance_vibrate.setBackgroundResource(R.drawable.on_btn);
		} else {
			imgbtnadvance_vibrate.setBackgroundResource(R.drawable.off_btn);
		}
		if (flagsMobiledata) {
			imgbtnadvance_Mobile_data.setBackgroundResource(R.drawable.on_btn);
		} else {
			imgbtnadvance_Mobile_data.setBackgroundResource(R.drawable.off_btn);
		}
		if (flagsFlight_mode) {
			imgbtnadvance_Flight_Mode.setBackgroundResource(R.drawable.on_btn);
		} else {
			imgbtnadvance_Flight_Mode.setBackgroundResource(R.drawable.off_btn);
		}
		// Every toggle handler in this group follows the same pattern: flip the flag, write the
		// new value into the model and swap the background between on_btn and off_btn.
		imgbtnadvance_Flight_Mode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (flagsFlight_mode) {
					imgbtnadvance_Flight_Mode
							.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setFlight_mode(false);
					flagsFlight_mode = false;
				} else {
					flagsFlight_mode = true;
					get_text_data.setFlight_mode(true);
					imgbtnadvance_Flight_Mode
							.setBackgroundResource(R.drawable.on_btn);

				}
			}
		});
		imgbtnadvance_Mobile_data.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (flagsMobiledata) {
					imgbtnadvance_Mobile_data
							.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setMobiledata(false);
					flagsMobiledata = false;
				} else {
					flagsMobiledata = true;
					get_text_data.setMobiledata(true);
					imgbtnadvance_Mobile_data
							.setBackgroundResource(R.drawable.on_btn);

				}
			}
		});

		// Same toggle pattern for Bluetooth; the adapter is only enabled or disabled later, in the
		// OK handler.
		imgbtnadvance_bluetooth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (flagbluetooth) {
					imgbtnadvance_bluetooth
							.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setBluetooth(false);
					flagbluetooth = false;
				} else {
					flagbluetooth = true;
					get_text_data.setBluetooth(true);
					imgbtnadvance_bluetooth
							.setBackgroundResource(R.drawable.on_btn);

				}
			}
		});
		imgbtnadvance_wifi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (flagwifi) {
					imgbtnadvance_wifi.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setWifi(false);
					flagwifi = false;
				} else {
					flagwifi = true;
					get_text_data.setWifi(true);
					imgbtnadvance_wifi.setBackgroundResource(R.drawable.on_btn);

				}
			}
		});
		// Vibrate and mute are separate toggles here; if both end up on, the OK handler applies
		// vibrate last, so that ringer mode wins.
		imgbtnadvance_vibrate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (flagvibrate) {
					imgbtnadvance_vibrate
							.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setVibrate(false);
					flagvibrate = false;
				} else {
					flagvibrate = true;
					get_text_data.setVibrate(true);
					imgbtnadvance_vibrate
							.setBackgroundResource(R.drawable.on_btn);

				}
			}
		});
		imgbtnadvance_sync.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (flagsync) {
					imgbtnadvance_sync.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setSynch(false);
					flagsync = false;
				} else {
					flagsync = true;
					get_text_data.setSynch(true);
					imgbtnadvance_sync.setBackgroundResource(R.drawable.on_btn);

				}
			}
		});
		imgbtnadvance_mute.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (flagmute) {
					imgbtnadvance_mute.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setMute(false);
					flagmute = false;
				} else {
					flagmute = true;
					get_text_data.setMute(true);
					imgbtnadvance_mute.setBackgroundResource(R.drawable.on_btn);

				}
			}
		});

		// Both pickers use request code 0, so onActivityResult tells their replies apart by which
		// string extra comes back, not by the code.
		llbrighnesssetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intntllbrighnesssetting = new Intent(
						BT_Advance_Customized_Mode.this,
						BT_Brightness_Progress.class);
				intntllbrighnesssetting.putExtra("Brightness", "Brightness");
				startActivityForResult(intntllbrighnesssetting, 0);

			}
		});

		llstandbytime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intntllstandbytime = new Intent(
						BT_Advance_Customized_Mode.this,
						BT_Stand_By_Time.class);
				intntllstandbytime.putExtra("Stand_by_time", "Stand_by_time");
				startActivityForResult(intntllstandbytime, 0);

			}
		});

		btnadvancemodeok.setOnClickListener(new OnClickListener() {
			// Holds the airplane-mode state read from Settings.System just before each possible
			// write; it keeps its last value between clicks.
			private boolean flightmode_enable;

			@Override
			public void onClick(View v) {
				// When the mode has mobile data unchecked, data is turned off if it is on. When
				// checked, data is turned on if it is off. Both paths run only when the stored
				// devicesize_flag is below 3.
				if (!get_text_data.isMobiledata()) {
					if (devicesize_flag < 3) {
						try {
							// The returned boolean decides whether a change is needed; the
							// assignment inside the argument both updates the local and passes
							// false. Any exception is logged and the remaining OK steps still run.
							boolean mobiledata = ConstantData
									.mobiledata_enable_disable(BT_Advance_Customized_Mode.this);
							if (mobiledata) {
								ConstantData.turnOnDataConnection(
										mobiledata = false,
										BT_Advance_Customized_Mode.this);
							}
						} catch (Exception e) {
							Log.e(TAG, e.toString());
						}
					}
				} else {

					if (devicesize_flag < 3) {
						try {
							boolean mobiledata = ConstantData
									.mobiledata_enable_disable(BT_Advance_Customized_Mode.this);
							// Mirror case: when the mode wants data on and the check returns
							// false, data is switched on.
							if (!mobiledata) {
								ConstantData.turnOnDataConnection(
										mobiledata = true,
										BT_Advance_Customized_Mode.this);
							}
						} catch (Exception e) {
							Log.e(TAG, e.toString());
						}
					}

				}

				// Airplane mode is written only below Jelly Bean MR1, and the devicesize_flag
				// split leads to the same steps on both sides. With flight mode wanted and the
				// setting at 0, the code writes 1 and broadcasts ACTION_AIRPLANE_MODE_CHANGED with
				// state true.
				if (get_text_data.isFlight_mode()) {
					if (devicesize_flag < 3) {
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
							try {

								// Missing setting reads as 0, meaning off.
								flightmode_enable = Settings.System.getInt(
										getContentResolver(),
										Settings.System.AIRPLANE_MODE_ON, 0) == 1;
								// 0 for turn OFF flight mode and 1 for turn on
								// flight mode

								if (!flightmode_enable) {
									if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

										Settings.System.putInt(
												getContentResolver(),
												Settings.System.AIRPLANE_MODE_ON,
												flightmode_enable ? 0 : 1);
										Log.e(TAG, "" + flightmode_enable);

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
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
							try {

								// Same read-then-switch-on sequence as the branch above.
								flightmode_enable = Settings.System.getInt(
										getContentResolver(),
										Settings.System.AIRPLANE_MODE_ON, 0) == 1;
								// 0 for turn OFF flight mode and 1 for turn on
								// flight mode

								if (!flightmode_enable) {

									if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

										Settings.System.putInt(
												getContentResolver(),
												Settings.System.AIRPLANE_MODE_ON,
												flightmode_enable ? 0 : 1);
										Log.e(TAG, "" + flightmode_enable);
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

				} else {

					// Flight mode not wanted: only when the setting currently reads 1 does the
					// code write 0 and broadcast state false, so an already-off setting is left
					// untouched.
					if (devicesize_flag < 3) {

						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
							try {

								flightmode_enable = Settings.System.getInt(
										getContentResolver(),
										Settings.System.AIRPLANE_MODE_ON, 0) == 1;
								// 0 for turn OFF flight mode and 1 for turn on
								// flight mode

								if (flightmode_enable) {
									if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

										Settings.System.putInt(
												getContentResolver(),
												Settings.System.AIRPLANE_MODE_ON,
												flightmode_enable ? 0 : 1);
										Log.e(TAG, "" + flightmode_enable);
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
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
							try {

								flightmode_enable = Settings.System.getInt(
										getContentResolver(),
										Settings.System.AIRPLANE_MODE_ON, 0) == 1;
								// 0 for turn OFF flight mode and 1 for turn on
								// flight mode

								if (flightmode_enable) {
									if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

										Settings.System.putInt(
												getContentResolver(),
												Settings.System.AIRPLANE_MODE_ON,
												flightmode_enable ? 0 : 1);
										Log.e(TAG, "" + flightmode_enable);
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
				}
				// Wi-Fi is always set to the model's value, with no check of its current state.
				if (get_text_data.isWifi()) {
					wifiManager.setWifiEnabled(true);

				} else {
					wifiManager.setWifiEnabled(false);

				}
				// A device without a Bluetooth adapter gets a toast instead. Any exception from
				// enable or disable is swallowed so the later steps still run.
				try {

					if (mBluetoothAdapter == null) {
						// Device does not support Bluetooth
						Toast.makeText(
								BT_Advance_Customized_Mode.this,
								getResources().getString(
										R.string.Device_does_not_support_Bluetooth),
								Toast.LENGTH_SHORT).show();
					} else {
						if (get_text_data.isBluetooth()) {
							mBluetoothAdapter.enable();

						} else {
							mBluetoothAdapter.disable();

						}

					}
				} catch (Exception e) {

				}

				try {

					// Mute sets silent only when chosen; when it is not chosen the ringer mode is
					// left as it is, not restored.
					if (get_text_data.isMute()) {
						mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);

					}

				} catch (Exception e) {
				}
				try {
					// Runs after the mute step, so with both chosen the ringer ends in vibrate
					// mode.
					if (get_text_data.isVibrate()) {
						mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

					}

				} catch (Exception e) {
				}

				try {
					// This read comes first; if the setting is missing, the exception skips both
					// the window change and the system write, and a toast is shown instead.
					curBrightnessValue = android.provider.Settings.System
							.getInt(getContentResolver(),
									Settings.System.SCREEN_BRIGHTNESS);
					int percentbrighness = get_text_data.getBrightness();
					// The window takes a 0 to 1 fraction, so 50 percent becomes 0.5f.
					lp.screenBrightness = ((float) percentbrighness) / 100;
					window.setAttributes(lp);

					// Scales the percentage to the 0 to 255 system range with integer division, so
					// 50 percent gives 12750 / 100 = 127.
					int SysBackLightValue = (percentbrighness * 255) / 100;
					Log.e(TAG, "" + SysBackLightValue);
					Settings.System.putInt(getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue);

				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
					Log.e(TAG, e.toString());
					curBrightnessValue = 0;
					Toast.makeText(
							BT_Advance_Customized_Mode.this,
							getResources().getString(R.string.Setting_Not_Found),
							Toast.LENGTH_SHORT).show();
				}

				try {
					// Uses the flag field rather than the model, which the sync toggle keeps
					// equal; exceptions are ignored.
					if (flagsync) {
						turnAutoSyncOn();

					} else {
						turnAutoSyncOff();

					}
				} catch (Exception e) {

				}

				// The first five timevalues entries are taken as seconds and the rest as minutes.
				// An entry of 15 at index 1 gives 15000 ms; an entry of 2 at index 5 gives 2 *
				// 1000 * 60 = 120000 ms.
				if (standbyindex < 5) {
					newTimeoutTime = ConstantData.timevalues[standbyindex] * 1000;
				} else {
					newTimeoutTime = ConstantData.timevalues[standbyindex]
							* 1000 * 60;
				}

				try {
					// Reads the current timeout before writing it, then reads it again after the
					// write for logging; a missing setting skips the write.
					screenTimeoutMillis = Settings.System.getInt(
							getContentResolver(),
							Settings.System.SCREEN_OFF_TIMEOUT);
					Log.e(TAG, "" + newTimeoutTime);
					Log.e(TAG, "" + screenTimeoutMillis);
					Settings.System.putInt(getContentResolver(),
							Settings.System.SCREEN_OFF_TIMEOUT, newTimeoutTime);
					screenTimeoutMillis = Settings.System.getInt(
							getContentResolver(),
							Settings.System.SCREEN_OFF_TIMEOUT);
					Log.e(TAG, "" + screenTimeoutMillis);
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
					Log.e(TAG, e.toString());
				}

				// Serialize to JSON:
				get_text_data.setAdvancemode(true);
				// The model is marked as an advanced mode and saved back under the same key that
				// onCreate reads. apply() commits in the background.
				ConstantData.advancebrighness = false;
				Gson gson = new Gson();
				String json = gson.toJson(get_text_data);
				editor.putString("adMode_data", json);
				editor.apply();
				// Flags value 1 marks confirmation for the caller; the result code is RESULT_OK on
				// both the OK and cancel paths.
				intdata.setFlags(1);
				setResult(RESULT_OK, intdata);
				finish();
			}
		});
		btnadvancemodecancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// for cancel
				intdata.setFlags(0);
				setResult(RESULT_OK, intdata);
				finish();

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so the ad view is set up again each time the screen returns to the
		// foreground while ads are enabled.
		if (AdmobUtils.isAdmobEnabled(this)) {
			// ------- ADMOB SETTING --------//
			AdmobUtils.setupAdview(this,
					((AdView) findViewById(R.id.adView)));
			// ------ END ADMOB ------//
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The child pickers send their choice in the reply intent's flags and name themselves
		// through a string extra: "Stand_by_time" for the stand-by picker and "Brightness" for the
		// brightness picker.
		if (resultCode == RESULT_OK) {
			String Stand_by_time_Mode = data.getStringExtra("Stand_by_time");
			if (Stand_by_time_Mode != null) {
				int flagdata = data.getFlags();
				Log.e(TAG, "" + Stand_by_time_Mode);

				// The flags value is used directly as the index into ConstantData.values and,
				// later, timevalues.
				txtstandby.setText(ConstantData.values[flagdata]);
				standbyindex = flagdata;
				Log.e(TAG, "" + flagdata);
				get_text_data.setStandbytime(flagdata);

			} else {
				// A brightness reply carries no stand-by extra, so the stand-by index picked so
				// far stays.
				get_text_data.setStandbytime(standbyindex);
			}

			String Brightness_Mode = data.getStringExtra("Brightness");
			if (Brightness_Mode != null) {
				int flagdata = data.getFlags();
				Log.e(TAG, "" + Brightness_Mode);

				// For a brightness reply the flags value is the percentage itself, for example 60
				// shows "60 %" and later sets the window to 0.6.
				txtbrighness.setText(flagdata + " %");
				Log.e(TAG, "" + flagdata);
				get_text_data.setBrightness(flagdata);
				brighness = flagdata;
			} else {
				// A stand-by reply keeps the brightness picked last, or the one loaded in onCreate.
				get_text_data.setBrightness(brighness);
			}
		}

	}

	/**
	 * Turns off the device-wide master auto-sync switch, which covers every account rather than
	 * one.
	 */
	private void turnAutoSyncOff() {

		ContentResolver.setMasterSyncAutomatically(false);

	}

	/**
	 * Turns on the device-wide master auto-sync switch; called from the OK handler when the sync
	 * flag is set.
	 */
	private void turnAutoSyncOn() {
		ContentResolver.setMasterSyncAutomatically(true);
	}

	@Override
	protected void onDestroy() {
		// Asks for garbage collection before teardown, then strips drawables from the root layout.
		// Any exception from that step is logged, not thrown.
		System.gc();
		Runtime.getRuntime().gc();
		super.onDestroy();
		try {
			unbindDrawables(findViewById(R.id.llbat_advaance_setting));
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

	}

	/**
	 * Works depth first: it clears the background drawable's callback on each view, recurses into
	 * every child, and only then removes the children from their parent group, so the loop indexes
	 * are read before the child list is emptied.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}
}
