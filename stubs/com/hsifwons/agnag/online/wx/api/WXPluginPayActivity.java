/*
 * Stand-in for the WeChat secure-pay plug-in's pay screen, which can't be had here: a billing
 * stand-in, it takes the order that PluginPay hands it (ACTION_PAY), takes no payment, and
 * answers "cancel" by the broadcast PluginPay.ACTION_PAY_RESULT, which the game's receiver hands
 * to SFOnlinePayHelper.onReceiver.
 */
package com.hsifwons.agnag.online.wx.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belsanex.ganga.yj.pay.PayActivityBase;
import com.belsanex.ganga.yj.pay.PluginPay;

public class WXPluginPayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent(PluginPay.ACTION_PAY_RESULT);
		result.putExtra(PayActivityBase.PAY_RESULT, "cancel");
		sendBroadcast(result);
		finish();
	}
}
