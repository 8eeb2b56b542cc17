/*
 * Classifies the screen size, stores that class and the pixel dimensions in ConstantData statics
 * and default shared preferences, and on first run loads battery figures. The Year_Wise_Model task
 * works in two stages. In the background it saves default figures for the size class as Gson JSON
 * under "battery_details" and parses the raw android_devices XML into doc. On the UI thread it
 * builds ConstantData.manufacturerList from doc and overwrites the figures when Build.MANUFACTURER
 * and Build.MODEL match an entry. Once "battery_details" is non-empty, it clears the splashflag
 * and device_data_flag preferences and marks the CONDITION_CATEGORIES entry of condiciones true.
 * The preferences and editor set in onCreate are shared with the task, so onCreate must run first.
 */
package com.mirevik;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.base.BaseSplashActivity;
import com.mirevik.data.Battery_Details;
import com.mirevik.data.ConstantData;
import com.mirevik.data.MakedataModel;
import com.mirevik.data.Manufacture;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BT_SplashScreen extends BaseSplashActivity {

	/**
	 * Static copy of the size class; it is also mirrored into ConstantData and preferences.
	 */
	public static int devicesize_flag;
	private Year_Wise_Model taskYear_Wise_Model;
	/**
	 * Written by doInBackground and read by onPostExecute on the UI thread.
	 */
	private Document doc;

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private boolean splashbooleanflag;
	/**
	 * Created in doInBackground with size-class defaults, then updated in onPostExecute when a
	 * device entry matches.
	 */
	private Battery_Details bDetails;
	private final String CONDITION_CATEGORIES = "readCategories";
	private final static String TAG = BT_SplashScreen.class.getSimpleName();

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Runtime.getRuntime().gc();

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		this.editor = preferences.edit();

		// Defaults to true so a first launch runs the loading task; it is cleared only after
		// battery details are stored.
		splashbooleanflag = preferences.getBoolean("splashflag", true);
		boolean device_data_fag = preferences.getBoolean("device_data_flag",
				true);

		// The chained assignment sets both static copies to the same value.
		devicesize_flag = ConstantData.devicesize_flag = this.getDeviceSizeFlag(this);
		ConstantData.infocounter = 0;

		// Saved under "devicesize_flag", which BT_Sleep_Mode reads back from default preferences.
		this.editor.putInt("devicesize_flag", this.devicesize_flag);
		this.editor.apply();
		Log.e(TAG, "" + this.devicesize_flag);

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		ConstantData.screenwidth = width;
		ConstantData.screenheight = height;
		this.editor.putInt("screenwidth", ConstantData.screenwidth);
		this.editor.apply();
		this.editor.putInt("screenheight", ConstantData.screenheight);
		this.editor.apply();

		// On first run this forces splashflag true in preferences. splashbooleanflag was already
		// read above, so the write only affects later reads.
		if (device_data_fag == true) {
			this.editor.putBoolean("splashflag", true);
			this.editor.apply();

		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (splashbooleanflag == true) {

			// The condition stays false until onPostExecute confirms the battery details were
			// saved.
			condiciones.put(CONDITION_CATEGORIES, false);

			taskYear_Wise_Model = new Year_Wise_Model(this.devicesize_flag);
			taskYear_Wise_Model
					.execute("Asyntask Calling taskYear_Wise_Model ");
		}

	}

	/**
	 * Masks screenLayout to its size bits and compares against each size constant, so at most one
	 * boolean is true. Starting from 2, the matching branch overrides it; e.g.
	 * SCREENLAYOUT_SIZE_LARGE gives 3, and an undefined size keeps 2.
	 */
	public int getDeviceSizeFlag(Context context) {
		// Map the screen size class to 1 (small) .. 4 (xlarge)

		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		boolean normal = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL);
		boolean small = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);

		Log.e(TAG, "" + xlarge);
		Log.e(TAG, "" + large);
		Log.e(TAG, "" + normal);
		Log.e(TAG, "" + small);

		int devicesize = 2;
		if (small) {
			devicesize = 1;
		}

		if (normal) {
			devicesize = 2;
		}

		if (large) {
			devicesize = 3;
		}

		if (xlarge) {
			devicesize = 4;
		}

		return devicesize;

	}

	@Override
	protected void onDestroy() {
		System.gc();
		Runtime.getRuntime().gc();
		super.onDestroy();
	}

	/**
	 * Walks the view tree depth-first, detaching each background drawable's callback. It then
	 * empties every ViewGroup after its children are processed.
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

	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Cancels the loading task only if it exists and is not already cancelled.
		if (taskYear_Wise_Model != null
				&& !taskYear_Wise_Model.isCancelled()) {
			taskYear_Wise_Model.cancel(true);
		}
		finish();
	}

	/**
	 * Keeps its own copy of the size class, taken when the task is constructed.
	 */
	private class Year_Wise_Model extends AsyncTask<String, Void, String> {

		private String strbattery_details;
		private int devicesize_flag;

		public Year_Wise_Model(int devicesize_flag) {

			this.devicesize_flag = devicesize_flag;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			// Each size class gets fixed default figures as strings. For example, class 2 stores
			// 1750 mAh, standby 607, talk 8, internet 10, music 35 and video 25. Any class outside
			// 1..4 stores nothing here.
			bDetails = new Battery_Details();
			if (devicesize_flag == 1) {

				bDetails.setBatterymAH("1500");
				Log.e(TAG, "" + ConstantData.batterymAH);

				ConstantData.standbytime = "700";
				bDetails.setStandbytime(ConstantData.standbytime);
				Log.e(TAG, "" + ConstantData.standbytime);

				ConstantData.talktime = "8";
				bDetails.setTalktime(ConstantData.talktime);
				Log.e(TAG, "" + ConstantData.talktime);

				ConstantData.internet = "10";
				bDetails.setInternet(ConstantData.internet);
				Log.e(TAG, "" + ConstantData.internet);

				ConstantData.music = "27";
				bDetails.setMusic(ConstantData.music);
				Log.e(TAG, "" + ConstantData.music);

				ConstantData.video = "16";
				bDetails.setVideo(ConstantData.video);
				Log.e(TAG, "" + ConstantData.video);

				// apply() queues the write asynchronously; a later device match replaces this
				// JSON.
				Gson gson = new Gson();
				String json = gson.toJson(bDetails);
				editor.putString("battery_details", json);
				editor.apply();

			}

			if (devicesize_flag == 2) {

				bDetails.setBatterymAH("1750");
				Log.e(TAG, "" + ConstantData.batterymAH);

				ConstantData.standbytime = "607";
				bDetails.setStandbytime(ConstantData.standbytime);
				Log.e(TAG, "" + ConstantData.standbytime);

				ConstantData.talktime = "8";
				bDetails.setTalktime(ConstantData.talktime);
				Log.e(TAG, "" + ConstantData.talktime);

				ConstantData.internet = "10";
				bDetails.setInternet(ConstantData.internet);
				Log.e(TAG, "" + ConstantData.internet);

				ConstantData.music = "35";
				bDetails.setMusic(ConstantData.music);
				Log.e(TAG, "" + ConstantData.music);

				ConstantData.video = "25";
				bDetails.setVideo(ConstantData.video);
				Log.e(TAG, "" + ConstantData.video);

				Gson gson = new Gson();
				String json = gson.toJson(bDetails);
				editor.putString("battery_details", json);
				editor.apply();

			}

			if (devicesize_flag == 3) {

				bDetails.setBatterymAH("4000");
				Log.e(TAG, "" + ConstantData.batterymAH);

				ConstantData.standbytime = "216";
				bDetails.setStandbytime(ConstantData.standbytime);
				Log.e(TAG, "" + ConstantData.standbytime);

				ConstantData.talktime = "28";
				bDetails.setTalktime(ConstantData.talktime);
				Log.e(TAG, "" + ConstantData.talktime);

				ConstantData.internet = "20";
				bDetails.setInternet(ConstantData.internet);
				Log.e(TAG, "" + ConstantData.internet);

				ConstantData.music = "45";
				bDetails.setMusic(ConstantData.music);
				Log.e(TAG, "" + ConstantData.music);

				ConstantData.video = "35";
				bDetails.setVideo(ConstantData.video);
				Log.e(TAG, "" + ConstantData.video);

				Gson gson = new Gson();
				String json = gson.toJson(bDetails);
				editor.putString("battery_details", json);
				editor.apply();

			}

			if (devicesize_flag == 4) {

				bDetails.setBatterymAH("6000");
				Log.e(TAG, "" + ConstantData.batterymAH);

				ConstantData.standbytime = "1230";
				bDetails.setStandbytime(ConstantData.standbytime);
				Log.e(TAG, "" + ConstantData.standbytime);

				ConstantData.talktime = "28";
				bDetails.setTalktime(ConstantData.talktime);
				Log.e(TAG, "" + ConstantData.talktime);

				ConstantData.internet = "80";
				bDetails.setInternet(ConstantData.internet);
				Log.e(TAG, "" + ConstantData.internet);

				ConstantData.music = "110";
				bDetails.setMusic(ConstantData.music);
				Log.e(TAG, "" + ConstantData.music);

				ConstantData.video = "90";
				bDetails.setVideo(ConstantData.video);
				Log.e(TAG, "" + ConstantData.video);

				Gson gson = new Gson();
				String json = gson.toJson(bDetails);
				editor.putString("battery_details", json);
				editor.apply();

			}

			// Any Throwable from opening or parsing the resource is only logged, leaving doc as it
			// was.
			try {

				InputStream is = getResources().openRawResource(
						R.raw.android_devices);

				DocumentBuilderFactory dbfactory = DocumentBuilderFactory
						.newInstance();

				DocumentBuilder dBuilder = dbfactory.newDocumentBuilder();

				doc = dBuilder.parse(is);

				// normalize() merges adjacent text nodes, so getFirstChild below yields each data
				// value as one node.
				doc.getDocumentElement().normalize();
				is.close();

			} catch (Throwable t) {
				Log.e(TAG, t.toString());
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// getElementsByTagName searches all descendants. Each Manufacturer's "comapny"
			// attribute becomes a name, each nested Model's "make" attribute becomes a model name,
			// and each data element's first text becomes one array entry, in document order.
			NodeList manufacturerNodes = doc.getElementsByTagName("Manufacturer");

			for (int i = 0; i < manufacturerNodes.getLength(); i++) {
				Element manufacturerElement = (Element) manufacturerNodes.item(i);
				String company = manufacturerElement.getAttribute("comapny");

				Manufacture manufacturer = new Manufacture();
				manufacturer.setName(company);

				ArrayList<MakedataModel> modellist = new ArrayList<MakedataModel>();

				NodeList modelNodes = manufacturerElement.getElementsByTagName("Model");
				for (int j = 0; j < modelNodes.getLength(); j++) {
					Element modelElement = (Element) modelNodes.item(j);
					String make = modelElement.getAttribute("make");

					MakedataModel model = new MakedataModel();
					model.setName(make);

					NodeList dataNodes = modelElement
							.getElementsByTagName("data");

					String[] data = new String[dataNodes.getLength()];

					for (int k = 0; k < dataNodes.getLength(); k++) {

						Element dataElement = (Element) dataNodes.item(k);
						data[k] = dataElement.getFirstChild()
								.getNodeValue();
					}

					model.setData(data);
					modellist.add(model);
				}
				manufacturer.setModel(modellist);
				// Appends to the shared static list, which is then scanned for the current device.
				ConstantData.manufacturerList.add(manufacturer);
			}
			
			String PhoneMANUFACTURER = android.os.Build.MANUFACTURER;
			String PhoneModel = android.os.Build.MODEL;
			
			// Manufacturer and model names are compared case-insensitively to the Build values. On
			// a match, data entries 0, 1, 2, 3, 5 and 6 fill mAh, standby, talk, internet, music
			// and video. break exits only the model loop, so the remaining manufacturers are still
			// checked.
			for (int i = 0; i < ConstantData.manufacturerList.size(); i++) {

				String manufacturename = ConstantData.manufacturerList.get(i).getName();

				if (PhoneMANUFACTURER.equalsIgnoreCase(manufacturename)) {
					for (int j = 0; j < ConstantData.manufacturerList.get(i).getModel().size(); j++) {
						String modelname = ConstantData.manufacturerList.get(i)
								.getModel().get(j).getName();
						if (modelname.equalsIgnoreCase(PhoneModel)) {
							
							bDetails.setManufacture(manufacturename);
							bDetails.setModel(modelname);

							ConstantData.display_data = ConstantData.manufacturerList
									.get(i).getModel().get(j).getData();

							Log.e(TAG, "" + ConstantData.display_data.length);

							ConstantData.batterymAH = ConstantData.display_data[0];
							bDetails.setBatterymAH(ConstantData.batterymAH);
							Log.e(TAG, "" + ConstantData.batterymAH);

							ConstantData.standbytime = ConstantData.display_data[1];
							bDetails.setStandbytime(ConstantData.standbytime);
							Log.e(TAG, "" + ConstantData.standbytime);

							ConstantData.talktime = ConstantData.display_data[2];
							bDetails.setTalktime(ConstantData.talktime);
							Log.e(TAG, "" + ConstantData.talktime);

							ConstantData.internet = ConstantData.display_data[3];
							bDetails.setInternet(ConstantData.internet);
							Log.e(TAG, "" + ConstantData.internet);

							ConstantData.music = ConstantData.display_data[5];
							bDetails.setMusic(ConstantData.music);
							Log.e(TAG, "" + ConstantData.music);

							ConstantData.video = ConstantData.display_data[6];
							bDetails.setVideo(ConstantData.video);
							Log.e(TAG, "" + ConstantData.video);

							// commit() writes synchronously, replacing the size-class defaults
							// with the device-specific JSON.
							Gson gson = new Gson();
							String json = gson.toJson(bDetails);
							editor.putString("battery_details", json);
							editor.commit();

							break;
						}

					}
				}

			}

			// A non-empty value means either defaults or a device match were saved. Clearing both
			// flags stops later launches from rerunning the task.
			strbattery_details = preferences
					.getString("battery_details", "");
			if (!strbattery_details.equalsIgnoreCase("")
					&& strbattery_details != null) {

				editor.putBoolean("splashflag", false);
				editor.commit();
				editor.putBoolean("device_data_flag", false);
				editor.commit();

				 condiciones.put(CONDITION_CATEGORIES, true);
			}

			// Marks this already-finished task as cancelled.
			taskYear_Wise_Model.cancel(true);

		}

	}

}
