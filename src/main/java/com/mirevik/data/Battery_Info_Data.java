/*
 * A mutable holder of one battery snapshot, with a getter and setter per field and no checks.
 * Whoever writes it decides the ranges, so the values are the raw intent numbers.
 */
package com.mirevik.data;

/**
 * The last ACTION_BATTERY_CHANGED values, as the receivers copy them into ConstantData.btInfo_Data.
 */
public class Battery_Info_Data {
    private int health;
    /**
     * level counts out of scale, not out of 100. MainActivity turns the pair into a percentage as
     * level * 100 / scale.
     */
    private int level;
    private int plugged;
    private int scale;
    private int status;
    /**
     * The only reference field. It stays null when the broadcast carries no EXTRA_TECHNOLOGY.
     */
    private String technology;
    private int temperature;
    private int voltage;

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPlugged() {
        return plugged;
    }

    public void setPlugged(int plugged) {
        this.plugged = plugged;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTechnology() {
        return technology;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }
}
