/*
 * Turns the balance reply into a listener call: the U32 read from the reply is sent as decimal
 * text with the success code, and a request error passes its message on with the fail code.
 */
package com.belsanex.ganga.yj.pay;

import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.utils.ComReq;
import com.belsanex.ganga.utils.IPR;

/**
 * 余额应答：U32 余额
 */
public class BalanceCallback implements ComReq.Callback {
	private final YijiePayListener listener;

	public BalanceCallback(YijiePayListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(IPR reply) {
		listener.onCallBack(PayCallback.GET_VC_BALANCE_SUCCESS, String.valueOf(reply.readU32()));
	}

	@Override
	public void onError(String msg) {
		listener.onCallBack(PayCallback.GET_VC_BALANCE_FAIL, msg);
	}
}
