/*
 * Robolectric tests place the battery widget and the quick-settings widget on the shadow
 * AppWidgetManager, which stands in for a home screen. They set the battery state with sticky
 * broadcasts and then read the inflated widget views. For the battery widget, an update broadcast
 * makes the provider start widget_Battery_Service, which the test then runs by hand. The
 * quick-settings test presses widget views and checks both the settings they change and the
 * drawable resources shown afterwards.
 */
package com.mirevik;

import static com.mirevik.StartTest.battery;
import static com.mirevik.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.mirevik.widget.MainWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/** The two home-screen widgets, on Robolectric's AppWidgetManager as the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHomeScreen.class)
public class WidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * createWidget binds a provider to a layout and returns a widget id. getViewFor returns the
     * view built from that widget's latest update.
     */
    private final ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));

    /**
     * Returns the resource id the ImageView's drawable was created from, so assertions can compare
     * it with R.drawable constants.
     */
    private static int icon(View widget, int id) {
        return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void batteryWidgetShowsLevelBarAndChargingMark() {
        // The broadcast is sticky, so code that asks for the battery state later still receives
        // this intent: level 75, charging on AC.
        app.sendStickyBroadcast(battery(75, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        int id = home.createWidget(WidgetBatteryProvider.class, R.layout.widget_battery_layout);
        app.sendBroadcast(new Intent(app, WidgetBatteryProvider.class).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        ShadowLooper.idleMainLooper();
        // The update broadcast is expected to make the provider start widget_Battery_Service. The
        // test takes that intent and runs the service itself.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(widget_Battery_Service.class.getName(), service.getComponent().getClassName());
        // startCommand is called with flags 0 and startId 1.
        Robolectric.buildService(widget_Battery_Service.class, service).create().startCommand(0, 1);

        View widget = home.getViewFor(id);
        assertEquals("75%", text(widget.findViewById(R.id.txtbattery_text)));
        // The fill bar's bitmap is 72 px wide at 75%; at 100% it is 97 px.
        assertEquals(72, ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.imgfill)).getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.imgcharge_zigzag).getVisibility());

        // No further startCommand follows, so the new state reaches the widget through broadcast
        // delivery alone once the looper is idled.
        app.sendStickyBroadcast(battery(100, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        ShadowLooper.idleMainLooper();
        widget = home.getViewFor(id);
        assertEquals(97, ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.imgfill)).getDrawable()).getBitmap().getWidth());
        assertEquals(View.INVISIBLE, widget.findViewById(R.id.imgcharge_zigzag).getVisibility());

        widget.findViewById(R.id.txtbattery_text).performClick();
        // A press on the percentage text is expected to open MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickSettingsPressesChangeTheSettingAndTheIcons() {
        app.sendStickyBroadcast(battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        WifiManager wifi = (WifiManager) app.getSystemService(Application.WIFI_SERVICE);
        // Wi-Fi off and brightness 63 are set before the widget exists, so its first update shows
        // wifi36 and brightness_2_36.
        wifi.setWifiEnabled(false);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 63);
        int id = home.createWidget(MainWidget.class, R.layout.widget_wifi_options);
        View widget = home.getViewFor(id);
        assertEquals(R.drawable.wifi36, icon(widget, R.id.imgbtnwifi));
        assertEquals(R.drawable.brightness_2_36, icon(widget, R.id.imgbtnbrightness));
        assertEquals("50%", text(widget.findViewById(R.id.txtbattery_text)));

        widget.findViewById(R.id.imgbtnwifi).performClick();
        ShadowLooper.idleMainLooper();
        // The press turns Wi-Fi on and swaps the icon to wifi_36.
        assertEquals(true, wifi.isWifiEnabled());
        assertEquals(R.drawable.wifi_36, icon(home.getViewFor(id), R.id.imgbtnwifi));

        // a battery change reaches the enabled widget's receiver and keeps its icons and presses,
        // on a home screen that rebuilds a widget from its last update
        home.setAlwaysRecreateViewsDuringUpdate(true);
        app.sendBroadcast(new Intent(app, MainWidget.class).setAction(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        app.sendStickyBroadcast(battery(40, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("40%", text(home.getViewFor(id).findViewById(R.id.txtbattery_text)));
        assertEquals(R.drawable.wifi_36, icon(home.getViewFor(id), R.id.imgbtnwifi));

        home.getViewFor(id).findViewById(R.id.imgbtnbrightness).performClick();
        ShadowLooper.idleMainLooper();
        // From 63, one press raises brightness to 127 and shows brightness_3_36.
        assertEquals(127, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(R.drawable.brightness_3_36, icon(home.getViewFor(id), R.id.imgbtnbrightness));

        // The value 255 is written straight to the setting, so the next press starts from what the
        // setting holds. From 255, it wraps to 25 with brightness_1_36.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        home.getViewFor(id).findViewById(R.id.imgbtnbrightness).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(25, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(R.drawable.brightness_1_36, icon(home.getViewFor(id), R.id.imgbtnbrightness));

        // an app may not switch airplane mode itself: the press opens its settings screen
        home.getViewFor(id).findViewById(R.id.imgbtnFlightmode).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // at 1 % the bar works out to 0 px, held at 1
        app.sendStickyBroadcast(battery(1, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        ShadowLooper.idleMainLooper();
        // A widget created at 1% gets its first update from the current sticky state.
        View low = home.getViewFor(home.createWidget(MainWidget.class, R.layout.widget_wifi_options));
        assertEquals("1%", text(low.findViewById(R.id.txtbattery_text)));
    }
}
