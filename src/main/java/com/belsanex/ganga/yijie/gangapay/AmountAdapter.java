/*
 * Supplies a list or grid with seven amount choices. Six fixed yuan amounts are drawn as centred
 * text cells, and the last cell is inflated from a layout holding an input field. That field's
 * hint shows the seventh label. Resources are looked up by name through YijiePayManager, which
 * also records the activity as the shared context.
 */
package com.belsanex.ganga.yijie.gangapay;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

public final class AmountAdapter extends BaseAdapter {
    /**
     * Labels in display order; index 6 is the free-entry item, and getView treats the first six as
     * plain text cells.
     */
    private final String[] items;
    private Activity activity;

    public AmountAdapter(Activity activity) {
        items = new String[] {
            "10元",
            "30元",
            "50元",
            "100元",
            "200元",
            "500元",
            "其他金额",
        };
        this.activity = activity;
    }

    public final int getCount() {
        return items.length;
    }

    /**
     * Returns the position boxed as an Integer, not the label; positions at or past the count give
     * null, while negative ones are passed through unchanged.
     */
    public final Object getItem(int position) {
        if(position >= getCount()) {
            return null;
        } else {
            return position;
        }
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Position 6 is the only non-text cell, and since getCount is 7 no larger position is ever
     * requested.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view of the right kind is kept; a text cell gets this position's label.
        if(convertView == null || (position < 6) != (convertView instanceof TextView)) {
            if(position < 6) {
                TextView textView = new TextView(activity);
                view = textView;
                textView.setText(items[position]);
                textView.setTextSize(14F);
                // The height is in pixels.
                textView.setTextColor(Color.BLACK);
                textView.setGravity(Gravity.CENTER);
                textView.setHeight(130);
                textView.setBackgroundResource(YijiePayManager.getDrawable(activity, "no_selected_shape"));
            } else if(position == 6) {
                view = View.inflate(activity, YijiePayManager.getLayout(activity, "sf_edit_price_layout"), null);

                ((EditText)view.findViewById(YijiePayManager.getId(activity, "price"))).setHint(items[position]);
            }
        } else if(position < 6) {
            ((TextView)view).setText(items[position]);
        }
        return view;
    }
}
