/*
 * Shows the entries of ConstantData.values as a tappable list and returns the chosen row to the
 * calling activity. The row is sent back with RESULT_OK in the flags of the intent that started
 * this screen, and the screen then closes.
 */
package com.mirevik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.admob.AdmobUtils;
import com.base.BaseActivity;
import com.mirevik.data.ConstantData;
import com.google.android.gms.ads.AdView;

public class BT_Stand_By_Time extends BaseActivity {
	Intent intdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_standby_time);

		intdata=getIntent();

		ListView lstdata=(ListView)findViewById(R.id.lstdata);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				android.R.id.text1, ConstantData.values);

		lstdata.setAdapter(adapter);

		lstdata.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The caller reads the choice with getFlags(), so tapping the first row returns 0
				// and the third row returns 2. The intent from getIntent() is reused as the result
				// instead of a new one being built.
				intdata.setFlags(position);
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
			// Because this runs in onResume, the banner is set up again each time the screen
			// returns to the foreground, and only when AdmobUtils reports ads as enabled.
			AdmobUtils.setupAdview(this, (AdView) findViewById(R.id.adView));
		}
	}


}
