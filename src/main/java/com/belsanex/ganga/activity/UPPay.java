/*
 * Payment activity that adds no behaviour of its own; everything comes from PayActivityBase.
 */
package com.belsanex.ganga.activity;

import android.os.Bundle;

import com.belsanex.ganga.yj.pay.PayActivityBase;

public class UPPay extends PayActivityBase {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
