/*
 * Decides, once a balance arrives, whether the virtual-currency payment can go ahead or the user
 * must top up first. Any error reported by the balance query is passed on to the manager's
 * listener.
 */
package com.belsanex.ganga.yijie.gangapay;

import android.app.Activity;

import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.yijiepay.YijiePayInfo;

final class BalanceRunnable implements Runnable {
	BalanceCallback owner;
    private final int flag;
    private final YijiePayInfo payInfo;
    private final String msg;
    private final Activity activity;

    BalanceRunnable(BalanceCallback owner, int flag, YijiePayInfo payInfo, String msg, Activity activity) {
		this.owner = owner;
		this.flag = flag;
		this.payInfo = payInfo;
		this.msg = msg;
		this.activity = activity;
	}
    
    public final void run() {
        if(flag == PayCallback.GET_VC_BALANCE_SUCCESS) {
            // msg must be a plain decimal number here; anything else makes Long.parseLong throw.
            payInfo.setBalance(Long.parseLong(msg));
            // productPrice is in hundredths, so the needed balance is price / 100 × consumeRate.
            // For example, price 500 and rate 10 give 5.0 × 10 = 50.
            if (payInfo.getBalance() >= payInfo.productPrice / 100.0F
                    * payInfo.consumeRate) {
                owner.manager.pay(activity, payInfo);
            } else {
                // A recharge screen is opened, and its result later either pays or reports
                // failure.
                owner.manager.startCurrencyRecharge(activity, payInfo,
                        new CurrencyRechargeCallback(this, activity, payInfo));
            }
        } else {
            owner.manager.payListener.onCallBack(PayCallback.GET_VC_BALANCE_FAIL, msg);
        }
    }
}
