/*
 * Packs a PayInfo, plus extra and remark, into a create-order request and hands the outcome to
 * DoAfter. On success DoAfter gets an SFOrder holding only the order id read from the reply. On
 * failure it gets the message both as text and wrapped in an Exception.
 */
package com.belsanex.ganga.yj.pay;

import android.app.Activity;

import com.belsanex.ganga.base.DoAfter;
import com.belsanex.ganga.base.PayInfo;
import com.belsanex.ganga.base.SFOrder;
import com.belsanex.ganga.utils.ComReq;
import com.belsanex.ganga.utils.IPR;
import com.belsanex.ganga.utils.IPW;

/**
 * 向支付服务器下单，应答为订单号
 */
public class PayOrderCreator {

	public void createOrder(Activity activity, final DoAfter da, PayInfo info, String extra, String remark) {
		IPW bw = new IPW();
		bw.writeUTF8WithLength(info.productName, 2);
		// Price and count travel as separate U32 fields; the product of the two is not sent.
		bw.writeU32(info.price);
		bw.writeU32(info.count);
		bw.writeUTF8WithLength(info.callbackUrl, 2);
		bw.writeUTF8WithLength(info.callbackInfo, 2);
		bw.writeUTF8WithLength(extra, 2);
		bw.writeUTF8WithLength(remark, 2);
		new ComReq().request(activity, bw, PayRequestCodes.CREATE_ORDER_REQUEST,
				PayRequestCodes.CREATE_ORDER_RESPONSE, new ComReq.Callback() {
					@Override
					public void onSuccess(IPR reply) {
						SFOrder order = new SFOrder();
						order.orderId = reply.readUTF8WithLength(2);
						da.afterSuccess(order);
					}

					@Override
					public void onError(String msg) {
						da.afterFailed(msg, new Exception(msg));
					}
				});
	}
}
