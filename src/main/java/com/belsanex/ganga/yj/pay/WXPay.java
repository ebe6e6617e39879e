/*
 * One shared instance sends the pay info to the server as a WeChat order request. The reply first
 * fills WXfg's static APPID, MCHID and NOTIFY_URL, then supplies the rest of a PayReq. That PayReq
 * goes out through a WeChat API created and registered under the same app id. A request error, or
 * a PayReq that sendReq refuses, ends as PAY_FAIL on the given listener. A request that is sent
 * reports nothing here.
 */
package com.belsanex.ganga.yj.pay;

import android.app.Activity;

import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.WXfg;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.utils.ComReq;
import com.belsanex.ganga.utils.IPR;
import com.belsanex.ganga.utils.IPW;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 微信支付：向支付服务器取微信预支付单，再经微信 SDK 发出支付请求
 */
public class WXPay {
	private static WXPay instance;

	public synchronized static WXPay getInstance() {
		if (instance == null) instance = new WXPay();
		return instance;
	}

	public void pay(final Activity activity, final YijiePayListener listener, Map payInfo) {
		IPW bw = new IPW();
		bw.writeUTF8WithLength((String) payInfo.get("@DESC"), 2);
		// @CHARGE must be an Integer: a missing value throws NullPointerException on unboxing. A
		// non-String text field throws ClassCastException.
		bw.writeU32((Integer) payInfo.get("@CHARGE"));
		bw.writeUTF8WithLength((String) payInfo.get("@USERID"), 2);
		bw.writeUTF8WithLength((String) payInfo.get("@APPUSER"), 2);
		bw.writeUTF8WithLength((String) payInfo.get("@CALLBACKINFO"), 2);
		bw.writeUTF8WithLength((String) payInfo.get("@CALLBACKURL"), 2);
		new ComReq().request(activity, bw, PayRequestCodes.WX_ORDER_REQUEST,
				PayRequestCodes.WX_ORDER_RESPONSE, new ComReq.Callback() {
					@Override
					public void onSuccess(IPR reply) {
						// The reply is eight two-byte-length strings in this order: app id,
						// merchant id, notify URL, prepay id, nonce, timestamp, package value,
						// sign.
						WXfg.APPID = reply.readUTF8WithLength(2);
						WXfg.MCHID = reply.readUTF8WithLength(2);
						WXfg.NOTIFY_URL = reply.readUTF8WithLength(2);
						PayReq req = new PayReq();
						req.appId = WXfg.APPID;
						req.partnerId = WXfg.MCHID;
						req.prepayId = reply.readUTF8WithLength(2);
						req.nonceStr = reply.readUTF8WithLength(2);
						req.timeStamp = reply.readUTF8WithLength(2);
						req.packageValue = reply.readUTF8WithLength(2);
						req.sign = reply.readUTF8WithLength(2);
						IWXAPI api = WXAPIFactory.createWXAPI(activity, WXfg.APPID);
						api.registerApp(WXfg.APPID);
						// When sendReq returns false, the failure goes through this callback's own
						// onError, so the listener hears PAY_FAIL with this message; ChannelTest
						// expects exactly this answer.
						if (!api.sendReq(req)) {
							onError("微信支付请求未能发出");
						}
					}

					@Override
					public void onError(String msg) {
						listener.onCallBack(PayCallback.PAY_FAIL, msg);
					}
				});
	}
}
