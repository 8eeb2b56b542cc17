/*
 * Checks the Details tab's pages and the Charge tab against the battery broadcast and the
 * Battery_Details JSON stored before each test. Each details figure is the stored figure scaled by
 * the battery percent, and each later broadcast redraws the figures on whatever page is shown. On
 * the Charge tab, the fill bar, the plug label and the three stage texts follow the plug type and
 * the percent. The charge() helper builds that tab and checks the bar before a test reads the
 * stages. CirclePageIndicator is checked to move the pager and to pass page callbacks to a
 * listener set on it.
 */
package com.mirevik;

import static com.mirevik.StartTest.battery;
import static com.mirevik.StartTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirevik.viewpagerdemo.CirclePageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The Details and Charge tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void savedDetails() {
        // The figures are stored as strings; the details tests expect them scaled by the battery
        // level.
        prefs().edit().putString("battery_details", "{\"batterymAH\":\"2000\",\"standbytime\":\"100\","
                + "\"talktime\":\"20\",\"internet\":\"10\",\"music\":\"50\",\"video\":\"8\"}").commit();
    }

    private static String text(Activity activity, int id) {
        return StartTest.text(activity.findViewById(id));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void detailsPagesShowHoursLeftAndStatus() {
        // At level 45 each figure is the stored one times 45 / 100 with the fraction dropped:
        // standby 100 gives 45, talk 20 gives 9, internet 10 gives 4.5 and so 4, music 50 gives
        // 22, video 8 gives 3, and capacity 2000 gives 900.
        app.sendStickyBroadcast(battery(45, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        BT_Details details = Robolectric.buildActivity(BT_Details.class).setup().get();
        // Idling lets the pages fill after setup.
        ShadowLooper.idleMainLooper();
        assertEquals("45 h", text(details, R.id.txtstandby));
        assertEquals("9 h", text(details, R.id.txtphone));
        assertEquals("4 h", text(details, R.id.txtNetwork));
        assertEquals("22 h", text(details, R.id.txtMusic));
        assertEquals("3 h", text(details, R.id.txtVideo));
        assertEquals("Good", text(details, R.id.txthealth));
        assertEquals("900mAH", text(details, R.id.txtcrntbattery));
        assertEquals("31.2℃", text(details, R.id.txttemperature));
        assertEquals("4100mV", text(details, R.id.txtvoltage));
        assertEquals("Li-ion", text(details, R.id.txttechonlogy));
        assertEquals("Charging", text(details, R.id.txtstatus));
        assertEquals("AC", text(details, R.id.txtplugged));
        // laid out at a phone's size (480 x 800), the banner leaves the pages their room
        assertTrue(details.findViewById(R.id.pager).getHeight() > 0);
        assertTrue(details.findViewById(R.id.txtstandby).getGlobalVisibleRect(new Rect()));

        // each later broadcast refreshes the pages, on the page shown
        ViewPager pager = (ViewPager) details.findViewById(R.id.pager);
        // Passing false turns off the animation, so the page changes at once.
        pager.setCurrentItem(1, false);
        app.sendStickyBroadcast(battery(90, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        // After idling, the new level 90 reads 90 h while the pager is still on page 1, which
        // shows the refresh keeps the shown page.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("90 h", text(details, R.id.txtstandby));
        assertEquals("Discharging", text(details, R.id.txtstatus));
        assertEquals("Unplugged", text(details, R.id.txtplugged));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void recreatedPagesKeepTheSavedDetailsAndALargeDevicesTextSize() {
        StartTest.onLargeDevice(() -> {
            app.sendStickyBroadcast(battery(45, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
            ActivityController<BT_Details> controller = Robolectric.buildActivity(BT_Details.class).setup();
            // recreate() runs the full destroy and create cycle, so the pages must fill again from
            // the sticky broadcast and the saved details.
            controller.recreate();
            ShadowLooper.idleMainLooper();
            BT_Details details = controller.get();
            assertEquals("45 h", text(details, R.id.txtstandby));
            // Under size class 4 both texts take the text18size dimension, resolved at xhdpi.
            float size = app.getResources().getDimension(R.dimen.text18size);
            assertEquals(size, ((TextView) details.findViewById(R.id.txtstandby)).getTextSize(), 0.1f);
            assertEquals(size, ((TextView) details.findViewById(R.id.txthealth)).getTextSize(), 0.1f);
        });
    }

    @Test
    public void indicatorFollowsThePagerAndPassesItsCallbacksOn() {
        app.sendStickyBroadcast(battery(45, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        BT_Details details = Robolectric.buildActivity(BT_Details.class).setup().get();
        CirclePageIndicator indicator = (CirclePageIndicator) details.findViewById(R.id.indicator);
        final List<Integer> selected = new ArrayList<>();
        // The listener is set on the indicator, not the pager, so it only hears pager changes that
        // the indicator forwards.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        ViewPager pager = (ViewPager) details.findViewById(R.id.pager);
        // Moving the pager records 1; moving the indicator to 0 moves the pager and records 0.
        pager.setCurrentItem(1, false);
        indicator.setCurrentItem(0);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("[1, 0]", selected.toString());
    }

    private BT_Charge charge(int level, int plugged) {
        // Status is charging in every call, so only the plug value changes what the stages show.
        app.sendStickyBroadcast(battery(level, BatteryManager.BATTERY_STATUS_CHARGING, plugged));
        BT_Charge charge = Robolectric.buildActivity(BT_Charge.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(level + "%", text(charge, R.id.txtbattery_text));
        // The full bar is 200 dp in pixels, and the fill is that width times the percent, cut to
        // an int; at density 1.0, level 90 gives 180.
        float fullWidth = 200 * app.getResources().getDisplayMetrics().density;
        assertEquals((int) (fullWidth * level / 100), charge.findViewById(R.id.llfillrect).getLayoutParams().width);
        return charge;
    }

    @Test
    public void chargeStagesFollowThePlugAndThePercentage() {
        // Unplugged, all three stages wait and the plug icon is hidden, although the status says
        // charging.
        BT_Charge unplugged = charge(50, 0);
        assertEquals("Waiting", text(unplugged, R.id.txtfastcharge));
        assertEquals("Waiting", text(unplugged, R.id.txtfullcharge));
        assertEquals("Waiting", text(unplugged, R.id.txttricklecharge));
        assertEquals(View.GONE, unplugged.findViewById(R.id.imgchargeicon).getVisibility());

        // Plugged in at 50, fast charging is ongoing and the label names the plug.
        BT_Charge ac = charge(50, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("Ongoing", text(ac, R.id.txtfastcharge));
        assertEquals("Waiting", text(ac, R.id.txtfullcharge));
        assertEquals("AC", text(ac, R.id.txtimgchargeicon));
        assertEquals(View.VISIBLE, ac.findViewById(R.id.imgchargeicon).getVisibility());

        // At 90, fast charging is finished and full charging is ongoing.
        BT_Charge usb = charge(90, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals("Finished", text(usb, R.id.txtfastcharge));
        assertEquals("Ongoing", text(usb, R.id.txtfullcharge));
        assertEquals("Waiting", text(usb, R.id.txttricklecharge));
        assertEquals("USB", text(usb, R.id.txtimgchargeicon));

        // At 100, full charging is finished and trickle charging is ongoing.
        BT_Charge full = charge(100, BatteryManager.BATTERY_PLUGGED_WIRELESS);
        assertEquals("Finished", text(full, R.id.txtfullcharge));
        assertEquals("Ongoing", text(full, R.id.txttricklecharge));
        assertEquals("Wireless", text(full, R.id.txtimgchargeicon));
    }

    @Test
    public void touchingAStageShowsItsTipUntilTheTabCloses() {
        app.sendStickyBroadcast(battery(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        ActivityController<BT_Charge> controller = Robolectric.buildActivity(BT_Charge.class).setup();
        BT_Charge charge = controller.get();
        // onTouch is called directly with a null event, and the tip shows from the view alone.
        charge.onTouch(charge.findViewById(R.id.imgtricklecharge), null);
        // The tip is a private field read by reflection.
        PopupWindow tip = ReflectionHelpers.getField(charge, "popupWindow");
        assertTrue(tip.isShowing());
        assertEquals("Use trickle charging",
                StartTest.text(tip.getContentView().findViewById(R.id.custom_toast_message)));
        // Closing the tab through pause, stop and destroy dismisses the tip.
        controller.pause().stop().destroy();
        assertFalse(tip.isShowing());
    }
}
