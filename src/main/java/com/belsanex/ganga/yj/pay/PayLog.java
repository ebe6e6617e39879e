/*
 * Writes debug lines and errors with stack traces under the SDK's shared tag; a null exception
 * message is logged as "null".
 */
package com.belsanex.ganga.yj.pay;

import android.util.Log;

import com.belsanex.ganga.base.IUtils;

public class PayLog {
	public static void log(String msg) {
		Log.d(IUtils.TAG, msg);
	}

	public static void logError(Throwable t) {
		Log.e(IUtils.TAG, String.valueOf(t.getMessage()), t);
	}
}
