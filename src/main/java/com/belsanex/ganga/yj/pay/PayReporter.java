/*
 * Only writes debug lines through PayLog: reportOrder puts every field on one line as #name:value
 * pairs, and reportStep logs the step number.
 */
package com.belsanex.ganga.yj.pay;

/**
 * 记录支付下单与支付步骤
 */
public class PayReporter {
	public static void reportOrder(String desc, int amount, String userId, String appUser,
			String callbackInfo, String callbackUrl) {
		PayLog.log("order #desc:" + desc + " #amount:" + amount + " #userId:" + userId + " #appUser:"
				+ appUser + " #callbackInfo:" + callbackInfo + " #callbackUrl:" + callbackUrl);
	}

	public static void reportStep(int step) {
		PayLog.log("pay step " + step);
	}
}
