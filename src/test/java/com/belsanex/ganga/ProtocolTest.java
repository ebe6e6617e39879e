package com.belsanex.ganga;

import static org.junit.Assert.assertEquals;

import com.belsanex.ganga.yijiepay.YijiePayCenter;

import org.junit.Test;

public class ProtocolTest extends SdkTestBase {

	@Test
	public void balanceIsTheOneSetForThatUserAndZeroForOthers() throws Exception {
		server.setBalance("u120", 120);
		Answers answers = new Answers();
		YijiePayCenter.getBalance(activity, "u120", answers);
		assertEquals("9:120", answers.await());
		YijiePayCenter.getBalance(activity, "other", answers);
		assertEquals("9:0", answers.await());
	}
}
