/*
 * Static entry points for payment, recharge, virtual-coin and balance requests. Each method first
 * calls YijiePayManager.getInstance() and then hands off to SFOnlinePayHelper. The three payment
 * methods wrap the manager, the YijiePayInfo and the activity in a callback object and pass it to
 * getPayParams, so the charge itself starts from that callback once pay parameters come back. The
 * query methods pass the caller's listener straight through to the helper.
 */
package com.belsanex.ganga.yijiepay;

import android.app.Activity;

import com.belsanex.ganga.base.SFOnlinePayHelper;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.yijie.gangapay.CurrencyPayCallback;
import com.belsanex.ganga.yijie.gangapay.YijiePayCallback;
import com.belsanex.ganga.yijie.gangapay.YijieRechargeCallback;
import com.belsanex.ganga.yijie.gangapay.YijiePayManager;

public class YijiePayCenter {

	/**
	 * The context argument is unused; the listener is stored on the shared manager's payListener
	 * field, replacing any earlier one.
	 */
	public static void setPayListener(Activity context,
			YijiePayListener listener) {
		YijiePayManager.getInstance().payListener = listener;
	}

	public static void pay(Activity context, YijiePayInfo uPayInfo) {
		YijiePayManager payManager = YijiePayManager.getInstance();
		SFOnlinePayHelper.getPayParams(context, new YijiePayCallback(payManager, uPayInfo, context));
	}
	
	public static void recharge(Activity context, YijiePayInfo uPayInfo) {
		YijiePayManager payManager = YijiePayManager.getInstance();
		SFOnlinePayHelper.getPayParams(context, new YijieRechargeCallback(payManager, uPayInfo, context));
	}

	public static void init(Activity activity, String gameId, String gameKey,
			String group) {
		// The returned manager is discarded here, as in the two query methods below; only the call
		// itself runs ahead of the helper.
		YijiePayManager.getInstance();
		SFOnlinePayHelper.init(activity, gameId, gameKey, group);
	}

	public static void getVCOpenInfo(Activity activity, YijiePayListener listener) {
		YijiePayManager.getInstance();
		SFOnlinePayHelper.getVCOpenInfo(activity, listener);
	}
	
	public static void rechargeVirtualcoin(Activity context, YijiePayInfo uPayInfo,
			YijiePayListener listener) {
		YijiePayManager payManager = YijiePayManager.getInstance();
		SFOnlinePayHelper.getPayParams(context, new CurrencyPayCallback(payManager, uPayInfo, context, listener));
	}

	public static void getBalance(Activity activity, String gameUser,
			YijiePayListener listener) {
		YijiePayManager.getInstance();
		SFOnlinePayHelper.getBalance(activity, gameUser, listener);
	}

	public static void getRechargeRecord(Activity activity, String gameUser, int startOrdid,
			YijiePayListener listener) {
		YijiePayManager.getInstance();
		SFOnlinePayHelper.getRechargeRecord(activity, gameUser, startOrdid, listener);
	}
}
