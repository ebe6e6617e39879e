/*
 * Routes the two supported expand requests to YijieUserCenter, casting the context to Activity,
 * and always returns null. Any other expandString does nothing.
 */
package com.belsanex.cn.ganga.sfonline.stub;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.base.IExpand;
import com.belsanex.cn.ganga.helper.SFExpandListener;
import com.belsanex.ganga.usercenter.YijieUserCenter;

import java.util.Map;

public class SFExpandAdapter implements IExpand {

	private SFExpandListener mCallBack = null;

	/**
	 * 
	 * @param expandString  enum : antiaddiction | realnamereg 其中：antiaddiction 防沉迷查询
	 *              realnamereg 实名制注册
	 * 
	 * @param params antiaddiction 时 "callback" 为 SFExpandListener
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public String expand(Context context, String expandString, Map params) {
		// Both checks run independently. A null expandString throws NullPointerException.
		if (expandString.equals("realnamereg")) {
			YijieUserCenter.realNameRegister((Activity) context);
		}
		if (expandString.equals("antiaddiction")) {
			// The value stored under "callback" must be an SFExpandListener, or the cast throws.
			// It is kept in a field and also passed to the query.
			mCallBack = (SFExpandListener) params.get("callback");
			YijieUserCenter.antiAddictionQuery((Activity) context, mCallBack);
		}
		return null;

	}

}
