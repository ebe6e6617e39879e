package com.belsanex.cn.ganga.utils;

/**
 * Log texts and method names of the task runnables, kept as bytes like IUtils.REQUEST_SERVER_URL
 * and read through IUtils.bytesToString. CONFIG_CHANGED and REQUEST_PERMISSIONS are also the
 * names of the stub methods that the runnables look up by reflection.
 */
public class StringTable {
	public static final byte[] ACTIVITY_RESULT = { 111, 110, 65, 99, 116, 105, 118, 105, 116, 121, 82, 101, 115, 117, 108, 116 };
	public static final byte[] CONFIG_CHANGED = { 111, 110, 67, 111, 110, 102, 105, 103, 117, 114, 97, 116, 105, 111, 110, 67, 104, 97, 110, 103, 101, 100 };
	public static final byte[] INIT = { 105, 110, 105, 116 };
	public static final byte[] LOGIN = { 108, 111, 103, 105, 110 };
	public static final byte[] LOGOUT = { 108, 111, 103, 111, 117, 116 };
	public static final byte[] NEW_INTENT = { 111, 110, 78, 101, 119, 73, 110, 116, 101, 110, 116 };
	public static final byte[] PAUSE = { 111, 110, 80, 97, 117, 115, 101 };
	public static final byte[] PAY = { 112, 97, 121 };
	public static final byte[] REQUEST_PERMISSIONS = { 111, 110, 82, 101, 113, 117, 101, 115, 116, 80, 101, 114, 109, 105, 115, 115, 105, 111, 110, 115, 82, 101, 115, 117, 108, 116 };
	public static final byte[] RESUME = { 111, 110, 82, 101, 115, 117, 109, 101 };
	public static final byte[] STOP = { 111, 110, 83, 116, 111, 112 };
}
