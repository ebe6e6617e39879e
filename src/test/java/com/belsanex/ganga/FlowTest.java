/*
 * Walks the YijiePayCenter flows end to end under Robolectric: pay with and without an order id,
 * coin payment when the server's coin switch is on, recharge-record listing, and the two recharge
 * screens. The test server's coin info and balances set up each case. Screens are found by
 * resource-id name and driven by clicks. Answers reach the pay listener, set before each test, as
 * code:msg text.
 */
package com.belsanex.ganga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belsanex.ganga.activity.UPPay;
import com.belsanex.ganga.yijiepay.YijiePayCenter;
import com.belsanex.ganga.yijiepay.YijiePayInfo;
import com.belsanex.ganga.yijiepay.activity.CurrencyRechargeActivity;
import com.belsanex.ganga.yijiepay.activity.YijiePayActivity;
import com.belsanex.ganga.yijiepay.activity.YijieRechargeActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FlowTest extends SdkTestBase {
	private final Answers payListener = new Answers();

	@Before
	public void setListener() {
		YijiePayCenter.setPayListener(activity, payListener);
	}

	/**
	 * Builds a product whose money is in hundredths, so 600 shows as 6.0 on the pay screen.
	 */
	private static YijiePayInfo product(String orderId, int price) {
		YijiePayInfo info = new YijiePayInfo();
		info.setAccountName("player01");
		info.setUserId("p1");
		info.setProductName("gem");
		info.setDesc("60 gems");
		info.setMoney(price);
		info.setOrderId(orderId);
		return info;
	}

	/**
	 * Resolves the id by its name in the screen's own package, then finds the view.
	 */
	private static <T extends View> T find(android.app.Activity screen, String name) {
		return screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
	}

	@Test
	public void payWithoutOrderCreatesOneAndPaysFromThePayScreen() throws Exception {
		// An empty order id makes the center create an order first: code 7 answers, and then the
		// pay screen starts.
		YijiePayCenter.pay(activity, product("", 600));
		assertTrue(payListener.await().startsWith("7:"));
		Intent screenIntent = awaitStarted(activity);
		assertEquals(YijiePayActivity.class.getName(), screenIntent.getComponent().getClassName());

		YijiePayActivity screen = Robolectric.buildActivity(YijiePayActivity.class, screenIntent).setup().get();
		assertEquals("player01", ((TextView) find(screen, "account")).getText().toString());
		assertEquals("gem", ((TextView) find(screen, "product")).getText().toString());
		assertEquals("6.0", ((TextView) find(screen, "pay_price")).getText().toString());
		RadioGroup types = find(screen, "rg_pay_type");
		// The screen offers four pay types, with radio id 32 checked by default. Checking id 64
		// and pressing pay starts UPPay with the charge and the description.
		assertEquals(4, types.getChildCount());
		assertEquals(32, types.getCheckedRadioButtonId());

		types.check(64);
		find(screen, "pay_button").performClick();
		Intent unionPay = shadowOf(screen).getNextStartedActivity();
		assertEquals(UPPay.class.getName(), unionPay.getComponent().getClassName());
		assertEquals(600, unionPay.getIntExtra("@CHARGE", 0));
		assertEquals("60 gems", unionPay.getStringExtra("@DESC"));

		// Backing out of the pay screen answers code 5 and finishes the screen.
		find(screen, "btn_back").performClick();
		assertEquals("5:", payListener.await());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void payWithOrderUsesVirtualCoinWhenTheSwitchIsOn() throws Exception {
		// The switch is on with rates of 10. Paying 600 with order o1 deducts 600 × 10 / 100 = 60
		// coins, leaving 40. Order o2 needs another 60, more than the 40 left, so the coin top-up
		// screen opens. With the switch off, o3 goes to the normal pay screen.
		server.setVcInfo(1, 10, 10, "金币");
		server.setBalance("p1", 100);
		YijiePayCenter.pay(activity, product("o1", 600));
		assertEquals("2:", payListener.await());
		assertEquals(40, server.getBalance("p1"));

		YijiePayCenter.pay(activity, product("o2", 600));
		assertEquals(CurrencyRechargeActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());

		server.setVcInfo(0, 10, 10, "金币");
		YijiePayCenter.pay(activity, product("o3", 600));
		assertEquals(YijiePayActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
	}

	@Test
	public void eachUsersRecordsListOnlyThatUsersOwnPays() throws Exception {
		server.setVcInfo(1, 10, 10, "金币");
		// Bob pays by coin. Alice creates an order, whose id is read after the "7:" prefix, and
		// pays by union pay. Alice's record must carry the UPPay transaction number, Bob's must
		// show an amount of 60, and neither may list the created order id.
		server.setBalance("rec-bob", 100);
		YijiePayInfo bob = product("o1", 600);
		bob.setUserId("rec-bob");
		YijiePayCenter.pay(activity, bob);
		assertEquals("2:", payListener.await());

		YijiePayInfo alice = product("", 600);
		alice.setUserId("rec-alice");
		YijiePayCenter.pay(activity, alice);
		String created = payListener.await().substring(2);
		YijiePayActivity screen = Robolectric.buildActivity(YijiePayActivity.class, awaitStarted(activity)).setup().get();
		((RadioGroup) find(screen, "rg_pay_type")).check(64);
		find(screen, "pay_button").performClick();
		UPPay upPay = Robolectric.buildActivity(UPPay.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		// The plugin intent's tn extra is the transaction number the server gave UPPay.
		String tn = awaitStarted(upPay).getStringExtra("tn");

		JSONArray alices = records("rec-alice");
		assertEquals(1, alices.length());
		assertEquals(tn, alices.getJSONObject(0).getString("orderid"));
		assertEquals("60 gems", alices.getJSONObject(0).getString("product"));
		JSONArray bobs = records("rec-bob");
		assertEquals(1, bobs.length());
		assertEquals(60, bobs.getJSONObject(0).getInt("amount"));
		assertFalse((alices.toString() + bobs).contains(created));
	}

	/**
	 * A successful record query answers code 11, and the JSON array text follows the
	 * three-character "11:" prefix.
	 */
	private JSONArray records(String user) throws Exception {
		Answers answers = new Answers();
		YijiePayCenter.getRechargeRecord(activity, user, 0, answers);
		String answer = answers.await();
		assertTrue(answer, answer.startsWith("11:"));
		return new JSONArray(answer.substring(3));
	}

	@Test
	public void rechargeRefusesPartYuanOnTheCoinPathAndOpensTheRechargeScreen() throws Exception {
		server.setVcInfo(1, 10, 10, "金币");
		// With the coin switch on, 250 is not a whole number of yuan, so it is refused with code
		// 6. 300 without an order id goes through order creation (code 7) to the recharge screen.
		YijiePayCenter.recharge(activity, product("o1", 250));
		assertEquals("6:请输入1元以上的整数金额", payListener.await());

		YijiePayCenter.recharge(activity, product("", 300));
		assertTrue(payListener.await().startsWith("7:"));
		assertEquals(YijieRechargeActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
	}

	@Test
	public void rechargeVirtualcoinShowsTheTopUpScreenAndChargesTheChosenAmount() throws Exception {
		// Money 1000 shows as 10.0, beside balance 88 and a rate of 1 yuan = 10 coins.
		YijiePayInfo info = product("", 1000);
		info.setBalance(88);
		info.setRechargeRate(10);
		info.setVCName("金币");
		Answers currency = new Answers();
		YijiePayCenter.rechargeVirtualcoin(activity, info, currency);
		Intent screenIntent = awaitStarted(activity);
		CurrencyRechargeActivity screen = Robolectric.buildActivity(CurrencyRechargeActivity.class, screenIntent).setup().get();
		assertEquals("88", ((TextView) find(screen, "balance")).getText().toString());
		assertEquals("金币余额：", ((TextView) find(screen, "balance_label")).getText().toString());
		assertEquals("兑换比例：1元 = 10金币", ((TextView) find(screen, "rate")).getText().toString());
		assertEquals("10.0", ((TextView) find(screen, "pay_price")).getText().toString());
		GridView cells = find(screen, "select_price");
		// The grid has seven amount cells: index 1 charges 30 yuan, and index 6 takes a typed
		// amount.
		assertEquals(7, cells.getAdapter().getCount());

		RadioGroup types = find(screen, "rg_pay_type");
		for (int i = 0; i < types.getChildCount(); i++) {
			RadioButton type = (RadioButton) types.getChildAt(i);
			if (type.getText().toString().equals("银联支付")) {
				type.setChecked(true);
			}
		}
		// Choosing cell 1 with union pay checked charges 3000 with type 64.
		View thirty = cells.getAdapter().getView(1, null, cells);
		cells.performItemClick(thirty, 1, 1);
		find(screen, "recharge_button").performClick();
		Intent charged = shadowOf(screen).getNextStartedActivity();
		assertEquals(3000, charged.getIntExtra("@CHARGE", 0));
		assertEquals(64, charged.getIntExtra("@TYPE", 0));

		View other = cells.getAdapter().getView(6, null, cells);
		cells.performItemClick(other, 6, 6);
		EditText entry = other.findViewById(screen.getResources().getIdentifier("price", "id", screen.getPackageName()));
		// A typed 25 yuan becomes a 2500 charge. Choosing cell 1 and then cell 6 again keeps the
		// typed amount.
		entry.setText("25");
		assertEquals("25", ((TextView) find(screen, "pay_price")).getText().toString());
		find(screen, "recharge_button").performClick();
		assertEquals(2500, shadowOf(screen).getNextStartedActivity().getIntExtra("@CHARGE", 0));
		cells.performItemClick(thirty, 1, 1);
		cells.performItemClick(other, 6, 6);
		find(screen, "recharge_button").performClick();
		assertEquals(2500, shadowOf(screen).getNextStartedActivity().getIntExtra("@CHARGE", 0));
		// An 11-digit entry is shown on the price label exactly as typed.
		entry.setText("99999999999");
		assertEquals("99999999999", ((TextView) find(screen, "pay_price")).getText().toString());

		// With a null listener the screen still opens, and its back button still finishes it.
		YijiePayCenter.rechargeVirtualcoin(activity, info, null);
		CurrencyRechargeActivity unheard = Robolectric.buildActivity(CurrencyRechargeActivity.class, awaitStarted(activity)).setup().get();
		find(unheard, "btn_back").performClick();
		assertTrue(unheard.isFinishing());
	}
}
