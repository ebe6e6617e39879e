package com.belsanex.ganga.base;

/**
 * 支付结果回调，flag 取 PayCallback 中的值
 */
public interface YijiePayListener {
	public void onCallBack(int flag, String msg);
}
