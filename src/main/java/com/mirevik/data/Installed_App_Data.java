/*
 * A plain mutable record for one listed process: its names, size and update time as display
 * strings, its icon, and the kill mark. It has getters and setters only, with no validation.
 */
package com.mirevik.data;

import android.graphics.drawable.Drawable;

/**
 * One row of the task killer list: a running process and whether it is ticked for killing.
 */
public class Installed_App_Data {
    private String processName;
    private String packageName;
    private String appName;
    /**
     * size and updateTime are already formatted text. Nothing here parses or compares them.
     */
    private String size;
    private String updateTime;
    private Drawable app_icon;
    /**
     * Defaults to false, so a new row stays unticked until setFlag_kill(true) is called.
     */
    private boolean flag_kill;

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Drawable getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(Drawable app_icon) {
        this.app_icon = app_icon;
    }

    public boolean isFlag_kill() {
        return flag_kill;
    }

    public void setFlag_kill(boolean flag_kill) {
        this.flag_kill = flag_kill;
    }
}
