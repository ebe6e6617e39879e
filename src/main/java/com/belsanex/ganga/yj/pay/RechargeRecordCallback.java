/*
 * Passes the recharge-record text, read with a four-byte length prefix, to the listener under the
 * success code without parsing it; a request error passes its message under the fail code.
 */
package com.belsanex.ganga.yj.pay;

import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.utils.ComReq;
import com.belsanex.ganga.utils.IPR;

/**
 * 充值记录应答：长度 4 字节的 JSON 数组
 */
public class RechargeRecordCallback implements ComReq.Callback {
	private final YijiePayListener listener;

	public RechargeRecordCallback(YijiePayListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(IPR reply) {
		listener.onCallBack(PayCallback.GET_VC_RECHARGE_RECORD_SUCCESS, reply.readUTF8WithLength(4));
	}

	@Override
	public void onError(String msg) {
		listener.onCallBack(PayCallback.GET_VC_RECHARGE_RECORD_FAIL, msg);
	}
}
