/*
 * Runs after the order-creation request for a recharge. On success it announces the order id,
 * stores it on the pay data and opens the recharge screen.
 */
package com.belsanex.ganga.yijie.gangapay;

import android.app.Activity;

import com.belsanex.ganga.base.DoAfter;
import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.SFOrder;
import com.belsanex.ganga.yijiepay.YijiePayInfo;

final class RechargeOrderCallback implements DoAfter {
    private YijieRechargeCallback callback;
    private final Activity activity;
    private final YijiePayInfo payInfo;

    RechargeOrderCallback(YijieRechargeCallback callback, YijiePayInfo payInfo, Activity activity) {
        this.callback = callback;
        this.payInfo = payInfo;
        this.activity = activity;
    }

    public final void afterSuccess(SFOrder order) {
        // Reported first so the listener has the order id before the screen opens.
        YijiePayManager.getInstance().payListener.onCallBack(PayCallback.PAY_CREATE_ORDER_SUCCESS, order.orderId);
        payInfo.setOrderId(order.orderId);
        // The recharge screen is opened directly, without going through the currency-switch check.
        YijiePayManager.startYijieRecharge(activity, payInfo);
    }

    /**
     * The error text and exception are discarded, and an empty message is sent.
     */
    public final void afterFailed(String msg, Exception e) {
        YijiePayManager.getInstance().payListener.onCallBack(PayCallback.PAY_CREATE_ORDER_FAIL, "");
    }
}
