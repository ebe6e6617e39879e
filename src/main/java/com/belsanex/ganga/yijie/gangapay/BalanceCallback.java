/*
 * Receives the balance query result from the pay helper and hands it, with the activity and order
 * data, to a BalanceRunnable on the UI thread.
 */
package com.belsanex.ganga.yijie.gangapay;

import android.app.Activity;

import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.yijiepay.YijiePayInfo;

final class BalanceCallback implements YijiePayListener {
    final YijiePayManager manager;
    private final Activity activity;
    private final YijiePayInfo payInfo;

    BalanceCallback(YijiePayManager manager, Activity activity, YijiePayInfo payInfo) {
        this.manager = manager;
        this.activity = activity;
        this.payInfo = payInfo;
    }

    /**
     * The hop to the UI thread matters because the runnable may start an activity.
     */
    public final void onCallBack(final int flag, final String msg) {
		activity.runOnUiThread(new BalanceRunnable(this, flag, payInfo, msg, activity));
    }
}
