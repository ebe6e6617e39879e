/*
 * Base for the SDK tests: before each test it starts a keyless PayServer offering paytypes 1, 4, 5
 * and 7, builds an activity and points the SDK at the server. After each test it stops the server.
 * Callbacks reach the tests through the main looper, which await drives by hand; Answers queues
 * listener calls so a test can take them in order.
 */
package com.belsanex.ganga;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.server.PayServer;
import com.belsanex.ganga.yijiepay.YijiePayCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Starts the pay-server stand-in and a host activity, and points the SDK at the server. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	protected PayServer server;
	protected Activity activity;

	@Before
	public void startSdk() throws Exception {
		server = new PayServer("", 1, 4, 5, 7);
		String url = server.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		YijiePayCenter.init(activity, "game", null, null);
		// The URL is set after init; a test may point it at another server later.
		IUtils.setRequstServerUrl(url);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		// 1000 rounds of idling plus a 10 ms sleep give the timeout of roughly 10 s.
		for (int i = 0; i < 1000; i++) {
			// Runs the tasks posted to the Robolectric main looper, so callbacks posted there
			// fire.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	protected Intent awaitStarted(final Activity from) throws Exception {
		final Intent[] started = new Intent[1];
		await(new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity takes the intent off Robolectric's queue, so each started
				// activity is returned only once.
				started[0] = shadowOf(from).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}

	/** A listener that records each call as "flag:msg". */
	protected static class Answers implements YijiePayListener {
		public final List<String> got = new ArrayList<String>();

		/**
		 * Synchronized because callbacks may arrive on another thread than the one reading got.
		 */
		public synchronized void onCallBack(int flag, String msg) {
			got.add(flag + ":" + msg);
		}

		public String await() throws Exception {
			SdkTestBase.await(new Callable<Boolean>() {
				public Boolean call() {
					synchronized (Answers.this) {
						return !got.isEmpty();
					}
				}
			});
			synchronized (this) {
				// Removes the oldest answer, so successive await calls return answers in arrival
				// order.
				return got.remove(0);
			}
		}
	}
}
