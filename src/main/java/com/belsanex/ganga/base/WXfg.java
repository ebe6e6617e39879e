package com.belsanex.ganga.base;

/**
 * 微信的appconfig
 *
 */
public class WXfg {
	
	/**
	 * Mutable process-wide statics; each one stays empty until assigned.
	 */
	public static String MCHID	= "";//商户平台注册的id
	
	public static String APPID	= "";//应用APPID
	
	public static String APP_SECRET= "";//应用密钥
	
	public static String APIKEY = "";//商户平台注册的私钥
	
	public static String NOTIFY_URL = "";//回调地址
}
