/*
 * Callback for order creation: an SFOrder on success, or a message and the exception on failure.
 */
package com.belsanex.ganga.base;

/**
 * 下单结果回调
 */
public interface DoAfter {
	public void afterSuccess(SFOrder order);

	public void afterFailed(String msg, Exception e);
}
