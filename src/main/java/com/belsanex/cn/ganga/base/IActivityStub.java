/*
 * Lifecycle hooks a channel implements, with SFChannelStub as the implementation here. onNewIntent
 * alone gets no Activity, so SFChannelStub uses the one it stored in onCreate.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.Intent;

/**
 * 渠道对游戏 Activity 生命周期的处理
 */
public interface IActivityStub {
	public void onCreate(Activity activity);

	public void onPause(Activity activity);

	public void onResume(Activity activity);

	public void onStop(Activity activity);

	public void onRestart(Activity activity);

	public void onNewIntent(Intent intent);

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
