package com.belsanex.ganga.yijie.gangapay;

import android.app.Activity;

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

    /**
     * Only flags 2, 3, 5 and 6 reach payListener, and only 6 keeps msg; any other flag is dropped.
     */
    public final void onCallBack(int flag, String msg) {
        switch (flag) {
            case 2: {
                YijiePayManager.getInstance().payListener.onCallBack(2, "");
                break;
            } case 3: {
                YijiePayManager.getInstance().payListener.onCallBack(3, "");
                break;
            } case 5: {
                YijiePayManager.getInstance().payListener.onCallBack(5, "");
                break;
            } case 6: {
                YijiePayManager.getInstance().payListener.onCallBack(6, msg);
                break;
            }
        }

        // The activity finishes for every flag.
        activity.finish();
    }
}
