/*
 * Starts a recharge once the pay parameters come back. It stores them, then either creates an
 * order when none exists yet or checks the currency settings when an order id is already present.
 * This is the recharge counterpart of the purchase flow.
 */
package com.belsanex.ganga.yijie.gangapay;

import android.app.Activity;

import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.PayInfo;
import com.belsanex.ganga.base.SFOnlinePayHelper;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.yijiepay.YijiePayInfo;

public final class YijieRechargeCallback implements YijiePayListener {
    final YijiePayManager manager;
    private final Activity activity;
    private final YijiePayInfo payInfo;

    public YijieRechargeCallback(YijiePayManager manager, YijiePayInfo payInfo, Activity activity) {
        this.manager = manager;
        this.payInfo = payInfo;
        this.activity = activity;
    }

    public final void onCallBack(int flag, String msg) {
        if(flag == PayCallback.GET_PAY_PARAMS_SUCCESS) {
            payInfo.setPayParams(msg);
            // A null or empty order id both mean an order must be created first.
            if (payInfo.getOrderId() == null || payInfo.getOrderId().length() == 0) {
                // The amount is cast from getMoney to int, which drops any fraction.
                PayInfo payInfoTemp = new PayInfo(payInfo.getProductName(), (int) payInfo.getMoney(),
                        1, payInfo.getCallbackURL(), payInfo.getCallBackInfo());
                // RechargeOrderCallback opens the recharge screen itself, bypassing the currency
                // check.
                SFOnlinePayHelper.createOrder(activity, payInfoTemp, new RechargeOrderCallback(this, payInfo, activity));
            } else {
                // RechargeVcInfoCallback additionally requires a whole-unit price of at least one.
                SFOnlinePayHelper.getVCOpenInfo(activity, new RechargeVcInfoCallback(this, payInfo, activity));
            }
        } else {
            // The failure is reported through the singleton's listener with the original msg.
            YijiePayManager.getInstance().payListener.onCallBack(PayCallback.GET_PAY_PARAMS_FAIL, msg);
        }
    }
}
