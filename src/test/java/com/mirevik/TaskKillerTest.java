/*
 * Robolectric tests drive the BT_Task_Killer and BT_Optimize_screen activities over a fake list of
 * running processes and a set of installed packages. The @Before method fills the ActivityManager
 * shadow with four processes and installs three packages, registering each package's code, data
 * and cache sizes in ShadowPackageSizes.STATS. Some tests route AsyncTask work to a
 * PausedExecutorService and release it with runAll. Others poll with waitFor. In both cases the
 * main looper is idled afterwards so that results posted from background work reach the views
 * before the assertions run.
 */
package com.mirevik;

import static com.mirevik.StartTest.prefs;
import static com.mirevik.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirevik.data.ConstantData;
import com.mirevik.data.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The Task Killer tab and the Optimize screen, over the processes and packages given here. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPackageSizes.class)
public class TaskKillerTest {
    /**
     * This is the application Robolectric builds for each test. It supplies the package manager,
     * the content resolver and the system services used below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this ActivityManager holds the fake process list. The first test also reads
     * the last killed package back from it.
     */
    private final ActivityManager activityManager = (ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE);

    @Before
    public void runningApps() {
        // The list is built fresh for each test, so a process added by one test does not carry
        // over into the next.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String name : new String[]{"com.mirevik", "com.example.mail", "com.example.game", "com.android.phone"}) {
            // The pid is the list size plus 100, so com.mirevik gets pid 100, Mail 101, Game 102
            // and Phone 103. Each process's package list holds only its own name.
            processes.add(new ActivityManager.RunningAppProcessInfo(name, processes.size() + 100, new String[]{name}));
        }
        shadowOf(activityManager).setProcesses(processes);
        // Mail's code and data sizes add up to 400 KB + 112 KB = 512 KB. Its cache is 2000 bytes.
        install("com.example.mail", "Mail", 0, 400 * 1024, 112 * 1024, 2000);
        // Game's code size is one byte over 3 MB. The first test expects the row to show it as "3
        // MB".
        install("com.example.game", "Game", 0, 3 * 1024 * 1024 + 1, 0, 1000);
        // Phone carries FLAG_SYSTEM, which sets it apart from the two user apps, Mail and Game.
        install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM, 100 * 1024, 0, 500);
        // com.mirevik gets sizes but is not installed through install, so it has no PackageInfo,
        // label or icon here.
        ShadowPackageSizes.STATS.put("com.mirevik", stats("com.mirevik", 1000, 0, 0));
        // REFUSED is static, so it is cleared before each test; otherwise a package refused in one
        // test would stay refused in later ones.
        ShadowPackageSizes.REFUSED.clear();
    }

    /**
     * Builds a PackageStats for the package with the three sizes, all in bytes.
     */
    private static PackageStats stats(String packageName, long code, long data, long cache) {
        PackageStats stats = new PackageStats(packageName);
        stats.codeSize = code;
        stats.dataSize = data;
        stats.cacheSize = cache;
        return stats;
    }

    /**
     * Installs a package whose lastUpdateTime is 0, gives it a blue icon, and records its sizes in
     * ShadowPackageSizes.STATS under the same package name.
     */
    private void install(String packageName, String label, int flags, long code, long data, long cache) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.lastUpdateTime = 0;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
        ShadowPackageSizes.STATS.put(packageName, stats(packageName, code, data, cache));
    }

    @Test
    public void listsRunningAppsAndKillsTheTicked() {
        // The list is copied so that a fifth process can be added, with pid 200, whose package
        // list names com.example.game.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(activityManager.getRunningAppProcesses());
        processes.add(new ActivityManager.RunningAppProcessInfo("com.example.game:remote", 200, new String[]{"com.example.game"}));
        shadowOf(activityManager).setProcesses(processes);
        // Background work queued here does not run until runAll is called, which lets the test
        // choose when package sizes are loaded.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // setup() takes the activity through create, start and resume. Any AsyncTask it starts
        // only queues work on the paused executor.
        BT_Task_Killer killer = Robolectric.buildActivity(BT_Task_Killer.class).setup().get();
        // runAll must come before idling the main looper; without it there are no background
        // results for the looper to deliver.
        background.runAll();
        ShadowLooper.idleMainLooper();

        // The count is 5 because all five processes are counted, including the second Game
        // process.
        assertEquals("Running 5", text(killer.findViewById(R.id.txtrunning)));
        ListView list = (ListView) killer.findViewById(R.id.lstdata);
        ListAdapter rows = list.getAdapter();
        assertEquals(4, rows.getCount());
        View mail = rows.getView(0, null, list);
        assertEquals("Mail", text(mail.findViewById(R.id.row_txtAppName)));
        // 512 KB matches Mail's code plus data, 400 KB + 112 KB.
        assertEquals("512 KB", text(mail.findViewById(R.id.row_txtCodeSize)));
        // The lastUpdateTime of 0 set in install is the epoch.
        assertEquals("01/01/1970 00:00", text(mail.findViewById(R.id.row_txtupdateTime)));
        assertEquals("3 MB", text(rows.getView(1, null, list).findViewById(R.id.row_txtCodeSize)));

        // a ticked "pkg:remote" process is killed by its package
        killer.findViewById(R.id.imgselectAll).performClick();
        rows.getView(3, null, list).findViewById(R.id.llitem_task).performClick();
        killer.findViewById(R.id.txtKill_Selected).performClick();
        // The shadow records the last package passed to killBackgroundProcesses, so this checks
        // that Game's package, not its process name with ":remote", was killed last.
        assertEquals("com.example.game", shadowOf(activityManager).getBackgroundPackage());

        // The kill queues more background work, which must be run and delivered before the toast
        // appears.
        background.runAll();
        ShadowLooper.idleMainLooper();
        // 3500 bytes is the total of the Mail, Game and Phone cache sizes, 2000 + 1000 + 500.
        assertEquals("3.50 kB Cache released", ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.getAdapter().getCount());
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper on each pass so
     * results posted from real background threads are delivered. The final assertTrue makes a
     * timeout fail the test instead of returning silently. An exception thrown by the condition
     * propagates to the caller.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    @Test
    public void optimizeListsUserAppsThenClosesThem() throws Exception {
        // With a level of 50 and a scale of 100, the screen shows "50%".
        ConstantData.btInfo_Data.setLevel(50);
        ConstantData.btInfo_Data.setScale(100);
        final BT_Optimize_screen optimize = Robolectric.buildActivity(BT_Optimize_screen.class).setup().get();
        assertEquals("50%", text(optimize.findViewById(R.id.txtbattery_text)));
        assertNotNull(((ImageView) optimize.findViewById(R.id.imgfill)).getDrawable());

        final TextView button = (TextView) optimize.findViewById(R.id.btncancel);
        // No paused executor is set in this test, so the app list loads on real threads and the
        // test polls until the button text changes.
        waitFor(() -> text(button).equals("Optimize now"));
        // Two apps are expected: Mail and Game. Phone is marked as a system app.
        assertEquals("2 apps consume power and memory", text(optimize.findViewById(R.id.txtpower_consumption)));
        assertEquals(2, ((GridView) optimize.findViewById(R.id.gridView1)).getAdapter().getCount());

        button.performClick();
        GridView grid = (GridView) optimize.findViewById(R.id.gridView1);
        // Just after the press, the first grid cell is expected to carry an animation.
        assertNotNull(grid.getAdapter().getView(0, null, grid).getAnimation());
        waitFor(() -> text(button).equals("Finish"));
        assertEquals("2 apps killed", text(optimize.findViewById(R.id.txtpower_consumption)));
        assertEquals(0, ((GridView) optimize.findViewById(R.id.gridView1)).getAdapter().getCount());
        // Once "Finish" shows, pressing the same button finishes the activity.
        button.performClick();
        assertTrue(optimize.isFinishing());
    }

    /**
     * The 60-second timeout makes the test fail rather than hang if loading stalls on the refused
     * package.
     */
    @Test(timeout = 60000)
    public void optimizeGoesOnPastAnAppWhoseSizeIsRefused() throws Exception {
        // Mail is added to REFUSED before the screen starts; the test expects loading to carry on
        // without it.
        ShadowPackageSizes.REFUSED.add("com.example.mail");
        BT_Optimize_screen optimize = Robolectric.buildActivity(BT_Optimize_screen.class).setup().get();
        GridView grid = (GridView) optimize.findViewById(R.id.gridView1);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(1, grid.getAdapter().getCount());
        // The item title is the package name, not the label "Game".
        assertEquals("com.example.game", ((Item) grid.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void optimizeSettingRowsChangeTheirSettings() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        // These starting values are written before the screen is built, so each row first shows ON
        // and the later changes can be seen.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        WifiManager wifi = (WifiManager) app.getSystemService(Application.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        prefs().edit().putInt("devicesize_flag", 2).commit();

        final BT_Optimize_screen optimize = Robolectric.buildActivity(BT_Optimize_screen.class).setup().get();
        // The test waits for the silent-mode row, which becomes visible only after the screen
        // finishes setting up.
        waitFor(() -> optimize.findViewById(R.id.llsilent_mode).getVisibility() == View.VISIBLE);

        TextView wifiButton = (TextView) optimize.findViewById(R.id.btnwifidata);
        assertEquals("ON", text(wifiButton));
        wifiButton.performClick();
        assertFalse(wifi.isWifiEnabled());
        assertEquals("OFF", text(wifiButton));

        TextView bluetoothButton = (TextView) optimize.findViewById(R.id.btnbluetoothdata);
        assertEquals("ON", text(bluetoothButton));
        bluetoothButton.performClick();
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals("OFF", text(bluetoothButton));

        optimize.findViewById(R.id.imgbtnscreen_brightness).performClick();
        // Choosing item 2 of the brightness dialog is expected to set brightness to 127.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        assertEquals(127, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));

        optimize.findViewById(R.id.imgbtnscreen_timeout).performClick();
        // Choosing item 3 is expected to set a 120000 ms (two-minute) screen-off timeout.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(3);
        assertEquals(120000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));

        View sound = optimize.findViewById(R.id.imgbtnsilent_mode);
        // Each press moves the ringer one step: normal, then silent, then vibrate, then back to
        // normal.
        sound.performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        sound.performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        sound.performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }
}
