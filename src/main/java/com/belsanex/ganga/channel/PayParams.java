/*
 * Asks the pay server which payment types the current channel offers. The answer goes to the
 * listener as a JSON array string, or as GET_PAY_PARAMS_FAIL with the error text. Both reach the
 * listener on the activity's UI thread, since ComReq delivers them there.
 */
package com.belsanex.ganga.channel;

import android.app.Activity;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.utils.ComReq;
import com.belsanex.ganga.utils.IPR;
import com.belsanex.ganga.utils.IPW;
import com.belsanex.ganga.yj.pay.PayInitializer;
import com.belsanex.ganga.yj.pay.PayRequestCodes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取本渠道可用的支付方式，应答为 U8 个数和每个 U8 的 paytype
 */
public class PayParams {
	private static PayParams instance;

	public synchronized static PayParams instance() {
		if (instance == null) instance = new PayParams();
		return instance;
	}

	public void getPayParams(Activity act, final YijiePayListener listener) {
		PayInitializer.ensureInit();
		IPW bw = new IPW();
		// The body is just the channel id as UTF-8 with a two-byte length.
		bw.writeUTF8WithLength(IUtils.getChannelId(), 2);
		// false: no progress dialog is shown while asking.
		new ComReq().request(act, false, bw, PayRequestCodes.PAY_PARAMS_REQUEST,
				PayRequestCodes.PAY_PARAMS_RESPONSE, new ComReq.Callback() {
					@Override
					public void onSuccess(IPR reply) {
						try {
							JSONArray arr = new JSONArray();
							// Body bytes 02 01 07 give [{"paytype":1},{"paytype":7}].
							for (int n = reply.readU8(); n > 0; n--) {
								arr.put(new JSONObject().put("paytype", reply.readU8()));
							}
							listener.onCallBack(PayCallback.GET_PAY_PARAMS_SUCCESS, arr.toString());
						} catch (JSONException e) {
							onError(e.getMessage());
						}
					}

					@Override
					public void onError(String msg) {
						listener.onCallBack(PayCallback.GET_PAY_PARAMS_FAIL, msg);
					}
				});
	}
}
