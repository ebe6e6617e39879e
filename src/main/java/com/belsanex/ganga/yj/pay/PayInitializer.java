/*
 * Holds the fields of the coin pay in progress on one lazily created shared instance. It has two
 * static helpers. payUser reads @USERID from the pay info that SFPayInterface keeps. ensureInit
 * runs SdkInitializer with the application context when SdkInitializer has not yet run.
 */
package com.belsanex.ganga.yj.pay;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.base.SFPayInterface;

import java.util.Map;

/**
 * 进行中的虚拟币支付；ensureInit 在 SdkInitializer 未运行时补上初始化
 */
public class PayInitializer {
	private static PayInitializer instance;

	public String desc = "";
	public int amount = 0;
	public String appUser = "";
	public String userId = "";
	public String callbackInfo = "";
	public long rate = 0;
	public String callbackUrl = "";

	/**
	 * Synchronized so that two first callers cannot each create an instance.
	 */
	public synchronized static PayInitializer getInstance() {
		if (instance == null) instance = new PayInitializer();
		return instance;
	}

	/**
	 * 进行中的支付的用户：SFPayInterface.pay 所给支付参数的 @USERID，没有则为空
	 */
	public static String payUser() {
		Map payInfo = SFPayInterface.instance().payInfo;
		Object user = payInfo == null ? null : payInfo.get("@USERID");
		// An absent or non-String value yields an empty string, never null.
		return user instanceof String ? (String) user : "";
	}

	public static void ensureInit() {
		if (!SdkInitializer.isInitialized()) {
			SdkInitializer.init(IUtils.getApplicationContext());
		}
	}
}
