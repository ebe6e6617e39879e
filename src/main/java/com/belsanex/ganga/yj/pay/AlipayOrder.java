/*
 * A shared instance holds the order's desc, callbackInfo and price. The static helpers do MD5 hex,
 * AES with an MD5-derived key, and string resource lookup by name. Checked crypto exceptions are
 * rethrown as IllegalStateException, so callers only see unchecked failures.
 */
package com.belsanex.ganga.yj.pay;

import android.content.Context;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 支付宝订单信息，以及带 appKey 的报文加解密（AES，密钥为 appKey 的 MD5）
 */
public class AlipayOrder {
	private static AlipayOrder instance;

	public String desc = "";
	public String callbackInfo = "";
	/** 以元为单位 */
	public String price = "0";

	public synchronized static AlipayOrder getInstance() {
		if (instance == null) instance = new AlipayOrder();
		return instance;
	}

	/**
	 * 未签名的订单串：商品名、透传信息、总金额（元）
	 */
	public String buildOrderInfo(String callbackInfo) {
		// Uses the callbackInfo argument, not the field: desc "60 gems", info "x" and price "6.00"
		// give subject="60 gems"&body="x"&total_fee="6.00".
		return "subject=\"" + desc + "\"&body=\"" + callbackInfo + "\"&total_fee=\"" + price + "\"";
	}

	public static String md5(String str) {
		StringBuilder hex = new StringBuilder();
		for (byte b : digest(str.getBytes(Charset.forName("UTF-8")))) {
			// Each byte becomes two lowercase hex digits, so the result is always 32 characters.
			hex.append(String.format("%02x", b & 0xFF));
		}
		return hex.toString();
	}

	public static byte[] encrypt(byte[] in, byte[] key) {
		return aes(Cipher.ENCRYPT_MODE, in, key);
	}

	public static byte[] decrypt(byte[] in, byte[] key) {
		return aes(Cipher.DECRYPT_MODE, in, key);
	}

	public static String getStringByName(Context context, String name) {
		return context.getResources().getString(
				context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}

	private static byte[] digest(byte[] in) {
		try {
			return MessageDigest.getInstance("MD5").digest(in);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] aes(int mode, byte[] in, byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The 16-byte MD5 of a key of any length gives an AES-128 key.
			cipher.init(mode, new SecretKeySpec(digest(key), "AES"));
			return cipher.doFinal(in);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
