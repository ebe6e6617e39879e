package com.belsanex.cn.yijie.user;

/**
 * 用户中心回调：2 登录成功，5 取消，6 失败，7 登出成功，8 登出失败
 */
public interface YijieUserListener {
	public void onCallBack(int code, String message);
}
