/*
 * Only queues a LoginRunnable built with this handler; its package-visible core field lets code
 * holding the handler reach GangaCore.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;

import com.belsanex.ganga.base.YJLooper;

/**
 * 把登录交给 YJLooper 线程
 */
final class GangaHandler {
	final GangaCore core;

	GangaHandler(GangaCore core) {
		this.core = core;
	}

	void login(Activity activity, Object userData) {
		YJLooper.instance().invoke(new LoginRunnable(this, activity, userData));
	}
}
