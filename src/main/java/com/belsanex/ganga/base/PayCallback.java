/*
 * Integer result codes reported for payment, order creation and the virtual-coin balance,
 * recharge-record, pay-params and switch queries. Each of these operations has a success code and
 * a failure code, and timeout and cancel are defined alongside payment.
 */
package com.belsanex.ganga.base;

public class PayCallback {
	public static final int PAY_SUCCESS = 2;
	public static final int PAY_TIMEOUT = 3;
	public static final int PAY_CANCEL = 5;
	public static final int PAY_FAIL = 6;
	public static final int PAY_CREATE_ORDER_SUCCESS = 7;
	public static final int PAY_CREATE_ORDER_FAIL = 8;
	
	public static final int GET_VC_BALANCE_SUCCESS = 9;
	public static final int GET_VC_BALANCE_FAIL = 10;
	public static final int GET_VC_RECHARGE_RECORD_SUCCESS = 11;
	public static final int GET_VC_RECHARGE_RECORD_FAIL = 12;
	public static final int GET_PAY_PARAMS_SUCCESS = 13;
	public static final int GET_PAY_PARAMS_FAIL = 14;
	public static final int GET_VC_SWITCH_SUCCESS = 15;
	public static final int GET_VC_SWITCH_FAIL = 16;
}
