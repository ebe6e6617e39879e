/*
 * Handles the outcome of the currency recharge screen. A successful top-up goes straight into
 * paying with virtual currency, while any other flag is reported to the manager's listener as a
 * payment failure.
 */
package com.belsanex.ganga.yijie.gangapay;

import android.app.Activity;

import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.yijiepay.YijiePayInfo;
import com.belsanex.ganga.yijiepay.activity.CurrencyRechargeActivity;

final class CurrencyRechargeCallback implements YijiePayListener {
    private BalanceRunnable owner;
    private final Activity activity;
    private final YijiePayInfo payInfo;

    CurrencyRechargeCallback(BalanceRunnable owner, Activity activity, YijiePayInfo payInfo) {
        this.owner = owner;
        this.activity = activity;
        this.payInfo = payInfo;
    }

    public final void onCallBack(int flag, String msg) {
        if(flag == PayCallback.PAY_SUCCESS) {
            owner.owner.manager.pay(activity, payInfo);
        } else {
            owner.owner.manager.payListener.onCallBack(PayCallback.PAY_FAIL, msg);
        }

        // The recharge screen is closed through its static field whatever the outcome; that field
        // must be set, or this throws.
        if (!CurrencyRechargeActivity.activity.isFinishing()) {
            CurrencyRechargeActivity.activity.finish();
        }
    }
}
