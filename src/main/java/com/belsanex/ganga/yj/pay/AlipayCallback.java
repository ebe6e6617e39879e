/*
 * ComReq callback for an Alipay order: the reply body holds the signed order string, which goes to
 * the PayTask. Every outcome, including a request error, reaches SFPayInterface's callback
 * listener on the pay activity's UI thread.
 */
package com.belsanex.ganga.yj.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.SFPayInterface;
import com.belsanex.ganga.utils.ComReq;
import com.belsanex.ganga.utils.IPR;

import java.util.Map;

/**
 * 服务器签好的订单交给支付宝 SDK，在工作线程上支付，结果 9000 为成功，6001 为取消
 */
public class AlipayCallback implements ComReq.Callback {
	private final AlipayOrder order;
	private final PayTask task;

	public AlipayCallback(AlipayOrder order, PayTask task) {
		this.order = order;
		this.task = task;
	}

	@Override
	public void onSuccess(IPR reply) {
		final String signedOrder = reply.readUTF8WithLength(2);
		PayLog.log("alipay pay #desc:" + order.desc + " #price:" + order.price);
		// onSuccess is delivered on the UI thread, so the payV2 call, which waits for the result,
		// gets a thread of its own.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> result = task.payV2(signedOrder, true);
				// A null result has no status and ends as PAY_FAIL with an empty memo.
				String status = result == null ? null : result.get("resultStatus");
				String memo = result == null ? "" : result.get("memo");
				if ("9000".equals(status)) {
					report(PayCallback.PAY_SUCCESS, "");
				} else if ("6001".equals(status)) {
					report(PayCallback.PAY_CANCEL, memo);
				} else {
					report(PayCallback.PAY_FAIL, memo);
				}
			}
		}).start();
	}

	@Override
	public void onError(String msg) {
		report(PayCallback.PAY_FAIL, msg);
	}

	private void report(final int code, final String msg) {
		Activity activity = SFPayInterface.instance().payActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SFPayInterface.instance().getCallbackListener().onCallBack(code, msg);
			}
		});
	}
}
