/*
 * Login outcome callbacks; GangaCore implements them to forward each call to the listener the game
 * registered.
 */
package com.belsanex.cn.ganga.helper;

public interface SFOnlineLoginListener {
	public void onLoginSuccess(SFOnlineUser user, Object customParams);

	public void onLoginFailed(String reason, Object customParams);

	public void onLogout(Object customParams);
}
