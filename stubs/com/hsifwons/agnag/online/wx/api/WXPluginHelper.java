/*
 * Stand-in for the WeChat secure-pay plug-in helper, which can't be had here. The installed
 * version is read from the package manager (0 when absent); the bundled plug-in is version
 * BUNDLED_VERSION; installing hands a package-install intent for the bundled file to the system.
 */
package com.hsifwons.agnag.online.wx.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class WXPluginHelper {
	public static final String PACKAGE_NAME = "com.hsifwons.agnag.online.wx";
	public static final int BUNDLED_VERSION = 1;

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static int getApkVersionCode(Context context) {
		return BUNDLED_VERSION;
	}

	public static void installPlugin(Activity activity) {
		File apk = new File(activity.getCacheDir(), "wxplugin.apk");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
}
