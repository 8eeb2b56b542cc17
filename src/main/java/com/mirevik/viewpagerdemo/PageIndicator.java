/*
 * Contract for an indicator bound to a ViewPager: it receives page-change events, takes a start
 * position and accepts a further listener.
 */
package com.mirevik.viewpagerdemo;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	public void setViewPager(ViewPager view);
	public void setViewPager(ViewPager view, int initialPosition);
	public void setCurrentItem(int item);
	public void notifyDataSetChanged();  
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
	
}
