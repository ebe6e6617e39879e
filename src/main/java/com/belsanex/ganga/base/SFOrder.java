/*
 * Holds a server order whose id starts as an empty string rather than null.
 */
package com.belsanex.ganga.base;

/**
 * 服务器生成的订单
 */
public class SFOrder {
	public String orderId = "";
}
