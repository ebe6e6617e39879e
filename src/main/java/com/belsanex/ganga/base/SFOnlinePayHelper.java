/*
 * Static facade that forwards payment calls to the SFPayInterface and PayParams singletons and
 * builds three server queries itself. Each query calls PayInitializer.ensureInit, serialises its
 * arguments into an IPW buffer, and sends it through ComReq with a command pair and a callback
 * constructed with the YijiePayListener. createOrder moves to the activity's UI thread before
 * creating the order.
 */
package com.belsanex.ganga.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.belsanex.ganga.channel.PayParams;
import com.belsanex.ganga.utils.ComReq;
import com.belsanex.ganga.utils.IPW;
import com.belsanex.ganga.yj.pay.BalanceCallback;
import com.belsanex.ganga.yj.pay.PayInitializer;
import com.belsanex.ganga.yj.pay.PayOrderCreator;
import com.belsanex.ganga.yj.pay.PayRequestCodes;
import com.belsanex.ganga.yj.pay.RechargeRecordCallback;
import com.belsanex.ganga.yj.pay.VcOpenInfoCallback;

import java.util.Map;

/**
 * 支付入口，提供初始化、下单、支付及虚拟币查询接口
 *
 */
public class SFOnlinePayHelper {

    /**
     * 初始化支付对象
     *
     * @param activity
     */
    public static void init(Activity activity, String gameName, String serviceId, String url) {
        SFPayInterface.instance().init(activity, gameName, serviceId, url);
    }

    /**
     * 获取支付请求参数
     */
    public static void getPayParams(Activity act, YijiePayListener listener) {
        PayParams.instance().getPayParams(act, listener);
    }

    /**
     * 支付主流程
     *
     * @param activity
     * @param params        支付请求参数
     * @param listener
     * @param mainHandler
     * @param extras
     */
    public static void pay(Activity activity, String params,
                           YijiePayListener listener, Handler mainHandler, Map extras) {
        SFPayInterface.instance().pay(activity, params, listener, mainHandler, extras);
    }

    public static void onNewIntent(Activity activity, Intent intent, int code, Object extra) {
        SFPayInterface.instance().onNewIntent(activity, intent, code, extra);
    }

    public static void createOrder(final Activity activity,
                                   final PayInfo payInfoTO,
                                   final DoAfter da) {
        // The order is created on the UI thread, so this method returns before that work runs; da
        // is handed to PayOrderCreator with the order info.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayOrderCreator creator = new PayOrderCreator();
                creator.createOrder(activity, da, payInfoTO, "", "");
            }
        });
    }

    public static void onReceiver(Context context, Intent intent) {
        SFPayInterface.instance().onReceiver(context, intent);
    }

    /**
     * 查询余额
     *
     * @param activity
     * @param gameUser
     * @param listener 接收查询结果的实例。即: callback
     */
    public static void getBalance(Activity activity, String gameUser,final YijiePayListener listener) {
        PayInitializer.ensureInit();
        final IPW bw = new IPW();
        // The request body holds only the game user, written by writeUTF8WithLength.
        bw.writeUTF8WithLength(gameUser, 2);
        // The balance command pair selects the server operation, and BalanceCallback receives the
        // reply together with the listener.
        new ComReq().request(activity, false, bw, PayRequestCodes.BALANCE_CMD,
                PayRequestCodes.BALANCE_SUB_CMD, new BalanceCallback(listener));
    }

    /**
     * 查询充值记录
     *
     * @param activity
     * @param gameUser
     * @param pageIndex 页码索引，当前未发送给服务器
     * @param listener  接收查询结果的实例。即: callback
     */
    public static void getRechargeRecord(Activity activity, String gameUser, int pageIndex,
                                         final YijiePayListener listener) {
        PayInitializer.ensureInit();
        final IPW bw = new IPW();
        bw.writeUTF8WithLength(gameUser, 2);
        // Two fixed zero values follow the game user in the request body.
        bw.writeU8(0);
        bw.writeU8(0);
        new ComReq().request(activity, false, bw, PayRequestCodes.RECHARGE_RECORD_CMD,
                PayRequestCodes.RECHARGE_RECORD_SUB_CMD, new RechargeRecordCallback(listener));
    }

    /**
     * 查询虚拟币支付开关信息
     *
     * @param activity
     * @param listener 接收查询结果的实例。即: callback
     */
    public static void getVCOpenInfo(Activity activity, final YijiePayListener listener) {
        PayInitializer.ensureInit();
        final IPW bw = new IPW();
        // Sends the channel id from the stored context's meta-data; without a stored context,
        // getChannelId supplies its fixed default instead.
        bw.writeUTF8WithLength(IUtils.getChannelId(), 2);
        new ComReq().request(activity, false, bw, PayRequestCodes.VC_OPEN_INFO_CMD,
                PayRequestCodes.VC_OPEN_INFO_SUB_CMD, new VcOpenInfoCallback(listener));
    }

}
