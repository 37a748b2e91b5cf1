/*
 * Stand-in for the hashtag view library's HashtagView, which no registry here serves: a vertical
 * list that shows each string of setData as its own item.
 */
package com.greenfrvr.hashtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class HashtagView extends LinearLayout {

    public HashtagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<String> items) {
        removeAllViews();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        // This stub shows one line per item, whereas the library's view places tags side by side
        // in rows.
        for (String item : items) {
            TextView itemView = new TextView(getContext());
            itemView.setText(item);
            itemView.setPadding(padding, padding / 2, padding, padding / 2);
            addView(itemView);
        }
    }
}
