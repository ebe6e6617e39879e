/*
 * Base click listener that forwards a click to onNoDoubleClick only if more than one second has
 * passed since the previous click on the same instance.
 */
package com.belsanex.ganga.yijie.gangapay;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    /* 防抖动最小时间间隔 */
    private final int MIN_CLICK_DELAY_TIME = 1000;
    
    /*防抖动上次点击时间*/
    private long lastClickTime = 0;
    
    public DebouncedClickListener() {
        super();
    }

    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // The gap must be strictly greater than 1000 ms.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            onNoDoubleClick(v);
        }
        // The time is recorded even for ignored clicks, so taps at 0, 600 and 1200 ms let only the
        // first through, because each gap is 600 ms.
        lastClickTime = currentTime;
    }
    
    public void onNoDoubleClick(View v) {
    }
}
