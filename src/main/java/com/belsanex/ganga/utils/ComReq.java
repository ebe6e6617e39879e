/*
 * request shows an optional progress dialog and runs send on a new thread. It then posts a single
 * callback to the UI thread and closes the dialog there. send builds and seals the frame and posts
 * it to the address IUtils.bytesToString makes of REQUEST_SERVER_URL. It then checks the answer
 * and throws on every failure, which request turns into onError.
 */
package com.belsanex.ganga.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Base64;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.yj.pay.PayInitializer;
import com.belsanex.ganga.yj.pay.PayLog;
import com.belsanex.ganga.yj.pay.PayRequestCodes;

/**
 * 向支付服务器发一次请求。请求帧：请求码(U16)、appId(U32)、渠道号(U32)、用户(UTF8，支付请求为该次支付的
 * 用户，其余为空)、请求体；
 * 用 IUtils.encrypt 以 appKey 加密后 Base64 发出。应答帧：应答码(U16)、状态(U8，0 为成功，否则带一条
 * UTF8 的错误信息)、应答体。结果在 activity 的 UI 线程上交给回调。
 */
public class ComReq {

	/**
	 * 应答回调：成功时 reply 停在应答体的开头
	 */
	public interface Callback {
		public void onSuccess(IPR reply);

		public void onError(String msg);
	}

	public void request(Activity activity, IPW body, int reqCode, int respCode, Callback callback) {
		request(activity, true, body, reqCode, respCode, callback);
	}

	public void request(final Activity activity, final boolean showDialog, final IPW body,
			final int reqCode, final int respCode, final Callback callback) {
		// A one-slot array lets the UI runnables share a dialog reference that is assigned after
		// capture, since captured locals must be effectively final.
		final ProgressDialog[] dialog = new ProgressDialog[1];
		if (showDialog) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialog[0] = ProgressDialog.show(activity, null, "请稍候...");
				}
			});
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				IPR reply = null;
				String error = null;
				try {
					reply = send(body, reqCode, respCode);
				} catch (Throwable t) {
					PayLog.logError(t);
					error = t.getMessage();
				}
				final IPR result = reply;
				final String msg = error;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The show runnable was run or posted before this thread started, so when
						// a dialog was asked for, dialog[0] is already set by the time this runs.
						if (dialog[0] != null && dialog[0].isShowing()) {
							dialog[0].dismiss();
						}
						if (result != null) {
							callback.onSuccess(result);
						} else {
							callback.onError(msg);
						}
					}
				});
			}
		}).start();
	}

	private IPR send(IPW body, int reqCode, int respCode) throws Exception {
		if (!IUtils.checkNetwork()) {
			throw new Exception("网络不可用");
		}
		// Request codes from VIRTUAL_COIN_REQUEST up carry the current pay user; lower codes send
		// an empty string.
		String user = reqCode >= PayRequestCodes.VIRTUAL_COIN_REQUEST ? PayInitializer.payUser() : "";
		IPW frame = new IPW();
		frame.writeU16(reqCode);
		frame.writeU32(IUtils.appId);
		frame.writeU32(IUtils.channelId);
		frame.writeUTF8WithLength(user, 2);
		frame.writeBytes(body.toByteArray());
		String sealed = Base64.encodeToString(IUtils.encrypt(frame.toByteArray(), IUtils.appKey), Base64.NO_WRAP);

		byte[] answer = IUtils.httpPost(IUtils.bytesToString(IUtils.REQUEST_SERVER_URL), sealed);
		if (answer == null) {
			throw new Exception("服务器无应答");
		}
		IPR reply = new IPR(IUtils.decrypt(Base64.decode(answer, Base64.NO_WRAP), IUtils.appKey));
		int code = reply.readU16();
		// A reply code other than the expected respCode is an error even when the status byte
		// would be 0.
		if (code != respCode) {
			throw new Exception("应答码错误: " + code);
		}
		if (reply.readU8() != 0) {
			throw new Exception(reply.readUTF8WithLength(2));
		}
		return reply;
	}
}
