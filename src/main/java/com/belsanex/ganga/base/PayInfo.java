/*
 * Mutable product data read by SFChannelStub.pay, which multiplies price by count to get the
 * amount in fen.
 */
package com.belsanex.ganga.base;

/**
 * 下单所需的商品信息，price 以分为单位
 */
public class PayInfo {
	public String productName;
	public int price;
	public int count;
	public String callbackUrl;
	public String callbackInfo;

	public PayInfo(String productName, int price, int count, String callbackUrl, String callbackInfo) {
		this.productName = productName;
		this.price = price;
		this.count = count;
		this.callbackUrl = callbackUrl;
		this.callbackInfo = callbackInfo;
	}
}
