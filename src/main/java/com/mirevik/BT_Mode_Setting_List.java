/*
 * Lists three battery modes, ticks the one saved under the "mode" preference, and opens each
 * mode's screen for a result. A returned result whose "Mode" extra names a mode and whose intent
 * flags equal 1 moves the tick there and stores that mode's number and "modeflag" in default
 * shared preferences. The header tabs replace this screen with a sibling screen. onDestroy
 * detaches drawable callbacks and child views across the layout tree.
 */
package com.mirevik;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.admob.AdmobUtils;
import com.base.BaseActivity;
import com.mirevik.data.ConstantData;
import com.google.android.gms.ads.AdView;

public class BT_Mode_Setting_List extends BaseActivity {
    private static final String TAG = BT_Mode_Setting_List.class.getSimpleName();
    /**
     * Created once in onCreate and reused by onActivityResult, which writes the chosen mode
     * through it.
     */
    private SharedPreferences.Editor editor;
    /**
     * The three tick images are fields because onActivityResult changes them after onCreate has
     * returned.
     */
    private ImageView imgpowersave;
    private ImageView imgadvance;
    private ImageView imgsleepmode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btry_mode_list);
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        editor = preferences.edit();
        LinearLayout llBattery = (LinearLayout) findViewById(R.id.llBattery);
        LinearLayout llCharge = (LinearLayout) findViewById(R.id.llCharge);
        LinearLayout llMode = (LinearLayout) findViewById(R.id.llMode);
        LinearLayout llbatttery_Details = (LinearLayout) findViewById(R.id.llbatttery_Details);
        LinearLayout llTask_Killer = (LinearLayout) findViewById(R.id.llTask_Killer);
        // This screen marks the mode tab as active and draws the other four header tabs plain.
        llMode.setBackgroundResource(R.drawable.gradient_header_tab_click);
        llbatttery_Details.setBackgroundResource(R.drawable.gradient_header_tab);
        llCharge.setBackgroundResource(R.drawable.gradient_header_tab);
        llBattery.setBackgroundResource(R.drawable.gradient_header_tab);
        llTask_Killer.setBackgroundResource(R.drawable.gradient_header_tab);
        LinearLayout llSuper_Power_Saving_Mode = (LinearLayout) findViewById(R.id.llSuper_Power_Saving_Mode);
        LinearLayout llSleep_Mode = (LinearLayout) findViewById(R.id.llSleep_Mode);
        LinearLayout llAdvanced_Customized_Mode = (LinearLayout) findViewById(R.id.llAdvanced_Customized_Mode);
        imgpowersave = (ImageView) findViewById(R.id.imgpowersave);
        imgadvance = (ImageView) findViewById(R.id.imgadvance);
        imgsleepmode = (ImageView) findViewById(R.id.imgsleepmode);

        TextView txtsavingmode = (TextView) findViewById(R.id.txtsavingmode);
        TextView txtsavingmodedata = (TextView) findViewById(R.id.txtsavingmodedata);
        TextView txtsleepmode = (TextView) findViewById(R.id.txtsleepmode);
        TextView txtsleepmodedata = (TextView) findViewById(R.id.txtsleepmodedata);
        TextView txtcustomizedmodedata = (TextView) findViewById(R.id.txtcustomizedmodedata);
        TextView txtcustomizedmode = (TextView) findViewById(R.id.txtcustomizedmode);
        txtsavingmode.setTypeface(null, Typeface.BOLD);
        txtsleepmode.setTypeface(null, Typeface.BOLD);
        txtcustomizedmode.setTypeface(null, Typeface.BOLD);

        // When a network is active, available and connected, the shared ConstantData.infocounter
        // is logged and then incremented once for each creation of this screen; with no connection
        // it is left unchanged. Each condition calls getActiveNetworkInfo() again, and a null
        // first result short-circuits the rest.
        final ConnectivityManager connMgr_mode_list = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr_mode_list.getActiveNetworkInfo() != null
                && connMgr_mode_list.getActiveNetworkInfo().isAvailable()
                && connMgr_mode_list.getActiveNetworkInfo().isConnected()) {
            Log.e(TAG,ConstantData.infocounter +"");
            ConstantData.infocounter++;

        }
        // When ConstantData.devicesize_flag is above 3, titles switch to the extra-large dimension
        // and descriptions to the large one. At 3 or below the layout's sizes stay. getDimension
        // already returns pixels, hence COMPLEX_UNIT_PX, so the size is not scaled a second time.
        if (ConstantData.devicesize_flag > 3) {
            txtsavingmode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                    R.dimen.textextralargesize));
            txtsleepmode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                    R.dimen.textextralargesize));
            txtcustomizedmode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                    R.dimen.textextralargesize));
            txtsavingmodedata.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                    R.dimen.textlargesize));
            txtsleepmodedata.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                    R.dimen.textlargesize));
            txtcustomizedmodedata.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                    R.dimen.textlargesize));

        }

        // Stored numbers map 1 to super power saving, 2 to sleep and 3 to advanced customized,
        // which is not the rows' layout order. An unset preference reads 1, so power saving is
        // ticked at first launch. Any other value leaves the three images as the layout draws
        // them.
        int modeprefdata = preferences.getInt("mode", 1);
        if (modeprefdata == 1) {
            imgpowersave.setBackgroundResource(R.drawable.tick_on);
            imgadvance.setBackgroundResource(R.drawable.tick_off);
            imgsleepmode.setBackgroundResource(R.drawable.tick_off);
        }
        if (modeprefdata == 2) {
            imgpowersave.setBackgroundResource(R.drawable.tick_off);
            imgadvance.setBackgroundResource(R.drawable.tick_off);
            imgsleepmode.setBackgroundResource(R.drawable.tick_on);
        }
        if (modeprefdata == 3) {
            imgpowersave.setBackgroundResource(R.drawable.tick_off);
            imgadvance.setBackgroundResource(R.drawable.tick_on);
            imgsleepmode.setBackgroundResource(R.drawable.tick_off);
        }

        // Each mode row puts the mode's name in the "Mode" extra and uses request code 0.
        // onActivityResult tells the three apart by the returned "Mode" extra, not by the request
        // code.
        llSuper_Power_Saving_Mode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intntpowersaving = new Intent(BT_Mode_Setting_List.this,
                        BT_Super_Power_Saving_Mode.class);
                intntpowersaving.putExtra("Mode", "Super_Power_Saving_Mode");
                startActivityForResult(intntpowersaving, 0);
            }
        });
        llSleep_Mode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intntsleppmode = new Intent(BT_Mode_Setting_List.this,
                        BT_Sleep_Mode.class);
                intntsleppmode.putExtra("Mode", "Sleep_Mode");
                startActivityForResult(intntsleppmode, 0);
            }
        });
        llAdvanced_Customized_Mode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intntBT_Advance_Customized_Mode = new Intent(
                        BT_Mode_Setting_List.this,
                        BT_Advance_Customized_Mode.class);
                intntBT_Advance_Customized_Mode.putExtra("Mode",
                        "Advance_Customized_Mode");
                startActivityForResult(intntBT_Advance_Customized_Mode, 0);
            }
        });

        // The header tabs each start their screen, finish this one and turn off the transition
        // animation, so tab switches never stack activities.
        llBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent int_charge = new Intent(BT_Mode_Setting_List.this,
                        MainActivity.class);
                startActivity(int_charge);
                BT_Mode_Setting_List.this.finish();
                overridePendingTransition(0, 0);
            }
        });

        llbatttery_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent int_charge = new Intent(BT_Mode_Setting_List.this,
                        BT_Details.class);
                startActivity(int_charge);
                BT_Mode_Setting_List.this.finish();
                overridePendingTransition(0, 0);
            }
        });
        llTask_Killer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent int_charge = new Intent(BT_Mode_Setting_List.this,
                        BT_Task_Killer.class);
                startActivity(int_charge);
                BT_Mode_Setting_List.this.finish();
                overridePendingTransition(0, 0);
            }
        });
        llCharge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent int_charge = new Intent(BT_Mode_Setting_List.this,
                        BT_Charge.class);
                startActivity(int_charge);
                BT_Mode_Setting_List.this.finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AdmobUtils.isAdmobEnabled(this)) {
            AdmobUtils.setupAdview(this, (AdView) findViewById(R.id.adView));
        }
    }

    /**
     * Only RESULT_OK is acted on. For example, a returned intent with Mode "sleep_mode" (case is
     * ignored) and flags equal to 1 ticks the sleep image and stores mode 2. Any other flags value
     * leaves both ticks and preferences unchanged. At most one branch runs, because the three
     * names differ.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String Mode = data.getStringExtra("Mode");
            Log.e(TAG, Mode + "");
            int flag = data.getFlags();
            Log.e(TAG, flag + "");
            if (Mode.equalsIgnoreCase("Super_Power_Saving_Mode") && flag == 1) {
                imgpowersave.setBackgroundResource(R.drawable.tick_on);
                imgadvance.setBackgroundResource(R.drawable.tick_off);
                imgsleepmode.setBackgroundResource(R.drawable.tick_off);
                editor.putInt("mode", 1);
                editor.putBoolean("modeflag", true);
                // commit writes synchronously, so the saved mode is on disk before the method
                // returns.
                editor.commit();
            }
            if (Mode.equalsIgnoreCase("Sleep_Mode") && flag == 1) {
                imgsleepmode.setBackgroundResource(R.drawable.tick_on);
                imgpowersave.setBackgroundResource(R.drawable.tick_off);
                imgadvance.setBackgroundResource(R.drawable.tick_off);
                editor.putInt("mode", 2);
                editor.putBoolean("modeflag", true);
                editor.commit();
            }
            if (Mode.equalsIgnoreCase("Advance_Customized_Mode") && flag == 1) {
                imgadvance.setBackgroundResource(R.drawable.tick_on);
                imgpowersave.setBackgroundResource(R.drawable.tick_off);
                imgsleepmode.setBackgroundResource(R.drawable.tick_off);
                editor.putInt("mode", 3);
                editor.putBoolean("modeflag", true);
                editor.commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Garbage collection is requested before teardown. The unbinding runs after
        // super.onDestroy inside a try, so a missing root view, whose null makes getBackground
        // throw, is only logged.
        System.gc();
        Runtime.getRuntime().gc();
        super.onDestroy();
        try {
            unbindDrawables(findViewById(R.id.ll_bat_mode_list));
        } catch (Exception e) {
            Log.e(TAG, e.toString());

        }
    }

    /**
     * Works depth-first. Each view's background gets a null callback so the drawable no longer
     * refers back to the view. Every ViewGroup has its children visited first and is then emptied
     * with removeAllViews. The order matters: removing first would make getChildCount zero and
     * skip the children.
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
