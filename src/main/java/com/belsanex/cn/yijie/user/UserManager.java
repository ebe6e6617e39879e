/*
 * Declares the user-side contract a channel adapter implements: setting a listener, initialising
 * with an app id and key, login, logout and exit, float-button control, activity lifecycle
 * forwarding, role submission, and account-switch, skin and buoy settings. All methods take the
 * current Activity except isFloatOpen, addConsumerHotline, addConsumerQQ and the three setters.
 */
package com.belsanex.cn.yijie.user;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFExpandListener;

import java.util.Map;

public interface UserManager {

	/**
	 * Fields in an interface are implicitly public static final, so these three hold fixed values
	 * shared by every implementation rather than per-instance state.
	 */
	static boolean mIsLogin = false;
	static YijieUserListener mListener = null;
	static String mUserID = null;
	
	public void setYijieUserListener(Activity activity, YijieUserListener listener);
	
	public void init(Activity activity, String appId, String appKey); 
	public boolean isLogined(Activity activity);   		
	public void login(Activity activity, Object extra);
	public void logout(Activity activity, Object extra);  
	public void exit(Activity activity);
	public void enterUserPlatform(Activity activity);
	
	public void showFloatView(Activity activity,int position); //开启浮标
	public void hideFloatView(Activity activity);
	
	public void onStop(Activity activity); //activity 相关函数
	public void onResume(Activity activity);
	public void onPause(Activity activity);
	public void onDestroy(Activity activity);
	
	public void realNameRegister(Activity activity); //实名认证
	
	public void submitLoginGameRole(Activity activity, Map<String, String> roleInfo);	//SDK通知CP用户的游戏角色信息
	public void extendFunction(Activity activity, Map<String, String> params);      //浮标扩展功能
	public void antiAddictionQuery(Activity activity, SFExpandListener listener);	//游戏防沉迷接口
	
	public boolean isFloatOpen();
	public void addConsumerHotline(String hotline);
	public void addConsumerQQ(String qq);
	public String getUserId(Activity activity);  //获取渠道用户ID：userId=Uin
	
	public void swichAccount(Activity activity);	// 切换账号
	public void setSwitchAccountFlag(boolean flag);	// 设置是否需要切换账号功能
	public void setSkinIndex(int skinIndex);		// 设置渠道SDK采用哪一种登录皮肤
	public void setShowBuoyFlag(boolean flag); 	// 设置是否显示浮标
	
}
