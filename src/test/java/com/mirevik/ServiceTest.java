/*
 * Checks the Settings screen's three ticks, the battery notification that BatteryService posts,
 * the start and stop calls made by BatteryReceiver, and what the service does on a plug-in after
 * an unplug. Battery state reaches the service as sticky ACTION_BATTERY_CHANGED broadcasts built
 * by StartTest.battery. The main looper is idled so that registered receivers get those
 * broadcasts. Static flags on BatteryService and the startflag preference are set before each
 * test, so a plug-in is handled as a later event rather than the first after install.
 */
package com.mirevik;

import static com.mirevik.StartTest.battery;
import static com.mirevik.StartTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The Settings screen, the battery notification service and its receiver. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);

    @Before
    public void firstEventsAreBehind() {
        // These flags are static and can carry over from an earlier test in the same run, so each
        // test starts them false.
        BatteryService.plug_flag = false;
        BatteryService.back_flag = false;
        // startflag true marks the first event as already seen;
        // firstEventAfterInstallOnlyRecordsIt removes it.
        prefs().edit().putBoolean("startflag", true).commit();
        // Every data source gets a 400 ms duration and no preparation delay, so the service's
        // click sound can load and start in the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(400, 0));
    }

    @Test
    public void settingTicksToggleAndSave() {
        BT_Setting setting = Robolectric.buildActivity(BT_Setting.class).setup().get();
        // Each pair is a row and its tick image, matched by index to the preference keys below.
        int[][] rows = {{R.id.llCharging_sound, R.id.imgCharging_sound}, {R.id.llBattery_Status_Notification,
                R.id.imgBattery_Status_Notification}, {R.id.llStart_App_on_Charging, R.id.imgStart_App_on_Charging}};
        String[] keys = {"sound", "Battery_Status_Notification", "Start_App_on_Charging"};
        for (int i = 0; i < rows.length; i++) {
            ImageView tick = (ImageView) setting.findViewById(rows[i][1]);
            // With no preference stored, each tick starts on.
            assertEquals(R.drawable.tick_on, shadowOf(tick.getDrawable()).getCreatedFromResId());
            setting.findViewById(rows[i][0]).performClick();
            // The default of true means this passes only if the click actually wrote false.
            assertFalse(prefs().getBoolean(keys[i], true));
            assertEquals(R.drawable.tick_off, shadowOf(tick.getDrawable()).getCreatedFromResId());
            setting.findViewById(rows[i][0]).performClick();
            assertTrue(prefs().getBoolean(keys[i], false));
        }
    }

    @Test
    public void notificationShowsLevelAndModeAndTheSettingOffCancelsIt() {
        // Mode 2 with modeflag true appears in the text as Sleep Mode: On, after a leading space.
        prefs().edit().putInt("mode", 2).putBoolean("modeflag", true).commit();
        app.sendStickyBroadcast(battery(42, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        Robolectric.setupService(BatteryService.class);

        // 10000 is the id the service posts under; the title and the icon both follow level 42.
        Notification notification = shadowOf(notifications).getNotification(10000);
        assertEquals("Battery Status 42%", shadowOf(notification).getContentTitle().toString());
        assertEquals(" Sleep Mode: On", shadowOf(notification).getContentText().toString());
        assertEquals(R.drawable.b_42, notification.icon);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // With the setting off, the next battery broadcast removes the notification instead of
        // updating it.
        prefs().edit().putBoolean("Battery_Status_Notification", false).commit();
        app.sendStickyBroadcast(battery(41, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        // Idling delivers the broadcast to the receiver the service registered.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(shadowOf(notifications).getNotification(10000));

        // Called directly on a new receiver while the setting is off, power connected stops the
        // service; once the setting is on again, boot completed starts it.
        new BatteryReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(BatteryService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        prefs().edit().putBoolean("Battery_Status_Notification", true).commit();
        new BatteryReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(BatteryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Unplugged, then plugged in: returns the player the service made, if any. */
    private MediaPlayer plugInAfterUnplug() {
        app.sendStickyBroadcast(battery(60, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        // Only create() runs; the discharging state is already sticky, so the charging broadcast
        // that follows is a change from unplugged to plugged.
        ServiceController<BatteryService> service = Robolectric.buildService(BatteryService.class).create();
        app.sendStickyBroadcast(battery(61, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The player is a private field read by reflection; null means the service made none.
        return ReflectionHelpers.getField(service.get(), "mMediaPlayer_click");
    }

    @Test
    public void plugInAfterUnplugOpensTheAppWithTheSound() {
        MediaPlayer player = plugInAfterUnplug();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The click sound was started, not only prepared.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        // the same plug-in's next charging broadcast opens nothing more
        app.sendStickyBroadcast(battery(62, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void plugInDoesNothingWithTheSettingOffAndNoSoundWithSoundOff() {
        prefs().edit().putBoolean("Start_App_on_Charging", false).commit();
        assertNull(plugInAfterUnplug());
        assertNull(shadowOf(app).getNextStartedActivity());

        prefs().edit().putBoolean("Start_App_on_Charging", true).putBoolean("sound", false).commit();
        // Resets the flag so the second run starts as the first did, not as a repeat of an earlier
        // plug-in.
        BatteryService.plug_flag = false;
        assertNull(plugInAfterUnplug());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstEventAfterInstallOnlyRecordsIt() {
        // Without startflag, the plug-in only sets the flag: no player is made and no screen
        // opens.
        prefs().edit().remove("startflag").commit();
        assertNull(plugInAfterUnplug());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(prefs().getBoolean("startflag", false));
    }

    @Test
    public void removedTaskSchedulesARestart() {
        BatteryService service = Robolectric.setupService(BatteryService.class);
        // The Intent passed is empty; the test checks only the alarm that follows.
        service.onTaskRemoved(new Intent());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm restart = alarms.getNextScheduledAlarm();
        // The restart alarm runs on elapsed time, and its pending intent starts BatteryService
        // rather than an activity.
        assertEquals(AlarmManager.ELAPSED_REALTIME, restart.getType());
        assertTrue(shadowOf(restart.operation).isServiceIntent());
        assertEquals(BatteryService.class.getName(),
                shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
    }
}
