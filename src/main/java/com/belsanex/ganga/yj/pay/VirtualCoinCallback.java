/*
 * Maps the coin-deduction answer to the listener without reading the reply body. Success logs step
 * 3 and reports PAY_SUCCESS with an empty message. Failure shows the server's message in a long
 * toast on the given activity and reports PAY_FAIL with that message.
 */
package com.belsanex.ganga.yj.pay;

import android.app.Activity;
import android.widget.Toast;

import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.utils.ComReq;
import com.belsanex.ganga.utils.IPR;

/**
 * 虚拟币扣除应答：成功为 2，服务器拒绝（如余额不足）为 6
 */
public class VirtualCoinCallback implements ComReq.Callback {
	private final Activity activity;
	private final YijiePayListener listener;

	public VirtualCoinCallback(Activity activity, YijiePayListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onSuccess(IPR reply) {
		PayReporter.reportStep(3);
		listener.onCallBack(PayCallback.PAY_SUCCESS, "");
	}

	@Override
	public void onError(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
		listener.onCallBack(PayCallback.PAY_FAIL, msg);
	}
}
