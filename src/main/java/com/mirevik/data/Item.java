package com.mirevik.data;

import android.graphics.drawable.Drawable;

/**
 * One cell of the optimize screen's grid: an app's icon and its name.
 */
public class Item {
    /**
     * Both fields are set once in the constructor and have no setters.
     */
    private Drawable image;
    private String title;

    public Item(Drawable image, String title) {
        this.image = image;
        this.title = title;
    }

    public Drawable getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
