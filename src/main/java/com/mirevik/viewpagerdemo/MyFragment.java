/*
 * Builds one of two battery screens, chosen by the "current_page" argument. Page 1 estimates the
 * hours left for standby, talk, internet, music and video by scaling full-charge hours by the
 * current charge level. Page 2 shows health, temperature, voltage, technology, charge status, plug
 * type and remaining capacity. Both pages read static ConstantData state: the current battery
 * reading, the code-to-text tables, the device size flag and the full-charge figures. They also
 * read the "battery_details" preference, which Gson parses into Battery_Details. Either
 * constructor or onCreate must fill mainActivity, strbattery_details and gson before onCreateView
 * runs, because onCreateView uses all three.
 */
package com.mirevik.viewpagerdemo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirevik.R;
import com.mirevik.data.Battery_Details;
import com.mirevik.data.ConstantData;
import com.google.gson.Gson;

public class MyFragment extends Fragment {
	/**
	 * Holds 1 or 2 from the "current_page" argument and selects the layout in onCreateView. Any
	 * other value leaves the returned view null.
	 */
	private int mCurrentPage;
	private static final String TAG = MyFragment.class.getSimpleName();

	/**
	 * Supplies the default SharedPreferences and the resources used to look up the enlarged text
	 * dimension.
	 */
	Activity mainActivity;
	/**
	 * An empty string means no details were saved, so both JSON branches in onCreateView are
	 * skipped. A non-empty value must parse as Battery_Details.
	 */
	private String strbattery_details = "";
	private Gson gson;

	/**
	 * Empty constructor as per the Fragment documentation
	 */
	public MyFragment() {
	}

	/**
	 * Reads the saved "battery_details" JSON once, at construction. A later change to that
	 * preference does not reach a fragment that already exists. If the framework recreates the
	 * fragment through the empty constructor, onCreate takes the activity it is attached to and
	 * reads the details there.
	 */
	public MyFragment(Activity mainActivity) {
		this.mainActivity = mainActivity;

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(mainActivity);
		preferences.edit();

		// The empty default is what makes "not saved" show up as the skip condition in
		// onCreateView.
		strbattery_details = preferences.getString("battery_details", "");

		gson = new Gson();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null here means the fragment came from the empty constructor. The same three fields
		// are then filled from the attached activity so that onCreateView finds them set.
		if (mainActivity == null) {
			mainActivity = getActivity();
			strbattery_details = PreferenceManager.getDefaultSharedPreferences(mainActivity)
					.getString("battery_details", "");
			gson = new Gson();
		}

		// Get the screen parameter passed in arguments
		mCurrentPage = getArguments().getInt("current_page", 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stays null when mCurrentPage is neither 1 nor 2, and that null is returned.
		View v = null;

		if (mCurrentPage == 1) {
			v = inflater.inflate(R.layout.betteryinfo, container, false);

			LinearLayout llstandby = (LinearLayout) v
					.findViewById(R.id.llstandby);
			LinearLayout llphone = (LinearLayout) v.findViewById(R.id.llphone);
			LinearLayout llnetwork = (LinearLayout) v
					.findViewById(R.id.llnetwork);
			LinearLayout llmusic = (LinearLayout) v.findViewById(R.id.llmusic);
			LinearLayout llvideo = (LinearLayout) v.findViewById(R.id.llvideo);

			TextView lblstandby = (TextView) v.findViewById(R.id.lblstandby);
			TextView lblphone = (TextView) v.findViewById(R.id.lblphone);
			TextView lblNetwork = (TextView) v.findViewById(R.id.lblNetwork);
			TextView lblmusic = (TextView) v.findViewById(R.id.lblmusic);
			TextView lblvideo = (TextView) v.findViewById(R.id.lblvideo);

			TextView txtstandby = (TextView) v.findViewById(R.id.txtstandby);
			TextView txtphone = (TextView) v.findViewById(R.id.txtphone);
			TextView txtNetwork = (TextView) v.findViewById(R.id.txtNetwork);
			TextView txtMusic = (TextView) v.findViewById(R.id.txtMusic);
			TextView txtVideo = (TextView) v.findViewById(R.id.txtVideo);

			// Flag above 2 adds vertical padding, and above 3 also enlarges the text. getDimension
			// returns pixels, so the size is set in pixels.
			if (ConstantData.devicesize_flag > 2) {

				llstandby.setPadding(0, 10, 0, 10);
				llphone.setPadding(0, 10, 0, 10);
				llnetwork.setPadding(0, 10, 0, 10);
				llmusic.setPadding(0, 10, 0, 10);
				llvideo.setPadding(0, 10, 0, 10);

				if (ConstantData.devicesize_flag > 3) {

					lblstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					lblphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					lblNetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					lblmusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					lblvideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));

					txtstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					txtphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					txtNetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					txtMusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					txtVideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
				}

			}

			// Each figure is a full-charge hour count held as a string and scaled by the charge
			// level as a percentage, with integer division. For example, standbytime "400" at
			// level 55 gives 400*55/100 = 220, shown as "220 h". Integer.parseInt throws
			// NumberFormatException for any string that is not a plain integer, and the other four
			// strings are parsed too once standbytime is non-null.
			if (ConstantData.standbytime != null) {

				Log.e(TAG, "" + ConstantData.standbytime);

				int intLevel = ConstantData.btInfo_Data.getLevel();
				Log.e(TAG, intLevel + "");

				int standbydisplay = ((Integer.parseInt(ConstantData.standbytime) * intLevel) / 100);
				txtstandby.setText("" + standbydisplay + " h");

				int phonedisplay = ((Integer.parseInt(ConstantData.talktime) * intLevel) / 100);
				txtphone.setText("" + phonedisplay + " h");

				int Networkdisplay = ((Integer.parseInt(ConstantData.internet) * intLevel) / 100);
				txtNetwork.setText("" + Networkdisplay + " h");

				int Musicdisplay = ((Integer.parseInt(ConstantData.music) * intLevel) / 100);
				txtMusic.setText("" + Musicdisplay + " h");

				int Videodisplay = ((Integer.parseInt(ConstantData.video) * intLevel) / 100);
				Log.e(TAG, "" + ConstantData.video);
				Log.e(TAG, intLevel + "");
				txtVideo.setText("" + Videodisplay + " h");

			}
			// Runs after the ConstantData block, so when both sources exist the saved JSON values
			// overwrite the text set above.
			if(!strbattery_details.equalsIgnoreCase("")){
				
				Battery_Details get_battery_details = gson.fromJson(strbattery_details, Battery_Details.class);
			
				int intLevel = ConstantData.btInfo_Data.getLevel();
				Log.e(TAG, intLevel + "");

				// Same scaling as above: for example, a saved talk time of "12" at level 50 gives
				// 12*50/100 = 6 h. Truncation means small values can show 0 h, as with 1*99/100 =
				// 0.
				int standbydisplay = (Integer.parseInt(get_battery_details.getStandbytime()) * intLevel)/ 100;
				txtstandby.setText("" + standbydisplay + " h");
				
				int phonedisplay = ((Integer.parseInt(get_battery_details.getTalktime()) * intLevel) / 100);
				txtphone.setText("" + phonedisplay + " h");
				
				int Networkdisplay = (Integer.parseInt(get_battery_details.getInternet()) * intLevel)/ 100;
				txtNetwork.setText("" + Networkdisplay + " h");
				
				int Musicdisplay = ((Integer.parseInt(get_battery_details.getMusic()) * intLevel) / 100);
				txtMusic.setText("" + Musicdisplay + " h");
				
				int Videodisplay = ((Integer.parseInt(get_battery_details.getVideo()) * intLevel) / 100);
				Log.e(TAG, "" + ConstantData.video);
				Log.e(TAG, intLevel + "");
				txtVideo.setText("" + Videodisplay + " h");
			}

		}

		// Separate if rather than else-if; because mCurrentPage holds one value, at most one page
		// is inflated.
		if (mCurrentPage == 2) {

			v = inflater.inflate(R.layout.betterystatus, container, false);

			LinearLayout llhealth = (LinearLayout) v
					.findViewById(R.id.llhealth);
			LinearLayout llcurrentbattery = (LinearLayout) v
					.findViewById(R.id.llcurrentbattery);
			LinearLayout lltempture = (LinearLayout) v
					.findViewById(R.id.lltempture);
			LinearLayout llvoltage = (LinearLayout) v
					.findViewById(R.id.llvoltage);
			LinearLayout lltechnology = (LinearLayout) v
					.findViewById(R.id.lltechnology);
			LinearLayout llstatus = (LinearLayout) v
					.findViewById(R.id.llstatus);
			LinearLayout llplugged = (LinearLayout) v
					.findViewById(R.id.llplugged);

			ImageView imgstatus = (ImageView) v.findViewById(R.id.imgstatus);

			TextView lblhealth = (TextView) v.findViewById(R.id.lblhealth);
			TextView lblcurrentbattery = (TextView) v
					.findViewById(R.id.lblcurrentbattery);
			TextView lbltemperature = (TextView) v
					.findViewById(R.id.lbltemperature);
			TextView lblvoltage = (TextView) v.findViewById(R.id.lblvoltage);
			TextView lbltechonlogy = (TextView) v
					.findViewById(R.id.lbltechonlogy);
			TextView lblstatus = (TextView) v.findViewById(R.id.lblstatus);
			TextView lblplugged = (TextView) v.findViewById(R.id.lblplugged);

			TextView txthealth = (TextView) v.findViewById(R.id.txthealth);
			TextView txtcrntbattery = (TextView) v
					.findViewById(R.id.txtcrntbattery);
			TextView txttemperature = (TextView) v
					.findViewById(R.id.txttemperature);
			TextView txtvoltage = (TextView) v.findViewById(R.id.txtvoltage);
			TextView txttechonlogy = (TextView) v
					.findViewById(R.id.txttechonlogy);
			TextView txtstatus = (TextView) v.findViewById(R.id.txtstatus);
			TextView txtplugged = (TextView) v.findViewById(R.id.txtplugged);

			// Same size rules as page 1: a flag above 2 adds 10 px of vertical padding, and a flag
			// above 3 also sets the text18size dimension in pixels.
			if (ConstantData.devicesize_flag > 2) {

				llhealth.setPadding(0, 10, 0, 10);
				llcurrentbattery.setPadding(0, 10, 0, 10);
				lltempture.setPadding(0, 10, 0, 10);
				llvoltage.setPadding(0, 10, 0, 10);
				lltechnology.setPadding(0, 10, 0, 10);
				llstatus.setPadding(0, 10, 0, 10);
				llplugged.setPadding(0, 10, 0, 10);

				if (ConstantData.devicesize_flag > 3) {

					lblhealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					lblcurrentbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					lbltemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					lblvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					lbltechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					lblstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					lblplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));

					txthealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					txtcrntbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					txttemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					txtvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					txttechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					txtstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));
					txtplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources()
							.getDimension(R.dimen.text18size));

				}

			}

			// The lookup tables are keyed by the decimal string of the integer code, so health
			// code 2 is looked up as "2".
			int inthealth = ConstantData.btInfo_Data.getHealth();
			String strhealth = ConstantData.bat_health_hashTable.get(""
					+ inthealth);

			int Temperature = ConstantData.btInfo_Data.getTemperature();
			// The reading is taken as tenths of a degree: 312 becomes 312/10 = 31.2, shown as
			// "31.2℃". The round trip through String only turns the int into a float before the
			// division, so the fraction is kept.
			float fltTemperature = Float.parseFloat(String.valueOf(Temperature)) / 10;
			String strTemperature = fltTemperature + "℃";

			int intvoltage = ConstantData.btInfo_Data.getVoltage();
			String strtvoltage = intvoltage + "mV";

			String strtechonlogy = ConstantData.btInfo_Data.getTechnology();

			// The level is read once here and shared by both capacity calculations below.
			int intLevel = ConstantData.btInfo_Data.getLevel();

			int intstatus = ConstantData.btInfo_Data.getStatus();
			String strstatus = ConstantData.bat_status_hashTable.get(""
					+ intstatus);

			// Only "CHARGING" and "FULL", in any letter case, give the charge icon; every other
			// status text gets the uncharged icon.
			if (strstatus.equalsIgnoreCase("CHARGING")
					|| strstatus.equalsIgnoreCase("FULL")) {
				imgstatus.setImageResource(R.drawable.status_charge_icon);
			} else {
				imgstatus.setImageResource(R.drawable.status_uncharge_icon);
			}

			int intplugged = ConstantData.btInfo_Data.getPlugged();
			String strplugged = ConstantData.bat_plugged_hashTable
					.get("" + intplugged);

			// Placeholder kept only when neither capacity source below is present.
			txtcrntbattery.setText("Unknown mAH");

			if (ConstantData.batterymAH != null) {
				// Full capacity is scaled by the level percentage: "3000" at level 40 gives
				// 3000*40/100 = 1200, shown as "1200mAH".
				int calulatemAH = ((Integer.parseInt(ConstantData.batterymAH) * intLevel) / 100);
				txtcrntbattery.setText("" + calulatemAH + "mAH");
			}
			// Checked last, so a saved capacity overwrites the ConstantData figure.
			if(!strbattery_details.equalsIgnoreCase("")){
				Battery_Details get_battery_details = gson.fromJson(strbattery_details, Battery_Details.class);

				int calulatemAH = (Integer.parseInt(get_battery_details.getBatterymAH()) * intLevel)/ 100;
				txtcrntbattery.setText("" + calulatemAH + "mAH");
			}

			// These texts are set for every page-2 view, whichever capacity branch ran.
			txthealth.setText(strhealth);
			txttemperature.setText(strTemperature);
			txtvoltage.setText(strtvoltage);
			txttechonlogy.setText(strtechonlogy);
			txtstatus.setText(strstatus);
			txtplugged.setText(strplugged);

		}

		return v;
	}

}
