/*
 * Runs a battery-optimize screen. It animates a progress bar, lists running non-system apps whose
 * reported size is above zero in a grid, and then reveals toggle rows for Wi-Fi, Bluetooth,
 * brightness, screen time-out and sound. onCreate starts two background threads and a one-shot
 * Timer task; the slower thread's progress field decides when the toggle rows appear and whether
 * the button then reads optimize-now or finish. Pressing optimize-now waits three seconds and
 * calls app_restart, which kills background processes and empties the grid. Brightness and
 * time-out taps open single-choice dialogs that write the choice to the window and to system
 * settings.
 */
package com.mirevik;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.AdmobUtils;
import com.base.BaseActivity;
import com.mirevik.data.ConstantData;
import com.mirevik.data.CustomGridViewAdapter;
import com.mirevik.data.Item;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

/**
 * Activity whose fields are shared between the UI thread, two raw threads, a Timer thread and a
 * stats callback, so most state lives in fields rather than locals.
 */
public class BT_Optimize_screen extends BaseActivity {

	private ProgressBar pb_optimize;
	private Button btncancel;
	/**
	 * Raised by 10 per step by the second thread; its thresholds at 60 and 100 trigger the toggle
	 * scan and the final button text.
	 */
	private int progress = 0;
	/**
	 * Drives the bar alone, one step per 45 ms, so the bar fills in about 4.5 seconds whatever the
	 * scan is doing.
	 */
	private int progress_counter = 0;
	/**
	 * Besides scheduling the app scan, this field being non-null shortens the second thread's step
	 * from 1500 ms to 350 ms; cancel() does not reset it to null.
	 */
	private Timer timer_optimze_screen;
	private TextView txtpower_consumption, txtbattery_text;
	private GridView gridView;
	private CustomGridViewAdapter customGridAdapter;
	private ActivityManager activityManager;
	/**
	 * Passed as the requested byte count to the reflected freeStorage call.
	 */
	private static final long CACHE_APP = Long.MAX_VALUE;
	/**
	 * Filled by the timer task and shown by the grid; app_restart swaps in a new empty list after
	 * reporting its size.
	 */
	private ArrayList<Item> gridArray = new ArrayList<Item>();
	private AudioManager audio_mngr;
	/**
	 * Index 0 to 4 into the brightness dialog's choices, derived from the 0 to 255 system setting.
	 */
	private int brighnessvalue = 0;
	/**
	 * Briefly holds the raw time-out in milliseconds, then is overwritten with the dialog index 0
	 * to 5.
	 */
	private int setTimeout = 0;
	private ImageButton imgbtnscreen_brightness, imgbtnscreen_timeout,
			imgbtnsilent_mode;
	private LinearLayout llwifi_data, llbluetooth_data, llsilent_mode,
			llscreen_brightness, llscreen_timeout;
	private Button btnwifidata, btnbluetoothdata;
	private Animation fade_out;
	private WifiManager wifiManager;
	/**
	 * Fallback of 25 is used when the brightness setting cannot be read, which maps to index 0.
	 */
	private int curBrightnessValue = 25;
	private Window window;
	private WindowManager.LayoutParams lp;
	/**
	 * Holds a ringer mode on smaller devices and a music stream volume when devicesize_flag is 3
	 * or more.
	 */
	private int sound_mode = 0;
	private int devicesize_flag;
	private android.content.SharedPreferences.Editor editor;
	private ImageView imgfill;

	/**
	 * Height taken from the fill frame's layout params in onCreate; baterrylevel scales the fill
	 * bitmap against it.
	 */
	private int paramsheightvaleu;

	private Handler handler;

	private static final String TAG = BT_Optimize_screen.class.getSimpleName();
	/**
	 * Written by the package-stats callback and read after the semaphore is acquired.
	 */
	private long codeSize = 0;
	private long cacheSize = 0;

	private BluetoothAdapter mBluetoothAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_optimize);

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(BT_Optimize_screen.this);
		// Kept as a field so the silent-mode toggle can store the chosen ringer mode under
		// "sound_mode".
		editor = preferences.edit();

		ImageView imgsettingicon = (ImageView) findViewById(R.id.imgsettingicon);
		TextView txtinfoname = (TextView) findViewById(R.id.txtinfoname);
		txtinfoname.setText(getString(R.string.optimize));
		imgsettingicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Read once; 3 or more switches the sound row from ringer modes to music and notification
		// volumes.
		devicesize_flag = preferences.getInt("devicesize_flag", 0);

		// Created on the UI thread, so work posted to it from the Timer thread runs on the UI
		// thread.
		handler = new Handler();

		fade_out = AnimationUtils.loadAnimation(BT_Optimize_screen.this,
				R.anim.fade_out);

		wifiManager = (WifiManager) BT_Optimize_screen.this
				.getSystemService(Context.WIFI_SERVICE);

		activityManager = (ActivityManager) BT_Optimize_screen.this
				.getSystemService(Context.ACTIVITY_SERVICE);

		audio_mngr = (AudioManager) BT_Optimize_screen.this
				.getSystemService(Context.AUDIO_SERVICE);

		pb_optimize = (ProgressBar) findViewById(R.id.pb_optimize);
		btncancel = (Button) findViewById(R.id.btncancel);
		txtpower_consumption = (TextView) findViewById(R.id.txtpower_consumption);
		txtbattery_text = (TextView) findViewById(R.id.txtbattery_text);
		llwifi_data = (LinearLayout) findViewById(R.id.llwifi_data);
		llbluetooth_data = (LinearLayout) findViewById(R.id.llbluetooth_data);
		llscreen_brightness = (LinearLayout) findViewById(R.id.llscreen_brightness);
		llscreen_timeout = (LinearLayout) findViewById(R.id.llscreen_timeout);
		llsilent_mode = (LinearLayout) findViewById(R.id.llsilent_mode);
		btnwifidata = (Button) findViewById(R.id.btnwifidata);
		btnbluetoothdata = (Button) findViewById(R.id.btnbluetoothdata);
		imgbtnscreen_brightness = (ImageButton) findViewById(R.id.imgbtnscreen_brightness);
		imgbtnscreen_timeout = (ImageButton) findViewById(R.id.imgbtnscreen_timeout);
		imgbtnsilent_mode = (ImageButton) findViewById(R.id.imgbtnsilent_mode);

		pb_optimize.setProgress(progress);

		pb_optimize.setProgressDrawable(getResources().getDrawable(
				R.drawable.progressbar2));

		imgfill = (ImageView) findViewById(R.id.imgfill);
		FrameLayout llfillrect = (FrameLayout) findViewById(R.id.llfillrect);
		ViewGroup.LayoutParams params = llfillrect
				.getLayoutParams();

		// Read right after inflation, so this is the height given in the layout params rather than
		// a measured size.
		paramsheightvaleu = params.height;

		// Both values must be nonzero because baterrylevel divides by the scale and a zero level
		// would give an empty fill.
		if (ConstantData.btInfo_Data.getScale() != 0
				&& ConstantData.btInfo_Data.getLevel() != 0) {

			baterrylevel(ConstantData.btInfo_Data.getLevel(),
					ConstantData.btInfo_Data.getScale());
		}

		gridView = (GridView) findViewById(R.id.gridView1);

		// Counter runs 1 to 101; the update is skipped at 101, so the bar stops at exactly 100
		// after 101 sleeps of 45 ms.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (progress_counter <= 100) {
					progress_counter++;
					try {
						Thread.sleep(45);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (progress_counter <= 100)
						pb_optimize.setProgress(progress_counter);
				}
			}
		}).start();

		// Progress goes 10, 20, … 110 over eleven steps; the loop exits once it passes 100, so the
		// 100-branch runs at both 100 and 110.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (progress <= 100) {
					progress = progress + 10;
					// The timer is assigned after this thread starts, so usually only the first
					// step sleeps 1500 ms and later steps sleep 350 ms.
					if (timer_optimze_screen != null) {
						try {
							Thread.sleep(350);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					} else {
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					// The button text depends on whether the app scan has put anything in the grid
					// by this moment.
					if (progress >= 100) {

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								int grid_size = gridArray.size();
								if (grid_size > 0) {
									btncancel
											.setText(getString(R.string.optimize_now));
								} else {
									btncancel
											.setText(getString(R.string.Finish));
								}
							}
						});

					} else if (progress >= 80) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {

							}
						});

					} else if (progress >= 60) {

						// Reached at progress 60 and again at 70, since 80 takes the earlier
						// branch; each scan reassigns its row's listener, so the second pass just
						// refreshes the state.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								scan_wifi_data();
								scan_bluetooth_data();
								scan_screen_brightness_data();
								scan_screen_timeout_data();
								scan_silent_mode_data();
							}
						});

					} else if (progress >= 40) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {

							}
						});

					} else if (progress >= 20) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {

							}
						});

					}

				}

			}
		}).start();

		// Scheduled with a 100 ms period, but the first run cancels the timer, so the body
		// effectively runs once, 1500 ms after onCreate.
		TimerTask timerTask_optimize_screen = new TimerTask() {

			@Override
			public void run() {
				if (timer_optimze_screen != null) {
					timer_optimze_screen.cancel();
				}
				// The scan touches views and the adapter, so it is posted to the UI-thread handler
				// instead of running on the Timer thread.
				handler.post(new Runnable() {

					@Override
					public void run() {
						PackageManager pm = getPackageManager();
						// Look up the hidden freeStorage method to ask the system to trim caches
						Method[] methods = pm.getClass().getDeclaredMethods();
						for (Method m : methods) {
							Log.e(TAG, m.getName());
							// Only the first method named freeStorage is tried, and the loop stops
							// there even if the invocation throws.
							if (m.getName().equals("freeStorage")) {
								try {

									m.invoke(pm, CACHE_APP, null);

								} catch (Exception e) {
								}
								break;
							}
						}

						List<ActivityManager.RunningAppProcessInfo> procInfo = activityManager
								.getRunningAppProcesses();
						Log.e(TAG, procInfo.size() + "");
						// A fair semaphore with no permit. It is released inside the stats callback
						// and acquired after each size query, so the size is checked only once
						// that query's callback has fired.
						final Semaphore codeSizeSemaphore = new Semaphore(0,
								true);
						// The process list comes from getRunningAppProcesses and may be empty, in
						// which case the grid is never updated here.
						for (int i = 0; i < procInfo.size(); i++) {

							ActivityManager.RunningAppProcessInfo process = procInfo
									.get(i);
							String name = process.processName;
							// The part before any colon is the package; the lookups below still
							// use the full process name, so a suffixed process name raises
							// NameNotFoundException and is skipped.
							String packageName = process.processName.split(":")[0];
							Log.e(TAG, packageName + "");

							// Skips the process named the same as this class's package.
							if (!name.equals("com.mirevik")) {
								PackageInfo pkgInfo;
								try {
									pkgInfo = pm.getPackageInfo(name, 0);
									boolean pkg_info = isSystemPackage(pkgInfo);
									Log.e(TAG, pkg_info + "");
									// System packages are excluded; only apps without FLAG_SYSTEM
									// are measured and may be listed.
									if (pkg_info == false) {
										try {
											// getPackageSizeInfo is reached by reflection with the
											// (String, IPackageStatsObserver) signature; any
											// lookup or invoke failure goes to the catch below.
											Method getPackageSizeInfo = pm
													.getClass().getMethod(
															"getPackageSizeInfo",
															String.class,
															IPackageStatsObserver.class);

											getPackageSizeInfo
													.invoke(pm, name,
															new IPackageStatsObserver.Stub() {
																@Override
																public void onGetStatsCompleted(
																		PackageStats pStats,
																		boolean succeedded)
																		throws RemoteException {
																	// The callback writes the shared codeSize field:
																	// code plus cache, then data. The permit is released
																	// after both sums.
																	codeSize = pStats.codeSize;
																	codeSize = codeSize
																			+ pStats.cacheSize;
																	Log.e(TAG,
																			cacheSize
																					+ "");
																	Log.e(TAG,
																			codeSize
																					+ "");
																	codeSize = codeSize
																			+ pStats.dataSize;
																	Log.e(TAG,
																			pStats.dataSize
																					+ "");
																	codeSizeSemaphore
																			.release();
																}
															});
										} catch (Exception ex) {
											Log.e(TAG, ex.toString());
											codeSize = 0;
											// No callback will come, so the permit is handed
											// back here.
											codeSizeSemaphore.release();
										}
										try {
											codeSizeSemaphore.acquire();
										} catch (InterruptedException ex) {
											Log.e(TAG, ex.toString() + "");
										}
										// An app is added only when its size is above zero; a
										// reflection failure resets it to 0 first.
										if (codeSize > 0) {
											try {
												Drawable icon = pm
														.getApplicationIcon(process.processName);

												// The entry keeps the icon and full process name; if
												// the icon lookup throws, the app is left out of the
												// grid.
												gridArray.add(new Item(icon, name));
											} catch (Exception e) {
											}
										}
									}
								} catch (PackageManager.NameNotFoundException e1) {
									e1.printStackTrace();
								}

							}

							// This refresh sits inside the per-process loop, so the adapter is
							// rebuilt after every process, not once at the end.
							int grid_size = gridArray.size();
							if (grid_size > 0) {
								gridView.setVisibility(View.VISIBLE);
								txtpower_consumption.setVisibility(View
										.VISIBLE);
								txtpower_consumption.setText(grid_size
										+ " "
										+ getString(R.string.power_and_memory));
								// The last argument is false here and true in the optimize-now
								// handler, so the adapter shows the list in two different modes.
								customGridAdapter = new CustomGridViewAdapter(
										BT_Optimize_screen.this,
										R.layout.row_grid, gridArray, false);
								gridView.setAdapter(customGridAdapter);
							} else {
								gridView.setVisibility(View.GONE);
								txtpower_consumption.setVisibility(View.GONE);

							}
						}
					}
				});

			}

		};
		timer_optimze_screen = new Timer();
		// First run after 1500 ms, then every 100 ms until the task cancels the timer on its first
		// run.
		timer_optimze_screen.schedule(timerTask_optimize_screen, 1500, 100);

		// Cancels the scan timer first, then acts on the button's current text, compared
		// case-insensitively with the cancel, optimize-now and finish strings; any other text also
		// finishes.
		btncancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (timer_optimze_screen != null) {
					timer_optimze_screen.cancel();
				}

				String strbtncancel = btncancel.getText().toString();

				if (strbtncancel.equalsIgnoreCase(getResources().getString(
						android.R.string.cancel))) {

					finish();
				}

				else if (strbtncancel.equalsIgnoreCase(getResources()
						.getString(R.string.optimize_now))) {

					// Rebuilt with the flag set to true before the delayed app_restart call.
					customGridAdapter = new CustomGridViewAdapter(
							BT_Optimize_screen.this, R.layout.row_grid,
							gridArray, true);
					gridView.setAdapter(customGridAdapter);
					// wait(3000) on the thread's own monitor with no notify acts as a three-second
					// delay; app_restart then runs on the UI thread because it updates views.
					Thread thread = new Thread() {

						@Override
						public void run() {
							try {
								synchronized (this) {
									wait(3000);
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											app_restart();
										}
									});

								}
							} catch (InterruptedException ex) {
								ex.printStackTrace();
							}
						}
					};

					thread.start();

				}

				else if (strbtncancel.equalsIgnoreCase(getResources()
						.getString(R.string.Finish))) {

					finish();
				} else {

					finish();
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so enabling ads takes effect the next time the screen returns
		// to the foreground.
		if (AdmobUtils.isAdmobEnabled(this)) {
			AdView adView = (AdView) findViewById(R.id.adView);
			AdmobUtils.setupAdview(this, adView);
		}
	}

	/**
	 * True when the FLAG_SYSTEM bit is set in the app's flags.
	 */
	private boolean isSystemPackage(PackageInfo pkgInfo) {
		return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? true
				: false;
	}

	/**
	 * Repeats the freeStorage request, then walks every running process, not only the listed ones,
	 * and kills each one's package except this app's.
	 */
	private void app_restart() {

		PackageManager pm = getPackageManager();
		Method[] methods = pm.getClass().getDeclaredMethods();
		for (Method m : methods) {
			Log.e(TAG, m.getName());
			if (m.getName().equals("freeStorage")) {
				try {

					m.invoke(pm, CACHE_APP, null);

				} catch (Exception e) {
				}
				break;
			}
		}

		List<ActivityManager.RunningAppProcessInfo> procInfo = activityManager
				.getRunningAppProcesses();

		Log.e(TAG, procInfo.size() + "");

		for (int i = 0; i < procInfo.size(); i++) {
			ActivityManager.RunningAppProcessInfo process = procInfo.get(i);
			String name = process.processName;
			String packageName = process.processName.split(":")[0];
			Log.e(TAG, packageName + "");
			if (!name.equals("com.mirevik")) {

				PackageInfo pkgInfo;
				try {
					// The package lookup only feeds the log; a missing package is logged and the
					// kill below still runs.
					pkgInfo = pm.getPackageInfo(name, 0);
					boolean pkg_info = isSystemPackage(pkgInfo);

					Log.e(TAG, pkg_info + "");
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				// Uses the name before any colon, so every process of a multi-process package maps
				// to that one package name.
				activityManager.killBackgroundProcesses(packageName);
				activityManager.restartPackage(packageName);
			}
		}
		// The count of the listed apps is shown before a new empty list replaces the old one.
		txtpower_consumption.setText(gridArray.size() + " "
				+ getString(R.string.power_and_memory_killed));
		gridArray = new ArrayList<Item>();
		customGridAdapter = new CustomGridViewAdapter(BT_Optimize_screen.this,
				R.layout.row_grid, gridArray, false);

		gridView.setAdapter(customGridAdapter);
		btncancel.setText(getString(R.string.Finish));

	}

	/**
	 * Shows the Wi-Fi row with its current state and installs a listener that flips the state and
	 * the label together.
	 */
	public void scan_wifi_data() {

		if (wifiManager.isWifiEnabled()) {
			btnwifidata.setText(getString(R.string.ON));
		} else {
			btnwifidata.setText(getString(R.string.OFF));
		}

		llwifi_data.setVisibility(View.VISIBLE);

		llwifi_data.setAnimation(fade_out);
		btnwifidata.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The state is read again at click time, so a change made outside this screen
				// since the scan is respected.
				if (wifiManager.isWifiEnabled()) {
					wifiManager.setWifiEnabled(false);
					btnwifidata.setText(getString(R.string.OFF));
				} else {
					wifiManager.setWifiEnabled(true);
					btnwifidata.setText(getString(R.string.ON));
				}
			}
		});
	}

	/**
	 * With no adapter the label is left as laid out; STATE_TURNING_ON also leaves it unchanged.
	 */
	private void scan_bluetooth_data() {
		llbluetooth_data.setVisibility(View.VISIBLE);

		llbluetooth_data.setAnimation(fade_out);
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter != null) {

			if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
				btnbluetoothdata.setText(getString(R.string.ON));
			} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
				btnbluetoothdata.setText(getString(R.string.OFF));
			} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
				btnbluetoothdata.setText(getString(R.string.OFF));
			}

		}
		btnbluetoothdata.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fetched again on click, so a missing adapter shows a toast instead of acting; a
				// turning-off adapter is switched back on.
				mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				if (mBluetoothAdapter == null) {
					Toast.makeText(
							BT_Optimize_screen.this,
							getResources().getString(
									R.string.Device_does_not_support_Bluetooth),
							Toast.LENGTH_SHORT).show();
				} else {

					if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
						mBluetoothAdapter.disable();
						btnbluetoothdata.setText(getString(R.string.OFF));
					} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
						mBluetoothAdapter.enable();
						btnbluetoothdata.setText(getString(R.string.ON));
					} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
						mBluetoothAdapter.enable();
						btnbluetoothdata.setText(getString(R.string.ON));
					}
				}

			}
		});

	}

	/**
	 * Maps the 0 to 255 system brightness to an index: up to 25 gives 0, 63 gives 1, 127 gives 2,
	 * 191 gives 3, 255 gives 4; for example 100 gives 2, the 50% choice.
	 */
	private void scan_screen_brightness_data() {

		llscreen_brightness.setVisibility(View.VISIBLE);

		llscreen_brightness.setAnimation(fade_out);
		// Window and its attributes are cached in fields because the brightness dialog writes to
		// lp and applies it through window.
		window = getWindow();
		lp = window.getAttributes();
		try {

			curBrightnessValue = android.provider.Settings.System.getInt(
					getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);

			Log.e(TAG, curBrightnessValue + "");
		} catch (Settings.SettingNotFoundException e1) {
			e1.printStackTrace();
			Log.e(TAG, e1.toString());
			curBrightnessValue = 25;
			Toast.makeText(BT_Optimize_screen.this,
					getResources().getString(R.string.Setting_Not_Found),
					Toast.LENGTH_SHORT).show();
		}

		// A value of 0 picks the lowest icon but leaves the index at its previous value; a value
		// above 255 changes neither.
		if (curBrightnessValue == 0) {
			imgbtnscreen_brightness
					.setBackgroundResource(R.drawable.brightness_1_36);
		} else if (curBrightnessValue <= 25) {
			brighnessvalue = 0;
			imgbtnscreen_brightness
					.setBackgroundResource(R.drawable.brightness_1_36);
		} else if (curBrightnessValue <= 63) {
			brighnessvalue = 1;
			imgbtnscreen_brightness
					.setBackgroundResource(R.drawable.brightness_2_36);
		} else if (curBrightnessValue <= 127) {
			brighnessvalue = 2;
			imgbtnscreen_brightness
					.setBackgroundResource(R.drawable.brightness_3_36);
		} else if (curBrightnessValue <= 191) {
			brighnessvalue = 3;
			imgbtnscreen_brightness
					.setBackgroundResource(R.drawable.brightness_4_36);
		} else if (curBrightnessValue <= 255) {
			brighnessvalue = 4;
			imgbtnscreen_brightness
					.setBackgroundResource(R.drawable.brightness_5_36);
		}

		imgbtnscreen_brightness.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				window = getWindow();
				lp = window.getAttributes();

				try {
					// Re-read on click so the dialog preselects the current system value, not the
					// one seen during the scan.
					curBrightnessValue = Settings.System.getInt(
							getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS);

					Log.e(TAG, curBrightnessValue + "");
				} catch (Settings.SettingNotFoundException e1) {
					e1.printStackTrace();
					Log.e(TAG, e1.toString());
					curBrightnessValue = 25;
					Toast.makeText(
							BT_Optimize_screen.this,
							getResources().getString(
									R.string.Setting_Not_Found),
							Toast.LENGTH_SHORT).show();
				}
				if (curBrightnessValue != 0) {

					if (curBrightnessValue <= 25) {
						brighnessvalue = 0;

					} else if (curBrightnessValue <= 63) {
						brighnessvalue = 1;
					} else if (curBrightnessValue <= 127) {
						brighnessvalue = 2;
					} else if (curBrightnessValue <= 191) {
						brighnessvalue = 3;
					} else if (curBrightnessValue <= 255) {
						brighnessvalue = 4;
					}
				}
				openDialog_for_Screen_Brightness(brighnessvalue);

			}
		});
	}

	/**
	 * Only the six exact time-outs offered by the dialog get their own icon; any other value, such
	 * as 300000 ms, falls to index 0 and the 15-second icon.
	 */
	private void scan_screen_timeout_data() {
		llscreen_timeout.setVisibility(View.VISIBLE);
		llscreen_timeout.setAnimation(fade_out);
		// A missing setting reads as 0, which also takes the 15-second fallback.
		setTimeout = Settings.System
				.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
		Log.e(TAG, setTimeout + "");

		if (setTimeout == 15000) {
			setTimeout = 0;
			imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_15s36);
		} else if (setTimeout == 30000) {
			setTimeout = 1;
			imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_30s_36);
		} else if (setTimeout == 60000) {
			setTimeout = 2;
			imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_1m_36);
		} else if (setTimeout == 120000) {
			setTimeout = 3;
			imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_2m_36);
		} else if (setTimeout == 600000) {
			setTimeout = 4;
			imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_10m_36);
		} else if (setTimeout == 1800000) {
			setTimeout = 5;
			imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_30m_36);
		} else {
			setTimeout = 0;
			imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_15s36);
		}
		// The click re-reads and re-maps the setting so the dialog preselects the live value.
		imgbtnscreen_timeout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setTimeout = Settings.System
						.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,0);
				Log.e(TAG, setTimeout + "");

				if (setTimeout == 15000) {
					setTimeout = 0;

				} else if (setTimeout == 30000) {
					setTimeout = 1;
				} else if (setTimeout == 60000) {
					setTimeout = 2;

				} else if (setTimeout == 120000) {
					setTimeout = 3;
				} else if (setTimeout == 600000) {
					setTimeout = 4;
				} else if (setTimeout == 1800000) {
					setTimeout = 5;

				} else {
					setTimeout = 0;

				}
				openDialog_for_Screen_timeout(setTimeout);
			}
		});
	}

	/**
	 * On devices with flag 3 or more the icon reflects music volume: 0 or less is silent, 1 to 2
	 * is level one, 3 to 6 is level two and 7 or more is level three.
	 */
	private void scan_silent_mode_data() {
		llsilent_mode.setVisibility(View.VISIBLE);
		llsilent_mode.setAnimation(fade_out);

		sound_mode = audio_mngr.getRingerMode();
		Log.e(TAG, sound_mode + "");
		int media_volume = audio_mngr.getStreamVolume(AudioManager.STREAM_MUSIC);
		Log.e(TAG, media_volume + "");
		int notify_volume = audio_mngr.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
		Log.e(TAG, notify_volume + "");
		if (devicesize_flag >= 3) {
			sound_mode = audio_mngr.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (sound_mode <= 0) {
				imgbtnsilent_mode.setBackgroundResource(R.drawable.silent_32);
			} else if (sound_mode <= 2) {
				imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_1_32);

			} else if (sound_mode > 4) {
				if (sound_mode < 7) {
					imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_2_32);

				} else if (sound_mode >= 7) {
					imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_3_32);

				}

			}

			else {
				imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_2_32);
			}
		} else {
			sound_mode = audio_mngr.getRingerMode();
			if (sound_mode == AudioManager.RINGER_MODE_SILENT) {
				imgbtnsilent_mode.setBackgroundResource(R.drawable.silent_32);
			} else if (sound_mode == AudioManager.RINGER_MODE_VIBRATE) {
				imgbtnsilent_mode.setBackgroundResource(R.drawable.vibrate_32);

			} else if (sound_mode == AudioManager.RINGER_MODE_NORMAL) {
				imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_3_32);

			}
		}

		imgbtnsilent_mode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each press steps the music and notification volumes: 7 or more goes to 0, 0 goes
				// to 2, 1 to 2 goes to 4, and 3 to 6 goes to 7; flags 0 means no volume UI is
				// shown.
				if (devicesize_flag >= 3) {
					sound_mode = audio_mngr
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					Log.e(TAG, sound_mode + "");
					if (sound_mode >= 7) {
						imgbtnsilent_mode
								.setBackgroundResource(R.drawable.silent_32);
						audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC,
								0, 0);
						audio_mngr.setStreamVolume(
								AudioManager.STREAM_NOTIFICATION, 0, 0);

					} else if (sound_mode <= 0) {
						imgbtnsilent_mode
								.setBackgroundResource(R.drawable.sound_1_32);
						audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC,
								2, 0);
						audio_mngr.setStreamVolume(
								AudioManager.STREAM_NOTIFICATION, 2, 0);

					} else if (sound_mode <= 2) {
						imgbtnsilent_mode
								.setBackgroundResource(R.drawable.sound_2_32);
						audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC,
								4, 0);
						audio_mngr.setStreamVolume(
								AudioManager.STREAM_NOTIFICATION, 4, 0);

					} else if (sound_mode <= 4 || sound_mode < 7) {
						imgbtnsilent_mode
								.setBackgroundResource(R.drawable.sound_3_32);
						audio_mngr.setStreamVolume(
								AudioManager.STREAM_MUSIC, 7, 0);
						audio_mngr.setStreamVolume(
								AudioManager.STREAM_NOTIFICATION, 7, 0);

					}
				} else {
					// On smaller devices, each press moves the ringer mode around the cycle normal
					// → silent → vibrate → normal and saves the new mode under "sound_mode".
					sound_mode = audio_mngr.getRingerMode();

					if (sound_mode == AudioManager.RINGER_MODE_NORMAL) {
						imgbtnsilent_mode
								.setBackgroundResource(R.drawable.silent_32);
						audio_mngr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						editor.putInt("sound_mode", AudioManager.RINGER_MODE_SILENT);
						editor.commit();

					} else if (sound_mode == AudioManager.RINGER_MODE_SILENT) {
						imgbtnsilent_mode
								.setBackgroundResource(R.drawable.vibrate_32);
						editor.putInt("sound_mode", AudioManager.RINGER_MODE_VIBRATE);
						editor.commit();
						audio_mngr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

					} else if (sound_mode == AudioManager.RINGER_MODE_VIBRATE) {
						imgbtnsilent_mode
								.setBackgroundResource(R.drawable.sound_3_32);
						editor.putInt("sound_mode", AudioManager.RINGER_MODE_NORMAL);
						editor.commit();
						audio_mngr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					}
				}
			}
		});

	}

	/**
	 * When the activity is hosted in a parent activity, dialogs are built on the parent's context;
	 * otherwise on this one.
	 */
	private Context getDialogContext() {
		Context context;
		if (getParent() != null)
			context = getParent();
		else
			context = this;
		return context;
	}

	// for screen brightness

	protected void openDialog_for_Screen_Brightness(int brighnesscurvalue) {
		try {
			// Five choices matching index 0 to 4 produced by the brightness scan, so the current
			// level is preselected.
			CharSequence colors[] = { getString(R.string.per_10),
					getString(R.string.per_25), getString(R.string.per_50),
					getString(R.string.per_75), getString(R.string.per_100) };

			AlertDialog.Builder alt_bld = new AlertDialog.Builder(
					getDialogContext());
			alt_bld.setIcon(R.drawable.ic_launcher);
			alt_bld.setTitle(getString(R.string.Screen_Brightness));

			alt_bld.setSingleChoiceItems(colors, brighnesscurvalue,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {

							dialog.dismiss();

							brighnessvalue = brighnessvalue + 1;
							Log.e(TAG, brighnessvalue + "");

							// Each choice is applied to the window at once through lp and also
							// scaled to the 0 to 255 system range below.
							float sysbrightness = 0.10f;
							if (item == 0) {
								imgbtnscreen_brightness
										.setBackgroundResource(R.drawable.brightness_1_36);

								lp.screenBrightness = 0.10f;

								sysbrightness = 0.10f;
							}

							else if (item == 1) {

								sysbrightness = 0.25f;

								lp.screenBrightness = 0.25f;
								imgbtnscreen_brightness
										.setBackgroundResource(R.drawable.brightness_2_36);
							}

							else if (item == 2) {
								sysbrightness = 0.50f;

								lp.screenBrightness = 0.50f;
								imgbtnscreen_brightness
										.setBackgroundResource(R.drawable.brightness_3_36);
							}

							else if (item == 3) {
								sysbrightness = 0.75f;

								lp.screenBrightness = 0.75f;
								imgbtnscreen_brightness
										.setBackgroundResource(R.drawable.brightness_4_36);
							}

							else if (item == 4) {

								brighnessvalue = 0;
								sysbrightness = 1.0f;

								lp.screenBrightness = 1.0f;
								imgbtnscreen_brightness
										.setBackgroundResource(R.drawable.brightness_5_36);
							}

							Log.e(TAG, sysbrightness + "");
							window.setAttributes(lp);
							// The products truncate to 25, 63, 127, 191 and 255, which are the
							// upper bounds of the scan's ranges, so reopening preselects the same
							// choice.
							int SysBackLightValue = (int) (sysbrightness * 255);

							Log.e(TAG, SysBackLightValue + "");
							// As with the time-out, writing the setting may throw without the
							// needed permission; the window keeps the chosen brightness.
							try {
								android.provider.Settings.System.putInt(
										getContentResolver(),
										android.provider.Settings.System.SCREEN_BRIGHTNESS,
										SysBackLightValue);
							} catch (Exception e) {
							}
						}
					});
			AlertDialog alert = alt_bld.create();
			alert.show();

		} catch (Exception e) {
			Log.e(TAG, e.toString() + "");
		}
	}

	// For screen time out

	protected void openDialog_for_Screen_timeout(int screentimeoutvalue) {
		try {

			// Six choices in the same order as the index 0 to 5 computed by the time-out scan.
			CharSequence colors[] = { getString(R.string.seconds_15),
					getString(R.string.seconds_30),
					getString(R.string.minute_1),
					getString(R.string.minutes_2),
					getString(R.string.minutes_10),
					getString(R.string.minutes_30) };

			AlertDialog.Builder alt_bld = new AlertDialog.Builder(
					getDialogContext());
			alt_bld.setIcon(R.drawable.ic_launcher);
			alt_bld.setTitle(getString(R.string.Screen_Time_out));

			alt_bld.setSingleChoiceItems(colors, screentimeoutvalue,
					new DialogInterface.OnClickListener() {
						// Lives in the listener and starts at 0; each choice sets it to one of the
						// exact millisecond values the scan recognises.
						private int time;

						public void onClick(DialogInterface dialog, int item) {

							dialog.dismiss();

							if (item == 0) {

								time = 15000;
								imgbtnscreen_timeout
										.setBackgroundResource(R.drawable.timeout_15s36);
							}

							else if (item == 1) {
								time = 30000;
								imgbtnscreen_timeout
										.setBackgroundResource(R.drawable.timeout_30s_36);
							}

							else if (item == 2) {
								time = 60000;
								imgbtnscreen_timeout
										.setBackgroundResource(R.drawable.timeout_1m_36);
							}

							else if (item == 3) {
								time = 120000;
								imgbtnscreen_timeout
										.setBackgroundResource(R.drawable.timeout_2m_36);
							}

							else if (item == 4) {
								time = 600000;
								imgbtnscreen_timeout
										.setBackgroundResource(R.drawable.timeout_10m_36);
							} else if (item == 5) {
								time = 1800000;

								imgbtnscreen_timeout
										.setBackgroundResource(R.drawable.timeout_30m_36);
							}

							// A write failure is swallowed, leaving the icon showing the choice
							// while the system time-out stays as it was.
							try {
								android.provider.Settings.System
										.putInt(getContentResolver(),
												android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
												time);
							} catch (Exception e) {
							}
						}
					});
			AlertDialog alert = alt_bld.create();

			alert.show();
		} catch (Exception e) {
			Log.e(TAG, e.toString() + "");
		}
	}

	/**
	 * Sizes a gradient fill to the battery level and shows the level as a percentage.
	 */
	private void baterrylevel(int level, int scale) {
		Log.e(TAG, level + "");
		Log.e(TAG, scale + "");
		Log.e(TAG, paramsheightvaleu + "");

		// Fill height in proportion to the frame height; for a height of 300, level 50 and scale
		// 100 this gives 150.
		int batlevel = (paramsheightvaleu * level) / scale;
		Log.e(TAG, batlevel + "");

		int line_level = paramsheightvaleu - batlevel;
		float lHeightDpi = getBaseContext().getResources().getDisplayMetrics().xdpi;

		float dp = getBaseContext().getResources().getDisplayMetrics().density;

		Log.e(TAG, dp + "");
		Log.e(TAG, lHeightDpi + "");

		int NOSE_POSITION_DP = 10;

		float scale1 = this.getBaseContext().getResources().getDisplayMetrics().density;
		int nosePositionPixels = (int) (NOSE_POSITION_DP * scale1 + 0.5f);
		Log.e(TAG, nosePositionPixels + "");

		Bitmap image;

		// At density 1.0 the bitmap is made twice the computed height; at other densities the
		// computed height is used as is.
		if (dp == 1.0f) {
			image = Bitmap.createBitmap(160, batlevel * 2,
					Bitmap.Config.ARGB_8888);
		} else {

			image = Bitmap.createBitmap(160, batlevel, Bitmap.Config.ARGB_8888);
		}
		image.eraseColor(getResources().getColor(R.color.optimize_center_color));
		Canvas c = new Canvas(image);
		c.drawColor(getResources().getColor(R.color.optimize_center_color));

		// Gradient runs vertically over the first 300 pixels; the rectangle is clipped to the
		// 160-pixel-wide bitmap.
		LinearGradient grad = new LinearGradient(0, 0, 0, 300,
				getResources().getColor(R.color.optimize_second_color),
				getResources().getColor(R.color.optimize_first_color),
				Shader.TileMode.CLAMP);
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setShader(grad);
		c.drawRect(0, 0, 300, 300, p);

		if (image != null)
			imgfill.setImageBitmap(image);
		if (level != 0 && scale != 0) {
			// Integer percentage; for example level 37 on scale 50 shows 74%.
			int currentPercent = (level * 100) / scale;
			txtbattery_text.setText(currentPercent + "%");

		}
	}
}
