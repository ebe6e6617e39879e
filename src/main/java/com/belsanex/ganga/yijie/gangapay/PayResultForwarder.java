/*
 * Converts the virtual-currency pay result into the two outcomes reported to the manager's
 * listener.
 */
package com.belsanex.ganga.yijie.gangapay;

import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.YijiePayListener;

final class PayResultForwarder implements YijiePayListener {
    private YijiePayManager manager;

    PayResultForwarder(YijiePayManager manager) {
        this.manager = manager;
    }

    public final void onCallBack(int flag, String msg) {
        // Every flag other than success, including cancel or timeout, is reported as a failure
        // carrying msg.
        if(flag == PayCallback.PAY_SUCCESS) {
            manager.payListener.onCallBack(PayCallback.PAY_SUCCESS, "");
        } else {
            manager.payListener.onCallBack(PayCallback.PAY_FAIL, msg);
        }
    }
}
