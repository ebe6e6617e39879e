/*
 * Bridges the pay-parameter request into the currency recharge screen. On success it stores the
 * parameters and launches the screen, passing its own downstream listener along.
 */
package com.belsanex.ganga.yijie.gangapay;

import android.app.Activity;

import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.yijiepay.YijiePayInfo;

public final class CurrencyPayCallback implements YijiePayListener {
    private final Activity activity;
    private YijiePayManager manager;
    private final YijiePayListener listener;
    private final YijiePayInfo payInfo;

    public CurrencyPayCallback(YijiePayManager manager, YijiePayInfo payInfo, Activity activity, YijiePayListener listener) {
        this.manager = manager;
        this.payInfo = payInfo;
        this.activity = activity;
        this.listener = listener;
    }

    public final void onCallBack(int flag, String msg) {
        // The same listener is handed on, and startCurrencyRecharge saves it in currencyListener.
        // A failure goes to that listener rather than to the manager's payListener.
        if(flag == PayCallback.GET_PAY_PARAMS_SUCCESS) {
            payInfo.setPayParams(msg);
            manager.startCurrencyRecharge(activity, payInfo, listener);
        } else {
            listener.onCallBack(PayCallback.GET_PAY_PARAMS_FAIL, msg);
        }
    }
}
