/*
 * Runs the shared library code under Robolectric through the calls the app makes: analytics
 * startup and events, ad setup, permission requests, the two-button dialog and small utilities.
 * Most checks read what the library code wrote to ShadowLog, found by tag or by message, since
 * those calls leave no other visible result here. The application comes from RuntimeEnvironment,
 * so its startup has already run, and the first test waits for the background user info task that
 * startup begins.
 */
package com.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;

import com.admob.AdmobUtils;
import com.base.analytics.FirebaseManager;
import com.base.analytics.GAManager;
import com.base.analytics.GetExtraUserInfoTask;
import com.base.analytics.MyFirebaseInstanceIDService;
import com.base.dialogs.TwoButtonsDialogFragment;
import com.base.events.UserInfoEvent;
import com.base.utils.AppUtils;
import com.base.utils.CursorUtils;
import com.base.utils.MyLog;
import com.base.utils.NetworkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mirevik.BT_Setting;
import com.mirevik.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The in-house libraries, through the calls their callers make. */
@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** What a stand-in logged under its tag. */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        // Messages keep the order ShadowLog returns them in, which the index checks below rely on.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The first log line with this message; the user info task may log beside it. */
    private static ShadowLog.LogItem logItem(String msg) {
        // Searches across all tags and returns null when no line matches, so callers either assert
        // non-null or fail on the null item.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals(msg)) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void applicationStartsAnalyticsAndHandsTheUserInfoToFirebase() throws Exception {
        List<String> firebase = logged("FirebaseAnalytics");
        // The user info task runs off the main thread, so the loop polls the Firebase log every 20
        // ms for up to 100 rounds, about two seconds, until the operator property appears.
        for (int i = 0; i < 100 && !firebase.toString().contains(GetExtraUserInfoTask.OPERATOR + "="); i++) {
            Thread.sleep(20);
            firebase = logged("FirebaseAnalytics");
        }
        // The task also posts its map as a sticky UserInfoEvent. The logged properties must match
        // the values in that map.
        UserInfoEvent event = EventBus.getDefault().getStickyEvent(UserInfoEvent.class);
        assertTrue(firebase.contains(GetExtraUserInfoTask.CONNECTION + "="
                + event.extraUserInfo.get(GetExtraUserInfoTask.CONNECTION)));
        assertTrue(firebase.contains(GetExtraUserInfoTask.OPERATOR + "="
                + event.extraUserInfo.get(GetExtraUserInfoTask.OPERATOR)));
        // no Play services: no advertising id
        assertFalse(event.extraUserInfo.containsKey(GetExtraUserInfoTask.AAID));

        // After clearing, the first Tracker line is the event hit and the second is the timing
        // hit.
        ShadowLog.clear();
        GAManager.sendGAEvent("Battery", "optimize", "now");
        GAManager.sendGATiming("Battery", "scan", 1500);
        List<String> hits = logged("Tracker");
        assertTrue(hits.get(0).contains("&ea=optimize") && hits.get(0).contains("&el=now"));
        assertTrue(hits.get(1).contains("&utt=1500"));

        FirebaseManager.sendSelectContentEvent("7", "Sleep", "mode");
        FirebaseManager.sendClickBannerEvent("main");
        // the user info task may still be setting properties: pick the events out by name
        String select = null;
        String banner = null;
        for (String message : logged("FirebaseAnalytics")) {
            // Each match replaces the one before, so the last line starting with the event name
            // wins. If the event is missing, the value stays null and the contains check throws
            // NullPointerException.
            select = message.startsWith(FirebaseAnalytics.Event.SELECT_CONTENT + " ") ? message : select;
            banner = message.startsWith(FirebaseManager.Event.CLICK_BANNER + " ") ? message : banner;
        }
        assertTrue(select.contains(FirebaseAnalytics.Param.ITEM_NAME + "=Sleep"));
        assertTrue(banner.contains(FirebaseAnalytics.Param.ITEM_NAME + "=main"));

        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        // onTokenRefresh logs the token it got, which is null here. logItem finds the line
        // whatever tag it used.
        assertNotNull(logItem("Refreshed token: null"));
    }

    @Test
    public void admobLoadsTheBannerWithTestDevicesAndBuildsTheInterstitial() {
        AdView adView = new AdView(app, null);
        // The view starts GONE so the test can see setupAdview make it VISIBLE.
        adView.setVisibility(View.GONE);
        ShadowLog.clear();
        AdmobUtils.setupAdview(app, adView);
        assertEquals(View.VISIBLE, adView.getVisibility());
        // The request adds the emulator id and one configured id as test devices in that order,
        // and the view logs a single loadAd.
        assertEquals(Arrays.asList("test device " + AdRequest.DEVICE_ID_EMULATOR, "test device TEST_DEVICE_ID_PLACEHOLDER"),
                logged("AdRequest"));
        assertEquals(Arrays.asList("loadAd"), logged("AdView"));
        // setupInterstitialAd returns the ad it builds, and that ad logs the unit id it was given.
        assertNotNull(AdmobUtils.setupInterstitialAd(app));
        assertEquals(Arrays.asList("unit id ADMOB_INTERSTITIAL_UNIT_ID_PLACEHOLDER"), logged("InterstitialAd"));
    }

    @Test
    public void permissionsAreAskedTogetherAndADenialOrHomeFinishes() {
        BT_Setting activity = Robolectric.buildActivity(BT_Setting.class).setup().get();
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS};
        // Only CAMERA is granted, so the check fails and both permissions are requested in one
        // call, not just the missing one.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertFalse(activity.checkPermissions(permissions));
        assertEquals(Arrays.asList(permissions),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // A result with every permission granted leaves the activity open.
        activity.onRequestPermissionsResult(1, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertTrue(activity.checkPermissions(permissions));

        // A single denial in the results is enough to finish the activity.
        activity.onRequestPermissionsResult(1, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());

        BT_Setting home = Robolectric.buildActivity(BT_Setting.class).setup().get();
        // The home item is handled, returning true, and it finishes the screen.
        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(home.isFinishing());
    }

    /** A screen that hosts two-button dialogs, itself or through a fragment. */
    public static class HostActivity extends BaseActivity implements TwoButtonsDialogFragment.TwoButtonsDialogListener {
        /**
         * Records each click as "activity <tag> <which>" so the test can tell which host received
         * it.
         */
        final List<String> clicks = new ArrayList<>();

        @Override
        public void onClick(TwoButtonsDialogFragment dialogFragment, DialogInterface dialog, int which) {
            clicks.add("activity " + dialogFragment.getTag() + " " + which);
        }
    }

    /**
     * Records clicks the same way as HostActivity, but as a fragment whose child fragment manager
     * shows the dialog.
     */
    public static class HostFragment extends Fragment implements TwoButtonsDialogFragment.TwoButtonsDialogListener {
        final List<String> clicks = new ArrayList<>();

        @Override
        public void onClick(TwoButtonsDialogFragment dialogFragment, DialogInterface dialog, int which) {
            clicks.add("fragment " + dialogFragment.getTag() + " " + which);
        }
    }

    @Test
    public void twoButtonsDialogReportsToItsActivityOrParentFragment() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        TwoButtonsDialogFragment.newInstance("Kill all?", "Yes", "No", false)
                .show(activity.getSupportFragmentManager(), "kill");
        // show commits its transaction asynchronously, so the main looper must run before the
        // dialog exists.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Kill all?", shadowOf(dialog).getMessage().toString());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button click reaches the listener through a message on the main looper, so the
        // looper is idled again before the check.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("activity kill " + AlertDialog.BUTTON_POSITIVE), activity.clicks);

        HostFragment fragment = new HostFragment();
        // commitNow attaches the host at once, so its child fragment manager can show the dialog
        // right away.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();
        TwoButtonsDialogFragment.newInstance("Stop?", "Yes", "No", true).show(fragment.getChildFragmentManager(), "stop");
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("fragment stop " + AlertDialog.BUTTON_NEGATIVE), fragment.clicks);
    }

    @Test
    public void utilitiesWorkAsTheirCommentsSay() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // With no active network, conexionDisponible is false. The Wi-Fi info is then set both as
        // the active network and as the TYPE_WIFI entry before the two checks.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.conexionDisponible(app));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        assertTrue(NetworkUtils.conexionDisponible(app));
        assertTrue(NetworkUtils.isWifiConnected(app));

        MatrixCursor cursor = new MatrixCursor(new String[]{"name", "size"});
        cursor.addRow(new Object[]{"Mail", 512});
        cursor.addRow(new Object[]{"Game", 300});
        // Collects the size column as Integer in row order, and the cursor is closed afterwards.
        assertEquals(Arrays.asList(512, 300), CursorUtils.cursorToArrayList(cursor, "size", Integer.class));
        assertTrue(cursor.isClosed());
        MatrixCursor empty = new MatrixCursor(new String[]{"name"});
        // An empty cursor gives an empty list and stays open, unlike the cursor with rows above.
        assertTrue(CursorUtils.cursorToArrayList(empty, "name", String.class).isEmpty());
        assertFalse(empty.isClosed());
        MatrixCursor other = new MatrixCursor(new String[]{"name"});
        other.addRow(new Object[]{"Mail"});
        // Asking a text column for Long gives an empty list rather than an exception.
        assertTrue(CursorUtils.cursorToArrayList(other, "name", Long.class).isEmpty());
        MatrixCursor blobs = new MatrixCursor(new String[]{"icon"});
        blobs.addRow(new Object[]{new byte[]{1, 2}});
        // Blob columns come back as byte arrays with their content intact.
        assertArrayEquals(new byte[]{1, 2}, CursorUtils.cursorToArrayList(blobs, "icon", byte[].class).get(0));

        // Both lookups resolve to MainActivity for this app.
        assertEquals(MainActivity.class, AppUtils.getMainActivity(app));
        assertEquals(MainActivity.class, AppUtils.getPushActivity(app));

        ShadowLog.clear();
        MyLog.d("hello");
        ShadowLog.LogItem item = logItem("hello");
        // MyLog tags each line with the calling class and method followed by a colon. The test
        // checks that prefix and that no throwable is attached.
        assertTrue(item.tag.startsWith(LibrariesTest.class.getName() + ".utilitiesWorkAsTheirCommentsSay:"));
        assertNull(item.throwable);
    }
}
