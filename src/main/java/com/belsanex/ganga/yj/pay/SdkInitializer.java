/*
 * init stores the context and reads the app id, key and channel id through IUtils into IUtils'
 * static fields. It then sets the flag that PayInitializer.ensureInit checks. Calling init again
 * just reads the values again.
 */
package com.belsanex.ganga.yj.pay;

import android.content.Context;

import com.belsanex.ganga.base.IUtils;

/**
 * 从 manifest 的 meta-data 读出 appId、appKey、渠道号
 */
public class SdkInitializer {
	private static boolean initialized = false;

	public static void init(Context context) {
		IUtils.context = context;
		IUtils.appId = IUtils.getMiddleAppid();
		IUtils.appKey = IUtils.getMiddleAppKey();
		IUtils.channelId = IUtils.getMiddleChannelId();
		initialized = true;
		PayLog.log("sdk init #appid:" + IUtils.appId + " #channel:" + IUtils.channelId);
	}

	public static boolean isInitialized() {
		return initialized;
	}
}
