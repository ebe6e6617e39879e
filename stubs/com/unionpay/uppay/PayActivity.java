/*
 * Stand-in for the UnionPay plug-in's pay screen: a billing stand-in, it takes no payment and
 * answers "cancel" for the transaction number it was given.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("pay_result", "cancel");
		result.putExtra("tn", getIntent().getStringExtra("tn"));
		setResult(RESULT_OK, result);
		finish();
	}
}
