/*
 * Holds the shared pay state and the entry points for the flows. A singleton carries the caller's
 * result listener, the listener for the currency recharge screen and the currency switch. Static
 * helpers resolve resources by name and launch the pay, recharge and currency recharge screens
 * with the pay data packed into extras. The callback classes call pay and queryBalance as the
 * currency flow moves from checking the balance, through an optional top-up, to the final payment.
 */
package com.belsanex.ganga.yijie.gangapay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belsanex.ganga.base.PayType;
import com.belsanex.ganga.base.SFOnlinePayHelper;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.yijiepay.YijiePayInfo;
import com.belsanex.ganga.yijiepay.activity.CurrencyRechargeActivity;
import com.belsanex.ganga.yijiepay.activity.YijiePayActivity;
import com.belsanex.ganga.yijiepay.activity.YijieRechargeActivity;

import java.util.HashMap;
import java.util.Map;

public class YijiePayManager {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static YijiePayManager instance;
    /**
     * Set by each typed lookup below; getResourceId reads it and fails if none of those has run
     * yet.
     */
    public  static Context appContext;
    /**
     * Must be assigned by the caller before any flow starts, because every callback in this
     * package calls it without a null check.
     */
    public YijiePayListener payListener;
    /**
     * Overwritten by each startCurrencyRecharge call, so only the most recent recharge listener is
     * kept.
     */
    public YijiePayListener currencyListener;

    /**
     * Starts at 0, the direct path, until a currency-settings response sets it.
     */
    public int vcSwitch = 0;

    /**
     * Resolves a resource id by name against the app's own package. getIdentifier returns 0 when
     * nothing matches.
     */
    public static int getResourceId(String type, String name) {
        return appContext.getResources().getIdentifier(name, type, appContext.getPackageName());
    }

    /**
     * A name that does not resolve gives id 0, and getString then throws
     * Resources.NotFoundException.
     */
    public static String getString(Context context, String key) {
        appContext = context;
        return context.getResources().getString(getResourceId("string", key));
    }

    public static int getColor(Context context, String key) {
        appContext = context;
        return getResourceId("color", key);
    }

    public static int getDrawable(Context context, String key) {
        appContext = context;
        return getResourceId("drawable", key);
    }

    public static int getLayout(Context context, String key) {
        appContext = context;
        return getResourceId("layout", key);
    }

    public static int getId(Context context, String key) {
        appContext = context;
        return getResourceId("id", key);
    }

    private YijiePayManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized YijiePayManager getInstance() {
        if(instance == null) {
            instance = new YijiePayManager();
        }
        return instance;
    }

    /**
     * Copies the pay data into extras under fixed keys that the pay screen reads. The intent is
     * built from the application context but started from the given activity.
     */
    public static void startYijiePay(Activity activity, YijiePayInfo payInfo) {
        Intent intent = new Intent(activity.getApplicationContext(), YijiePayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ACCOUNT_NAME", payInfo.accountName);
        bundle.putString("PRODUCT_NAME", payInfo.productName);
        bundle.putString("PRODUCT_DESC", payInfo.productDesc);
        bundle.putInt("PRODUCT_PRICE", payInfo.productPrice);
        bundle.putString("USER_ID", payInfo.userId);
        bundle.putString("APPUSER", payInfo.appUser);
        bundle.putString("CALLBACK_INFO", payInfo.callbackInfo);
        bundle.putString("CALLBACK_URL", payInfo.callbackURL);
        bundle.putString("PAY_PARAMS", payInfo.payParams);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Uses the same extras as startYijiePay, but targets the recharge screen.
     */
    public static void startYijieRecharge(Activity activity, YijiePayInfo payInfo) {
        Intent intent = new Intent(activity.getApplicationContext(), YijieRechargeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ACCOUNT_NAME", payInfo.accountName);
        bundle.putString("PRODUCT_NAME", payInfo.productName);
        bundle.putString("PRODUCT_DESC", payInfo.productDesc);
        bundle.putInt("PRODUCT_PRICE", payInfo.productPrice);
        bundle.putString("USER_ID", payInfo.userId);
        bundle.putString("APPUSER", payInfo.appUser);
        bundle.putString("CALLBACK_INFO", payInfo.callbackInfo);
        bundle.putString("CALLBACK_URL", payInfo.callbackURL);
        bundle.putString("PAY_PARAMS", payInfo.payParams);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The listener is saved before launch so the screen can report back through currencyListener.
     * Balance, recharge rate and currency name are added for it.
     */
    public final void startCurrencyRecharge(Activity activity, YijiePayInfo payInfo, YijiePayListener listener) {
        this.currencyListener = listener;

        Intent intent = new Intent(activity.getApplicationContext(), CurrencyRechargeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ACCOUNT_NAME", payInfo.accountName);
        bundle.putString("PRODUCT_NAME", payInfo.productName);
        bundle.putString("PRODUCT_DESC", payInfo.productDesc);
        bundle.putInt("PRODUCT_PRICE", payInfo.productPrice);
        bundle.putString("USER_ID", payInfo.userId);
        bundle.putString("APPUSER", payInfo.appUser);
        bundle.putString("CALLBACK_INFO", payInfo.callbackInfo);
        bundle.putString("CALLBACK_URL", payInfo.callbackURL);
        bundle.putLong("BALANCE", payInfo.balance);
        bundle.putLong("RECHARGE_RATE", payInfo.rechargeRate);
        bundle.putString("VC_NAME", payInfo.vcName);

        bundle.putString("PAY_PARAMS", payInfo.payParams);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Pays in virtual currency. The charge is the raw productPrice and the consume rate goes along
     * as the rate, and the result reaches payListener through PayResultForwarder.
     */
    public final void pay(Activity activity, YijiePayInfo yijiePayInfo) {
        Map options = new HashMap();
        options.put("@TYPE", PayType.VIRTUAL_COIN);
        options.put("@CHARGE", yijiePayInfo.productPrice);
        options.put("@DESC", yijiePayInfo.productDesc);
        options.put("@USERID", yijiePayInfo.userId);
        options.put("@APPUSER", yijiePayInfo.appUser);
        options.put("@CALLBACKINFO", yijiePayInfo.callbackInfo);
        options.put("@CALLBACKURL", yijiePayInfo.callbackURL);
        options.put("@RATE", yijiePayInfo.consumeRate);

        SFOnlinePayHelper.pay(activity, "0", new PayResultForwarder(this), null, options);
    }

    /**
     * The balance result comes back through BalanceCallback, which moves on to BalanceRunnable on
     * the UI thread.
     */
    public final void queryBalance(Activity activity, YijiePayInfo payInfo) {
        SFOnlinePayHelper.getBalance(activity, payInfo.userId, new BalanceCallback(this, activity, payInfo));
    }
}
