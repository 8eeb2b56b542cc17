/*
 * Supplies a ViewPager with exactly two pages, creating a new MyFragment for each requested
 * position. Both constructors only store the activity that each fragment receives.
 */
package com.mirevik.viewpagerdemo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mirevik.BT_Details;
import com.mirevik.MainActivity;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	final int PAGE_COUNT = 2;
	Activity mainActivity;

	public MyFragmentPagerAdapter(FragmentManager fm, BT_Details bt_Details) {
		super(fm);
		mainActivity = bt_Details;
	}

	public MyFragmentPagerAdapter(FragmentManager fm, MainActivity mainActivity) {
		super(fm);
		this.mainActivity = mainActivity;
	}

	@Override
	public Fragment getItem(int position) {

		MyFragment myFragment = new MyFragment(mainActivity);
		Bundle data = new Bundle();
		// Pages are numbered from one, so position 0 becomes page 1 (battery info) and position 1
		// becomes page 2 (status).
		data.putInt("current_page", position + 1);
		myFragment.setArguments(data);
		return myFragment;

	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

}
