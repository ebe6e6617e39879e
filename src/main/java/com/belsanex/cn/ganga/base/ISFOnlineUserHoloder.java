/*
 * Builds the SFOnlineUser handed to the game; the context is ignored and the session becomes the
 * user's token.
 */
package com.belsanex.cn.ganga.base;

import android.content.Context;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

/**
 * 生成交给游戏的登录用户
 */
public class ISFOnlineUserHoloder {
	public static SFOnlineUser createUser(Context context, String id, String name, String session) {
		return new SFOnlineUser(id, name, session);
	}
}
