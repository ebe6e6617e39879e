/*
 * Reads the currency settings for a recharge and picks the path. With the switch on it checks the
 * consume rate and the amount, then queries the balance. Otherwise it opens the recharge screen
 * directly.
 */
package com.belsanex.ganga.yijie.gangapay;

import android.app.Activity;
import android.widget.Toast;

import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.yijiepay.YijiePayInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class RechargeVcInfoCallback implements YijiePayListener {
    private YijieRechargeCallback payCallback;
    private final Activity activity;
    private final YijiePayInfo payInfo;

    RechargeVcInfoCallback(YijieRechargeCallback payCallback, YijiePayInfo payInfo, Activity activity) {
        this.payCallback = payCallback;
        this.payInfo = payInfo;
        this.activity = activity;
    }

    public final void onCallBack(int flag, final String msg) {
        if(flag == PayCallback.GET_VC_SWITCH_SUCCESS) {
            // Every key is optional; a missing key leaves the earlier value.
            try {
                JSONObject jsonobject = new JSONObject(msg);

                if(jsonobject.has("vcswitch")) {
                    // The switch is stored on the shared manager, so it persists into later flows.
                    payCallback.manager.vcSwitch = jsonobject.getInt("vcswitch");
                }
                if(jsonobject.has("vcrate")) {
                    payInfo.setRechargeRate(jsonobject.getInt("vcrate"));
                }
                if(jsonobject.has("consumerate")) {
                    payInfo.setConsumeRate(jsonobject.getInt("consumerate"));
                }
                if(jsonobject.has("vcname")) {
                    payInfo.setVCName(jsonobject.getString("vcname"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Only the value 1 selects the currency path.
            if(payCallback.manager.vcSwitch == 1) {
                if(payInfo.getConsumeRate() == 0) {
                    Toast.makeText(activity, "支付失败,未配置消费比率", Toast.LENGTH_LONG).show();
                    payCallback.manager.payListener.onCallBack(PayCallback.PAY_FAIL, "支付失败,未配置消费比率");
                } else if(payInfo.productPrice < 100 
                        || payInfo.productPrice % 100 != 0) {
                    Toast.makeText(activity, "请输入1元以上的整数金额", Toast.LENGTH_LONG).show();
                    payCallback.manager.payListener.onCallBack(PayCallback.PAY_FAIL, "请输入1元以上的整数金额");
                } else {
                    // BalanceCallback then decides between paying and topping up.
                    payCallback.manager.queryBalance(activity, payInfo);
                }
            } else {
                YijiePayManager.startYijieRecharge(activity, payInfo);
            }
        } else {
            // A failed lookup reports msg and starts neither path.
            YijiePayManager.getInstance().payListener.onCallBack(PayCallback.GET_VC_SWITCH_FAIL, msg);
        }
    }
}
