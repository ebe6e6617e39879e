/*
 * Immutable holder: all three fields are final and set only in the constructor, which stores nulls
 * as given.
 */
package com.belsanex.cn.ganga.helper;

/**
 * 登录成功的用户：渠道用户 ID、用户名与会话 token
 */
public class SFOnlineUser {
	private final String id;
	private final String name;
	private final String token;

	public SFOnlineUser(String id, String name, String token) {
		this.id = id;
		this.name = name;
		this.token = token;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getToken() {
		return token;
	}
}
