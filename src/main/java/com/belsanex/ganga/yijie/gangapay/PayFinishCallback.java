/*
 * Relays the final pay result from the payment screen to the manager's listener, then closes that
 * screen.
 */
package com.belsanex.ganga.yijie.gangapay;

import android.app.Activity;

import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.YijiePayListener;

/**
 * 支付完成回调（纯回调）
 * 
 */
public final class PayFinishCallback implements YijiePayListener {
    private Activity activity;

    public PayFinishCallback(Activity activity) {
        this.activity = activity;
    }

    public final void onCallBack(int flag, String msg) {
        // Success, timeout and cancel are forwarded with an empty message, and only a failure
        // carries msg. Any other flag forwards nothing.
        switch (flag) {
            case PayCallback.PAY_SUCCESS: {
                YijiePayManager.getInstance().payListener.onCallBack(PayCallback.PAY_SUCCESS, "");
                break;
            } case PayCallback.PAY_TIMEOUT: {
                YijiePayManager.getInstance().payListener.onCallBack(PayCallback.PAY_TIMEOUT, "");
                break;
            } case PayCallback.PAY_CANCEL: {
                YijiePayManager.getInstance().payListener.onCallBack(PayCallback.PAY_CANCEL, "");
                break;
            } case PayCallback.PAY_FAIL: {
                YijiePayManager.getInstance().payListener.onCallBack(PayCallback.PAY_FAIL, msg);
                break;
            }
        }

        // The screen is finished for every flag, including ones the switch ignores.
        activity.finish();
    }
}
