/*
 * Stand-in for the plug-in frame that the channel SDK tells of each login; it can't be had here,
 * so it logs the login it is told of.
 */
package com.plugin.frame;

import android.app.Activity;
import android.util.Log;

public class SFOnlinePluginHelper {
	public static final String TAG = "SFOnlinePluginHelper";

	public static void login(Activity activity, String loginJson) {
		Log.i(TAG, "login " + loginJson);
	}
}
