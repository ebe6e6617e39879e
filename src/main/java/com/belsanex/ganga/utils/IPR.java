/*
 * Reads big-endian unsigned values from a byte array with a single cursor that only moves forward.
 */
package com.belsanex.ganga.utils;

import java.nio.charset.Charset;

/**
 * 协议读取器，与 IPW 的写法一一对应；读过末尾时抛出 IndexOutOfBoundsException
 */
public class IPR {
	private final byte[] data;
	private int pos = 0;

	public IPR(byte[] data) {
		this.data = data;
	}

	public int readU8() {
		if (pos >= data.length) {
			throw new IndexOutOfBoundsException("read past end at " + pos);
		}
		return data[pos++] & 0xFF;
	}

	public int readU16() {
		return (readU8() << 8) | readU8();
	}

	public long readU32() {
		// Bytes 00 01 00 02 give 65538; the long keeps values from 2^31 up positive.
		return ((long) readU16() << 16) | readU16();
	}

	public String readUTF8WithLength(int lengthBytes) {
		int length = 0;
		for (int i = 0; i < lengthBytes; i++) {
			length = (length << 8) | readU8();
		}
		// Checked before building the string, so a bad length fails here with a clear message
		// instead of inside new String.
		if (length > data.length - pos) {
			throw new IndexOutOfBoundsException("string of " + length + " bytes past end");
		}
		String value = new String(data, pos, length, Charset.forName("UTF-8"));
		pos += length;
		return value;
	}
}
