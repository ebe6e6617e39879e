/*
 * Each response code is its request code with bit 0x8000 set; for example, create order 0x0102 is
 * answered by 0x8102. Callers pass both codes of a pair to ComReq.request. The requests run from
 * 0x0101 to 0x0109 with no gaps.
 */
package com.belsanex.ganga.yj.pay;

/**
 * 支付服务器的请求码与应答码；VIRTUAL_COIN_REQUEST 起为支付请求，带该次支付的用户
 */
public class PayRequestCodes {
	public static final int PAY_PARAMS_REQUEST = 0x0101;
	public static final int PAY_PARAMS_RESPONSE = 0x8101;
	public static final int CREATE_ORDER_REQUEST = 0x0102;
	public static final int CREATE_ORDER_RESPONSE = 0x8102;
	public static final int VC_OPEN_INFO_CMD = 0x0103;
	public static final int VC_OPEN_INFO_SUB_CMD = 0x8103;
	public static final int BALANCE_CMD = 0x0104;
	public static final int BALANCE_SUB_CMD = 0x8104;
	public static final int RECHARGE_RECORD_CMD = 0x0105;
	public static final int RECHARGE_RECORD_SUB_CMD = 0x8105;
	public static final int VIRTUAL_COIN_REQUEST = 0x0106;
	public static final int VIRTUAL_COIN_RESPONSE = 0x8106;
	public static final int ALIPAY_ORDER_REQUEST = 0x0107;
	public static final int ALIPAY_ORDER_RESPONSE = 0x8107;
	public static final int WX_ORDER_REQUEST = 0x0108;
	public static final int WX_ORDER_RESPONSE = 0x8108;
	public static final int UPPAY_TN_REQUEST = 0x0109;
	public static final int UPPAY_TN_RESPONSE = 0x8109;
}
