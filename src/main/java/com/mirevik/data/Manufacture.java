package com.mirevik.data;

import java.util.ArrayList;

/**
 * One manufacturer and the list of models under it, as stored in ConstantData.manufacturerList.
 */
public class Manufacture {
    private ArrayList<MakedataModel> model = new ArrayList<MakedataModel>();
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, not a copy, so callers' changes affect this object.
     */
    public ArrayList<MakedataModel> getModel() {
        return model;
    }

    public void setModel(ArrayList<MakedataModel> model) {
        this.model = model;
    }
}
