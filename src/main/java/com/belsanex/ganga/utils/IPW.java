/*
 * Appends to an in-memory buffer that toByteArray copies out, so writing can continue after a
 * read.
 */
package com.belsanex.ganga.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * 协议写入器：整数按大端写入，字符串为 UTF-8，前面带 lengthBytes 个字节的长度
 */
public class IPW {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public void writeU8(int value) {
		out.write(value & 0xFF);
	}

	public void writeU16(int value) {
		writeU8(value >> 8);
		writeU8(value);
	}

	public void writeU32(long value) {
		writeU16((int) (value >> 16));
		// Only the low 32 bits are written: 65538 becomes 00 01 00 02.
		writeU16((int) value);
	}

	public void writeBytes(byte[] bytes) {
		out.write(bytes, 0, bytes.length);
	}

	public void writeUTF8WithLength(String value, int lengthBytes) {
		byte[] bytes = (value == null ? "" : value).getBytes(Charset.forName("UTF-8"));
		// The length is written big-endian and only its low 8*lengthBytes bits are kept: "gem"
		// with lengthBytes 2 writes 00 03 and then three bytes.
		for (int i = lengthBytes - 1; i >= 0; i--) {
			writeU8(bytes.length >> (8 * i));
		}
		writeBytes(bytes);
	}

	public byte[] toByteArray() {
		return out.toByteArray();
	}
}
