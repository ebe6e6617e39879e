/*
 * Drives each pay channel through SFOnlinePayHelper.pay under Robolectric and checks what the
 * channel starts, shows or answers. Each test waits on an Answers listener whose await returns the
 * next callback as code:msg text. The @TYPE in each order picks the channel: 0x10 union pay, 8
 * Alipay, 2 and 4 WeChat, 0x80 the WeChat plugin, 0x100 virtual coin.
 */
package com.belsanex.ganga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.belsanex.ganga.activity.UPPay;
import com.belsanex.ganga.base.SFOnlinePayHelper;
import com.belsanex.ganga.base.WXfg;
import com.belsanex.ganga.yj.pay.AlipayOrder;
import com.belsanex.ganga.yj.pay.PluginDialog;
import com.belsanex.ganga.yj.pay.PluginPay;
import com.hsifwons.agnag.online.wx.api.WXPluginPayActivity;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class ChannelTest extends SdkTestBase {

	private static Map<String, Object> order(int type, int charge, String desc, String user) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("@TYPE", type);
		map.put("@CHARGE", charge);
		map.put("@DESC", desc);
		map.put("@USERID", user);
		map.put("@APPUSER", "role-1");
		map.put("@CALLBACKINFO", "cb");
		map.put("@CALLBACKURL", "");
		return map;
	}

	@Test
	public void unionPayGetsATransactionForTheOrderAndReportsThePluginsAnswer() throws Exception {
		Answers answers = new Answers();
		SFOnlinePayHelper.pay(activity, "0", answers, null, order(0x10, 1200, "gem", "up-user"));
		// The helper only starts the UPPay screen, and the charge travels in it as an int extra.
		Intent upIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(UPPay.class.getName(), upIntent.getComponent().getClassName());
		assertEquals(1200, upIntent.getIntExtra("@CHARGE", 0));

		UPPay upPay = Robolectric.buildActivity(UPPay.class, upIntent).setup().get();
		// Building UPPay starts its request. The plugin intent it then launches is run as the
		// plugin activity, and that activity's result is fed back to UPPay.
		Intent pluginIntent = awaitStarted(upPay);
		PayActivity plugin = Robolectric.buildActivity(PayActivity.class, pluginIntent).setup().get();
		shadowOf(upPay).receiveResult(pluginIntent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
		// The plugin's result reaches the listener as code 5 with an empty message, and UPPay
		// finishes.
		assertEquals("5:", answers.await());
		assertTrue(upPay.isFinishing());
	}

	@Test
	public void alipayPaysTheSignedOrderAndReportsItsStatus() throws Exception {
		Answers answers = new Answers();
		SFOnlinePayHelper.pay(activity, "0", answers, null, order(8, 1250, "gem", "u"));
		// A charge of 1250 becomes the price text 12.5, in hundredths. The order info quotes
		// subject, body (the callback info) and total_fee.
		assertTrue(answers.await().startsWith("6:"));
		assertEquals("gem", AlipayOrder.getInstance().desc);
		assertEquals("12.5", AlipayOrder.getInstance().price);
		assertEquals("subject=\"gem\"&body=\"cb\"&total_fee=\"12.5\"", AlipayOrder.getInstance().buildOrderInfo("cb"));
	}

	@Test
	public void wechatFillsItsConfigFromTheServerAndFailsWhenTheRequestIsNotSent() throws Exception {
		Answers answers = new Answers();
		SFOnlinePayHelper.pay(activity, "0", answers, null, order(2, 600, "gem", "u"));
		// Type 2 reaches the server: WXfg.APPID is filled from the reply. sendReq then refuses the
		// request here, so WXPay's own fail message comes back with code 6.
		assertEquals("6:微信支付请求未能发出", answers.await());
		assertTrue(WXfg.APPID, WXfg.APPID.startsWith("wx"));

		// Type 4 without WeChat installed shows a toast and answers code 6, both with the same
		// text.
		SFOnlinePayHelper.pay(activity, "0", answers, null, order(4, 600, "gem", "u"));
		assertEquals("未安装微信无法使用微信支付！", ShadowToast.getTextOfLatestToast());
		assertEquals("6:未安装微信无法使用微信支付！", answers.await());
	}

	@Test
	public void wechatPluginAsksToInstallWhenMissing() throws Exception {
		Answers answers = new Answers();
		// With no plugin package installed, the pay shows a PluginDialog once the main looper is
		// idled, and starts no activity.
		SFOnlinePayHelper.pay(activity, "0", answers, null, order(0x80, 600, "gem", "u"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof PluginDialog && dialog.isShowing());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// After the first activity finishes, a pay from a new activity must build its dialog on
		// that new activity, not on the finished one.
		activity.finish();
		Activity next = Robolectric.buildActivity(Activity.class).setup().get();
		SFOnlinePayHelper.pay(next, "0", answers, null, order(0x80, 600, "gem", "u"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(next, ((ContextWrapper) dialog.getContext()).getBaseContext());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
	}

	@Test
	public void wechatPluginGetsTheOrderAndItsAnswerReachesTheListenerThroughOnReceiver() throws Exception {
		Answers answers = new Answers();
		PackageInfo plugin = new PackageInfo();
		plugin.packageName = "com.hsifwons.agnag.online.wx";
		plugin.versionCode = 1;
		// Installing a package under the plugin's name makes the pay hand the order straight to
		// the plugin.
		shadowOf(activity.getPackageManager()).installPackage(plugin);
		SFOnlinePayHelper.pay(activity, "0", answers, null, order(0x80, 600, "gem", "u"));
		Intent handed = shadowOf(activity).getNextStartedActivity();
		assertEquals(PluginPay.ACTION_PAY, handed.getAction());
		assertEquals(600, handed.getIntExtra("@CHARGE", 0));
		assertEquals("gem", handed.getStringExtra("@DESC"));

		// This receiver plays the game's part, forwarding result broadcasts to onReceiver.
		activity.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				SFOnlinePayHelper.onReceiver(context, intent);
			}
		}, new IntentFilter(PluginPay.ACTION_PAY_RESULT), Context.RECEIVER_EXPORTED);
		// Running the plugin activity with the handed intent answers the pay with code 5. A result
		// broadcast sent after that answer reaches no listener.
		Robolectric.buildActivity(WXPluginPayActivity.class, handed).setup();
		assertEquals("5:", answers.await());
		SFOnlinePayHelper.onReceiver(activity, new Intent(PluginPay.ACTION_PAY_RESULT));
		assertTrue(answers.got.isEmpty());
	}

	@Test
	public void virtualCoinIsDeductedWithinTheBalanceAndRefusedPastIt() throws Exception {
		// The balances fit a deduction of charge × rate / 100. First, 500 × 10 / 100 = 50 takes
		// 100 down to 50. Next, 1000 × 10 / 100 = 100 exceeds the 50 left, so it is refused and
		// the balance stays 50. Last, 100 × 20 / 100 = 20 leaves 30.
		server.setBalance("coin-user", 100);
		Answers answers = new Answers();
		Map<String, Object> pay = order(0x100, 500, "gem", "coin-user");
		pay.put("@RATE", 10L);
		SFOnlinePayHelper.pay(activity, "0", answers, null, pay);
		assertEquals("2:", answers.await());
		assertEquals(50, server.getBalance("coin-user"));

		pay.put("@CHARGE", 1000);
		SFOnlinePayHelper.pay(activity, "0", answers, null, pay);
		assertEquals("6:余额不足", answers.await());
		assertEquals(50, server.getBalance("coin-user"));

		pay.put("@CHARGE", 100);
		pay.put("@RATE", 20);
		SFOnlinePayHelper.pay(activity, "0", answers, null, pay);
		assertEquals("2:", answers.await());
		assertEquals(30, server.getBalance("coin-user"));
	}
}
