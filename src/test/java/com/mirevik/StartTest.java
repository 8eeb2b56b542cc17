/*
 * Checks the splash and the main screen, and holds helpers the other tests import. battery()
 * builds a battery broadcast, prefs() opens the default preferences, text() and visibleTexts()
 * read what views show, and onLargeDevice() runs a body under size class 4. The splash tests run
 * the splash's AsyncTask on a paused executor, so its background work and its main-thread result
 * happen at known points, then read the Battery_Details it saved as JSON. The main-screen tests
 * set brightness and time-out first, then press the mode button and read the settings and ringer
 * back.
 */
package com.mirevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.media.AudioManager;
import android.provider.Settings;

import com.google.gson.Gson;
import com.mirevik.data.Battery_Details;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The app's start: the launcher splash opens the main Battery screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The device's battery, as the system's sticky broadcast gives it. */
    static Intent battery(int level, int status, int plugged) {
        // Scale 100 makes level the percent directly; temperature 312 is in tenths and shows as
        // 31.2℃ in TabsTest, and voltage 4100 shows as 4100mV.
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
    }

    /** What a TextView shows. */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Runs the body on a large device's size class, then puts the size class back. */
    static void onLargeDevice(Runnable body) {
        // The flag is static, so it is saved here and put back in finally; otherwise a failing
        // body would leave 4 for later tests.
        int sizeFlag = com.mirevik.data.ConstantData.devicesize_flag;
        com.mirevik.data.ConstantData.devicesize_flag = 4;
        try {
            body.run();
        } finally {
            com.mirevik.data.ConstantData.devicesize_flag = sizeFlag;
        }
    }

    static SharedPreferences prefs() {
        // Robolectric gives each test a new application, so these preferences start empty in every
        // test.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The texts a person sees on the screen, top to bottom. */
    static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Starting at the decor view searches the whole window.
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view ends the walk for its whole subtree, so its children are skipped
        // even if they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(text(view));
        }
        // Children are visited in order, depth first, so top to bottom means tree order, not
        // position on screen.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void splashOpensTheMainScreen() {
        // The sticky broadcast must exist before the main screen is built so the screen can read
        // 80%.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        BT_SplashScreen splash = Robolectric.buildActivity(BT_SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling runs the work the main screen posted during setup.
        ShadowLooper.idleMainLooper();
        List<String> texts = visibleTexts(main);
        System.out.println("Main screen shows: " + texts);
        assertTrue(texts.contains("80%"));
        assertTrue(texts.contains("Super Power Saving Mode"));
    }

    private Battery_Details splashDetails() {
        // The paused executor holds the splash's AsyncTask work until runAll, so the test decides
        // when it runs.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Robolectric.buildActivity(BT_SplashScreen.class).setup();
        background.runAll();
        // Idling then delivers the task's main-thread result, which writes the preferences.
        ShadowLooper.idleMainLooper();
        assertFalse(prefs().getBoolean("splashflag", true));
        // Gson returns null for the empty default, so a splash that saved nothing fails on the
        // first getter.
        return new Gson().fromJson(prefs().getString("battery_details", ""), Battery_Details.class);
    }

    @Test
    public void splashSavesTheFiguresOfAKnownDevice() {
        // This manufacturer and model match a known device, so that device's figures are saved
        // rather than the defaults.
        ShadowBuild.setManufacturer("GOOGLE");
        ShadowBuild.setModel("pixel");
        Battery_Details details = splashDetails();
        assertEquals("2770", details.getBatterymAH());
        assertEquals("456", details.getStandbytime());
        assertEquals("26", details.getTalktime());
        assertEquals("13", details.getInternet());
        assertEquals("110", details.getMusic());
        assertEquals("13", details.getVideo());
    }

    @Test
    public void splashKeepsTheSizeClassDefaultsForAnUnknownDevice() {
        // Pixel 99 matches no known device, so the saved figures are the ones for size class 2.
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Pixel 99");
        Battery_Details details = splashDetails();
        // a normal screen is size class 2, which every screen now reads from ConstantData
        assertEquals(2, com.mirevik.data.ConstantData.devicesize_flag);
        assertEquals("1750", details.getBatterymAH());
        assertEquals("607", details.getStandbytime());
        assertEquals("35", details.getMusic());
    }

    /** Brightness and time-out as a device has them set. */
    private static ContentResolver deviceSettings() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // 100 and 60000 differ from what the mode button writes when turning the mode on and off.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        return resolver;
    }

    @Test
    public void mainScreenTurnsTheSavedModeOffAndOn() {
        ContentResolver resolver = deviceSettings();
        prefs().edit().putInt("mode", 2).putBoolean("modeflag", false).commit();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(visibleTexts(main).contains("Sleep Mode"));

        // The first press turns the saved sleep mode on, giving brightness 25, a 15 s time-out and
        // a silent ringer, the same figures ModesTest checks.
        main.findViewById(R.id.btnmode).performClick();
        assertTrue(prefs().getBoolean("modeflag", false));
        assertEquals(25, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals("ON", text(main.findViewById(R.id.btnmode)));

        // The second press writes 255, 30 s and a normal ringer, not the 100 and 60 s set before
        // the first press.
        main.findViewById(R.id.btnmode).performClick();
        assertFalse(prefs().getBoolean("modeflag", true));
        assertEquals(255, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(30000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals("OFF", text(main.findViewById(R.id.btnmode)));
    }

    @Test
    public void mainScreenAppliesTheSavedAdvancedMode() {
        ContentResolver resolver = deviceSettings();
        // brightness 50 and standbytime 6 in the stored JSON give 127 and 120000 ms, matching what
        // ConstantData.customize_mode gives in ModesTest.
        prefs().edit().putInt("mode", 3)
                .putString("adMode_data", "{\"mute\":true,\"brightness\":50,\"standbytime\":6}").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnmode).performClick();
        assertEquals(127, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(120000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
    }

    @Test
    public void backAsksAndTheConfirmationFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back only shows the dialog; the activity keeps running until the positive button is
        // pressed.
        main.onBackPressed();
        // Idling lets the dialog show before it is looked up.
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }
}
