package com.mirevik.data;

/**
 * One model of res/raw/android_devices.xml: its name and its data values in document order.
 */
public class MakedataModel {
    private String makename;
    private String[] modelname;

    public String getMakename() {
        return makename;
    }

    public void setMakename(String makename) {
        this.makename = makename;
    }

    public String[] getModelname() {
        return modelname;
    }

    public void setModelname(String[] modelname) {
        this.modelname = modelname;
    }
}
