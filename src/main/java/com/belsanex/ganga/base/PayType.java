/*
 * Payment methods as single-bit flags from 1 to 256, so several can be combined in one int with |
 * and tested with &.
 */
package com.belsanex.ganga.base;

public class PayType {
	public static final int APLIPAY = 1<<0;
	public static final int YEEPAY = 1<<1;
	public static final int WECHAT = 1<<2;
	public static final int APLIPAY_APP = 1<<3;
	public static final int UPPAY_APP = 1<<4;
	public static final int APLIPAY_WEB = 1<<5;
	public static final int UPPAY_JAR = 1<<6;
	public static final int WECHAT_PLUGIN = 1<<7;
	public static final int VIRTUAL_COIN = 1<<8;
}
