/*
 * Callback carrying a result string and a message text.
 */
package com.belsanex.cn.ganga.helper;

/**
 * 扩展功能（如防沉迷查询）的结果
 */
public interface SFExpandListener {
	public void onResponse(String result, String msg);
}
