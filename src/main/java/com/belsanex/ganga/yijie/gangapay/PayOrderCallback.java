/*
 * Runs after the order-creation request for a direct payment. On success it announces the new
 * order id, stores it on the pay data and opens the pay screen.
 */
package com.belsanex.ganga.yijie.gangapay;

import android.app.Activity;

import com.belsanex.ganga.base.DoAfter;
import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.SFOrder;
import com.belsanex.ganga.yijiepay.YijiePayInfo;

final class PayOrderCallback implements DoAfter {
    private YijiePayCallback callback;
    private final Activity activity;
    private final YijiePayInfo payInfo;

    PayOrderCallback(YijiePayCallback callback, YijiePayInfo payInfo, Activity activity) {
        this.callback = callback;
        this.payInfo = payInfo;
        this.activity = activity;
    }

    public final void afterSuccess(SFOrder order) {
        // The listener hears about the order before the pay screen is started.
        YijiePayManager.getInstance().payListener.onCallBack(PayCallback.PAY_CREATE_ORDER_SUCCESS, order.orderId);
        payInfo.setOrderId(order.orderId);
        // The pay screen opens directly here, without going through the currency-switch check.
        YijiePayManager.startYijiePay(this.activity, payInfo);
    }

    /**
     * The error text and exception are dropped, and the listener gets an empty message.
     */
    public final void afterFailed(String msg, Exception e) {
        YijiePayManager.getInstance().payListener.onCallBack(PayCallback.PAY_CREATE_ORDER_FAIL, "");
    }
}
