/*
 * Exercises GangaCore against the channel stub. Each test starts after an init answered with
 * success and ends by stopping the shared YJLooper. Login, logout, pay and expand answers are
 * funneled into one Answers object as code:msg text, so a test awaits them in the order they
 * arrive. Lifecycle calls are checked through ShadowLog entries under the stub's tags.
 */
package com.belsanex.ganga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;

import com.belsanex.cn.ganga.helper.SFExpandListener;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.task.GangaCore;
import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.base.PayInfo;
import com.belsanex.ganga.base.YJLooper;
import com.belsanex.ganga.usercenter.SFUserCenter;
import com.belsanex.ganga.yj.pay.AlipayOrder;
import com.belsanex.ganga.yijiepay.YijiePayCenter;
import com.belsanex.ganga.yijiepay.activity.YijiePayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class CoreTest extends SdkTestBase {
	private final GangaCore core = new GangaCore();
	private final Answers heard = new Answers();

	/**
	 * Maps login callbacks to Answers codes: 2 with "id,name" on success, 6 with the reason on
	 * failure, 7 on logout.
	 */
	private final SFOnlineLoginListener loginListener = new SFOnlineLoginListener() {
		public void onLoginSuccess(SFOnlineUser user, Object customParams) {
			heard.onCallBack(2, user.getId() + "," + user.getName());
		}

		public void onLoginFailed(String reason, Object customParams) {
			heard.onCallBack(6, reason);
		}

		public void onLogout(Object customParams) {
			heard.onCallBack(7, "");
		}
	};

	@Before
	public void initCore() throws Exception {
		core.init(activity, new SFOnlineInitListener() {
			public void onResponse(String result, String msg) {
				heard.onCallBack(0, result);
			}
		});
		assertEquals("0:success", heard.await());
	}

	@After
	public void stopLooper() throws Exception {
		// quit only asks the looper to stop. The test then polls the private runnable field by
		// reflection until it is null, so the next test never starts while the old loop still
		// holds a runnable.
		YJLooper.instance().quit();
		final Field runnable = YJLooper.class.getDeclaredField("runnable");
		runnable.setAccessible(true);
		await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return runnable.get(YJLooper.instance()) == null;
			}
		});
	}

	private static Map<String, String> account(String name, String password) {
		Map<String, String> account = new HashMap<String, String>();
		account.put("username", name);
		account.put("password", password);
		return account;
	}

	/**
	 * True when any log line under the tag contains the text. awaitLog polls this check for lines
	 * that appear only after the call has returned.
	 */
	private static boolean logged(String tag, final String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private static void awaitLog(final String tag, final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return logged(tag, text);
			}
		});
	}

	@Test
	public void initRunsTheChannelStub() {
		assertTrue(logged("SFUserCenter", "init"));
	}

	@Test
	public void loginSucceedsIsRefusedAndLogsOut() throws Exception {
		core.setLoginListener(activity, loginListener);
		core.login(activity, account("player01", "secret1"));
		// The expected user id is the first 10 characters of the account name's md5. The answer
		// joins it to the channel id with "|", then adds "," and the name, for example
		// 2:<id>|<channel>,player01.
		String userId = AlipayOrder.md5("player01").substring(0, 10);
		assertEquals("2:" + userId + "|" + IUtils.getChannelId() + ",player01", heard.await());
		assertTrue(SFUserCenter.instance().isFloatOpen());
		assertTrue(logged("SFOnlinePluginHelper", userId));

		// An account starting with a digit is refused, and the answer is 6:fail.
		core.login(activity, account("1player", "secret1"));
		assertEquals("6:fail", heard.await());

		core.logout(activity, null);
		assertEquals("7:", heard.await());
		assertFalse(SFUserCenter.instance().isFloatOpen());
	}

	@Test
	public void payReachesThePayCenterWithTheProduct() throws Exception {
		YijiePayCenter.setPayListener(activity, heard);
		// A price of 300 with count 2 reaches the pay screen as PRODUCT_PRICE 600. A code 7 answer
		// arrives before the screen starts.
		core.pay(activity, new PayInfo("gem", 300, 2, "http://cb", "info"));
		assertTrue(heard.await().startsWith("7:"));
		Intent screen = awaitStarted(activity);
		assertEquals(YijiePayActivity.class.getName(), screen.getComponent().getClassName());
		assertEquals("gem", screen.getStringExtra("PRODUCT_NAME"));
		assertEquals(600, screen.getIntExtra("PRODUCT_PRICE", 0));
		assertEquals("info", screen.getStringExtra("CALLBACK_INFO"));
	}

	@Test
	public void lifecycleCallsReachTheChannelStub() throws Exception {
		core.onPause(activity);
		core.onResume(activity);
		core.onStop(activity);
		core.onRestart(activity);
		core.onActivityResult(activity, 1, 2, null);
		core.onConfigurationChanged(activity, new Configuration());
		core.onRequestPermissionsResult(activity, 3, new String[0], new int[0]);
		// Waits for the last call's log line, then checks the earlier calls' lines at once.
		awaitLog("SFChannelStub", "onRequestPermissionsResult 3");
		assertTrue(logged("SFUserCenter", "onPause") && logged("SFUserCenter", "onResume") && logged("SFUserCenter", "onStop"));
		assertTrue(logged("SFChannelStub", "onRestart") && logged("SFChannelStub", "onActivityResult 1 2"));
		assertTrue(logged("SFChannelStub", "onConfigurationChanged"));
	}

	@Test
	public void expandRegistersTheRealNameAndAnswersTheAntiAddictionQuery() throws Exception {
		final String[] answer = new String[1];
		SFExpandListener listener = new SFExpandListener() {
			public void onResponse(String result, String msg) {
				answer[0] = result + " " + msg;
			}
		};
		// Before login the anti-addiction query answers fail. After login it returns the user id
		// with realname 0, and a realnamereg call turns that to 1.
		core.expand(activity, "antiaddiction", Collections.singletonMap("callback", listener));
		assertEquals("fail not logged in", answer[0]);

		core.setLoginListener(activity, loginListener);
		core.login(activity, account("player02", "secret2"));
		heard.await();
		String userId = AlipayOrder.md5("player02").substring(0, 10);
		core.expand(activity, "antiaddiction", Collections.singletonMap("callback", listener));
		assertEquals("success {\"userId\":\"" + userId + "\",\"realname\":0}", answer[0]);
		core.expand(activity, "realnamereg", null);
		core.expand(activity, "antiaddiction", Collections.singletonMap("callback", listener));
		assertEquals("success {\"userId\":\"" + userId + "\",\"realname\":1}", answer[0]);
	}

	@Test
	public void accountInputIsCheckedRuleByRule() {
		// Each case breaks one rule, so the returned message shows which check fired: missing
		// field, account under 6 characters, password under 6, bad email form (with the email flag
		// set), leading digit, and non-alphanumeric. Valid input gives null, and in email mode the
		// @ sign is accepted.
		assertEquals("请输入账号和密码", IUtils.checkInputValid(activity, null, "secret1", false));
		assertEquals("账号至少6位", IUtils.checkInputValid(activity, "abc", "secret1", false));
		assertEquals("密码至少6位", IUtils.checkInputValid(activity, "player01", "123", false));
		assertEquals("邮箱格式不正确", IUtils.checkInputValid(activity, "player01", "secret1", true));
		assertEquals("账号不能以数字开头", IUtils.checkInputValid(activity, "1player", "secret1", false));
		assertEquals("账号只能包含字母和数字", IUtils.checkInputValid(activity, "player_01", "secret1", false));
		assertNull(IUtils.checkInputValid(activity, "player01", "secret1", false));
		assertNull(IUtils.checkInputValid(activity, "player@example.com", "secret1", true));
	}
}
