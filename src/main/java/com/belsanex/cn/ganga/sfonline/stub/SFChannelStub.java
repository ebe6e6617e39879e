/*
 * Keeps one Activity from onCreate and otherwise delegates to SFUserCenter's instance and to the
 * static YijiePayCenter. onCreate is where both centers are initialised. It must also come before
 * onNewIntent, which uses the stored activity. onRestart, onActivityResult, onConfigurationChanged
 * and onRequestPermissionsResult only log.
 */
package com.belsanex.cn.ganga.sfonline.stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IExpand;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.base.PayInfo;
import com.belsanex.ganga.base.SFOnlinePayHelper;
import com.belsanex.ganga.usercenter.SFUserCenter;
import com.belsanex.ganga.yijiepay.YijiePayCenter;
import com.belsanex.ganga.yijiepay.YijiePayInfo;

import java.util.Map;

/**
 * 本渠道的实现：生命周期交给 SFUserCenter，登录登出经 GangaSFUserListener 回到 GangaCore，
 * 支付走 YijiePayCenter，扩展功能交给 SFExpandAdapter。
 */
public class SFChannelStub implements IActivityStub, IExpand {
	private static final String TAG = "SFChannelStub";
	private final SFExpandAdapter expandAdapter = new SFExpandAdapter();
	/**
	 * Kept from onCreate for onNewIntent, whose interface signature carries no Activity; it stays
	 * null until onCreate runs.
	 */
	private Activity activity;

	@Override
	public void onCreate(Activity activity) {
		this.activity = activity;
		// SFUserCenter gets the middle app id turned into a string plus the middle app key;
		// YijiePayCenter gets the app id from IUtils, with its last two arguments null.
		SFUserCenter.instance().init(activity, String.valueOf(IUtils.getMiddleAppid()), IUtils.getMiddleAppKey());
		YijiePayCenter.init(activity, IUtils.getAppId(activity), null, null);
	}

	@Override
	public void onPause(Activity activity) {
		SFUserCenter.instance().onPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
		SFUserCenter.instance().onResume(activity);
	}

	@Override
	public void onStop(Activity activity) {
		SFUserCenter.instance().onStop(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Uses the activity stored by onCreate, with 0 and null for the remaining arguments.
		SFOnlinePayHelper.onNewIntent(activity, intent, 0, null);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public void onConfigurationChanged(Activity activity, Configuration config) {
		Log.i(TAG, "onConfigurationChanged " + config.orientation);
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		Log.i(TAG, "onRequestPermissionsResult " + requestCode);
	}

	/**
	 * A new GangaSFUserListener wraps the given listener on every call, and that wrapper is what
	 * SFUserCenter reports to.
	 */
	public void setUserListener(Activity activity, SFOnlineLoginListener listener) {
		GangaSFUserListener userListener = new GangaSFUserListener(activity);
		userListener.setOriListener(listener);
		SFUserCenter.instance().setYijieUserListener(activity, userListener);
	}

	public void login(Activity activity, Object extra) {
		SFUserCenter.instance().login(activity, extra);
	}

	public void logout(Activity activity, Object extra) {
		SFUserCenter.instance().logout(activity, extra);
	}

	public void pay(Context context, PayInfo info) {
		YijiePayInfo payInfo = new YijiePayInfo();
		payInfo.setProductName(info.productName);
		payInfo.setDesc(info.productName);
		// The total is in fen: price times count, so 600 × 2 gives 1200. The product name also
		// serves as the description.
		payInfo.setMoney(info.price * info.count);
		payInfo.setCallbackURL(info.callbackUrl);
		payInfo.setCallBackInfo(info.callbackInfo);
		// The payer id and name are read from GangaSFUserListener's static userId and userName at
		// the moment pay runs.
		payInfo.setUserId(GangaSFUserListener.userId);
		payInfo.setAccountName(GangaSFUserListener.userName);
		// The cast requires context to be an Activity; any other Context throws
		// ClassCastException.
		YijiePayCenter.pay((Activity) context, payInfo);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public String expand(Context context, String expandString, Map params) {
		return expandAdapter.expand(context, expandString, params);
	}
}
