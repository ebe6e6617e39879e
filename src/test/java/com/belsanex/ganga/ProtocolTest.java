/*
 * Tests the payment SDK's calls against the local PayServer that SdkTestBase starts. Each query
 * reports through an Answers listener, whose "flag:msg" strings the tests compare. The tests cover
 * balances, order ids, virtual-coin info, pay params, failure flags when the server is down,
 * app-key framing, UTF-8 posting and the cipher round trip. IUtils.appKey and the request URL are
 * static, so a test that changes them must restore them.
 */
package com.belsanex.ganga;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belsanex.ganga.base.DoAfter;
import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.base.PayInfo;
import com.belsanex.ganga.base.SFOnlinePayHelper;
import com.belsanex.ganga.base.SFOrder;
import com.belsanex.ganga.server.PayServer;
import com.belsanex.ganga.yijiepay.YijiePayCenter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.Arrays;

public class ProtocolTest extends SdkTestBase {

	@Test
	public void balanceIsTheOneSetForThatUserAndZeroForOthers() throws Exception {
		// Only "u120" gets a balance, so any other user must come back as 0.
		server.setBalance("u120", 120);
		Answers answers = new Answers();
		YijiePayCenter.getBalance(activity, "u120", answers);
		// Flag 9 carries the balance as its message, and await consumes that answer before the
		// next query.
		assertEquals("9:120", answers.await());
		YijiePayCenter.getBalance(activity, "other", answers);
		assertEquals("9:0", answers.await());
	}

	@Test
	public void ordersAreCreatedWithTheirOwnIds() throws Exception {
		// Both orders go through the same server, so they must still get distinct ids.
		String first = createOrder(new PayInfo("gem", 600, 1, "", "a"));
		String second = createOrder(new PayInfo("sword", 300, 2, "", "b"));
		assertFalse(first.equals(second));
	}

	@Test
	public void vcOpenInfoAndPayParamsComeBackAsJson() throws Exception {
		server.setVcInfo(1, 20, 10, "金币");
		Answers answers = new Answers();
		YijiePayCenter.getVCOpenInfo(activity, answers);
		String answer = answers.await();
		// The answer is passed as the failure message, so a failure flag shows up in the report.
		assertTrue(answer, answer.startsWith("15:"));
		// substring(3) drops the three-character prefix "15:", leaving the JSON body.
		JSONObject info = new JSONObject(answer.substring(3));
		assertEquals(1, info.getInt("vcswitch"));
		assertEquals(20, info.getInt("vcrate"));
		assertEquals(10, info.getInt("consumerate"));
		assertEquals("金币", info.getString("vcname"));

		SFOnlinePayHelper.getPayParams(activity, answers);
		// The SDK turns the server's paytype list (1, 4, 5 and 7 from SdkTestBase) into a JSON
		// array of objects.
		assertEquals("13:[{\"paytype\":1},{\"paytype\":4},{\"paytype\":5},{\"paytype\":7}]", answers.await());
	}

	@Test
	public void everyQueryFailsWithItsCodeWhenTheServerIsDown() throws Exception {
		// With the server stopped, each query reports its own failure flag: 10 for balance, 12 for
		// recharge record, 16 for virtual-coin info and 14 for pay params. Order creation goes to
		// afterFailed.
		server.stop();
		Answers answers = new Answers();
		YijiePayCenter.getBalance(activity, "u", answers);
		assertTrue(answers.await().startsWith("10:"));
		YijiePayCenter.getRechargeRecord(activity, "u", 0, answers);
		assertTrue(answers.await().startsWith("12:"));
		YijiePayCenter.getVCOpenInfo(activity, answers);
		assertTrue(answers.await().startsWith("16:"));
		SFOnlinePayHelper.getPayParams(activity, answers);
		assertTrue(answers.await().startsWith("14:"));
		assertEquals("failed", createOrder(new PayInfo("gem", 600, 1, "", "")));
		// Restarting gives the stopServer call in @After a running server to stop.
		server.start();
	}

	@Test
	public void framesSealedWithTheAppKeyReachOnlyAServerWithThatKey() throws Exception {
		PayServer keyed = new PayServer("app-secret");
		// The SDK now talks to the keyed server; the base server from startSdk is left running
		// until @After.
		IUtils.setRequstServerUrl(keyed.start());
		keyed.setBalance("k", 7);
		Answers answers = new Answers();
		try {
			IUtils.appKey = "app-secret";
			YijiePayCenter.getBalance(activity, "k", answers);
			assertEquals("9:7", answers.await());
			// A key that doesn't match the server's key must make the balance query fail with flag
			// 10.
			IUtils.appKey = "other-key";
			YijiePayCenter.getBalance(activity, "k", answers);
			assertTrue(answers.await().startsWith("10:"));
		} finally {
			// appKey is static, so it is reset for later tests, which run against the keyless base
			// server.
			IUtils.appKey = "";
			keyed.stop();
		}
	}

	@Test
	public void postSendsItsJsonInUtf8() throws Exception {
		HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		echo.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = exchange.getRequestBody().readAllBytes();
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		echo.start();
		try {
			// The handler echoes the raw request bytes, so decoding them as UTF-8 checks the
			// encoding httpPost used.
			byte[] back = IUtils.httpPost("http://127.0.0.1:" + echo.getAddress().getPort() + "/", "{\"role\":\"剑客\"}");
			assertEquals("{\"role\":\"剑客\"}", new String(back, "UTF-8"));
		} finally {
			echo.stop(0);
		}
	}

	@Test
	public void ciphersRoundTripWithAndWithoutAnAppKey() {
		byte[] plain = "订单 order 123".getBytes();
		byte[] keyless = IUtils.encrypt(plain, "");
		// Two keyless encryptions of the same input must differ, yet each must still decrypt.
		assertFalse(Arrays.equals(keyless, IUtils.encrypt(plain, "")));
		assertArrayEquals(plain, IUtils.decrypt(keyless, ""));

		byte[] keyed = IUtils.encrypt(plain, "k1");
		// The first plain.length bytes of the keyed output must not equal the plaintext.
		assertFalse(Arrays.equals(plain, Arrays.copyOf(keyed, plain.length)));
		assertArrayEquals(plain, IUtils.decrypt(keyed, "k1"));
	}

	private String createOrder(PayInfo info) throws Exception {
		// The one-element array lets the anonymous callback store its result.
		final String[] result = new String[1];
		SFOnlinePayHelper.createOrder(activity, info, new DoAfter() {
			public void afterSuccess(SFOrder order) {
				result[0] = order.orderId;
			}

			public void afterFailed(String msg, Exception e) {
				result[0] = "failed";
			}
		});
		// Polls the main looper until either callback has run; a missing callback fails the test
		// after about 10 s.
		await(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return result[0] != null;
			}
		});
		return result[0];
	}
}
