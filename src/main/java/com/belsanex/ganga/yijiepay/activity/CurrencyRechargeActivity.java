/*
 * Screen for buying virtual coin. onCreate reads the account, balance, rate, price and a JSON list
 * of pay types from the launching intent's extras, adds one radio button for each supported pay
 * type, and fills a grid of preset amounts plus a custom-amount cell. The chosen pay type and
 * amount live in selectPayType and selectPrice, which the radio-group and grid listeners update.
 * The recharge button turns them into a parameter map for SFOnlinePayHelper.pay, using the
 * listener taken from YijiePayManager.currencyListener; the back image reports PAY_CANCEL to that
 * listener and closes.
 */
package com.belsanex.ganga.yijiepay.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.base.PayCallback;
import com.belsanex.ganga.base.PayType;
import com.belsanex.ganga.base.SFOnlinePayHelper;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.yijie.gangapay.AmountAdapter;
import com.belsanex.ganga.yijie.gangapay.DebouncedClickListener;
import com.belsanex.ganga.yijie.gangapay.YijiePayManager;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyRechargeActivity extends Activity {
	/**
	 * Pay type chosen in the radio group; stays 0 when no pay-type button was created.
	 */
	int selectPayType = 0;
	/**
	 * Amount in display units; the recharge button multiplies it by 100, so 15.0 is sent as 1500.
	 */
	float selectPrice = 0.0f;
	RadioButton rbtn_aplipayweb = null;
	RadioButton rbtn_aplipayapp = null;
	RadioButton rbtn_yeepay = null;
	RadioButton rbtn_wx = null;
	RadioButton rbtn_up = null;
	TextView priceText;
	EditText inputPrice = null;
	/**
	 * Static reference to the most recently created instance, used as the context for
	 * AmountAdapter and for the price-cell id lookup.
	 */
	public static Activity activity;
	YijiePayListener payListner;
	private String account;
	String userId;
	private int productPrice;
	String productDesc;
	String appUser;
	String callbackInfo;
	String callbackUrl;
	private long balance;
	private String payParam;
	private long rechargeRate;
	private String vcName;

	/**
	 * Preset amounts for grid positions 0 to 5; position 6 is the custom-amount cell and is
	 * handled separately.
	 */
	int[] priceMap = { 10, 30, 50, 100, 200, 500 };
	/**
	 * Type of the last wechat entry read from payParam; 7 selects PayType.WECHAT and any other
	 * value selects PayType.WECHAT_PLUGIN.
	 */
	int wxPayType = 7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// Copied once here, so a later change to the manager's currencyListener does not reach
		// this screen.
		payListner = YijiePayManager.getInstance().currencyListener;
		// A key missing from the extras gives null from getString and 0 from getInt or getLong.
		final Bundle bundle = getIntent().getExtras();
		account = bundle.getString("ACCOUNT_NAME");
		userId = bundle.getString("USER_ID");
		productPrice = bundle
				.getInt("PRODUCT_PRICE");
		productDesc = "virtualcoin";

        appUser = bundle.getString("APPUSER");
        callbackInfo = "";
        callbackUrl = bundle.getString("CALLBACK_URL");
        balance = bundle.getLong("BALANCE"); 
        payParam =  bundle.getString("PAY_PARAMS"); 
        rechargeRate = bundle.getLong("RECHARGE_RATE"); 
        vcName = bundle.getString("VC_NAME"); 
        
		View view = View.inflate(
				this,
				YijiePayManager.getLayout(this,
						"sf_currency_charge_layout"), null);
		setContentView(view);
		// Converts the incoming price to display units; PRODUCT_PRICE 1500 gives 15.0, and the
		// float cast keeps any cents.
		selectPrice = (float) productPrice / 100;
		ImageView close = (ImageView) view
				.findViewById(getResourceId("btn_back"));
		close.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				if (payListner != null) {
					payListner.onCallBack(PayCallback.PAY_CANCEL,
							"");
				}
				finish();
			}
		});
		TextView accountText = (TextView) view.findViewById(getResourceId("account"));
		accountText.setText(account);
		
		TextView balanceLabel = (TextView) view.findViewById(getResourceId("balance_label"));
		// An empty VC_NAME switches the label to the fixed platform-coin wording.
		if (!vcName.isEmpty()) {
			balanceLabel.setText(vcName + "余额：");
		} else {
			balanceLabel.setText("平台币余额：");
		}

		TextView balanceText = (TextView) view.findViewById(getResourceId("balance"));
		balanceText.setText(balance + "");
		
		final AmountAdapter adapter = new AmountAdapter(activity);
		final GridView priceGrid = (GridView) view.findViewById(getResourceId("select_price"));
		priceGrid.setAdapter(adapter);
		priceGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		RadioGroup payTypeGroup = (RadioGroup) view.findViewById(getResourceId("rg_pay_type"));
		try {
				// payParam is a JSON array of objects. An entry without a paytype key counts as
				// type 0 and adds no button, like any type not listed. Types 1 and 3 share the web
				// Alipay button, 2 and 7 the wechat button, 4 gives app Alipay and 5 the addUppay
				// button. A repeated type adds another button and its field then refers to the
				// newest one. A parse error stops the loop but keeps the buttons already added.
				JSONArray arr = new JSONArray(payParam);
				for (int i = 0; i < arr.length(); i++) {
					JSONObject json = arr.getJSONObject(i); 
					int type = 0;
					if(json.has("paytype")) {
						type = json.getInt("paytype");
						Log.e(IUtils.TAG, "paytype=" + type);
					}
					switch (type) { 
					case 1:
					case 3:						
						addAlipayWeb(payTypeGroup);
						break;
					case 2:
					case 7:
						wxPayType = type;
						addWepay(payTypeGroup);
						break;
					case 4:
						addAlipayApp(payTypeGroup);
						break;
					case 5:
						addUppay(payTypeGroup);
						break;
					default:
						break;
					}
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Pre-checks the first available button in fixed priority: web Alipay, app Alipay, wechat,
		// then the addUppay button. With none of them, selectPayType stays 0.
		if(rbtn_aplipayweb!=null) {
			selectPayType = PayType.APLIPAY_WEB;
			rbtn_aplipayweb.setChecked(true);
		} else if (rbtn_aplipayapp!=null) {
			selectPayType = PayType.APLIPAY_APP;
			rbtn_aplipayapp.setChecked(true);
		} else if (rbtn_wx!=null) {
			if(wxPayType==7) {
				selectPayType = PayType.WECHAT;
			} else {		
				selectPayType = PayType.WECHAT_PLUGIN;
			}
			rbtn_wx.setChecked(true);
		} else if (rbtn_up!=null) {
			selectPayType = PayType.UPPAY_JAR;
			rbtn_up.setChecked(true);
		}
		
		// Maps the checked button's id back to a pay type; an id matching no known button leaves
		// selectPayType unchanged.
		payTypeGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(rbtn_aplipayweb!=null && checkedId == rbtn_aplipayweb.getId()) {
					selectPayType = PayType.APLIPAY_WEB;
				} else if(rbtn_aplipayapp!=null && checkedId == rbtn_aplipayapp.getId()) {
					selectPayType = PayType.APLIPAY_APP;
				} else if(rbtn_yeepay!=null && checkedId == rbtn_yeepay.getId()) {
					selectPayType = PayType.YEEPAY;
				} else if(rbtn_wx!=null && checkedId == rbtn_wx.getId()) {
					if(wxPayType==7) {
						selectPayType = PayType.WECHAT;
					} else {		
						selectPayType = PayType.WECHAT_PLUGIN;
					}					
				} else if(rbtn_up!=null && checkedId == rbtn_up.getId()) {
					selectPayType = PayType.UPPAY_JAR;
				}

			}
		});
		
		priceText = (TextView) view.findViewById(getResourceId("pay_price"));
		priceText.setText("" + selectPrice);
		
		TextView rateText = (TextView) view.findViewById(getResourceId("rate"));
		
		// Formats sf_excharge_rate with rechargeRate first and the coin name second, using the
		// fixed platform-coin name when VC_NAME is empty.
		if (!vcName.isEmpty()) {
			rateText.setText(String.format(YijiePayManager.getString(this, "sf_excharge_rate"), rechargeRate, vcName));
		}
		else {
			rateText.setText(String.format(YijiePayManager.getString(this, "sf_excharge_rate"), rechargeRate, "平台币"));
		}
		

		priceGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View cell,
					int position, long id) {
				// Cell 6 contains the EditText. Each tap on it rereads the text already there and
				// attaches another TextWatcher to the same field.
				if (position == 6) {
					RelativeLayout layout = (RelativeLayout) cell;
					inputPrice = (EditText) layout.findViewById(YijiePayManager
							.getId(activity, "price"));
					// Typed digits are whole display units, so "20" sets 20.0, which is sent as
					// 2000; non-numeric text becomes 0.
					selectPrice = stringToInteger(inputPrice.getText().toString());
					inputPrice.setFocusable(true);
					inputPrice.setFocusableInTouchMode(true);
					// 价格金额输入变化的监听事件
					inputPrice.addTextChangedListener(new TextWatcher() {

						@Override
						public void afterTextChanged(Editable s) {
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							selectPrice = stringToInteger(String.valueOf(s));
							// priceText gets the raw text while selectPrice gets the parsed value,
							// so a non-numeric entry is shown as typed but the amount becomes 0.
							priceText.setText(String.valueOf(s));
						}
					});

				} else {
					// inputPrice is null until cell 6 has been tapped once; after that, choosing a
					// preset makes the custom field non-focusable again.
					if (inputPrice != null) {
						inputPrice.setFocusable(false);
						inputPrice.setFocusableInTouchMode(false);
					}
					// Preset amounts are whole display units; position 3 gives 100, which is sent
					// as 10000.
					selectPrice = priceMap[position];
				}
				priceText.setText("" + selectPrice);

				cell.setBackgroundResource(YijiePayManager.getDrawable(
						getApplicationContext(), "price_selected_shape"));
				// Gives every other child of the grid the unselected shape, so only the tapped
				// cell shows as selected.
				for (int i = 0; i < parent.getChildCount(); i++) {
					if (i != position) {
						parent.getChildAt(i)
								.setBackgroundResource(
										YijiePayManager.getDrawable(
												getApplicationContext(),
												"no_selected_shape"));
					}
				}
			}
		});

			Button rechargeButton = (Button) view
					.findViewById(getResourceId("recharge_button"));
			rechargeButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// send pay request
					Map<String, Object> map = new HashMap<String, Object>();
					// Converts display units back to an integer amount by multiplying by 100 and
					// truncating; 12.5 becomes 1250.
					map.put("@CHARGE", (int) (selectPrice * 100));
					map.put("@DESC", productDesc);
					map.put("@TYPE", selectPayType);
					map.put("@USERID", userId);
					map.put("@APPUSER", appUser);
					map.put("@CALLBACKINFO", callbackInfo);
					map.put("@CALLBACKURL", callbackUrl);
					// Passes the listener captured in onCreate, so the payment outcome goes to the
					// currencyListener held at that time.
					SFOnlinePayHelper.pay(CurrencyRechargeActivity.this, "0", payListner,
							null, map);
				}
			});
	}

	protected int getResourceId(String name) {
		return YijiePayManager.getId(this, name);
	}

	/**
	 * Unlike the back image, this path closes the screen without sending PAY_CANCEL to the
	 * listener.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	};

	/**
	 * Returns 0 for empty text, text with any character other than a digit, or digits past the int
	 * range.
	 */
	final int stringToInteger(String str) {
		// 正则表达式，匹配纯数字
		Pattern pattern = Pattern.compile("[0-9]*");
		if (str.isEmpty() || !pattern.matcher(str).matches())
			return 0;
		else {
			try {
				return Integer.valueOf(str);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	/**
	 * Each add method builds one radio button with the same margins, text size, color and padding,
	 * differing only in label and left image. It stores the button in its field and appends it to
	 * the group, and the group assigns the ids that the checked-change listener compares against.
	 */
	private void addAlipayWeb(RadioGroup group) {
		rbtn_aplipayweb = new RadioButton(this);
		RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params_rb.setMargins(10, 0, 10, 0);
		rbtn_aplipayweb.setLayoutParams(params_rb);
		rbtn_aplipayweb.setText(YijiePayManager.getString(this, "sf_alipay"));
		rbtn_aplipayweb.setTextSize(14);
		rbtn_aplipayweb.setTextColor(YijiePayManager.getColor(this, "sf_black_color"));
		rbtn_aplipayweb.setPadding(8, 0, 0, 0);
		rbtn_aplipayweb.setButtonDrawable(YijiePayManager.getDrawable(this,
				"zfb_image"));
		// Puts the platform radio drawable on the right, while the pay-type logo replaces the left
		// button image.
		rbtn_aplipayweb.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				YijiePayManager.getDrawable(this, "@android:drawable/btn_radio"), 0);
		rbtn_aplipayweb.setVisibility(View.VISIBLE);
		group.addView(rbtn_aplipayweb);
	}

	private void addAlipayApp(RadioGroup group) {
		rbtn_aplipayapp = new RadioButton(this);
		RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params_rb.setMargins(10, 0, 10, 0);
		rbtn_aplipayapp.setLayoutParams(params_rb);
		rbtn_aplipayapp.setText(YijiePayManager.getString(this, "sf_alipay_app"));
		rbtn_aplipayapp.setTextSize(14);
		rbtn_aplipayapp.setTextColor(YijiePayManager.getColor(this, "sf_black_color"));
		rbtn_aplipayapp.setPadding(8, 0, 0, 0);
		rbtn_aplipayapp.setButtonDrawable(YijiePayManager.getDrawable(this,
				"zfb_image"));
		rbtn_aplipayapp.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				YijiePayManager.getDrawable(this, "@android:drawable/btn_radio"), 0);
		rbtn_aplipayapp.setVisibility(View.VISIBLE);
		group.addView(rbtn_aplipayapp);
	}	

	private void addWepay(RadioGroup group) {
		rbtn_wx = new RadioButton(this);
		RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params_rb.setMargins(10, 0, 10, 0);
		rbtn_wx.setLayoutParams(params_rb);
		rbtn_wx.setText(YijiePayManager.getString(this, "sf_wechatpay"));
		rbtn_wx.setTextSize(14);
		rbtn_wx.setTextColor(YijiePayManager.getColor(this, "sf_black_color"));
		rbtn_wx.setPadding(8, 0, 0, 0);
		rbtn_wx.setButtonDrawable(YijiePayManager.getDrawable(this, "wx_image"));
		rbtn_wx.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				YijiePayManager.getDrawable(this, "@android:drawable/btn_radio"), 0);
		rbtn_wx.setVisibility(View.VISIBLE);
		group.addView(rbtn_wx);
	}
	
	private void addUppay(RadioGroup group) {
		rbtn_up = new RadioButton(this);
		RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params_rb.setMargins(10, 0, 10, 0);
		rbtn_up.setLayoutParams(params_rb);
		rbtn_up.setText(YijiePayManager.getString(this, "sf_uppay"));
		rbtn_up.setTextSize(14);
		rbtn_up.setTextColor(YijiePayManager.getColor(this, "sf_black_color"));
		rbtn_up.setPadding(8, 0, 0, 0);
		rbtn_up.setButtonDrawable(YijiePayManager.getDrawable(this, "up_image"));
		rbtn_up.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				YijiePayManager.getDrawable(this, "@android:drawable/btn_radio"), 0);
		rbtn_up.setVisibility(View.VISIBLE);
		group.addView(rbtn_up);
	}
}
