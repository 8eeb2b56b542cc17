/*
 * Groups shared static data with helpers that switch the device between power-saving profiles. A
 * static block fills three lookup tables that turn BatteryManager health, status and plugged codes
 * into labels. The mode methods sleep_mode, off, super_Powersaving and customize_mode each act on
 * a passed Activity. Between them they change the ringer mode, window and system brightness and
 * screen-off timeout, and, depending on the method, devicesize_flag and API level, mobile data,
 * airplane mode, WiFi and Bluetooth. Mobile data is read and switched through the reflective
 * helpers mobiledata_enable_disable and turnOnDataConnection. connectToBatteryService starts or
 * stops the background service from a stored preference.
 */
package com.mirevik.data;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.mirevik.BatteryService;
import com.mirevik.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * All members are static and the class keeps no per-instance state, so every caller shares one
 * copy of each table and field.
 */
public class ConstantData {
    private static final String TAG = ConstantData.class.getSimpleName();
    public static String Admob_INTERSTITIAL_UNIT_ID = "ADMOB_INTERSTITIAL_UNIT_ID_PLACEHOLDER";
    public static String PRO_link = "https://play.google.com/store/apps/details?id=com.mirevik.pro";
    public static String aApp_link = "http://goo.gl/y970iP";
    public static int infocounter = 0;
    /**
     * Shared list of Manufacture entries, each a manufacturer name with its models; it starts
     * empty and nothing in this class adds to it.
     */
    public static ArrayList<Manufacture> manufacturerList = new ArrayList<>();
    public static Battery_Info_Data btInfo_Data = new Battery_Info_Data();
    /**
     * Label lookups keyed by the decimal string of a BatteryManager code, filled once in the
     * static block below; a code with no entry gives null from get.
     */
    public static Hashtable<String, String> bat_health_hashTable = new Hashtable<String, String>();
    public static Hashtable<String, String> bat_status_hashTable = new Hashtable<String, String>();
    public static Hashtable<String, String> bat_plugged_hashTable = new Hashtable<String, String>();
    public static String strhealth, video, music, internet, talktime, standbytime;
    /**
     * This static devicesize_flag is a separate field: the mode methods take a parameter of the
     * same name that hides it, so they act on the value passed in, not on this one.
     */
    public static int devicesize_flag = 0, mCurrentPage, intLevel;
    public static boolean advancebrighness;
    public static int screenwidth, screenheight;
    public static String batterymAH;
    public static String[] display_data;
    /**
     * values and timevalues are parallel arrays of 13 entries, where values holds the labels and
     * timevalues the matching numbers. Indexes 0 to 4 are seconds and 5 to 12 are minutes, which
     * is how customize_mode converts them.
     */
    public static String[] values ={"5 sec","10 sec","15 sec","30 sec","45 sec","1 min","2 min","5 min","10 min","15 min","20 min","25 min","30 min"};
    public static int[] timevalues={5,10,15,30,45,1,2,5,10,15,20,25,30};
    /**
     * Scratch state shared by the mode methods below; each call overwrites these fields, so they
     * hold only what the most recent call set.
     */
    private static int newTimeoutTime, screenTimeoutMillis;
    private static WindowManager.LayoutParams lp;
    private static BluetoothAdapter mBluetoothAdapter;
    private static WifiManager wifiManager;
    private static boolean flightmode_enable;
    /**
     * Set to the system brightness read just before a mode changes it, or to 0 when that setting
     * cannot be found.
     */
    private static int curBrightnessValue = 0;
    private static Window window;
    private static AudioManager mgr;
    public static final String PREFS_NAME = "com.appaspect.batterysaver";

    // Names of the BatteryManager health, status and plugged codes, keyed by the code as a string.
    static {
        // Health codes start at 1, so index i is stored under key i+1: code 2 gives "Good" and
        // code 7 gives "Cold".
        String[] health = {"Unknown", "Good", "Overheat", "Dead", "Over voltage", "Unspecified failure", "Cold"};
        for (int i = 0; i < health.length; i++) {
            bat_health_hashTable.put("" + (i + 1), health[i]);
        }
        // Status labels use the same i+1 keying, so key "3" maps to "Discharging".
        String[] status = {"Unknown", "Charging", "Discharging", "Not charging", "Full"};
        for (int i = 0; i < status.length; i++) {
            bat_status_hashTable.put("" + (i + 1), status[i]);
        }
        // Plugged keys use 0 for no power source and the BatteryManager constants themselves for
        // the rest, since those values are not a run of consecutive numbers from 1.
        bat_plugged_hashTable.put("0", "Unplugged");
        bat_plugged_hashTable.put("" + BatteryManager.BATTERY_PLUGGED_AC, "AC");
        bat_plugged_hashTable.put("" + BatteryManager.BATTERY_PLUGGED_USB, "USB");
        bat_plugged_hashTable.put("" + BatteryManager.BATTERY_PLUGGED_WIRELESS, "Wireless");
    }

    /**
     * Switches mobile data on or off by reaching hidden platform methods through reflection, and
     * returns true only when every reflective step ran without throwing. Any exception, such as a
     * missing method or a refused call, is logged and turned into false. The result therefore
     * tells whether the call went through, not the data state afterwards.
     */
    public static boolean turnOnDataConnection(boolean ON, Context context) {
        try {
            // On API 8 the switch goes through the telephony stub returned by TelephonyManager's
            // getITelephony, which has separate enable and disable methods.
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.FROYO) {
                final TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                Class<?> c = Class.forName(telephonyService.getClass().getName());
                Method m = c.getDeclaredMethod("getITelephony");
                m.setAccessible(true);
                Object ITelephonyStub = m.invoke(telephonyService);
                // The stub's runtime class is looked up so that its own declared methods can be
                // found with getDeclaredMethod.
                c = Class.forName(ITelephonyStub.getClass().getName());
                Method dataConnSwitchmethod;
                if (ON) {
                    dataConnSwitchmethod = c.getDeclaredMethod("enableDataConnectivity");
                } else {
                    dataConnSwitchmethod = c.getDeclaredMethod("disableDataConnectivity");
                }
                dataConnSwitchmethod.setAccessible(true);
                dataConnSwitchmethod.invoke(ITelephonyStub);
            } else {
                // On every other API level the ConnectivityManager's private mService field is
                // read, and its setMobileDataEnabled(boolean) is called with ON.
                final ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Class<?> conmanClass = Class.forName(conman.getClass().getName());
                Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
                iConnectivityManagerField.setAccessible(true);
                Object iConnectivityManager = iConnectivityManagerField.get(conman);
                Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
                Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
                setMobileDataEnabledMethod.setAccessible(true);
                setMobileDataEnabledMethod.invoke(iConnectivityManager, ON);
            }
            return true;// return success if never had an exception
        } catch (Exception e) {
            Log.e(TAG, "error turning on/off data");
            return false;// return false in case of an exception
        }
    }

    /**
     * Reads whether mobile data is on by calling ConnectivityManager's hidden getMobileDataEnabled
     * through reflection. Any failure is swallowed and the result stays false, so false means
     * either off or unknown. In both cases sleep_mode and super_Powersaving then skip turning data
     * off.
     */
    public static boolean mobiledata_enable_disable(Context cxt) {
        final ConnectivityManager conman = (ConnectivityManager) cxt
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean mobiledata_enable = false;
        try {
            Class<?> conmanClass = Class.forName(conman.getClass().getName());
            final Method iConnectivityManagerField = conmanClass
                    .getDeclaredMethod("getMobileDataEnabled");
            iConnectivityManagerField.setAccessible(true);
            mobiledata_enable = (Boolean) iConnectivityManagerField
                    .invoke(conman);
            Log.e(TAG, mobiledata_enable + "");

        } catch (Exception e) {
        }

        return mobiledata_enable;
    }

    /**
     * Maps a choice index to a screen-off timeout in milliseconds and writes it to system
     * settings. Index 0 gives 15000, 1 gives 30000, 2 one minute, 3 two minutes, 4 ten minutes and
     * 5 thirty minutes. Any other index leaves newtime at -1, and the guard below then writes
     * nothing.
     */
    public static void setTimeout_screen_off(int time, Context mContext) {
        int newtime = -1;
        switch (time) {
            case 0:
                newtime = 15000;
                break;
            case 1:
                newtime = 30000;
                break;
            case 2:
                newtime = 1 * 60000;
                break;
            case 3:
                newtime = 2 * 60000;
                break;
            case 4:
                newtime = 10 * 60000;
                break;
            case 5:
                newtime = 30 * 60000;
                break;
        }
        if (newtime != -1)
            Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, newtime);
    }

    /**
     * Formats a byte count with the largest unit that keeps the number at least 1; exp is the
     * whole part of the logarithm in base unit, and it picks the prefix letter at exp-1. For 1536
     * bytes with si false, exp is 1, the prefix is Ki, and 1536/1024 gives "1.50 KiB". With si
     * true, 1500 gives "1.50 kB", and counts below the unit, such as 999, come back as "999 B".
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        // For any long, exp is at most 6, so charAt stays within the six prefix letters.
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        // String.format uses the default locale, so the decimal separator can be a comma.
        return String.format("%.2f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Sleep mode silences the ringer and dims to 10%. Where the device class and API level allow,
     * it turns mobile data off and airplane mode on. It then turns WiFi and Bluetooth off and sets
     * a 15 second screen timeout. Most steps sit in their own try block, so a failure in one does
     * not stop the later ones.
     */
    public static void sleep_mode(Activity activity, int devicesize_flag) {
        mgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);

        int SysBackLightValue;
        try {
            // Brightness is set in two places. The window attribute (0 to 1) takes effect on this
            // activity's window at once, while the system setting (0 to 255) applies to the rest
            // of the device. Here 10/100f is 0.1, and (int)(0.1*255) gives 25.
            window = activity.getWindow();
            lp = window.getAttributes();
            curBrightnessValue = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            lp.screenBrightness = 10 / 100f;
            window.setAttributes(lp);
            SysBackLightValue = (int) (10 / 100f * 255);
            Log.e(TAG, SysBackLightValue + "");
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue);
        } catch (Settings.SettingNotFoundException exception) {
            exception.printStackTrace();
            Log.e(TAG, exception.toString());
            curBrightnessValue = 0;
            Toast.makeText(activity, activity.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
        }


        // Mobile data is turned off only when devicesize_flag is below 3; both branches then
        // handle airplane mode the same way.
        if (devicesize_flag < 3) {
            try {
                // Data state is read first, so turnOnDataConnection is called only when the read
                // says data is on.
                boolean mobiledata = ConstantData.mobiledata_enable_disable(activity);
                if (mobiledata == true) {
                    ConstantData.turnOnDataConnection(false, activity);
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

            // Airplane mode is written only below API 17, where AIRPLANE_MODE_ON is still a
            // Settings.System value that apps could write.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    flightmode_enable = Settings.System.getInt(activity.getContentResolver(),
                            Settings.System.AIRPLANE_MODE_ON, 0) == 1;
                    Log.e(TAG, flightmode_enable + "");
                    // Only an off state is changed: flightmode_enable is false here, so 1 is
                    // written and the broadcast carries state true, telling listeners airplane
                    // mode is now on.
                    if (!flightmode_enable && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        Settings.System.putInt(activity.getContentResolver(),
                                Settings.System.AIRPLANE_MODE_ON, flightmode_enable ? 0 : 1);
                        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                        intent.putExtra("state", flightmode_enable ? false : true);
                        activity.sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    flightmode_enable = Settings.System.getInt(activity.getContentResolver(),
                            Settings.System.AIRPLANE_MODE_ON, 0) == 1;
                    Log.e(TAG, flightmode_enable + "");
                    if (!flightmode_enable && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        Settings.System.putInt(activity.getContentResolver(),
                                Settings.System.AIRPLANE_MODE_ON, flightmode_enable ? 0 : 1);
                        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                        intent.putExtra("state", flightmode_enable ? false : true);
                        activity.sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        }

        // WiFi is switched off only when it is on, and is left untouched otherwise.
        wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
        try {
            // getDefaultAdapter returns null on devices without Bluetooth, hence the null check.
            // Only an adapter that is fully on is disabled; off or turning states are left as they
            // are.
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null) {
                if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                    mBluetoothAdapter.disable();
                } else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                } else {
                    int state = mBluetoothAdapter.getState();
                }
            }
        } catch (Exception e) {
        }

        // The timeout is read before and after writing so the log shows both the old value and the
        // value actually stored; the value written here is 15000 ms.
        newTimeoutTime = 15000;
        try {
            screenTimeoutMillis = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
            Log.e(TAG, newTimeoutTime + "");
            Log.e(TAG, screenTimeoutMillis + "");
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, newTimeoutTime);
            screenTimeoutMillis = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
            Log.e(TAG, screenTimeoutMillis + "");
        } catch (Settings.SettingNotFoundException exception) {
            exception.printStackTrace();
            Log.e(TAG, exception.toString());
        }
    }

    /**
     * Normal mode restores the normal ringer and, on API levels below 17, turns airplane mode off.
     * It then sets full brightness and a 30 second screen timeout. It does not turn WiFi,
     * Bluetooth or mobile data back on.
     */
    public static void off(Activity activity, int devicesize_flag) {
        mgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mgr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        if (devicesize_flag < 3) {
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                boolean flightmode_enable_off = Settings.System.getInt(activity.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, 0) == 1;
                Log.e(TAG, flightmode_enable_off + "");
                // Only an on state is changed: 0 is written and the broadcast carries state false.
                if (flightmode_enable_off) {
                    Settings.System.putInt(activity.getContentResolver(),
                            Settings.System.AIRPLANE_MODE_ON, flightmode_enable_off ? 0 : 1);
                    Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                    intent.putExtra("state", flightmode_enable_off ? false : true);
                    activity.sendBroadcast(intent);
                }
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    flightmode_enable = Settings.System.getInt(activity.getContentResolver(),
                            Settings.System.AIRPLANE_MODE_ON, 0) == 1;
                    Log.e(TAG, flightmode_enable + "");
                    if (flightmode_enable) {
                        Settings.System.putInt(activity.getContentResolver(),
                                Settings.System.AIRPLANE_MODE_ON, flightmode_enable ? 0 : 1);
                        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                        intent.putExtra("state", flightmode_enable ? false : true);
                        activity.sendBroadcast(intent);
                        Log.e(TAG, "if");
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        }

        int SysBackLightValue;
        try {
            window = activity.getWindow();
            lp = window.getAttributes();
            curBrightnessValue = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            // 100/100f is 1.0 for the window, and (int)(1.0*255) gives 255, the top of the system
            // brightness range.
            lp.screenBrightness = 100 / 100f;
            window.setAttributes(lp);
            SysBackLightValue = (int) (100 / 100f * 255);
            Log.e(TAG, SysBackLightValue + "");
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                    SysBackLightValue);
        } catch (Settings.SettingNotFoundException exception) {
            exception.printStackTrace();
            Log.e(TAG, exception.toString());
            curBrightnessValue = 0;
            Toast.makeText(activity, activity.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
        }

        newTimeoutTime = 30000;
        try {
            screenTimeoutMillis = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT);
            Log.e(TAG, newTimeoutTime + "");
            Log.e(TAG, screenTimeoutMillis + "");
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, newTimeoutTime);
            screenTimeoutMillis = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
            Log.e(TAG, screenTimeoutMillis + "");

        } catch (Settings.SettingNotFoundException exception) {
            exception.printStackTrace();
            Log.e(TAG, exception.toString());
        }
    }

    /**
     * Stronger saving mode: it sets 25% brightness and, for devicesize_flag below 3, a vibrate
     * ringer and mobile data off. It then turns WiFi and Bluetooth off and sets a 30 second
     * timeout. Unlike sleep_mode, the airplane steps in both branches only turn airplane mode off
     * when it is on.
     */
    public static void super_Powersaving(Activity activity, int devicesize_flag) {
        mgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        int SysBackLightValue;
        try {
            window = activity.getWindow();
            lp = window.getAttributes();
            curBrightnessValue = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            lp.screenBrightness = 25 / 100f;
            window.setAttributes(lp);
            // 0.25*255 is 63.75, which the cast truncates to 63.
            SysBackLightValue = (int) (25 / 100f * 255);
            Log.e(TAG, SysBackLightValue + "");
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                    SysBackLightValue);
        } catch (Settings.SettingNotFoundException exception) {
            exception.printStackTrace();
            Log.e(TAG, exception.toString());
            curBrightnessValue = 0;
            Toast.makeText(activity, activity.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
        }
        if (devicesize_flag < 3) {
            try {
                // The ringer is changed only in this branch; for devicesize_flag 3 or above it
                // stays as it was.
                mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            } catch (Exception e) {
            }
            try {
                boolean mobiledata = ConstantData.mobiledata_enable_disable(activity);
                if (mobiledata == true) {
                    ConstantData.turnOnDataConnection(false, activity);
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    flightmode_enable = Settings.System.getInt(activity.getContentResolver(),
                            Settings.System.AIRPLANE_MODE_ON, 0) == 1;
                    Log.e(TAG, flightmode_enable + "");
                    if (flightmode_enable) {
                        Settings.System.putInt(activity.getContentResolver(),
                                Settings.System.AIRPLANE_MODE_ON, flightmode_enable ? 0 : 1);
                        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                        intent.putExtra("state", flightmode_enable ? false : true);
                        activity.sendBroadcast(intent);
                        Log.e(TAG, "if");
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    flightmode_enable = Settings.System.getInt(activity.getContentResolver(),
                            Settings.System.AIRPLANE_MODE_ON, 0) == 1;
                    Log.e(TAG, flightmode_enable + "");
                    if (flightmode_enable) {
                        Settings.System.putInt(activity.getContentResolver(),
                                Settings.System.AIRPLANE_MODE_ON, flightmode_enable ? 0 : 1);
                        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                        intent.putExtra("state", flightmode_enable ? false : true);
                        activity.sendBroadcast(intent);
                        Log.e(TAG, "if");
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        }

        wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            if (mBluetoothAdapter != null) {
                if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                    mBluetoothAdapter.disable();
                } else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                } else {
                    int state = mBluetoothAdapter.getState();
                }
            }
        } catch (Exception e) {
        }

        newTimeoutTime = 30000;

        try {
            screenTimeoutMillis = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT);
            Log.e(TAG, newTimeoutTime + "");
            Log.e(TAG, screenTimeoutMillis + "");
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, newTimeoutTime);
            screenTimeoutMillis = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
            Log.e(TAG, screenTimeoutMillis + "");

        } catch (Settings.SettingNotFoundException exception) {
            exception.printStackTrace();
            Log.e(TAG, exception.toString());
        }
    }

    /**
     * Applies user-chosen settings. screen_brightness_value is a percent from 0 to 100, and
     * screen_timeout_value is an index into timevalues, 0 to 12; any other index throws
     * ArrayIndexOutOfBoundsException. Mute and vibrate are applied after brightness and timeout,
     * in that order.
     */
    public static void customize_mode(Activity act, boolean mute_index, boolean vibrate_index, int screen_brightness_value,
                                      int screen_timeout_value, int devicesize_flag) {
        mgr = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
        int SysBackLightValue;
        try {
            window = act.getWindow();
            lp = window.getAttributes();
            curBrightnessValue = Settings.System.getInt(act.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            int percentbrighness = screen_brightness_value;
            lp.screenBrightness = percentbrighness / 100f;
            window.setAttributes(lp);
            // Integer math truncates, so 40% gives 40*255/100 = 102.
            SysBackLightValue = (percentbrighness * 255) / 100;
            Log.e(TAG, SysBackLightValue + "");
            Settings.System.putInt(act.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue);
        } catch (Settings.SettingNotFoundException exception) {
            exception.printStackTrace();
            Log.e(TAG, exception.toString());
            curBrightnessValue = 0;
            Toast.makeText(act, act.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
        }

        // the first five entries of timevalues are seconds, the rest minutes
        if (screen_timeout_value < 5) {
            // Index 3 gives 30*1000 = 30000 ms; index 6 takes the else branch and gives 2*1000*60
            // = 120000 ms.
            newTimeoutTime = timevalues[screen_timeout_value]*1000;
        } else {
            newTimeoutTime = timevalues[screen_timeout_value]*1000*60;
        }
        try {
            screenTimeoutMillis = Settings.System.getInt(act.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
            Log.e(TAG, newTimeoutTime + "");
            Log.e(TAG, screenTimeoutMillis + "");
            Settings.System.putInt(act.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, newTimeoutTime);
            screenTimeoutMillis = Settings.System.getInt(act.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
            Log.e(TAG, screenTimeoutMillis + "");
        } catch (Settings.SettingNotFoundException exception) {
            exception.printStackTrace();
            Log.e(TAG, exception.toString());
        }
        // When both mute and vibrate are set and devicesize_flag is below 3, vibrate runs last and
        // replaces silent.
        if (mute_index) {
            try {
                mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            } catch (Exception e) {
            }
        }

        // Vibrate is applied only for devicesize_flag below 3.
        if (devicesize_flag < 3) {
            if (vibrate_index) {
                try {
                    mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Starts or stops BatteryService according to the notification preference, and defaults to
     * starting it when the key has never been saved.
     */
    public static void connectToBatteryService(Context context) {
        SharedPreferences app_preference = PreferenceManager.getDefaultSharedPreferences(context);
        connectToBatteryService(context, app_preference.getBoolean(context.getResources().getString(R.string.pref_key_notification), true));
    }

    /**
     * startTheService is unboxed by the if, so it must not be null. Calling startService on a
     * service that is already running does not create a second instance.
     */
    public static void connectToBatteryService(Context context, Boolean startTheService) {
        if (startTheService) {
            context.startService(new Intent(context, BatteryService.class));
        } else {
            context.stopService(new Intent(context, BatteryService.class));
        }
    }
}
