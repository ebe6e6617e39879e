/*
 * Starts the plugin's pay activity by action, limited to the plugin package. Every payInfo entry
 * is copied into the intent's extras.
 */
package com.belsanex.ganga.yj.pay;

import android.app.Activity;
import android.content.Intent;

import com.hsifwons.agnag.online.wx.api.WXPluginHelper;

import java.util.Map;

/**
 * 微信安全支付：把订单交给已安装的支付插件。插件以广播 ACTION_PAY_RESULT 回复结果，由游戏的
 * 接收器交给 SFOnlinePayHelper.onReceiver
 */
public class PluginPay {
	public static final String ACTION_PAY = WXPluginHelper.PACKAGE_NAME + ".PAY";
	public static final String ACTION_PAY_RESULT = WXPluginHelper.PACKAGE_NAME + ".PAY_RESULT";
	private static PluginPay instance;

	public synchronized static PluginPay getInstance() {
		if (instance == null) instance = new PluginPay();
		return instance;
	}

	public void pay(Activity activity, Map payInfo) {
		Intent intent = new Intent(ACTION_PAY);
		intent.setPackage(WXPluginHelper.PACKAGE_NAME);
		for (Object key : payInfo.keySet()) {
			Object value = payInfo.get(key);
			// Integers stay int extras, so the plugin can read @CHARGE with getIntExtra. Any other
			// value, null included, becomes its string form, so null arrives as "null". Each key
			// is cast to String, so a non-String key throws ClassCastException.
			if (value instanceof Integer) {
				intent.putExtra((String) key, (Integer) value);
			} else {
				intent.putExtra((String) key, String.valueOf(value));
			}
		}
		PayLog.log("plugin pay #charge:" + payInfo.get("@CHARGE"));
		// Throws ActivityNotFoundException if nothing in the plugin package handles the action.
		activity.startActivity(intent);
	}
}
