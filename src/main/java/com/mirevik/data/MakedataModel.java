package com.mirevik.data;

/**
 * One model of res/raw/android_devices.xml: its name and its data values in document order.
 */
public class MakedataModel {
    private String name;
    /**
     * Values only, in document order; each one's meaning comes from its position.
     */
    private String[] data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getData() {
        return data;
    }

    public void setData(String[] data) {
        this.data = data;
    }
}
