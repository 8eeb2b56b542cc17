package com.mirevik.data;

import java.util.ArrayList;

/**
 * One year group and the list of models under it, as stored in ConstantData.yearDatalist.
 */
public class Manufacture {
    private ArrayList<MakedataModel> model = new ArrayList<MakedataModel>();
    private String yearname;

    public String getYearname() {
        return yearname;
    }

    public void setYearname(String yearname) {
        this.yearname = yearname;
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
