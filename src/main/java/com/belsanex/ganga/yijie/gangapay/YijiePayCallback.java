/*
 * Starts a purchase once the pay parameters come back. It stores them, then either creates an
 * order when none exists yet or checks the currency settings when an order id is already present.
 * Each step reports through its own callback class.
 */
package com.belsanex.ganga.yijie.gangapay;

import android.app.Activity;

import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.PayInfo;
import com.belsanex.ganga.base.SFOnlinePayHelper;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.yijiepay.YijiePayInfo;

public final class YijiePayCallback implements YijiePayListener {
    final YijiePayManager manager;
    private final YijiePayInfo payInfo;
    private final Activity activity;

    public YijiePayCallback(YijiePayManager manager, YijiePayInfo payInfo, Activity activity) {
        this.manager = manager;
        this.payInfo = payInfo;
        this.activity = activity;
    }

    public final void onCallBack(int flag, String msg) {
        if(flag == PayCallback.GET_PAY_PARAMS_SUCCESS) {
            payInfo.setPayParams(msg);
            // A null or empty order id both mean no order yet.
            if (payInfo.getOrderId() == null || payInfo.getOrderId().length() == 0) {
                // The amount is cast from getMoney to int, which truncates any fraction.
                PayInfo payInfoTemp = new PayInfo(payInfo.getProductName(), (int) payInfo.getMoney(),
                        1, payInfo.getCallbackURL(), payInfo.getCallBackInfo());
                // PayOrderCallback opens the pay screen itself, so this branch skips the currency
                // check.
                SFOnlinePayHelper.createOrder(activity, payInfoTemp, new PayOrderCallback(this, payInfo, activity));
            } else {
                SFOnlinePayHelper.getVCOpenInfo(activity, new VcInfoCallback(this, payInfo, activity));
            }
        } else {
            // The failure goes to the singleton's listener, not through this object's manager
            // field.
            YijiePayManager.getInstance().payListener.onCallBack(PayCallback.GET_PAY_PARAMS_FAIL, msg);
        }
    }
}
