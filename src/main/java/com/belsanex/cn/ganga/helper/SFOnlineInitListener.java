/*
 * GangaCore.initialize calls it with "fail" and a reason when there is no network.
 */
package com.belsanex.cn.ganga.helper;

/**
 * 初始化结果："success"，或失败时的结果与原因
 */
public interface SFOnlineInitListener {
	public void onResponse(String result, String msg);
}
