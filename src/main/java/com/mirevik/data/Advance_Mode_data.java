/*
 * Plain holder for a set of device-mode settings: on/off switches plus integer brightness and
 * standby values, read and written only through matching getters and setters with no checks or
 * side effects.
 */
package com.mirevik.data;

public class Advance_Mode_data {

public Advance_Mode_data() {
super();
}

/**
 * The fields have package access, so classes in com.mirevik.data can use them without the
 * accessors; a new instance holds false and 0 throughout.
 */
boolean advancemode;
boolean autosave;
boolean flight_mode;
boolean wifi;
boolean bluetooth;
boolean mute;
boolean vibrate;
boolean synch;
/**
 * The setters store any int here, including zero and negatives, since no range is checked.
 */
int brightness;
int standbytime;
boolean mobiledata;

public boolean isAdvancemode() {
return advancemode;
}

public void setAdvancemode(boolean advancemode) {
this.advancemode = advancemode;
}

public boolean isAutosave() {
return autosave;
}

public void setAutosave(boolean autosave) {
this.autosave = autosave;
}

public boolean isWifi() {
return wifi;
}

public void setWifi(boolean wifi) {
this.wifi = wifi;
}

public boolean isBluetooth() {
return bluetooth;
}

public void setBluetooth(boolean bluetooth) {
this.bluetooth = bluetooth;
}

public boolean isMute() {
return mute;
}

public void setMute(boolean mute) {
this.mute = mute;
}

public boolean isVibrate() {
return vibrate;
}

public void setVibrate(boolean vibrate) {
this.vibrate = vibrate;
}

public boolean isSynch() {
return synch;
}

public void setSynch(boolean synch) {
this.synch = synch;
}

public int getBrightness() {
return brightness;
}

public void setBrightness(int brightness) {
this.brightness = brightness;
}

public int getStandbytime() {
return standbytime;
}

public void setStandbytime(int standbytime) {
this.standbytime = standbytime;
}

public boolean isMobiledata() {
return mobiledata;
}

public void setMobiledata(boolean mobiledata) {
this.mobiledata = mobiledata;
}

public boolean isFlight_mode() {
return flight_mode;
}

public void setFlight_mode(boolean flight_mode) {
this.flight_mode = flight_mode;
}

}
