package com.belsanex.ganga.yijiepay.activity;

/**
 * 充值界面，与支付界面相同
 */
public class YijieRechargeActivity extends YijiePayActivity {
}
