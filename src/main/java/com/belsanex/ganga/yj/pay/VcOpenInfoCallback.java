/*
 * Reads the four reply fields in wire order into a JSON object under the keys vcswitch, vcrate,
 * consumerate and vcname. The object's text goes to the listener with the success code. A
 * JSONException is routed through onError, so the listener gets the fail code instead.
 */
package com.belsanex.ganga.yj.pay;

import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.utils.ComReq;
import com.belsanex.ganga.utils.IPR;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 虚拟币开关应答：U8 开关、U32 充值比率、U32 消费比率、虚拟币名称
 */
public class VcOpenInfoCallback implements ComReq.Callback {
	private final YijiePayListener listener;

	public VcOpenInfoCallback(YijiePayListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(IPR reply) {
		try {
			JSONObject json = new JSONObject();
			// The reads must stay in this order, because each one consumes the next bytes of the
			// reply.
			json.put("vcswitch", reply.readU8());
			json.put("vcrate", reply.readU32());
			json.put("consumerate", reply.readU32());
			json.put("vcname", reply.readUTF8WithLength(2));
			listener.onCallBack(PayCallback.GET_VC_SWITCH_SUCCESS, json.toString());
		} catch (JSONException e) {
			onError(e.getMessage());
		}
	}

	@Override
	public void onError(String msg) {
		listener.onCallBack(PayCallback.GET_VC_SWITCH_FAIL, msg);
	}
}
