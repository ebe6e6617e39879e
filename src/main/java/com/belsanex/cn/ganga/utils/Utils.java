/*
 * Sets the static IUtils.context to whatever Context it is given.
 */
package com.belsanex.cn.ganga.utils;

import android.content.Context;

import com.belsanex.ganga.base.IUtils;

public class Utils {
	/**
	 * 让 IUtils 持有应用的 Context
	 */
	public static void initApplication(Context context) {
		IUtils.context = context;
	}
}
