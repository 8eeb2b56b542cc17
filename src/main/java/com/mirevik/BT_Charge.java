/*
 * Shows the battery charge screen: a fill bar sized by the charge level, a percentage label, the
 * plug type, and three charging stages (fast, full, trickle) whose labels, icons and lines follow
 * the current percentage. onResume draws from the values cached in the shared
 * ConstantData.btInfo_Data and registers a receiver for battery-changed broadcasts. Each broadcast
 * updates that cache and redraws through baterrylevel. Touching a stage icon shows a tip in a
 * popup that a Timer closes after two seconds through the main-thread Handler, and the header tabs
 * open other screens and finish this one.
 */
package com.mirevik;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.admob.AdmobUtils;
import com.base.BaseActivity;
import com.mirevik.data.ConstantData;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class BT_Charge extends BaseActivity implements View.OnTouchListener,
		View.OnClickListener {
	private static final String TAG = BT_Charge.class.getSimpleName();
	/**
	 * Last charge percentage, written by the receiver and by baterrylevel and read to choose the
	 * charging stage.
	 */
	private int currentPercent;

	private FrameLayout llfillrect;
	private Animation rotate;
	private LinearLayout llbetteryimage;
	/**
	 * Width of the fill bar as laid out, taken once in onCreate and used as the width of a full
	 * battery.
	 */
	private int paramswidhtvaleu;
	private ImageView imgfastcharge_circle, imgfastcharge, imgfullcharge_circle,
			imgfullcharge, imgtricklecharge_circle, imgtricklecharge;
	private TextView txtfastcharge, txtfullcharge, txttricklecharge,
			txtimgchargeicon, txtbattery_text;
	private LinearLayout imgfastcharge_line, imgfullcharge_line;
	private ImageView imgchargeicon;
	/**
	 * Size class read from preferences; 3 or more gives the tip arrow a wider side margin.
	 */
	private int devicesize_flag;
	/**
	 * The single tip popup; an older one is dismissed before a new one is shown.
	 */
	private PopupWindow popupWindow;
	/**
	 * Created in onCreate on the main thread, so work posted to it runs where views may be
	 * changed.
	 */
	private Handler handler;
	/**
	 * Closes the current tip; replaced each time a tip is shown.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_charge);

		LinearLayout llbtcharge;
		llbtcharge = (LinearLayout) findViewById(R.id.llbtcharge);
		Animation slideRight = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_right);
		rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
		llbtcharge.startAnimation(slideRight);
		handler = new Handler();

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		devicesize_flag = sharedPreferences.getInt("devicesize_flag", 0);

		txtbattery_text = ((TextView) findViewById(R.id.txtbattery_text));

		txtimgchargeicon = ((TextView) findViewById(R.id.txtimgchargeicon));
		imgchargeicon = (ImageView) findViewById(R.id.imgchargeicon);

		LinearLayout llCharge = (LinearLayout) findViewById(R.id.llCharge);

		LinearLayout llBattery = (LinearLayout) findViewById(R.id.llBattery);

		LinearLayout llMode = (LinearLayout) findViewById(R.id.llMode);

		LinearLayout llbatttery_Details = (LinearLayout) findViewById(R.id.llbatttery_Details);

		LinearLayout llTask_Killer = (LinearLayout) findViewById(R.id.llTask_Killer);

		// The Charge tab is drawn as selected and the other four as plain.
		llCharge.setBackgroundResource(R.drawable.gradient_header_tab_click);
		llBattery.setBackgroundResource(R.drawable.gradient_header_tab);
		llMode.setBackgroundResource(R.drawable.gradient_header_tab);
		llbatttery_Details.setBackgroundResource(R.drawable.gradient_header_tab);
		llTask_Killer.setBackgroundResource(R.drawable.gradient_header_tab);

		imgfastcharge_circle = (ImageView) findViewById(R.id.imgfastcharge_circle);
		imgfastcharge = (ImageView) findViewById(R.id.imgfastcharge);
		imgfastcharge_line = (LinearLayout) findViewById(R.id.imgfastcharge_line);

		imgfullcharge_circle = (ImageView) findViewById(R.id.imgfullcharge_circle);
		imgfullcharge = (ImageView) findViewById(R.id.imgfullcharge);
		imgfullcharge_line = (LinearLayout) findViewById(R.id.imgfullcharge_line);

		imgtricklecharge_circle = (ImageView) findViewById(R.id.imgtricklecharge_circle);
		imgtricklecharge = (ImageView) findViewById(R.id.imgtricklecharge);

		txtfastcharge = (TextView) findViewById(R.id.txtfastcharge);
		txtfullcharge = (TextView) findViewById(R.id.txtfullcharge);
		txttricklecharge = (TextView) findViewById(R.id.txttricklecharge);

		// The stage icons use touch listeners to show tips, while the tabs go through onClick.
		imgfastcharge.setOnTouchListener(this);
		imgfullcharge.setOnTouchListener(this);
		imgtricklecharge.setOnTouchListener(this);

		llBattery.setOnClickListener(this);
		llbatttery_Details.setOnClickListener(this);
		llTask_Killer.setOnClickListener(this);
		llMode.setOnClickListener(this);

		llfillrect = (FrameLayout) findViewById(R.id.llfillrect);
		llbetteryimage = (LinearLayout) findViewById(R.id.llbetteryimage);
		// The width is read before baterrylevel first changes it; a later read would return the
		// already scaled width.
		ViewGroup.LayoutParams params = llfillrect.getLayoutParams();
		paramswidhtvaleu = params.width;
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (AdmobUtils.isAdmobEnabled(this)) {
			AdmobUtils.setupAdview(this, (AdView) findViewById(R.id.adView));
		}

		// Cached values from an earlier broadcast draw the screen at once; with level or scale
		// zero nothing is drawn until a broadcast arrives.
		if (ConstantData.btInfo_Data.getLevel() != 0
				&& ConstantData.btInfo_Data.getScale() != 0) {
			baterrylevel(ConstantData.btInfo_Data.getLevel(),
					ConstantData.btInfo_Data.getScale());
		}

		llbetteryimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the system battery usage screen.
				startActivity(new Intent("android.intent.action.POWER_USAGE_SUMMARY"));
			}
		});

		registerReceiver(mBatchargeReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	protected void onPause() {
		// The receiver registered in onResume is removed here, so each resume holds one.
		unregisterReceiver(mBatchargeReceiver);
		super.onPause();
	}

	@Override
	protected void onDestroy() {

		// A tip still showing closes with the screen, and its timer is stopped.
		if (timer != null) {
			timer.cancel();
		}
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// The receiver is already unregistered in onPause.
		super.onDestroy();
	}

	private BroadcastReceiver mBatchargeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			int health = intent.getIntExtra("health", 0);
			int icon_small = intent.getIntExtra("icon-small", 0);
			int plugged = intent.getIntExtra("plugged", 0);
			// present and icon_small are only logged, not cached.
			boolean present = intent.getExtras().getBoolean("present");
			String technology = intent.getExtras().getString("technology");
			int temperature = intent.getIntExtra("temperature", 0);
			int voltage = intent.getIntExtra("voltage", 0);
			int level = intent.getIntExtra("level", 0);
			int status = intent.getIntExtra("status", 0);
			int scale = intent.getIntExtra("scale", 0);

			Log.e(TAG, "" + health);
			Log.e(TAG, "" + icon_small);
			Log.e(TAG, "" + plugged);
			Log.e(TAG, "" + present);
			Log.e(TAG, "" + technology);
			Log.e(TAG, "" + temperature);
			Log.e(TAG, "" + voltage);
			Log.e(TAG, "" + level);
			Log.e(TAG, "" + status);
			Log.e(TAG, "" + scale);

			currentPercent = (level * 100) / scale;

			// This cache is what onResume reads to draw before the next broadcast arrives.
			ConstantData.btInfo_Data.setHealth(health);
			ConstantData.btInfo_Data.setLevel(level);
			ConstantData.btInfo_Data.setPlugged(plugged);
			ConstantData.btInfo_Data.setScale(scale);
			ConstantData.btInfo_Data.setStatus(status);
			ConstantData.btInfo_Data.setTechnology(technology);
			ConstantData.btInfo_Data.setTemperature(temperature);
			ConstantData.btInfo_Data.setVoltage(voltage);

			baterrylevel(ConstantData.btInfo_Data.getLevel(),
					ConstantData.btInfo_Data.getScale());
		}
	};

	private void baterrylevel(int level, int scale) {
		Log.e(TAG, "" + level);
		Log.e(TAG, "" + scale);

		ViewGroup.LayoutParams params = llfillrect.getLayoutParams();
		Log.e(TAG, "" + paramswidhtvaleu);
		// The fill bar is scaled by the level, for example a 200 px base width at level 45 of
		// scale 100 becomes 9000 / 100 = 90.
		params.width = (paramswidhtvaleu * level) / scale;

		Log.e(TAG, "" + params.width);

		llfillrect.setLayoutParams(params);

		// The label changes only when both values are nonzero; otherwise it keeps its previous
		// text.
		if (level != 0 && scale != 0) {
			currentPercent = (level * 100) / scale;

			txtbattery_text.setText(currentPercent + "%");
		}

		if (ConstantData.btInfo_Data != null
				&& ConstantData.bat_plugged_hashTable != null) {
			// Plugged values 0 and 3 both show as not charging: the plug icon hides, every stage
			// waits, and spinners and line colors are reset.
			if (ConstantData.btInfo_Data.getPlugged() == 0
					|| ConstantData.btInfo_Data.getPlugged() == 3) {
				txtimgchargeicon.setVisibility(View.GONE);
				imgchargeicon.setVisibility(View.GONE);
				txtfastcharge.setText(getString(R.string.Waiting));
				txtfullcharge.setText(getString(R.string.Waiting));
				txttricklecharge.setText(getString(R.string.Waiting));

				imgfastcharge_circle
						.setImageResource(R.drawable.circle_32);
				imgfullcharge_circle
						.setImageResource(R.drawable.circle_32);
				imgtricklecharge_circle
						.setImageResource(R.drawable.circle_32);

				imgfastcharge.setImageResource(R.drawable.fast_charge_32);
				imgfullcharge.setImageResource(R.drawable.full_charge_32);
				imgtricklecharge
						.setImageResource(R.drawable.trickle_32);

				imgfastcharge_line.setBackgroundColor(getResources().getColor(
						R.color.charge_line_first_color));
				imgfullcharge_line.setBackgroundColor(getResources().getColor(
						R.color.charge_line_first_color));

				imgfastcharge_circle.setAnimation(null);
				imgfullcharge_circle.setAnimation(null);
				imgtricklecharge_circle.setAnimation(null);

			} else {
				txtimgchargeicon.setVisibility(View.VISIBLE);
				imgchargeicon.setVisibility(View.VISIBLE);
				int intplugged = ConstantData.btInfo_Data.getPlugged();
				// The plug number is looked up as a string key, for example plugged 1 uses "1"; a
				// name other than AC, USB or Wireless leaves the previous icon.
				String strplugged = ConstantData.bat_plugged_hashTable.get(intplugged
						+ "");
				txtimgchargeicon.setText(strplugged);
				if (strplugged.equalsIgnoreCase("AC")) {
					imgchargeicon.setImageResource(R.drawable.plug_32);
				} else if (strplugged.equalsIgnoreCase("USB")) {
					imgchargeicon.setImageResource(R.drawable.usb_32);
				} else if (strplugged.equalsIgnoreCase("Wireless")) {
					imgchargeicon.setImageResource(R.drawable.wifi36);
				}
				// The plug icon fades in and out while charging.
				Animation fadeinandfadeout = AnimationUtils.loadAnimation(this,
						R.anim.fade_in_fade_out);
				imgchargeicon.startAnimation(fadeinandfadeout);

				// Stages follow the percentage: up to 80 is fast charge, 81 to 99 full charge, 100
				// and above trickle; for example 85 marks fast as finished and spins the
				// full-charge circle.
				if (currentPercent <= 80) {

					txtfastcharge.setText(getString(R.string.Ongoing));

					imgfastcharge_circle
							.setImageResource(R.drawable.circle_32);
					// The single rotate animation is attached to the circle of the active stage.
					imgfastcharge_circle.setAnimation(rotate);

					imgfastcharge.setImageResource(R.drawable.fast_charge_32);

				} else if (currentPercent < 100) {

					txtfastcharge.setText(getString(R.string.Finished));

					txtfullcharge.setText(getString(R.string.Ongoing));

					imgfastcharge_circle
							.setImageResource(R.drawable.circle_32);

					imgfullcharge_circle
							.setImageResource(R.drawable.circle_32);

					imgfullcharge_circle.setAnimation(rotate);

					imgfastcharge.setImageResource(R.drawable.fast_charge_32);

					imgfullcharge.setImageResource(R.drawable.full_charge_32);

					// The line after a finished stage takes the second color.
					imgfastcharge_line.setBackgroundColor(getResources()
							.getColor(R.color.charge_line_second_color));

				} else {

					txtfastcharge.setText(getString(R.string.Finished));

					txtfullcharge.setText(getString(R.string.Finished));

					txttricklecharge.setText(getString(R.string.Ongoing));

					imgfastcharge_circle
							.setImageResource(R.drawable.circle_32);

					imgfullcharge_circle
							.setImageResource(R.drawable.circle_32);

					imgtricklecharge_circle
							.setImageResource(R.drawable.circle_32);
					imgtricklecharge_circle.setAnimation(rotate);

					imgfastcharge.setImageResource(R.drawable.fast_charge_32);
					imgfullcharge.setImageResource(R.drawable.full_charge_32);
					imgtricklecharge
							.setImageResource(R.drawable.trickle_32);

					imgfastcharge_line.setBackgroundColor(getResources()
							.getColor(R.color.charge_line_second_color));
					imgfullcharge_line.setBackgroundColor(getResources()
							.getColor(R.color.charge_line_second_color));

				}

			}
		} else {
			// Without the shared data or the plug table, only the plug icon and its label are
			// hidden.
			txtimgchargeicon.setVisibility(View.GONE);
			imgchargeicon.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows a full-width tip below the given view, offset by x_value and y_value, with its text
	 * and arrow position picked by toast_message, and closes it two seconds later. The key
	 * "fastcharge" puts the arrow at the left, "fullcharge" in the centre and "tricklecharge" at
	 * the right; any other key keeps the layout's own text and a default arrow.
	 */
	@SuppressLint("NewApi")
	public void pop_up_view(View view, int x_value, int y_value,
			String toast_message) {
		// Create a View object yourself through inflater
		LayoutInflater inflater = (LayoutInflater) getBaseContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.pop_up_text, null);
		TextView custom_toast_message = (TextView) popupView
				.findViewById(R.id.custom_toast_message);
		ImageView imageView_up_arrow = (ImageView) popupView
				.findViewById(R.id.imageView_up_arrow);
		LayoutParams layoutParams_imageview = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		if (toast_message.equalsIgnoreCase("fastcharge")) {
			custom_toast_message.setText(getString(R.string.Use_Constant));
			layoutParams_imageview.gravity = Gravity.LEFT;

			// With flag 3 or more the arrow sits 55 pixels in from the edge, otherwise 30.
			if (devicesize_flag >= 3) {
				layoutParams_imageview.setMargins(55, 0, 0, 0);
			} else {
				layoutParams_imageview.setMargins(30, 0, 0, 0);
			}

		} else if (toast_message.equalsIgnoreCase("fullcharge")) {
			custom_toast_message.setText(getString(R.string.Reduce_charge));
			layoutParams_imageview.gravity = Gravity.CENTER;

		} else if (toast_message.equalsIgnoreCase("tricklecharge")) {
			custom_toast_message.setText(getString(R.string.Use_Trickle));
			layoutParams_imageview.gravity = Gravity.RIGHT;
			if (devicesize_flag >= 3) {
				layoutParams_imageview.setMargins(0, 0, 55, 0);
			} else {
				layoutParams_imageview.setMargins(0, 0, 30, 0);
			}

		}
		imageView_up_arrow.setLayoutParams(layoutParams_imageview);

		// Only one tip is kept, so an older one is dismissed before the new window is made.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}

		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		popupWindow.showAsDropDown(view, x_value, y_value);

		// Cancelling the old timer keeps its pending close from dismissing the new tip early.
		if (timer != null) {
			timer.cancel();
		}
		TimerTask doAsyncTask = new TimerTask() {

			@Override
			public void run() {
				// The task is scheduled to repeat every 100 ms after a 2000 ms delay, but it
				// cancels its timer on the first run, so the tip closes once.
				if (timer != null) {
					timer.cancel();
				}
				// The dismissal goes through the Handler because the Timer runs this task on its
				// own thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (popupWindow != null) {
							if (popupWindow.isShowing()) {
								popupWindow.dismiss();
							}
							popupWindow = null;
						}

					}
				});
			}
		};
		timer = new Timer();
		timer.schedule(doAsyncTask, 2000, 100);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		String message = "";
		switch (v.getId()) {
		case R.id.imgfastcharge:
			message = "fastcharge";
			break;

		case R.id.imgfullcharge:
			message = "fullcharge";
			break;
		case R.id.imgtricklecharge:
			message = "tricklecharge";
			break;
		default:
			break;
		}

		// Every stage anchors the tip at the fast-charge icon, offset by that icon's drawable
		// bounds; only the message tells the stages apart.
		Rect r = imgfastcharge.getDrawable().getBounds();
		pop_up_view(imgfastcharge, r.left, r.top, message);
		// Returning false leaves the event to the view's own handling; each touch event delivered
		// here replaces the tip and restarts its timer.
		return false;
	}

	@Override
	public void onClick(View v) {
		// Each tab starts its screen and finishes this one, and overridePendingTransition(0, 0)
		// removes the switch animation.
		Class<?> clazz = null;
		switch (v.getId()) {
		case R.id.llBattery:
			clazz = MainActivity.class;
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
		default:
			break;
		}
		Intent int_charge = new Intent(this, clazz);
		startActivity(int_charge);
		finish();
		overridePendingTransition(0, 0);
	}
}
