/*
 * Stand-in for the channel's sign-in service, which can't be had here. It signs in the account
 * given in login's extra (a Map with "username" and "password") after IUtils.checkInputValid:
 * code 2 with a JSON of USER_ID, USER_NAME, SESSION_ID and EXTEND made from that account, or 6
 * with the rule it broke. Logout answers 7. The float view is only a shown/hidden state.
 */
package com.belsanex.ganga.usercenter;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.helper.SFExpandListener;
import com.belsanex.cn.yijie.user.UserManager;
import com.belsanex.cn.yijie.user.YijieUserListener;
import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.yj.pay.AlipayOrder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SFUserCenter implements UserManager {
	public static final String USER_ID = "userId";
	public static final String USER_NAME = "userName";
	public static final String SESSION_ID = "sessionId";
	public static final String EXTEND = "extend";
	private static final String TAG = "SFUserCenter";

	private static SFUserCenter instance;

	private YijieUserListener listener;
	private String userId;
	private boolean floatOpen = false;
	private final Set<String> realNamed = new HashSet<String>();

	public synchronized static SFUserCenter instance() {
		if (instance == null) instance = new SFUserCenter();
		return instance;
	}

	public void setYijieUserListener(Activity activity, YijieUserListener listener) {
		this.listener = listener;
	}

	public void init(Activity activity, String appId, String appKey) {
		Log.i(TAG, "init " + appId);
	}

	public boolean isLogined(Activity activity) {
		return userId != null;
	}

	public void login(Activity activity, Object extra) {
		Map account = extra instanceof Map ? (Map) extra : null;
		String name = account == null ? null : (String) account.get("username");
		String password = account == null ? null : (String) account.get("password");
		String error = IUtils.checkInputValid(activity, name, password, false);
		if (error != null) {
			listener.onCallBack(6, error);
			return;
		}
		try {
			JSONObject json = new JSONObject();
			json.put(USER_ID, AlipayOrder.md5(name).substring(0, 10));
			json.put(USER_NAME, name);
			json.put(SESSION_ID, AlipayOrder.md5(name + ":" + password + ":" + System.nanoTime()));
			json.put(EXTEND, IUtils.getChannelId());
			userId = json.getString(USER_ID);
			listener.onCallBack(2, json.toString());
		} catch (JSONException e) {
			listener.onCallBack(6, e.getMessage());
		}
	}

	public void logout(Activity activity, Object extra) {
		userId = null;
		listener.onCallBack(7, "");
	}

	public void exit(Activity activity) {
		logout(activity, null);
	}

	public void enterUserPlatform(Activity activity) {
		Log.i(TAG, "user platform");
	}

	public void showFloatView(Activity activity, int position) {
		floatOpen = true;
	}

	public void hideFloatView(Activity activity) {
		floatOpen = false;
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	public void realNameRegister(Activity activity) {
		if (userId != null) {
			realNamed.add(userId);
		}
	}

	public void submitLoginGameRole(Activity activity, Map<String, String> roleInfo) {
		Log.i(TAG, "role " + roleInfo);
	}

	public void extendFunction(Activity activity, Map<String, String> params) {
		Log.i(TAG, "extend " + params);
	}

	public void antiAddictionQuery(Activity activity, SFExpandListener listener) {
		if (userId == null) {
			listener.onResponse("fail", "not logged in");
		} else {
			listener.onResponse("success", "{\"userId\":\"" + userId + "\",\"realname\":"
					+ (realNamed.contains(userId) ? 1 : 0) + "}");
		}
	}

	public boolean isFloatOpen() {
		return floatOpen;
	}

	public void addConsumerHotline(String hotline) {
		Log.i(TAG, "hotline " + hotline);
	}

	public void addConsumerQQ(String qq) {
		Log.i(TAG, "qq " + qq);
	}

	public String getUserId(Activity activity) {
		return userId;
	}

	public void swichAccount(Activity activity) {
		logout(activity, null);
	}

	public void setSwitchAccountFlag(boolean flag) {
		IUtils.setSwitchAccountFlag(flag);
	}

	public void setSkinIndex(int skinIndex) {
		IUtils.setSkinIndex(skinIndex);
	}

	public void setShowBuoyFlag(boolean flag) {
		IUtils.setShowBuoyFlag(flag);
	}
}
