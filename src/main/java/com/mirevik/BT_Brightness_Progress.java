/*
 * Lets the user pick a brightness percentage on a SeekBar whose position the code treats as a 0 to
 * 255 scale. onCreate takes the starting percentage from the "brightness" preference or from the
 * JSON "adMode_data" preference. The listener keeps seebbarvalue and percentagevalue in step, and
 * a finished drag returns the percentage to the caller. onBackPressed sets
 * ConstantData.advancebrighness and saves the percentage, so later openings read the preference
 * instead of the JSON.
 */
package com.mirevik;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.BaseActivity;
import com.mirevik.data.Advance_Mode_data;
import com.mirevik.data.ConstantData;
import com.google.gson.Gson;

public class BT_Brightness_Progress extends BaseActivity {

	private Advance_Mode_data adMode_data;
	private static final String TAG = BT_Brightness_Progress.class
			.getSimpleName();
	private Intent intbrightness;
	private SharedPreferences.Editor editor;
	private TextView txtbrighnesscontroll;
	/**
	 * seebbarvalue is a SeekBar position, while intbrighness and percentagevalue are percentages;
	 * the defaults 63 and 25 stay when no adMode_data JSON is stored.
	 */
	private int seebbarvalue = 63, intbrighness = 25, percentagevalue;
	private float brighnessvalue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_brightness_progress);
		intbrightness = getIntent();

		SeekBar brighnesscontroll = (SeekBar) findViewById(R.id.brighnesscontroll);
		txtbrighnesscontroll = (TextView) findViewById(R.id.txtbrighnesscontroll);
		txtbrighnesscontroll.setText(intbrighness + " %");
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		String stradMode_data = preferences.getString("adMode_data", "");
		Gson gson = new Gson();
		// With no stored JSON this branch is skipped, and the defaults are used even if a
		// brightness preference exists.
		if (!stradMode_data.equalsIgnoreCase("")) {

			Advance_Mode_data get_text_data = gson.fromJson(stradMode_data,
					Advance_Mode_data.class);
			if (ConstantData.advancebrighness == true) {

				intbrighness = preferences.getInt("brightness", 0);

				txtbrighnesscontroll.setText(intbrighness + " %");
				// Percentage to SeekBar scale, rounded up so that it reads back as the same
				// percentage, for example 25 * 255 / 100 = 63.75 gives 64, which reads back as 25.
				seebbarvalue = (intbrighness * 255 + 99) / 100;
			} else {

				intbrighness = get_text_data.getBrightness();

				txtbrighnesscontroll.setText(intbrighness + " %");
				seebbarvalue = (intbrighness * 255 + 99) / 100;
			}

		}
		percentagevalue = intbrighness;
		brighnesscontroll.setProgress(seebbarvalue);

		brighnesscontroll
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// A drag released at 10 or below snaps to 10, so the lowest percentage
						// reported is 1000 / 255 = 3.
						if (seebbarvalue <= 10) {
							seebbarvalue = 10;
							seekBar.setProgress(seebbarvalue);
						}
						// brighnessvalue is only logged; the caller gets percentagevalue, for
						// example position 128 gives 12800 / 255 = 50.
						brighnessvalue = seebbarvalue / 100.0f;
						Log.e(TAG, "" + brighnessvalue);
						percentagevalue = (seebbarvalue * 100) / 255;
						txtbrighnesscontroll.setText(percentagevalue + " %");
						// The percentage travels in the flags of the intent that started this
						// screen, set as the result each time a drag ends.
						intbrightness.setFlags(percentagevalue);
						setResult(RESULT_OK, intbrightness);

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						percentagevalue = (seebbarvalue * 100) / 255;
						txtbrighnesscontroll.setText(percentagevalue + " %");
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						seebbarvalue = progress;
						// The +10 changes only the shown text, for example progress 5 shows 1500 /
						// 255 = 5 percent, while seebbarvalue keeps the raw 5.
						if (progress <= 10) {
							progress = progress + 10;
						}

						percentagevalue = (progress * 100) / 255;
						txtbrighnesscontroll.setText(percentagevalue + " %");
					}

				});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ConstantData.advancebrighness = true;
		// percentagevalue starts at the loaded brightness, so pressing back without dragging
		// keeps it.
		editor.putInt("brightness", percentagevalue);
		editor.commit();
	}
}
