/*
 * Binds each Item's title and icon into a grid cell and reuses the cell the grid passes back when
 * there is one. The closing flag is fixed when the adapter is built, so switching the fade on or
 * off means building a new adapter. getContext() must be an Activity, because inflation uses its
 * layout inflater.
 */
package com.mirevik.data;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirevik.R;

import java.util.ArrayList;

/**
 * Grid cells of the optimize screen, one per Item. With closing true every cell fades out, as the
 * apps it shows are about to be closed.
 */
public class CustomGridViewAdapter extends ArrayAdapter<Item> {
    private int layoutResourceId;
    private boolean closing;

    public CustomGridViewAdapter(Context context, int layoutResourceId, ArrayList<Item> data, boolean closing) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.closing = closing;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // Passing the parent with false sizes the cell by the grid's layout params without
            // attaching it; the grid adds it itself.
            row = ((Activity) getContext()).getLayoutInflater().inflate(layoutResourceId, parent, false);
        }
        Item item = getItem(position);
        ((TextView) row.findViewById(R.id.item_text)).setText(item.getTitle());
        ((ImageView) row.findViewById(R.id.item_image)).setImageDrawable(item.getImage());
        if (closing) {
            row.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_out));
        } else {
            // Clearing the animation on this path leaves no fade running on a reused cell that
            // should stay visible.
            row.clearAnimation();
        }
        return row;
    }
}
