/*
 * Shows battery details on swipeable pages and keeps them current from the system battery
 * broadcast. onCreate builds the pager with its adapter and dot indicator, wires the header tabs
 * that switch to sibling screens, and registers a receiver for ACTION_BATTERY_CHANGED. Each
 * broadcast copies the battery extras into the shared ConstantData.btInfo_Data holder and then
 * rebuilds the adapter so the pages show the new values. The receiver stays registered from the
 * end of onCreate until onDestroy.
 */
package com.mirevik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.admob.AdmobUtils;
import com.mirevik.data.ConstantData;
import com.mirevik.viewpagerdemo.CirclePageIndicator;
import com.mirevik.viewpagerdemo.MyFragmentPagerAdapter;
import com.google.android.gms.ads.AdView;

public class BT_Details extends FragmentActivity {

    private ViewPager pager;
    private MyFragmentPagerAdapter pagerAdapter;

    private FragmentManager fm;
    /**
     * Runs on the main thread for every battery change, including the sticky intent that
     * registerReceiver hands over at once, so the pages get data as soon as the screen opens. It
     * dereferences pager and fm, which onCreate sets before registering.
     */
    private BroadcastReceiver mBatdetailsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {

            // Integer extras fall back to 0 when absent. Per BatteryManager, temperature is in
            // tenths of a degree Celsius (315 means 31.5) and level counts against scale (level 45
            // with scale 100 is 45 percent).
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            Log.e(TAG, health + "");
            int icon_small = intent.getIntExtra(
                    BatteryManager.EXTRA_ICON_SMALL, 0);
            Log.e(TAG, icon_small + "");
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            Log.e(TAG, plugged + "");
            // Boolean and string extras are read from the Bundle: a missing present reads false,
            // and a missing technology reads null, which the log line prints as the text null.
            boolean present = intent.getExtras().getBoolean(
                    BatteryManager.EXTRA_PRESENT);
            Log.e(TAG, present + "");
            String technology = intent.getExtras().getString(
                    BatteryManager.EXTRA_TECHNOLOGY);
            Log.e(TAG, technology + "");
            int temperature = intent.getIntExtra(
                    BatteryManager.EXTRA_TEMPERATURE, 0);
            Log.e(TAG, temperature + "");
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            Log.e(TAG, voltage + "");
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            Log.e(TAG, level + "");
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            Log.e(TAG, status + "");
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            Log.e(TAG, scale + "");

            // All eight values are overwritten on each broadcast, so the shared static holder
            // carries the latest reading for anything that reads ConstantData.
            ConstantData.btInfo_Data.setHealth(health);
            ConstantData.btInfo_Data.setLevel(level);
            ConstantData.btInfo_Data.setPlugged(plugged);
            ConstantData.btInfo_Data.setScale(scale);
            ConstantData.btInfo_Data.setStatus(status);
            ConstantData.btInfo_Data.setTechnology(technology);
            ConstantData.btInfo_Data.setTemperature(temperature);
            ConstantData.btInfo_Data.setVoltage(voltage);

            // A new adapter is built on every broadcast because setting the same adapter again
            // would not make the fragments read the updated ConstantData values. The new adapter
            // starts on the first page, so the page shown is put back.
            int page = pager.getCurrentItem();
            pagerAdapter = new MyFragmentPagerAdapter(fm, BT_Details.this);
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(page);

        }
    };
    private static final String TAG = BT_Details.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_details);

        // The slide-in plays on the root layout each time the activity is created.
        LinearLayout llbt_details = (LinearLayout) findViewById(R.id.llbt_details);
        Animation slideRight = AnimationUtils.loadAnimation(this,
                R.anim.slide_in_right);
        llbt_details.startAnimation(slideRight);

        pager = (ViewPager) findViewById(R.id.pager);
        final CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // Density turns dp into pixels for the indicator: on a 2.0 density screen the dot radius
        // is 20 px and the stroke 4 px. The colors are ARGB ints, so the page dots get a partly
        // transparent fill.
        final float density = getResources().getDisplayMetrics().density;
        fm = getSupportFragmentManager();
        // fm is kept in a field because the receiver builds each replacement adapter with this
        // same FragmentManager.
        pagerAdapter = new MyFragmentPagerAdapter(fm,this);
        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager);
        indicator.setRadius(10 * density);
        indicator.setPageColor(0x880000FF);
        indicator.setFillColor(0xFF62C7E5);
        indicator.setStrokeColor(0xFF000000);
        indicator.setStrokeWidth(2 * density);

        LinearLayout llBattery = (LinearLayout) findViewById(R.id.llBattery);
        LinearLayout llCharge = (LinearLayout) findViewById(R.id.llCharge);
        LinearLayout llMode = (LinearLayout) findViewById(R.id.llMode);
        LinearLayout llbatttery_Details = (LinearLayout) findViewById(R.id.llbatttery_Details);
        LinearLayout llTask_Killer = (LinearLayout) findViewById(R.id.llTask_Killer);

        // The header bar is shared by the sibling screens. Each screen marks its own tab with the
        // clicked gradient (here the details tab) and sets the rest to the plain one.
        llbatttery_Details
                .setBackgroundResource(R.drawable.gradient_header_tab_click);
        llCharge.setBackgroundResource(R.drawable.gradient_header_tab);
        llBattery.setBackgroundResource(R.drawable.gradient_header_tab);
        llMode.setBackgroundResource(R.drawable.gradient_header_tab);
        llTask_Killer.setBackgroundResource(R.drawable.gradient_header_tab);

        // Each tab starts its screen and finishes this one, so moving between tabs does not stack
        // activities. overridePendingTransition(0, 0) turns off the switch animation. The details
        // tab gets no listener because it is the current screen.
        llBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent int_charge = new Intent(BT_Details.this,
                        MainActivity.class);
                startActivity(int_charge);
                BT_Details.this.finish();
                overridePendingTransition(0, 0);
            }
        });

        llCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent int_charge = new Intent(BT_Details.this, BT_Charge.class);
                startActivity(int_charge);
                BT_Details.this.finish();
                overridePendingTransition(0, 0);
            }
        });
        llTask_Killer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent int_charge = new Intent(BT_Details.this,
                        BT_Task_Killer.class);
                startActivity(int_charge);
                BT_Details.this.finish();
                overridePendingTransition(0, 0);
            }
        });
        llMode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent int_charge = new Intent(BT_Details.this,
                        BT_Mode_Setting_List.class);
                startActivity(int_charge);
                BT_Details.this.finish();
                overridePendingTransition(0, 0);
            }
        });
        // Registered last, after pager and fm are assigned, because onReceive uses both.
        registerReceiver(this.mBatdetailsReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad view is set up on every resume, but only when AdmobUtils reports ads as enabled.
        // Otherwise the adView is left as the layout has it.
        if (AdmobUtils.isAdmobEnabled(this)) {
            AdmobUtils.setupAdview(this, (AdView) findViewById(R.id.adView));
        }
    }

    @Override
    protected void onDestroy() {
        // The unregister sits inside a try so that a failure, such as the receiver not being
        // registered, is logged and super.onDestroy still runs.
        try {
            if (mBatdetailsReceiver != null)
                unregisterReceiver(mBatdetailsReceiver);
        } catch (Exception e) {
            Log.e(BT_Details.TAG,e.toString());
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
