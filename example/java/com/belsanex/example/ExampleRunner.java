/*
 * Runs one full session against GameActivity: init, login, a purchase through the pay screen,
 * three pay-center queries, a currency top-up and logout, printing what each screen shows. Every
 * SDK answer arrives as one line in game.heard, and next() takes exactly one line per call. The
 * number of next() calls after each step must therefore match the lines that step produces, or
 * later reads pick up an earlier answer.
 */
package com.belsanex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.belsanex.ganga.server.PayServer;
import com.belsanex.ganga.yijiepay.YijiePayInfo;
import com.belsanex.ganga.yijiepay.activity.CurrencyRechargeActivity;
import com.belsanex.ganga.yijiepay.activity.YijiePayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the Android host for GameActivity under Robolectric, with the pay-server stand-in on
 * loopback: it starts the screens the SDK asks for and presses their buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {
	private GameActivity game;

	@Test
	public void run() throws Exception {
		PayServer server = new PayServer("", 4, 5);
		// The address returned by server.start() reaches GameActivity.onCreate as the "server"
		// extra.
		Intent start = new Intent().putExtra("server", server.start());
		game = Robolectric.buildActivity(GameActivity.class, start).setup().get();
		next();
		game.login("player01", "secret01");
		// Keeps the non-space text between "id=" and a following "|" as the user id; replaceAll
		// returns the line whole when it has no such part.
		String user = next().replaceAll(".*id=(\\S+)\\|.*", "$1");

		YijiePayInfo product = new YijiePayInfo();
		product.setAccountName("player01");
		product.setUserId(user);
		product.setProductName("60 gems");
		product.setDesc("60 gems");
		product.setMoney(600);
		game.buy(product);
		next();
		YijiePayActivity payScreen = open(YijiePayActivity.class);
		System.out.println("pay screen: " + text(payScreen, "product") + " " + text(payScreen, "pay_price") + " yuan");
		payScreen.findViewById(id(payScreen, "pay_button")).performClick();
		next();
		game.queries(user);
		next();
		next();
		next();

		product.setBalance(0);
		product.setRechargeRate(10);
		product.setVCName("金币");
		game.topUp(product);
		CurrencyRechargeActivity topUp = open(CurrencyRechargeActivity.class);
		System.out.println("top-up screen: " + text(topUp, "balance_label") + text(topUp, "balance") + ", " + text(topUp, "rate"));
		GridView cells = topUp.findViewById(id(topUp, "select_price"));
		// Clicks the second cell (position 1); the adapter builds a fresh view for it because no
		// convertView is passed.
		cells.performItemClick(cells.getAdapter().getView(1, null, cells), 1, 1);
		System.out.println("top-up chosen: " + text(topUp, "pay_price") + " yuan");
		topUp.findViewById(id(topUp, "recharge_button")).performClick();
		next();

		game.logout();
		next();
		server.stop();
	}

	/**
	 * Idles Robolectric's main looper so that runOnUiThread posts from worker threads run, then
	 * takes one queued line. It retries up to 1000 times with 10 ms sleeps, about ten seconds,
	 * before failing.
	 */
	private String next() throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			String line = game.heard.poll();
			if (line != null) {
				return line;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no answer");
	}

	/**
	 * Robolectric records started activities instead of launching them, so this waits for the next
	 * intent the game started and builds that screen from it.
	 */
	private <T extends Activity> T open(Class<T> screen) throws Exception {
		Intent intent = null;
		for (int i = 0; i < 1000 && intent == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			intent = shadowOf(game).getNextStartedActivity();
			Thread.sleep(10);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static int id(Activity screen, String name) {
		return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
	}

	private static String text(Activity screen, String name) {
		return ((TextView) screen.findViewById(id(screen, name))).getText().toString();
	}
}
