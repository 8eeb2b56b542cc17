/*
 * Shows the device's running processes in a checkable list, with size, update time, label and icon
 * for each, and kills the background processes of every checked package on request. onCreate
 * starts WebserviceCall_get_all_running_apps_Main to build the first list. The kill button kills
 * the checked packages and then starts WebserviceCall_get_all_running_apps, which rebuilds the
 * list the same way and also totals cache bytes for a toast. Both tasks replace the shared
 * insatl_app_list from their background thread and write the shared codeSize and cacheSize fields
 * from package-stats callbacks. Each onPostExecute then attaches a fresh App_List_Adapter over
 * that list.
 */
package com.mirevik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.AdmobUtils;
import com.base.BaseActivity;
import com.mirevik.data.ConstantData;
import com.mirevik.data.Installed_App_Data;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class BT_Task_Killer extends BaseActivity {

    /**
     * PackageManager used by both tasks for size queries, package info, labels and icons; the kill
     * handler reassigns it before each refresh.
     */
    private PackageManager pm;
    /**
     * Scratch value shared by every stats callback: it first holds code plus data bytes, then is
     * overwritten with the converted MB or KB count shown in the row.
     */
    private long codeSize = 0;
    /**
     * Running cache total in bytes, added to only by the refresh task's callbacks. The kill
     * handler zeroes it before each refresh, so the toast reports that refresh alone.
     */
    private long cacheSize = 0;
    /**
     * Bytes in one megabyte; it is both the threshold and the divisor for the " MB" label.
     */
    private long mbData = 1048576;
    /**
     * Formats package update or install timestamps as day/month/year hour:minute for each row.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    private ProgressDialog pDialog_get_all_running;
    private WebserviceCall_get_all_running_apps task_get_all_running_apps;
    private static final String TAG = BT_Task_Killer.class.getSimpleName();
    /**
     * Rows currently listed. Each task's doInBackground swaps in a new list; select-all and kill
     * read this field, while an adapter keeps the list it was built with.
     */
    private ArrayList<Installed_App_Data> insatl_app_list;
    private App_List_Adapter app_adapter;
    private ListView lstdata;
    private ActivityManager activityManager = null;
    private ImageView imgselectAll;
    /**
     * Mirrors the header tick; each successful load sets it back to true because every listed row
     * starts checked.
     */
    private boolean selectAll = true;
    private TextView txtrunning, txtKill_Selected, txtSelect_All;
    private ProgressDialog pDialog_get_all_running_apps_main;
    private WebserviceCall_get_all_running_apps_Main task_get_all_running_apps_main;


    /**
     * Binds the views, marks the Task Killer tab as selected, wires the tab, select-all and kill
     * handlers, then starts the first load.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_task_killer);
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        pm = getPackageManager();
        insatl_app_list = new ArrayList<Installed_App_Data>();
        lstdata = (ListView) findViewById(R.id.lstdata);
        imgselectAll = (ImageView) findViewById(R.id.imgselectAll);
        txtrunning = (TextView) findViewById(R.id.txtrunning);
        txtKill_Selected = (TextView) findViewById(R.id.txtKill_Selected);
        txtSelect_All = (TextView) findViewById(R.id.txtSelect_All);
        LinearLayout llBattery = (LinearLayout) findViewById(R.id.llBattery);
        LinearLayout llCharge = (LinearLayout) findViewById(R.id.llCharge);
        LinearLayout llMode = (LinearLayout) findViewById(R.id.llMode);
        LinearLayout llbatttery_Details = (LinearLayout) findViewById(R.id.llbatttery_Details);
        LinearLayout llTask_Killer = (LinearLayout) findViewById(R.id.llTask_Killer);
        llTask_Killer.setBackgroundResource(R.drawable.gradient_header_tab_click);
        llMode.setBackgroundResource(R.drawable.gradient_header_tab);
        llbatttery_Details.setBackgroundResource(R.drawable.gradient_header_tab);
        llCharge.setBackgroundResource(R.drawable.gradient_header_tab);
        llBattery.setBackgroundResource(R.drawable.gradient_header_tab);

        // Each tab opens its screen and finishes this one; overridePendingTransition(0, 0) turns
        // off the switch animation so the tabs appear to swap in place.
        llBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent int_charge = new Intent(BT_Task_Killer.this,
                        MainActivity.class);
                startActivity(int_charge);
                finish();
                overridePendingTransition(0, 0);

            }
        });

        llbatttery_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent int_charge = new Intent(BT_Task_Killer.this,
                        BT_Details.class);
                startActivity(int_charge);
                finish();
                overridePendingTransition(0, 0);
            }
        });

        llCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent int_charge = new Intent(BT_Task_Killer.this,
                        BT_Charge.class);
                startActivity(int_charge);
                finish();
                overridePendingTransition(0, 0);
            }
        });

        llMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent int_charge = new Intent(BT_Task_Killer.this,
                        BT_Mode_Setting_List.class);
                startActivity(int_charge);
                finish();
                overridePendingTransition(0, 0);
            }
        });

        // Flips selectAll and forces every row's flag to the new state, so rows unticked by hand
        // are overwritten either way.
        imgselectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (selectAll) {
                    selectAll = false;
                    imgselectAll.setImageResource(R.drawable.tick_off);
                    for (int i = 0; i < insatl_app_list.size(); i++) {
                        insatl_app_list.get(i).setFlag_kill(false);
                    }
                } else {
                    selectAll = true;
                    for (int i = 0; i < insatl_app_list.size(); i++) {
                        insatl_app_list.get(i).setFlag_kill(true);
                    }
                    imgselectAll.setImageResource(R.drawable.tick_on);
                }
                // Skips the redraw while the list is empty, since app_adapter is only assigned by
                // a load that produced rows and may not exist yet.
                if (insatl_app_list.size() != 0) {
                    app_adapter.notifyDataSetChanged();
                }

            }
        });

        // Walks every row and kills the package of each checked one, skipping the process named
        // com.mirevik. Exceptions are swallowed so one failed package does not stop the loop.
        txtKill_Selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                for (int i = 0; i < insatl_app_list.size(); i++) {
                    String str_processName = insatl_app_list.get(i).getProcessName();
                    boolean flag_kill_data = insatl_app_list.get(i).isFlag_kill();
                    if (flag_kill_data) {
                        // Empty branch: the com.mirevik row is left alone even when checked.
                        if (str_processName.equals("com.mirevik")) {
                        } else {
                            // The package name is passed here, so a row for "pkg:remote" kills "pkg".
                            String str_packageName = insatl_app_list.get(i).getPackageName();
                            try {
                                activityManager.killBackgroundProcesses(str_packageName);
                                activityManager.restartPackage(str_packageName);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                pm = getPackageManager();
                // Resets the cache total so the coming refresh starts counting from zero.
                cacheSize = 0;
                task_get_all_running_apps = new WebserviceCall_get_all_running_apps();
                task_get_all_running_apps.execute(new String[]{"WebserviceCall_get_all_running_apps"});
            }
        });

        // First load on entry; unlike the refresh task it shows no cache toast.
        task_get_all_running_apps_main = new WebserviceCall_get_all_running_apps_Main();
        task_get_all_running_apps_main.execute(new String[]{"WebserviceCall_get_all_running_apps_Main"});

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is set up on every resume, and only when AdmobUtils reports ads enabled.
        if (AdmobUtils.isAdmobEnabled(this)) {
            AdmobUtils.setupAdview(this, (AdView) findViewById(R.id.adView));
        }
    }

    /**
     * Uses the parent activity when this one is embedded in another, otherwise itself, as the
     * owner window for the progress dialogs.
     */
    private Context getDialogContext() {
        Context context;
        if (getParent() != null) context = getParent();
        else context = this;
        return context;
    }


    /**
     * Cancels the refresh task if it exists and is not already cancelled, and dismisses the main
     * task's dialog and cancels that task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (task_get_all_running_apps != null && !task_get_all_running_apps.isCancelled()) {
            task_get_all_running_apps.cancel(true);
            task_get_all_running_apps = null;
        }
        // The main task field is never cleared, so this branch runs even after the first load has
        // finished. The dialog field is set whenever the task field is, because execute runs
        // onPreExecute on the UI thread before it returns.
        if (task_get_all_running_apps_main != null) {
            pDialog_get_all_running_apps_main.dismiss();
            task_get_all_running_apps_main.cancel(true);
        }
        finish();
    }

    /**
     * Repeats the back-button cleanup for every other way the activity can be torn down. The
     * refresh task is nulled after cancelling, so a second pass skips it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (task_get_all_running_apps != null && !task_get_all_running_apps.isCancelled()) {
            task_get_all_running_apps.cancel(true);
            task_get_all_running_apps = null;
        }
        if (task_get_all_running_apps_main != null) {
            pDialog_get_all_running_apps_main.dismiss();
            task_get_all_running_apps_main.cancel(true);
        }
    }

    /**
     * Renders rows from the list given at construction, and toggles a row's kill flag when the row
     * is tapped.
     */
    public class App_List_Adapter extends BaseAdapter {
        private Activity activity;
        private ArrayList<Installed_App_Data> insatl_app_list_adpt;
        private LayoutInflater layoutInflater;

        public App_List_Adapter(BT_Task_Killer m_B_Task_Killer, ArrayList<Installed_App_Data> insatl_app_list_adpt) {
            this.insatl_app_list_adpt = insatl_app_list_adpt;
            this.activity = m_B_Task_Killer;
            layoutInflater = (LayoutInflater) BT_Task_Killer.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return insatl_app_list_adpt.size();
        }

        /**
         * Rows are addressed by position only: getItem gives null and every id is 0.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Follows the ViewHolder pattern: a row layout is inflated only when no recycled view is
         * offered, its child views are cached in the tag, and every call rebinds all fields for
         * the given position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            final ViewHolder holder1;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.item_task_killer, null);
                holder.llitem_task = (LinearLayout) convertView.findViewById(R.id.llitem_task);
                holder.row_txtAppName = (TextView) convertView.findViewById(R.id.row_txtAppName);
                holder.row_txtupdateTime = (TextView) convertView.findViewById(R.id.row_txtupdateTime);
                holder.row_txtCodeSize = (TextView) convertView.findViewById(R.id.row_txtCodeSize);
                holder.row_imgIcon = (ImageView) convertView.findViewById(R.id.row_imgIcon);
                holder.imgIcon_checkbox = (ImageView) convertView.findViewById(R.id.imgIcon_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.row_txtAppName.setText(insatl_app_list_adpt.get(position).getAppName());
            holder.row_txtupdateTime.setText(insatl_app_list_adpt.get(position).getUpdateTime());
            holder.row_txtCodeSize.setText(insatl_app_list_adpt.get(position).getSize());
            boolean flagvalue = insatl_app_list_adpt.get(position).isFlag_kill();
            if (insatl_app_list_adpt.get(position).isFlag_kill()) {
                holder.imgIcon_checkbox.setImageResource(R.drawable.tick_on);
            } else {
                holder.imgIcon_checkbox.setImageResource(R.drawable.tick_off);
            }

            // A row whose icon could not be loaded shows the built-in android_icon.
            if (insatl_app_list_adpt.get(position).getApp_icon() != null) {
                holder.row_imgIcon.setImageDrawable(insatl_app_list_adpt.get(position).getApp_icon());
            } else {
                holder.row_imgIcon.setImageResource(R.drawable.android_icon);
            }

            // Final copy captured by the click listener. A new listener is set on every bind, so a
            // recycled view always toggles the position it currently shows.
            holder1 = holder;
            holder.llitem_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips this row's flag and repaints only its tick image, without
                    // notifyDataSetChanged; selectAll and the header tick are not touched.
                    boolean flagvalue_check = insatl_app_list_adpt.get(position).isFlag_kill();
                    if (flagvalue_check) {
                        holder1.imgIcon_checkbox.setImageResource(R.drawable.tick_off);
                        insatl_app_list_adpt.get(position).setFlag_kill(false);
                    } else {
                        insatl_app_list_adpt.get(position).setFlag_kill(true);
                        holder1.imgIcon_checkbox.setImageResource(R.drawable.tick_on);
                    }
                }
            });

            return convertView;
        }

        /**
         * Caches one row's child views so getView avoids repeated findViewById calls.
         */
        public class ViewHolder {
            LinearLayout llitem_task;
            TextView row_txtAppName;
            TextView row_txtupdateTime;
            TextView row_txtCodeSize;
            ImageView imgIcon_checkbox;
            ImageView row_imgIcon;
        }
    }

    /**
     * Refresh run after a kill: rebuilds the list from the live process table and adds each
     * package's cache size to cacheSize for the toast.
     */
    private class WebserviceCall_get_all_running_apps extends AsyncTask<String, Void, ArrayList<Installed_App_Data>> {

        /**
         * Counts every process reported, including com.mirevik, which gets no row; the "Running"
         * label shows this count.
         */
        private int all_run_app_size;

        /**
         * The dialog is indeterminate and cancelable. Its cancel listener is empty, so back only
         * closes the dialog and the task keeps running.
         */
        @Override
        protected void onPreExecute() {
            pDialog_get_all_running = ProgressDialog.show(getDialogContext(), getResources().getString(R.string.Please_wait), getResources().getString(R.string.Retrieving_data), true, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface pd) {
                }
            });
        }

        @SuppressLint("NewApi")
        @Override
        protected ArrayList<Installed_App_Data> doInBackground(String... params) {
            // Replaces the shared list from the background thread; the adapter already on screen
            // keeps its own older list.
            insatl_app_list = new ArrayList<Installed_App_Data>();
            List<ActivityManager.RunningAppProcessInfo> procInfo = activityManager.getRunningAppProcesses();
            Log.e(TAG, procInfo.size() + "");
            all_run_app_size = procInfo.size();
            // Only one package size request is outstanding at a time; the stats callback releases it
            final Semaphore codeSizeSemaphore = new Semaphore(1, true);

            // Builds one Installed_App_Data per process: process and package names, then size,
            // date, label and icon, each step falling back on failure.
            for (int i = 0; i < procInfo.size(); i++) {
                final Installed_App_Data inst_app_data = new Installed_App_Data();
                ActivityManager.RunningAppProcessInfo process = procInfo.get(i);

                int importance = process.importance;
                int pid = process.pid;

                final String name = process.processName;
                try {
                    if (name != null) {
                        Log.e(TAG, name + "");
                        inst_app_data.setProcessName(process.processName);
                    } else {
                        inst_app_data.setProcessName("");
                    }
                } catch (Exception e) {
                    inst_app_data.setProcessName("");
                }
                // This unconditional call leaves the raw name, null included, as the final process
                // name, whatever the branches above set.
                inst_app_data.setProcessName(name);

                try {
                    String str_packageName = process.processName;
                    // The text before the first colon is taken as the package, e.g.
                    // "com.example:sync" gives "com.example". A name with no colon is kept whole.
                    // A null name throws and the catch stores the raw name.
                    String str_PackageName_substr = str_packageName.split(":")[0];
                    if (str_PackageName_substr != null) {
                        Log.e(TAG, str_PackageName_substr + "");
                        inst_app_data.setPackageName(str_PackageName_substr);
                    } else {
                        inst_app_data.setPackageName(process.processName);
                    }
                } catch (Exception e) {
                    inst_app_data.setPackageName(process.processName);
                }

                try {
                    // Blocks until the previous callback returns its permit; the first iteration
                    // takes the initial permit. An interrupt is only logged, and the loop
                    // continues without a permit.
                    codeSizeSemaphore.acquire();
                } catch (InterruptedException e1) {
                    Log.e(TAG, e1.toString() + "");
                }
                try {
                    // Looks up getPackageSizeInfo(String, IPackageStatsObserver) by reflection on
                    // the manager's runtime class. It is invoked with the process name rather than
                    // the split package name.
                    Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                    getPackageSizeInfo.invoke(pm, name, new IPackageStatsObserver.Stub() {
                        @Override
                        public void onGetStatsCompleted(PackageStats pStats, boolean succeedded) throws RemoteException {
                            // Runs on the observer's thread, not the loop's. The row's size is
                            // code plus data bytes, and only the cache bytes go into the running
                            // total.
                            codeSize = pStats.codeSize;
                            cacheSize = cacheSize + pStats.cacheSize;
                            Log.e(TAG, cacheSize + "");
                            Log.e(TAG, codeSize + "");
                            codeSize = codeSize + pStats.dataSize;
                            Log.e(TAG, pStats.dataSize + "");
                            // mbData is 1048576 bytes. Above it the total is divided down to whole
                            // megabytes and labelled " MB": 5,242,880 bytes becomes
                            // "5 MB". At or below it, 524,288 bytes becomes "512 KB". Integer
                            // division drops the remainder in both branches.
                            if (codeSize > mbData) {
                                codeSize = codeSize / mbData;
                                Log.e(TAG, codeSize + " MB");
                                inst_app_data.setSize(codeSize + " MB");
                            } else {
                                codeSize = codeSize / 1024;
                                Log.e(TAG, codeSize + " KB");
                                inst_app_data.setSize(codeSize + " KB");
                            }
                            // The permit is released only once codeSize has been worked on, so
                            // the next request cannot overlap this callback's use of the shared
                            // field.
                            codeSizeSemaphore.release();
                        }
                    });
                } catch (Exception e) {
                    // Any lookup or invoke failure labels the row "0 KB" and returns the permit
                    // itself, since no callback will arrive.
                    Log.e(TAG, e.toString() + "");
                    inst_app_data.setSize("0 KB");
                    codeSizeSemaphore.release();
                }

                try {
                    // A process name that is not a package, such as "pkg:remote", throws
                    // NameNotFoundException; the install time is then read by the package name.
                    long updaeTime = pm.getPackageInfo(process.processName, 0).lastUpdateTime;
                    inst_app_data.setUpdateTime(simpleDateFormat.format(updaeTime));
                } catch (PackageManager.NameNotFoundException e1) {
                    try {
                        long updaeTime_install = pm.getPackageInfo(inst_app_data.getPackageName(), 0).firstInstallTime;
                        inst_app_data.setUpdateTime(simpleDateFormat.format(updaeTime_install));
                        Log.e(TAG, simpleDateFormat.format(updaeTime_install) + "");
                    } catch (PackageManager.NameNotFoundException e2) {
                        inst_app_data.setUpdateTime("");
                    }
                }

                // The label is looked up by process name. Any failure shows the raw process name
                // instead, e.g. "com.example:sync".
                try {
                    CharSequence applicationName = pm.getApplicationLabel(pm.getApplicationInfo(process.processName, PackageManager.GET_META_DATA));
                    Log.e(TAG, applicationName.toString());
                    inst_app_data.setAppName(applicationName.toString());
                } catch (Exception e) {
                    inst_app_data.setAppName(name);
                    Log.e(TAG, e.toString() + "");
                }

                // A failed icon lookup leaves the icon null, and getView then shows android_icon.
                try {
                    Drawable app_icon = pm.getApplicationIcon(process.processName);
                    inst_app_data.setApp_icon(app_icon);
                } catch (PackageManager.NameNotFoundException e1) {
                }
                // A null process name throws NullPointerException here and ends doInBackground.
                // Only processes named other than "com.mirevik" are listed, and each one
                // starts checked for killing.
                if (name.equals("com.mirevik")) {
                } else {
                    inst_app_data.setFlag_kill(true);
                    insatl_app_list.add(inst_app_data);
                }
            }
            // The last callback hands the permit back; waiting for it here lets its size and
            // cache reach the row and the total.
            try {
                // Takes the permit one last time, which succeeds only after the final callback or
                // catch has released it, so the callback's size has reached its row. The permit is
                // never returned; the semaphore is dropped with the task.
                codeSizeSemaphore.acquire();
            } catch (InterruptedException e1) {
                Log.e(TAG, e1.toString() + "");
            }

            // onPostExecute reads the shared field rather than its result parameter; both refer to
            // the same list.
            return insatl_app_list;
        }

        @Override
        protected void onPostExecute(ArrayList<Installed_App_Data> result) {
            if (insatl_app_list.size() != 0) {
                Toast toast_mesage = Toast.makeText(getApplicationContext(), ConstantData.humanReadableByteCount(cacheSize, true) + " " + getString(R.string.Cache) + " " + getString(R.string.released), Toast.LENGTH_SHORT);
                toast_mesage.setGravity(Gravity.CENTER, 0, 0);
                toast_mesage.show();
                txtrunning.setVisibility(View.VISIBLE);
                txtKill_Selected.setVisibility(View.VISIBLE);
                txtSelect_All.setVisibility(View.VISIBLE);
                imgselectAll.setVisibility(View.VISIBLE);
                txtrunning.setText(getString(R.string.Running) + " " + all_run_app_size);
                selectAll = true;
                imgselectAll.setImageResource(R.drawable.tick_on);
                app_adapter = new App_List_Adapter(BT_Task_Killer.this, insatl_app_list);
                lstdata.setAdapter(app_adapter);
            }
            // The dialog is dismissed and the task field cancelled on both paths, including when
            // no rows were found.
            pDialog_get_all_running.dismiss();
            task_get_all_running_apps.cancel(true);
        }
    }


    /**
     * First load, run once from onCreate: collects the same per-process rows as the refresh task
     * but keeps no cache total and shows no toast.
     */
    private class WebserviceCall_get_all_running_apps_Main extends AsyncTask<String, Void, ArrayList<Installed_App_Data>> {
        /**
         * Total of reported processes, com.mirevik included, shown in the "Running" label.
         */
        private int all_run_app_size;

        @Override
        protected void onPreExecute() {
            // Cancelable like the refresh dialog; its empty cancel listener leaves the task
            // running.
            pDialog_get_all_running_apps_main = ProgressDialog.show(getDialogContext(), getResources().getString(R.string.Please_wait), getResources().getString(R.string.Retrieving_data), true, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface pd) {
                }
            });
        }

        @SuppressLint("NewApi")
        @Override
        protected ArrayList<Installed_App_Data> doInBackground(String... params) {
            // Assigns the shared list the kill and select-all handlers will later read.
            insatl_app_list = new ArrayList<Installed_App_Data>();
            List<ActivityManager.RunningAppProcessInfo> procInfo = activityManager.getRunningAppProcesses();
            Log.e(TAG, procInfo.size() + "");
            all_run_app_size = procInfo.size();
            // Only one package size request is outstanding at a time; the stats callback releases it
            final Semaphore codeSizeSemaphore = new Semaphore(1, true);

            // Same per-process steps as the refresh task: names, size, date, label, icon, then the
            // com.mirevik filter.
            for (int i = 0; i < procInfo.size(); i++) {
                final Installed_App_Data inst_app_data = new Installed_App_Data();
                ActivityManager.RunningAppProcessInfo process = procInfo.get(i);
                int importance = process.importance;
                int pid = process.pid;

                final String name = process.processName;
                try {
                    if (name != null) {
                        Log.e(TAG, name + "");
                        inst_app_data.setProcessName(process.processName);
                    } else {
                        inst_app_data.setProcessName("");
                    }
                } catch (Exception e) {
                    inst_app_data.setProcessName("");
                }
                // Overrides the branches above with the raw name, which may be null.
                inst_app_data.setProcessName(name);

                try {
                    String str_packageName = process.processName;
                    // Text before the first colon becomes the package name, e.g.
                    // "com.example:sync" becomes "com.example".
                    String str_PackageName_substr = str_packageName.split(":")[0];
                    if (str_PackageName_substr != null) {
                        Log.e(TAG, str_PackageName_substr + "");
                        inst_app_data.setPackageName(str_PackageName_substr);
                    } else {
                        inst_app_data.setPackageName(process.processName);
                    }
                } catch (Exception e) {
                    inst_app_data.setPackageName(process.processName);
                }

                try {
                    // Waits for the previous size callback to return the permit before issuing the
                    // next request.
                    codeSizeSemaphore.acquire();
                } catch (InterruptedException e1) {
                    Log.e(TAG, e1.toString() + "");
                }

                try {
                    Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                    // Reflective size query keyed by process name; the callback converts the size
                    // but leaves cacheSize unchanged.
                    getPackageSizeInfo.invoke(pm, name, new IPackageStatsObserver.Stub() {
                        @Override
                        public void onGetStatsCompleted(PackageStats pStats, boolean succeedded) throws RemoteException {
                            // Row size is code plus data bytes; cache bytes are left out of both
                            // the row and any total.
                            codeSize = pStats.codeSize;
                            Log.e(TAG, codeSize + "");
                            codeSize = codeSize + pStats.dataSize;
                            Log.e(TAG, pStats.dataSize + "");
                            // Same conversion as the refresh task: a total above 1048576 bytes is
                            // shown in whole megabytes, labelled " MB".
                            if (codeSize > mbData) {
                                codeSize = codeSize / mbData;
                                Log.e(TAG, codeSize + " MB");
                                inst_app_data.setSize(codeSize + " MB");
                            } else {
                                codeSize = codeSize / 1024;
                                Log.e(TAG, codeSize + " KB");
                                inst_app_data.setSize(codeSize + " KB");
                            }
                            // Released once codeSize is converted, as in the refresh task.
                            codeSizeSemaphore.release();
                        }
                    });
                } catch (Exception e) {
                    // On any reflection failure the row shows "0 KB" and the permit is released
                    // here, since no callback follows.
                    Log.e(TAG, e.toString() + "");
                    inst_app_data.setSize("0 KB");
                    codeSizeSemaphore.release();
                }

                try {
                    // lastUpdateTime of the process name first; a NameNotFoundException falls back
                    // to the split package's firstInstallTime, then to a blank date.
                    long updaeTime = pm.getPackageInfo(process.processName, 0).lastUpdateTime;
                    inst_app_data.setUpdateTime(simpleDateFormat.format(updaeTime));
                } catch (PackageManager.NameNotFoundException e1) {
                    try {
                        long updaeTime_install = pm.getPackageInfo(inst_app_data.getPackageName(), 0).firstInstallTime;
                        inst_app_data.setUpdateTime(simpleDateFormat.format(updaeTime_install));
                        Log.e(TAG, simpleDateFormat.format(updaeTime_install) + "");
                    } catch (PackageManager.NameNotFoundException e2) {
                        inst_app_data.setUpdateTime("");
                    }
                }

                try {
                    // The label falls back to the raw process name when the lookup fails.
                    CharSequence applicationName = pm.getApplicationLabel(pm.getApplicationInfo(process.processName, PackageManager.GET_META_DATA));
                    Log.e(TAG, applicationName.toString());
                    inst_app_data.setAppName(applicationName.toString());
                } catch (Exception e) {
                    inst_app_data.setAppName(name);
                    Log.e(TAG, e.toString() + "");
                }

                try {
                    // A failed icon lookup leaves the icon null, and getView shows android_icon.
                    Drawable app_icon = pm.getApplicationIcon(process.processName);
                    inst_app_data.setApp_icon(app_icon);
                } catch (PackageManager.NameNotFoundException e1) {
                }
                // A null name throws here and ends the load; otherwise each process other than
                // com.mirevik is listed and starts checked.
                if (name.equals("com.mirevik")) {
                } else {
                    inst_app_data.setFlag_kill(true);
                    insatl_app_list.add(inst_app_data);
                }
            }
            try {
                // Waits for the final permit so the last size callback has filled its row before
                // the list goes to the UI.
                codeSizeSemaphore.acquire();
            } catch (InterruptedException e1) {
                Log.e(TAG, e1.toString() + "");
            }
            return insatl_app_list;
        }


        @Override
        protected void onPostExecute(ArrayList<Installed_App_Data> result) {
            // Shows the controls and count, ticks the header and binds a new adapter, but only
            // when rows were found.
            if (insatl_app_list.size() != 0) {
                txtrunning.setVisibility(View.VISIBLE);
                txtKill_Selected.setVisibility(View.VISIBLE);
                txtSelect_All.setVisibility(View.VISIBLE);
                imgselectAll.setVisibility(View.VISIBLE);
                txtrunning.setText(getString(R.string.Running) + " " + all_run_app_size);
                selectAll = true;
                imgselectAll.setImageResource(R.drawable.tick_on);
                app_adapter = new App_List_Adapter(BT_Task_Killer.this, insatl_app_list);
                lstdata.setAdapter(app_adapter);
            }
            // Closes the dialog and cancels the task field whether or not any rows were found.
            pDialog_get_all_running_apps_main.dismiss();
            task_get_all_running_apps_main.cancel(true);
        }
    }
}
