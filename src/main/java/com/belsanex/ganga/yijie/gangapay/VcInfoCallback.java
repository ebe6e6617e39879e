/*
 * Reads the currency settings for a purchase and picks the path. With the switch on it requires
 * both rates to be set and queries the balance. Otherwise it opens the pay screen directly.
 */
package com.belsanex.ganga.yijie.gangapay;

import android.app.Activity;
import android.widget.Toast;

import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.yijiepay.YijiePayInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class VcInfoCallback implements YijiePayListener {
    private YijiePayCallback payCallback;
    private final Activity activity;
    private final YijiePayInfo payInfo;

    VcInfoCallback(YijiePayCallback payCallback, YijiePayInfo payInfo, Activity activity) {
        this.payCallback = payCallback;
        this.payInfo = payInfo;
        this.activity = activity;
    }

    public final void onCallBack(int flag, final String msg) {
        if(flag == PayCallback.GET_VC_SWITCH_SUCCESS) {
            try {
                // Keys are read one at a time, so fields read before a bad one keep their new
                // values.
                JSONObject jsonobject = new JSONObject(msg);

                if(jsonobject.has("vcswitch")) {
                    // This overwrites the shared manager's switch, which later flows then see.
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

            if(payCallback.manager.vcSwitch == 1) {
                // Both rates must be nonzero. Unlike the recharge path, the price is not checked
                // here.
                if(payInfo.getConsumeRate() == 0 || payInfo.getRechargeRate() == 0) {
                    Toast.makeText(activity, "支付失败,未配置消费比率", Toast.LENGTH_LONG).show();
                    payCallback.manager.payListener.onCallBack(PayCallback.PAY_FAIL, "支付失败,未配置消费比率");
                } else {
                    payCallback.manager.queryBalance(activity, payInfo);
                }
            } else {
                // With the switch off, the pay screen opens with no balance check.
                YijiePayManager.startYijiePay(activity, payInfo);
            }
        } else {
            YijiePayManager.getInstance().payListener.onCallBack(PayCallback.GET_VC_SWITCH_FAIL, msg);
        }
    }
}
