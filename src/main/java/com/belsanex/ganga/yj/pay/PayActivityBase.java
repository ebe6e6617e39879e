/*
 * Runs one union pay from start to end. onCreate packs the intent's pay fields into a transaction
 * request. A successful reply launches the union pay plugin. onActivityResult then reports the
 * plugin's answer through the static report and finishes. A failed request reports the fail code
 * and finishes without starting the plugin.
 */
package com.belsanex.ganga.yj.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.SFPayInterface;
import com.belsanex.ganga.utils.ComReq;
import com.belsanex.ganga.utils.IPR;
import com.belsanex.ganga.utils.IPW;
import com.unionpay.UPPayAssistEx;

/**
 * 银联支付：按 intent 中的 @ 参数向服务器取交易流水号，启动银联支付插件，
 * 把插件的结果（intent 的 PAY_RESULT：success / cancel / fail）报给支付回调后结束。
 */
public class PayActivityBase extends Activity {
	public static final String PAY_RESULT = "pay_result";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		IPW bw = new IPW();
		// The write order is the wire layout: order id, then the charge as U32 (a missing int
		// extra gives 0), then five strings, each with a two-byte length prefix.
		bw.writeUTF8WithLength(intent.getStringExtra("@ORDER"), 2);
		bw.writeU32(intent.getIntExtra("@CHARGE", 0));
		bw.writeUTF8WithLength(intent.getStringExtra("@DESC"), 2);
		bw.writeUTF8WithLength(intent.getStringExtra("@USERID"), 2);
		bw.writeUTF8WithLength(intent.getStringExtra("@APPUSER"), 2);
		bw.writeUTF8WithLength(intent.getStringExtra("@CALLBACKINFO"), 2);
		bw.writeUTF8WithLength(intent.getStringExtra("@CALLBACKURL"), 2);
		new ComReq().request(this, bw, PayRequestCodes.UPPAY_TN_REQUEST,
				PayRequestCodes.UPPAY_TN_RESPONSE, new ComReq.Callback() {
					@Override
					public void onSuccess(IPR reply) {
						// The reply holds the transaction number and then the mode, both
						// two-byte-length strings, and they must be read in that order.
						String tn = reply.readUTF8WithLength(2);
						String mode = reply.readUTF8WithLength(2);
						UPPayAssistEx.startPay(PayActivityBase.this, null, null, tn, mode);
					}

					@Override
					public void onError(String msg) {
						report(PayCallback.PAY_FAIL, msg);
						finish();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is accepted. A null data intent reports null, which report turns into a
		// fail with the message "null".
		report(data == null ? null : data.getStringExtra(PAY_RESULT));
		finish();
	}

	/**
	 * 支付插件的结果（success / cancel，其余为失败）按 PayCallback 的码报给进行中的支付的回调
	 */
	public static void report(String result) {
		// Case is ignored, so "SUCCESS" also counts as success. Anything else, null included, is a
		// fail that carries the raw text through String.valueOf.
		if ("success".equalsIgnoreCase(result)) {
			report(PayCallback.PAY_SUCCESS, "");
		} else if ("cancel".equalsIgnoreCase(result)) {
			report(PayCallback.PAY_CANCEL, "");
		} else {
			report(PayCallback.PAY_FAIL, String.valueOf(result));
		}
	}

	private static void report(int code, String msg) {
		// The report goes to whatever listener SFPayInterface holds at that moment, not to one
		// passed in.
		SFPayInterface.instance().getCallbackListener().onCallBack(code, msg);
	}
}
