/*
 * Carries a device's battery specification as plain strings, filled through setters and read
 * through getters, with no logic of its own. manufacture and model have setters only, so nothing
 * in this class reads them back.
 */
package com.mirevik.data;

/**
 * Battery figures of one device, saved as JSON under "battery_details": capacity in mAh and the
 * hours a full charge lasts for each use.
 */
public class Battery_Details {
    private String manufacture;
    private String model;
    /**
     * Kept as text like the other figures, so a caller that needs arithmetic, such as hours from
     * capacity, must parse it and deal with a value that is not a number.
     */
    private String batterymAH;
    private String standbytime;
    private String talktime;
    private String internet;
    private String music;
    private String video;

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBatterymAH() {
        return batterymAH;
    }

    public void setBatterymAH(String batterymAH) {
        this.batterymAH = batterymAH;
    }

    public String getStandbytime() {
        return standbytime;
    }

    public void setStandbytime(String standbytime) {
        this.standbytime = standbytime;
    }

    public String getTalktime() {
        return talktime;
    }

    public void setTalktime(String talktime) {
        this.talktime = talktime;
    }

    public String getInternet() {
        return internet;
    }

    public void setInternet(String internet) {
        this.internet = internet;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
