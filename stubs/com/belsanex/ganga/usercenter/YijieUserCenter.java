/*
 * Stand-in for the channel's user-center entry points that the expand calls reach; it hands them
 * to the sign-in stand-in SFUserCenter.
 */
package com.belsanex.ganga.usercenter;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFExpandListener;

public class YijieUserCenter {
	public static void realNameRegister(Activity activity) {
		SFUserCenter.instance().realNameRegister(activity);
	}

	public static void antiAddictionQuery(Activity activity, SFExpandListener listener) {
		SFUserCenter.instance().antiAddictionQuery(activity, listener);
	}
}
