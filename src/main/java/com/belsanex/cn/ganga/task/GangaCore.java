/*
 * Holds one lazily created SFChannelStub and the game's login listener, and is itself the
 * SFOnlineLoginListener that the channel side calls back. Most public methods only wrap their
 * arguments in a task object bound to this core and queue it. expand alone calls the stub directly
 * on the caller's thread. The static getActivityStub, getPayStub and getUserStub give package code
 * the shared stub, ignoring their Activity or Context argument.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.sfonline.stub.SFChannelStub;
import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.base.PayInfo;
import com.belsanex.ganga.base.YJLooper;

import java.util.Map;

/**
 * 游戏接入登录与渠道服务的入口。每个调用都作为任务交给 YJLooper 线程：init 用 prepare
 * 启动该线程，其余用 invoke，所以须在 init 的回调之后再调用其余方法。
 * 登录结果经本类转给游戏设置的 SFOnlineLoginListener。
 */
public class GangaCore implements SFOnlineLoginListener {
	public final String TAG = "GangaCore";

	/**
	 * Bound to this core; login goes through it instead of straight to YJLooper.
	 */
	private final GangaHandler handler = new GangaHandler(this);
	private SFChannelStub stub;
	/**
	 * Null until setLoginListener runs; the forwarding methods drop login results that arrive
	 * before then.
	 */
	private SFOnlineLoginListener loginListener;

	public void init(Activity activity, SFOnlineInitListener listener) {
		YJLooper.instance().prepare(new InitRunnable(this, activity, listener));
	}

	public void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		// The activity argument is unused, and a later call replaces the earlier listener.
		loginListener = listener;
	}

	public void login(Activity activity, Object extra) {
		handler.login(activity, extra);
	}

	public void logout(Activity activity, Object extra) {
		YJLooper.instance().invoke(new LogoutRunnable(this, activity, extra));
	}

	public void pay(Context context, PayInfo info) {
		YJLooper.instance().invoke(new PayRunnable(this, context, info));
	}

	@SuppressWarnings("rawtypes")
	public String expand(Context context, String expandString, Map params) {
		// Runs synchronously on the calling thread, not through YJLooper, and creates the stub if
		// nothing has yet.
		return getStub().expand(context, expandString, params);
	}

	public void onPause(Activity activity) {
		YJLooper.instance().invoke(new PauseRunnable(this, activity));
	}

	public void onResume(Activity activity) {
		YJLooper.instance().invoke(new ResumeRunnable(this, activity));
	}

	public void onStop(Activity activity) {
		YJLooper.instance().invoke(new StopRunnable(this, activity));
	}

	public void onRestart(Activity activity) {
		YJLooper.instance().invoke(new RestartRunnable(this, activity));
	}

	public void onNewIntent(Activity activity, Intent intent) {
		YJLooper.instance().invoke(new NewIntentRunnable(this, activity, intent));
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		YJLooper.instance().invoke(new ActivityResultRunnable(this, activity, requestCode, resultCode, data));
	}

	public void onConfigurationChanged(Activity activity, Configuration config) {
		YJLooper.instance().invoke(new ConfigChangedRunnable(this, activity, config));
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		YJLooper.instance().invoke(new RequestPermissionsRunnable(this, activity, requestCode, permissions, grantResults));
	}

	/**
	 * 无网络时自己回复 "fail" 并返回 true；否则返回 false，由 InitRunnable 回复 "success"
	 */
	boolean initialize(Context context, SFOnlineInitListener listener) {
		if (!IUtils.checkNetwork()) {
			listener.onResponse("fail", "network unavailable");
			return true;
		}
		return false;
	}

	void onPostCreate(Activity activity) {
		Log.w(TAG, "onPostCreate " + activity.getClass().getSimpleName());
	}

	/**
	 * Synchronized so that concurrent first calls still create only one stub.
	 */
	private synchronized SFChannelStub getStub() {
		if (stub == null) {
			stub = new SFChannelStub();
		}
		return stub;
	}

	static IActivityStub getActivityStub(GangaCore core, Activity activity) {
		return core.getStub();
	}

	static SFChannelStub getPayStub(GangaCore core, Context context) {
		return core.getStub();
	}

	static SFChannelStub getUserStub(GangaCore core, Activity activity) {
		return core.getStub();
	}

	@Override
	public void onLoginSuccess(SFOnlineUser user, Object customParams) {
		// Each forwarder drops the call when no listener is set, rather than throwing.
		if (loginListener != null) {
			loginListener.onLoginSuccess(user, customParams);
		}
	}

	@Override
	public void onLoginFailed(String reason, Object customParams) {
		if (loginListener != null) {
			loginListener.onLoginFailed(reason, customParams);
		}
	}

	@Override
	public void onLogout(Object customParams) {
		if (loginListener != null) {
			loginListener.onLogout(customParams);
		}
	}
}
