/*
 * Writes the 4-byte salt big-endian, then XORs each input byte with a keystream seeded from the
 * salt and key. decrypt reads the salt back the same way and runs the same XOR, so
 * decrypt(encrypt(x, k, r), k) returns x.
 */
package com.belsanex.ganga.yj.pay;

import java.util.Random;

/**
 * 无 appKey 时的报文加密：4 字节随机盐在前，其后每个字节与由盐和 key 生成的序列异或，
 * 所以同一内容每次加密的结果都不同。
 */
public class PayCipher {

	public static byte[] encrypt(byte[] in, int key, Random random) {
		byte[] out = new byte[in.length + 4];
		int salt = random.nextInt();
		for (int i = 0; i < 4; i++) {
			out[i] = (byte) (salt >> (24 - 8 * i));
		}
		xor(in, 0, out, 4, salt, key);
		return out;
	}

	public static byte[] decrypt(byte[] in, int key) {
		// Fewer than 4 bytes cannot hold the salt. Exactly 4 bytes decrypts to an empty array.
		if (in.length < 4) {
			throw new IllegalArgumentException("cipher text too short");
		}
		int salt = 0;
		for (int i = 0; i < 4; i++) {
			salt = (salt << 8) | (in[i] & 0xFF);
		}
		byte[] out = new byte[in.length - 4];
		xor(in, 4, out, 0, salt, key);
		return out;
	}

	private static void xor(byte[] src, int srcPos, byte[] dst, int dstPos, int salt, int key) {
		int state = salt ^ (key * 0x9E3779B9);
		for (int i = 0; i < src.length - srcPos; i++) {
			// This int multiply-add wraps on overflow. The cast below keeps bits 16 to 23 of the
			// new state as the keystream byte.
			state = state * 1103515245 + 12345;
			dst[dstPos + i] = (byte) (src[srcPos + i] ^ (state >>> 16));
		}
	}
}
