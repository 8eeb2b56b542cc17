/*
 * Drives the mode list and its three mode screens under Robolectric, then checks what each leaves
 * in system settings, Wi-Fi, Bluetooth, the ringer and the default preferences. Each test builds
 * the list and opens a mode screen through open(), which clicks a row and builds the started
 * screen from its intent. It then clicks OK or Cancel and hands the answer back with result(). The
 * preference checks come after result(), which delivers the screen's answer to the list. The
 * @Before method sets a known starting device so that each change shows.
 */
package com.mirevik;

import static com.mirevik.StartTest.prefs;
import static com.mirevik.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mirevik.data.ConstantData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The Modes tab and its three mode screens. */
@RunWith(RobolectricTestRunner.class)
public class ModesTest {
    /**
     * Robolectric gives each test its own application, so these services and the resolver start
     * fresh for every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Application.WIFI_SERVICE);
    private final AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
    private BluetoothAdapter bluetooth;

    @Before
    public void deviceIsOn() {
        // Brightness 200, a 60 s time-out, and Wi-Fi and Bluetooth on differ from the figures each
        // mode screen writes, so a screen that writes nothing fails the asserts;
        // cancelChangesNothing reads these values back.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        wifi.setWifiEnabled(true);
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();
        // Stores size class 2 under devicesize_flag, the class the start test expects for a normal
        // screen.
        prefs().edit().putInt("devicesize_flag", 2).commit();
    }

    /**
     * Returns -1 for a setting that was never written, a value none of the asserts expect.
     */
    private int setting(String name) {
        return Settings.System.getInt(resolver, name, -1);
    }

    /** Opens a mode screen from the list, as a tap on its row does, and returns it. */
    private <T extends Activity> T open(Activity from, int row, Class<T> screen) {
        // The click must start the screen for a result; each open() takes one entry from the
        // shadow's queue, and a click that starts nothing leaves started null so the test fails.
        from.findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // Building from the started intent ties the screen to that request, which result() needs
        // to route the answer back.
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** Hands a screen's result back to the one that opened it. */
    private static Intent result(Activity from, Activity screen) {
        // The screens put their answer in the result intent's flags: 1 after OK, 0 after Cancel,
        // and the brightness picker's percent.
        Intent data = shadowOf(screen).getResultIntent();
        // The screen's own intent is the one it was started with, so the opener's shadow can match
        // it to the pending request and deliver the code and data to onActivityResult.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), data);
        return data;
    }

    @Test
    public void superPowerSavingOkAppliesItAndTheListSavesIt() {
        // Presetting mode 2 shows that the list overwrites it with 1 instead of keeping an old
        // value.
        prefs().edit().putInt("mode", 2).commit();
        BT_Mode_Setting_List list = Robolectric.buildActivity(BT_Mode_Setting_List.class).setup().get();
        BT_Super_Power_Saving_Mode screen = open(list, R.id.llSuper_Power_Saving_Mode, BT_Super_Power_Saving_Mode.class);
        screen.findViewById(R.id.btnsavingmodeok).performClick();

        // Brightness 63, a 30 s time-out, the vibrate ringer, and Wi-Fi and Bluetooth off all come
        // from the single OK click.
        assertEquals(63, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(30000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertFalse(wifi.isWifiEnabled());
        assertEquals(BluetoothAdapter.STATE_OFF, bluetooth.getState());
        assertTrue(screen.isFinishing());
        assertEquals(1, result(list, screen).getFlags());
        assertEquals(1, prefs().getInt("mode", 0));
        assertTrue(prefs().getBoolean("modeflag", false));
    }

    @Test
    public void sleepOkAppliesItAndTheListSavesIt() {
        BT_Mode_Setting_List list = Robolectric.buildActivity(BT_Mode_Setting_List.class).setup().get();
        BT_Sleep_Mode screen = open(list, R.id.llSleep_Mode, BT_Sleep_Mode.class);
        screen.findViewById(R.id.btnsleepmodeok).performClick();

        // These are the same figures that MainActivity's mode button applies for mode 2 in
        // StartTest.
        assertEquals(25, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertFalse(wifi.isWifiEnabled());
        assertEquals(BluetoothAdapter.STATE_OFF, bluetooth.getState());
        // The return value is not needed; the call lets the list's onActivityResult record mode 2.
        result(list, screen);
        assertEquals(2, prefs().getInt("mode", 0));
        assertTrue(prefs().getBoolean("modeflag", false));
    }

    @Test
    public void cancelChangesNothing() {
        // Both mode 2 and modeflag false are preset, so the asserts show that Cancel left stored
        // values alone rather than defaults.
        prefs().edit().putInt("mode", 2).putBoolean("modeflag", false).commit();
        BT_Mode_Setting_List list = Robolectric.buildActivity(BT_Mode_Setting_List.class).setup().get();
        BT_Super_Power_Saving_Mode screen = open(list, R.id.llSuper_Power_Saving_Mode, BT_Super_Power_Saving_Mode.class);
        screen.findViewById(R.id.btnsavingmodecancel).performClick();

        // Cancel answers with flags 0, and brightness and Wi-Fi still hold the @Before values.
        assertEquals(0, result(list, screen).getFlags());
        assertEquals(200, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertTrue(wifi.isWifiEnabled());
        assertEquals(2, prefs().getInt("mode", 0));
        assertFalse(prefs().getBoolean("modeflag", true));
    }

    @Test
    public void advancedPickersFeedItsOkAndItIsReadBack() {
        BT_Mode_Setting_List list = Robolectric.buildActivity(BT_Mode_Setting_List.class).setup().get();
        BT_Advance_Customized_Mode advanced = open(list, R.id.llAdvanced_Customized_Mode, BT_Advance_Customized_Mode.class);

        // The picker is opened from the advanced screen, so its answer goes back to that screen
        // and not to the list.
        BT_Brightness_Progress brightness = open(advanced, R.id.llbrighnesssetting, BT_Brightness_Progress.class);
        SeekBar seekBar = (SeekBar) brightness.findViewById(R.id.brighnesscontroll);
        // The expected 49 matches 127 of 255 with the fraction dropped (49.8 becomes 49).
        seekBar.setProgress(127);
        // setProgress alone does not call onStopTrackingTouch, so the test calls it to act out a
        // released drag.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Leaving with back still hands the picked percent back in the flags.
        brightness.onBackPressed();
        assertEquals(49, result(advanced, brightness).getFlags());

        BT_Stand_By_Time standby = open(advanced, R.id.llstandbytime, BT_Stand_By_Time.class);
        ListView times = (ListView) standby.findViewById(R.id.lstdata);
        // Row 6 of the time list is read back below as 2 min and written as a 120000 ms time-out.
        shadowOf(times).performItemClick(6);
        result(advanced, standby);

        // After these three toggles and OK, the asserts pin Wi-Fi on, Bluetooth off, the ringer
        // silent and master sync on.
        advanced.findViewById(R.id.imgbtnadvance_wifi).performClick();
        advanced.findViewById(R.id.imgbtnadvance_mute).performClick();
        advanced.findViewById(R.id.imgbtnadvance_sync).performClick();
        advanced.findViewById(R.id.btnadvancemodeok).performClick();

        // 124 is 49 percent of 255 (124.95) with the fraction dropped.
        assertEquals(124, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(120000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertTrue(wifi.isWifiEnabled());
        assertEquals(BluetoothAdapter.STATE_OFF, bluetooth.getState());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        // The list records mode 3 only once the advanced screen's answer reaches it.
        result(list, advanced);
        assertEquals(3, prefs().getInt("mode", 0));

        // A new screen built without an intent reads the saved brightness and time-out back from
        // storage.
        BT_Advance_Customized_Mode again = Robolectric.buildActivity(BT_Advance_Customized_Mode.class).setup().get();
        assertEquals("49 %", text(again.findViewById(R.id.txtbrighness)));
        assertEquals("2 min", text(again.findViewById(R.id.txtstandby)));

        // Back without moving the bar keeps the shown brightness
        open(again, R.id.llbrighnesssetting, BT_Brightness_Progress.class).onBackPressed();
        // Opened a second time, the picker starts from the saved 49.
        BT_Brightness_Progress reopened = open(again, R.id.llbrighnesssetting, BT_Brightness_Progress.class);
        assertEquals("49 %", text(reopened.findViewById(R.id.txtbrighnesscontroll)));
        // a tap that does not move the bar keeps it too
        SeekBar bar = (SeekBar) reopened.findViewById(R.id.brighnesscontroll);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("49 %", text(reopened.findViewById(R.id.txtbrighnesscontroll)));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void largeDeviceTextTakesTheDimensionSizes() {
        // Size class 4 holds only for the body and is put back afterwards; the xhdpi qualifier
        // makes the expected dimensions resolve at that density.
        StartTest.onLargeDevice(() -> {
            Activity list = Robolectric.buildActivity(BT_Mode_Setting_List.class).setup().get();
            // The 0.1 px tolerance allows for float rounding in the text size.
            assertEquals(app.getResources().getDimension(R.dimen.textextralargesize),
                    ((TextView) list.findViewById(R.id.txtsavingmode)).getTextSize(), 0.1f);
            Activity advanced = Robolectric.buildActivity(BT_Advance_Customized_Mode.class).setup().get();
            assertEquals(app.getResources().getDimension(R.dimen.textlargesize),
                    ((TextView) advanced.findViewById(R.id.lblwifi)).getTextSize(), 0.1f);
        });
    }

    @Test
    public void customTimeoutCountsSecondsBelowIndexFiveAndMinutesFrom() {
        // BT_Setting is built only to give customize_mode a live activity.
        Activity activity = Robolectric.buildActivity(BT_Setting.class).setup().get();
        // Index 4 gives 45000 ms and index 5 gives 60000 ms, the boundary the test name describes.
        ConstantData.customize_mode(activity, false, false, 50, 4, 2);
        assertEquals(45000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        ConstantData.customize_mode(activity, false, false, 50, 5, 2);
        assertEquals(60000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        // With 50 in the third slot, brightness reads 127, half of 255 with the fraction dropped.
        assertEquals(127, setting(Settings.System.SCREEN_BRIGHTNESS));
    }
}
