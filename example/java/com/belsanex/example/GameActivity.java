/*
 * Wraps GangaCore and YijiePayCenter behind a few plain methods that a driver can call, and turns
 * every callback into one text line. say() prints the line and also queues it in heard, so each
 * step's result can be awaited by polling that queue. onCreate must run first: it sets the request
 * server from the "server" extra and starts GangaCore.init.
 */
package com.belsanex.example;

import android.app.Activity;
import android.os.Bundle;

import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.task.GangaCore;
import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.yijiepay.YijiePayCenter;
import com.belsanex.ganga.yijiepay.YijiePayInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The game's part: it signs the player in through GangaCore, buys a product, asks the pay
 * center for coin settings, balance and records, opens the top-up screen and signs out. Each
 * answer is printed as its listener receives it.
 */
public class GameActivity extends Activity implements SFOnlineLoginListener {
	/**
	 * Filled from SDK callbacks and drained by ExampleRunner.next() on the test thread, so it has
	 * to be a thread-safe queue.
	 */
	public final LinkedBlockingQueue<String> heard = new LinkedBlockingQueue<String>();
	private final GangaCore core = new GangaCore();

	private void say(String line) {
		System.out.println(line);
		heard.add(line);
	}

	/**
	 * Labels each pay-center answer with its step name, for example "balance: <flag> <msg>", so
	 * lines from the three concurrent queries can be told apart.
	 */
	private YijiePayListener printer(final String step) {
		return new YijiePayListener() {
			public void onCallBack(int flag, String msg) {
				say(step + ": " + flag + " " + msg);
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before core.init so that the server address from the "server" extra is in place
		// before any request is made.
		IUtils.setRequstServerUrl(getIntent().getStringExtra("server"));
		core.init(this, new SFOnlineInitListener() {
			public void onResponse(String result, String msg) {
				say("init: " + result + " " + msg);
			}
		});
	}

	public void login(String name, String password) {
		Map<String, String> account = new HashMap<String, String>();
		account.put("username", name);
		account.put("password", password);
		// Registered again on every login call; GangaCore then forwards login results and logout
		// to this activity.
		core.setLoginListener(this, this);
		core.login(this, account);
	}

	public void queries(String user) {
		YijiePayCenter.getVCOpenInfo(this, printer("vc info"));
		YijiePayCenter.getBalance(this, user, printer("balance"));
		YijiePayCenter.getRechargeRecord(this, user, 0, printer("records"));
	}

	public void buy(YijiePayInfo product) {
		YijiePayCenter.setPayListener(this, printer("pay"));
		YijiePayCenter.pay(this, product);
	}

	public void topUp(YijiePayInfo product) {
		YijiePayCenter.rechargeVirtualcoin(this, product, printer("top-up"));
	}

	public void logout() {
		core.logout(this, null);
	}

	public void onLoginSuccess(SFOnlineUser user, Object customParams) {
		say("login: success id=" + user.getId() + " name=" + user.getName());
	}

	public void onLoginFailed(String reason, Object customParams) {
		say("login: " + reason);
	}

	public void onLogout(Object customParams) {
		say("logout: done");
	}
}
