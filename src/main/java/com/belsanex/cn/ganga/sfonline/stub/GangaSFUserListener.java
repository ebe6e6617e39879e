/*
 * Bridges the login user centre's callbacks to the SDK's login listener. onCallBack branches on a
 * status code: 2 parses a JSON message into shared user fields, builds an SFOnlineUser, notifies
 * the listener, shows the float view and reports the login to SFOnlinePluginHelper; 5 and 6 report
 * failure; 7 reports logout and hides the float view; 8 only logs. setOriListener must be called
 * first, because every branch that notifies checks the listener for null, and the success branch
 * does nothing at all without it.
 */
package com.belsanex.cn.ganga.sfonline.stub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.plugin.frame.SFOnlinePluginHelper;
import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.yijie.user.YijieUserListener;
import com.belsanex.ganga.usercenter.SFUserCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class GangaSFUserListener implements YijieUserListener {
	private SFOnlineLoginListener mOriLoginLIstener;
	private Context mContext;
	/**
	 * Static, so these values are shared by every instance and kept between logins. A key missing
	 * from a later success message leaves the earlier value in place.
	 */
	public static String userId="";
	public static String userName="";
	public static String thirdUserid="";
	
	public GangaSFUserListener(Context context) {
		super();
		mContext = context;
		
	}

	@Override
	public void onCallBack(int code, String message) {
		/**
		 * 登录成功
		 */
		if( code == 2){
			// Without a listener the message is not parsed, so the static fields are not updated
			// either.
			if(mOriLoginLIstener!=null){
				try {
					JSONObject jsonObject = new JSONObject(message);
					if(jsonObject.has(SFUserCenter.USER_ID)){
						userId = jsonObject.getString(SFUserCenter.USER_ID);
					}
					if(jsonObject.has(SFUserCenter.USER_NAME)){
						userName = jsonObject.getString(SFUserCenter.USER_NAME);
					}
					String session = "";
					if(jsonObject.has(SFUserCenter.SESSION_ID)){
						session = jsonObject.getString(SFUserCenter.SESSION_ID);
					}
					if(jsonObject.has(SFUserCenter.EXTEND)){
						thirdUserid = jsonObject.getString(SFUserCenter.EXTEND);
					}
					// With userId "123 " and thirdUserid " abc" the combined id is "123|abc". When
					// thirdUserid is empty, userId is passed on untrimmed.
					String userIdAll = userId;
	                if (thirdUserid!=null && !thirdUserid.isEmpty()){
	                	userIdAll = userId.trim() + '|' + thirdUserid.trim();
	                }
	    			// The cast to Activity here and below requires mContext to be an Activity. A
	    			// ClassCastException is not caught by the JSONException handler.
	    			SFOnlineUser user = ISFOnlineUserHoloder.createUser(mContext,userIdAll, userName, session);
					mOriLoginLIstener.onLoginSuccess(user,  "Login");
					if (!SFUserCenter.instance().isFloatOpen()) {
						SFUserCenter.instance().showFloatView((Activity)mContext, 0);
					}
					// The plugin report uses the plain userId, not the combined id, with a fixed
					// level of 0 and the literal role id "NULL".
					JSONObject loginJson = new JSONObject();
					loginJson.put("userid", userId);
					loginJson.put("userLevel", 0);
					loginJson.put("userRoleId", "NULL");
					SFOnlinePluginHelper.login((Activity)mContext,loginJson.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		// 登录取消
		} else if(code == 5){
			Log.e("ganga", "Login cancel");
			if(mOriLoginLIstener!=null)
				mOriLoginLIstener.onLoginFailed("cancel", "Login");
		// 登录失败
		}  else if (code == 6) {
			Log.e("ganga", "Login fail");
			if(mOriLoginLIstener!=null)
				mOriLoginLIstener.onLoginFailed("fail", "Login");
		// 登出成功
		}else if(code == 7) {
			if(mOriLoginLIstener!=null)
				mOriLoginLIstener.onLogout( "Logout");
			// Runs even when no listener is set, unlike the other branches. Codes other than 2, 5,
			// 6, 7 and 8 are ignored.
			SFUserCenter.instance().hideFloatView((Activity) mContext);
		// 登出失败
		}else if (code == 8) {
			Log.e("ganga", "Logout fail");
		}
	}

	public void setOriListener(SFOnlineLoginListener listener) {
		mOriLoginLIstener = listener;
	}
}
