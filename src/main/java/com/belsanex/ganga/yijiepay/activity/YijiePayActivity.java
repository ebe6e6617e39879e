/*
 * Builds its whole screen from the launching intent's extras, and onCreate wires everything. It
 * inflates the layout, fills the labels and adds one radio button per known pay type. Back reports
 * PAY_CANCEL to YijiePayManager's payListener and closes the screen. Pay packs the extras and the
 * checked type into a map for SFOnlinePayHelper.pay. PRODUCT_PRICE is in fen, so 600 is shown as
 * 6.0.
 */
package com.belsanex.ganga.yijiepay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.PayType;
import com.belsanex.ganga.base.SFOnlinePayHelper;
import com.belsanex.ganga.yijie.gangapay.DebouncedClickListener;
import com.belsanex.ganga.yijie.gangapay.PayFinishCallback;
import com.belsanex.ganga.yijie.gangapay.YijiePayManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 支付界面：显示账号、商品和价格，PAY_PARAMS 中每个 paytype 一个单选按钮（与
 * CurrencyRechargeActivity 相同的对应：1、3 为 32，4 为 8，7 为 4，2 为 128，5 为 64），
 * 按钮的 id 即支付类型码。支付结果经 PayFinishCallback 交给 payListener。
 */
public class YijiePayActivity extends Activity {
	private RadioGroup payTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Final because the pay button's listener reads the extras again at click time.
		final Bundle bundle = getIntent().getExtras();
		// The layout and every view id are resolved by resource name through YijiePayManager.
		View view = View.inflate(this, YijiePayManager.getLayout(this, "sf_pay_layout"), null);
		setContentView(view);
		((TextView) view.findViewById(YijiePayManager.getId(this, "account"))).setText(bundle.getString("ACCOUNT_NAME"));
		((TextView) view.findViewById(YijiePayManager.getId(this, "product"))).setText(bundle.getString("PRODUCT_NAME"));
		((TextView) view.findViewById(YijiePayManager.getId(this, "pay_price"))).setText("" + bundle.getInt("PRODUCT_PRICE") / 100.0f);

		payTypes = (RadioGroup) view.findViewById(YijiePayManager.getId(this, "rg_pay_type"));
		try {
			// Unknown paytype values fall to default and add nothing. A JSON error is printed and
			// keeps the buttons added before it.
			JSONArray arr = new JSONArray(bundle.getString("PAY_PARAMS"));
			for (int i = 0; i < arr.length(); i++) {
				switch (arr.getJSONObject(i).optInt("paytype")) {
				case 1:
				case 3:
					addPayType(PayType.APLIPAY_WEB, "sf_alipay", "zfb_image");
					break;
				case 4:
					addPayType(PayType.APLIPAY_APP, "sf_alipay_app", "zfb_image");
					break;
				case 7:
					addPayType(PayType.WECHAT, "sf_wechatpay", "wx_image");
					break;
				case 2:
					addPayType(PayType.WECHAT_PLUGIN, "sf_wechatpay", "wx_image");
					break;
				case 5:
					addPayType(PayType.UPPAY_JAR, "sf_uppay", "up_image");
					break;
				default:
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Checks the first added button so that a type is selected by default; with no buttons,
		// getCheckedRadioButtonId later gives -1.
		if (payTypes.getChildCount() > 0) {
			payTypes.check(payTypes.getChildAt(0).getId());
		}

		view.findViewById(YijiePayManager.getId(this, "btn_back")).setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				YijiePayManager.getInstance().payListener.onCallBack(PayCallback.PAY_CANCEL, "");
				finish();
			}
		});

		Button payButton = (Button) view.findViewById(YijiePayManager.getId(this, "pay_button"));
		payButton.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				Map<String, Object> map = new HashMap<String, Object>();
				// @CHARGE stays the integer amount in fen, for example 600 for the 6.0 yuan shown.
				map.put("@CHARGE", bundle.getInt("PRODUCT_PRICE"));
				map.put("@DESC", bundle.getString("PRODUCT_DESC"));
				map.put("@TYPE", payTypes.getCheckedRadioButtonId());
				map.put("@USERID", bundle.getString("USER_ID"));
				map.put("@APPUSER", bundle.getString("APPUSER"));
				map.put("@CALLBACKINFO", bundle.getString("CALLBACK_INFO"));
				map.put("@CALLBACKURL", bundle.getString("CALLBACK_URL"));
				SFOnlinePayHelper.pay(YijiePayActivity.this, "0", new PayFinishCallback(YijiePayActivity.this), null, map);
			}
		});
	}

	private void addPayType(int code, String label, String image) {
		RadioButton button = new RadioButton(this);
		// The id is the PayType code rather than a generated id, which is why the checked id can
		// be sent directly as the type.
		button.setId(code);
		button.setText(YijiePayManager.getString(this, label));
		button.setTextColor(getResources().getColor(YijiePayManager.getColor(this, "sf_black_color")));
		button.setCompoundDrawablesWithIntrinsicBounds(YijiePayManager.getDrawable(this, image), 0, 0, 0);
		payTypes.addView(button);
	}
}
