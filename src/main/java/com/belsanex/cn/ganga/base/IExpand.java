/*
 * Synchronous extension call that returns its answer as a string; SFChannelStub implements it.
 */
package com.belsanex.cn.ganga.base;

import android.content.Context;

import java.util.Map;

/**
 * 渠道扩展功能
 */
public interface IExpand {
	@SuppressWarnings("rawtypes")
	public String expand(Context context, String expandString, Map params);
}
