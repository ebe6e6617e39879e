/*
 * Routes a payment request to one channel, chosen by bit flags read from the "@TYPE" entry of the
 * payInfo map. init must run first; it stores the activity and initialises the SDK and IUtils
 * layers. pay then stores the activity, map and listener, copies map entries into fields through
 * parsePayMode, and tests flag bits in a fixed order, so the first match wins. UnionPay launches
 * an activity with extras built from those fields. Alipay and virtual coin send a ComReq request
 * with a callback object, and WeChat paths hand off to WXPay or PluginPay. State is shared through
 * the singleton and the static dialog fields.
 */
package com.belsanex.ganga.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.hsifwons.agnag.online.wx.api.WXPluginHelper;
import com.belsanex.ganga.activity.UPPay;
import com.belsanex.ganga.utils.ComReq;
import com.belsanex.ganga.utils.IPW;
import com.belsanex.ganga.yj.pay.PayActivityBase;
import com.belsanex.ganga.yj.pay.PayInitializer;
import com.belsanex.ganga.yj.pay.VirtualCoinCallback;
import com.belsanex.ganga.yj.pay.PluginPay;
import com.belsanex.ganga.yj.pay.PayReporter;
import com.belsanex.ganga.yj.pay.AlipayOrder;
import com.belsanex.ganga.yj.pay.AlipayCallback;
import com.belsanex.ganga.yj.pay.PayRequestCodes;
import com.belsanex.ganga.yj.pay.WXPay;
import com.belsanex.ganga.yj.pay.PayLog;
import com.belsanex.ganga.yj.pay.PluginDialog;
import com.belsanex.ganga.yj.pay.PluginDialogBuilder;
import com.belsanex.ganga.yj.pay.SdkInitializer;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 提供支付功能的接口
 */
public class SFPayInterface {
    /**
     * Created lazily by instance(); the virtual-coin branch of pay reads payInfo back through it,
     * so pay must be called on this same object.
     */
    private static SFPayInterface instance;
    
    /**
     * Replaced by both init and pay; intents, package lookups, dialogs and requests all use
     * whichever activity was set last.
     */
    public Activity payActivity;
    
    //支付信息
    private int chargeFee = 0;
    /**
     * These fields, with chargeFee and rechargeType, are filled only by parsePayMode and read by
     * genUppayIntent; a key missing from a later map leaves the earlier value in place.
     */
    private String chargeDesc = "";
    private String orderId = "";
    private String appUser = "";
    private String userId = "";
    private String callbackInfo = "";
    private String callbackUrl = "";
    /**
     * pay tests the bits of this value in a fixed order; 0 matches no branch, so pay then starts
     * nothing and calls no listener.
     */
    private int rechargeType = 0;
    
    //支付参数与结果通知
    public Map payInfo = null;
    /**
     * Set in pay and exposed by getCallbackListener, so other parts can deliver this request's
     * result.
     */
    private YijiePayListener resultListener = null;
    
	//支付插件安装对话框
    public static PluginDialogBuilder pluginInstallBuilder = null;
	/**
	 * Static so that a dialog from an earlier check can be dismissed before a new one is shown;
	 * both dialog buttons reset it to null.
	 */
	public static PluginDialog pluginDialog = null;
    
    
    /**
     * 单例模式
     */
    public synchronized static SFPayInterface instance(){
    	// synchronized on the class, so concurrent first calls still create only one object.
    	if(instance == null) instance = new SFPayInterface();
    	return instance;
    }
    
    /**
     * sga base初始化, 这里需要优先调用，使用上下文
     */
    public void init(Activity act, String mch, String noti, String ak){
        // The activity is stored before SdkInitializer and IUtils receive it, since both take it
        // from this field.
        payActivity = act;//提供上下文
        SdkInitializer.init(payActivity);
        IUtils.init(payActivity,mch,noti,ak);//这里需要优先调用，使用上下文
    }
    
    
    /**
     * 发起支付，按支付类型的标志位选择支付方式
     */
    public void pay(Activity act, String res, YijiePayListener listener, Handler hd, Map payInfo){
        payActivity = act;
        this.payInfo = payInfo;
        
        //解析支付模式
        parsePayMode(payInfo);
        
        // Stored before any branch runs, so channels that call getCallbackListener see this
        // request's listener.
        resultListener = listener;
        
        // Checked first, so a type that also sets other bits goes to UnionPay.
        if ((rechargeType & PayType.UPPAY_APP) != 0 || (rechargeType & PayType.UPPAY_JAR) != 0) {//银联支付
        	payActivity.startActivity(genUppayIntent(payInfo));
		}else if((rechargeType & PayType.APLIPAY_APP) != 0){//支付宝支付
            // AlipayOrder is a shared instance; fields not set here keep values from earlier
            // orders.
            AlipayOrder order = AlipayOrder.getInstance();
            if (payInfo != null) {
                try {
                    int amount = 0;//总金额
                    String userId = "";//用户ID
                    String appUser = "";//用户
                    String callBackUrl = "";//回调地址

                    if (payInfo.containsKey("@CHARGE")) {

                        if (payInfo.containsKey("@DESC")) {
                            order.desc = (String) payInfo.get("@DESC");//计费点名称
                        }
                        if (payInfo.containsKey("@CHARGE")) {
                            amount = (Integer) payInfo.get("@CHARGE");
                        }
                        if (payInfo.containsKey("@CALLBACKINFO")) {
                            order.callbackInfo = (String) payInfo.get("@CALLBACKINFO");//透传字段
                        }
                        if (payInfo.containsKey("@USERID")) {
                            userId = (String) payInfo.get("@USERID");
                        }
                        if (payInfo.containsKey("@APPUSER")) {
                            appUser = (String) payInfo.get("@APPUSER");
                        }
                        if (payInfo.containsKey("@CALLBACKURL")) {
                            callBackUrl = (String) payInfo
                                    .get("@CALLBACKURL");
                        }

                        PayReporter
                                .reportOrder(order.desc, amount, userId, appUser,
                                        order.callbackInfo, callBackUrl);

                        // The code treats @CHARGE as hundredths: 1999 becomes 19.99 and the price
                        // "19.99", while 100 becomes 1 and "1.0".
                        BigDecimal bd = new BigDecimal(amount);
                        bd = bd.divide(new BigDecimal(100));
                        float price = bd.floatValue();
                        order.price = String.valueOf(price);

                    }
                } catch (Throwable ex) {
                    // A cast failure is only printed; the request below is still sent with the
                    // order's current fields.
                    ex.printStackTrace();
                }
            }

            // Also runs when payInfo is null. The order string and the PayTask version go into the
            // request body, and AlipayCallback receives the response together with the task.
            PayTask task = new PayTask(payActivity);
            String orderInfo = order.buildOrderInfo(order.callbackInfo);
            IPW bw = new IPW();
            bw.writeUTF8WithLength(orderInfo, 2);
            bw.writeUTF8WithLength(task.getVersion(), 2);
            PayLog.log("aplipay APLIPAY_GET_ORDERID_REQ: #order:"
                    + orderInfo + " #version:" + task.getVersion());
            ComReq comReq = new ComReq();
            comReq.request(payActivity, bw, PayRequestCodes.ALIPAY_ORDER_REQUEST,
                    PayRequestCodes.ALIPAY_ORDER_RESPONSE, new AlipayCallback(order,
                            task));
		}else if((rechargeType & 2) != 0 || (rechargeType & 0x20) != 0){
			//微信支付，不检查微信是否安装
			WXPay.getInstance().pay(payActivity, resultListener, payInfo);
		}else if((rechargeType & PayType.WECHAT) != 0){//微信支付
    		// Only this flag checks that the app is installed; if it is missing, the user sees a
    		// toast and the listener gets PAY_FAIL with the same text.
    		if(isSupportWXPay()){
    			//微信支付
    			WXPay.getInstance().pay(payActivity, resultListener, payInfo);
    		}else{
    			Toast.makeText(payActivity, "未安装微信无法使用微信支付！", Toast.LENGTH_LONG).show();
    			resultListener.onCallBack(PayCallback.PAY_FAIL, "未安装微信无法使用微信支付！");
    		}
		}else if((rechargeType & PayType.WECHAT_PLUGIN) != 0){
            //微信安全支付
            if(checkPlugin()){
                // checkPlugin returns false while its install dialog is shown, so no payment
                // starts in that call.
                PluginPay.getInstance().pay(payActivity, payInfo);
            }
        }else if((rechargeType & PayType.VIRTUAL_COIN) != 0){
	        //直接执行虚拟币支付
			PayReporter.reportStep(2);
	        // PayInitializer is a shared instance filled from the map read back through the
	        // singleton; absent keys leave its earlier values.
	        PayInitializer pay = PayInitializer.getInstance();
	        
			//获取参数
	        Map param = SFPayInterface.instance().payInfo;
	    	try {
	    		if (param != null) {
	    			if(param.containsKey("@CHARGE")){

	    				if(param.containsKey("@DESC")){
	    					pay.desc = (String)param.get("@DESC");
	    				}
	    				if(param.containsKey("@CHARGE")){
							pay.amount = (Integer)param.get("@CHARGE");
	    				}
	    				if(param.containsKey("@APPUSER")){
							pay.appUser = (String)param.get("@APPUSER");
	    				}
	    				if(param.containsKey("@USERID")){
							pay.userId = (String)param.get("@USERID");
	    				}
	    				if(param.containsKey("@CALLBACKINFO")){
							pay.callbackInfo = (String)param.get("@CALLBACKINFO");
	    				}
	    				if(param.containsKey("@RATE")){
							// @RATE may be a Long or an Integer.
							pay.rate = ((Number)param.get("@RATE")).longValue();
	    				}
	    				if(param.containsKey("@CALLBACKURL")){
							pay.callbackUrl = (String)param.get("@CALLBACKURL");
	    				}
	            	
	    				PayReporter.reportOrder(pay.desc, pay.amount, pay.userId, pay.appUser, pay.callbackInfo, pay.callbackUrl);
	                	
	    			}
	    		}
		    
	    	} catch (Throwable e) {
	    		// Failures are only printed; the deduction below is still computed from whatever
	    		// the initializer holds.
	    		e.printStackTrace();
	    	}
			
	    	// Converts hundredths to units, multiplies by rate and truncates: amount 250 with rate
	    	// 10 gives 2.5 * 10 = 25, while amount 5 with rate 10 gives 0.5, which truncates to 0
	    	// and fails.
	    	int deductAmount = (int) (pay.amount/100f * pay.rate);
			
			if(deductAmount <= 0){
				// No request is sent; the failure goes straight to the listener argument.
				listener.onCallBack(PayCallback.PAY_FAIL, "扣除的虚拟币数量要大于1");
			}else{
			    IPW bw = new IPW();
			    bw.writeUTF8WithLength(String.valueOf(deductAmount), 2);
			    ComReq comReq = new ComReq();
			    // The deduction is sent as a decimal string; VirtualCoinCallback gets the activity
			    // and listener to report the response.
			    comReq.request(payActivity, bw, PayRequestCodes.VIRTUAL_COIN_REQUEST, PayRequestCodes.VIRTUAL_COIN_RESPONSE, new VirtualCoinCallback(payActivity, listener));
			}
	        
		}
    }

    /**
	 * 生成银联支付的Intent，携带已解析的支付信息
	 */
    public Intent genUppayIntent(Map pay_info) {
		// Extras come from the fields set by parsePayMode, not from the map, so that call must
		// come first, as it does in pay.
		Intent intent = new Intent(payActivity, UPPay.class);
		intent.putExtra("@CHARGE", chargeFee);
		intent.putExtra("@DESC", chargeDesc);
		intent.putExtra("@ORDER", orderId);
		intent.putExtra("@TYPE", rechargeType);
		intent.putExtra("@USERID", userId);
		intent.putExtra("@APPUSER", appUser);
		intent.putExtra("@CALLBACKINFO", callbackInfo);
		intent.putExtra("@CALLBACKURL", callbackUrl);
		
		return intent;
	}
    
    
	/**
	 * 解析支付模式 
	 */
	public void parsePayMode(Map pay_info) {
		try {
			// Without a map or an @CHARGE entry, only rechargeType is reset to 0; the other fields
			// keep their prior values.
			if (pay_info != null && pay_info.containsKey("@CHARGE")) {
				if(pay_info.containsKey("@CHARGE")){
					// The casts require Integer for @CHARGE and @TYPE and String for the rest. A
					// wrong type throws, is printed, and stops the remaining reads, while earlier
					// reads stay applied.
					chargeFee = (Integer)pay_info.get("@CHARGE");
				}
				if(pay_info.containsKey("@DESC")){
					chargeDesc = (String)pay_info.get("@DESC");
				}
				if(pay_info.containsKey("@ORDER")){
					orderId = (String)pay_info.get("@ORDER");
				}
				if(pay_info.containsKey("@USERID")){
					userId = (String)pay_info.get("@USERID");
				}
				if(pay_info.containsKey("@APPUSER")){
					appUser = (String)pay_info.get("@APPUSER");
				}
				if(pay_info.containsKey("@CALLBACKINFO")){
					callbackInfo = (String)pay_info.get("@CALLBACKINFO");
				}
				if(pay_info.containsKey("@CALLBACKURL")){
					callbackUrl = (String)pay_info.get("@CALLBACKURL");
				}
				if(pay_info.containsKey("@TYPE")){
					rechargeType = (Integer)pay_info.get("@TYPE");
				}
			} else {
				rechargeType = 0;
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
    
    
    /**
     * 回调监听器
     */
    public YijiePayListener getCallbackListener(){
        return resultListener;
    }
    
    
    /**
	 * 校验微信支付插件的完整性
	 * 
	 * @return 插件安装情况 
	 */
	public boolean checkPlugin() {
		boolean ret = false;
		// Compares the installed plugin's version with the version of the bundled plugin package;
		// equal or newer counts as installed.
		int version = WXPluginHelper.getVersionCode(payActivity);
		int last_version = WXPluginHelper.getApkVersionCode(payActivity);
		if (version >= last_version) {
			PayLog.log("already install wxplugin!!!");
			ret = true;
		} else {
			PayLog.log("install wxplugin!!!");

			// The dialog is posted to the UI thread, so this method returns false before the user
			// answers.
			payActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The builder is cached statically; both buttons clear it, and a check from
					// another activity builds a fresh one for that activity.
					if (pluginInstallBuilder == null || pluginInstallBuilder.context != payActivity) {
						PluginDialogBuilder builder = new PluginDialogBuilder(payActivity);
						builder.message = "是否安装微信安全支付插件？";
						builder.positiveText = "确定";
						builder.positiveListener = new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Starts the install, then clears the dialog and cached builder so
								// the next check builds them anew.
								WXPluginHelper.installPlugin(payActivity);
								dialog.dismiss();
								pluginDialog = null;
								pluginInstallBuilder = null;
							}

						};
						builder.negativeText = "取消";
						builder.negativeListener = new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									pluginDialog = null;
									pluginInstallBuilder = null;
								}

						};
						builder.cancelable = false;
						pluginInstallBuilder = builder;
					}
					
					// Dismisses a dialog left from an earlier check, so only one plugin dialog is
					// tracked at a time.
					if (pluginDialog != null && pluginDialog.isShowing()) {
						pluginDialog.dismiss();
						pluginDialog = null;
					}
					PluginDialogBuilder builder = pluginInstallBuilder;
					// Uses the builder's context, which matches the current payActivity after the
					// rebuild check above.
					PluginDialog dialog = new PluginDialog(builder.context);
					dialog.setCanceledOnTouchOutside(builder.cancelable);
					dialog.setCancelable(builder.cancelable);
					PluginDialog.setTitle(dialog, builder.title);
					PluginDialog.setMessage(dialog, builder.message);
					PluginDialog.setPositiveText(dialog, builder.positiveText);
					PluginDialog.setPositiveListener(dialog, builder.positiveListener);
					PluginDialog.setNegativeText(dialog, builder.negativeText);
					PluginDialog.setNegativeListener(dialog, builder.negativeListener);
					pluginDialog = dialog;
					dialog.show();
				}

			});

		}
		return ret;

	}	
    
    
    /**
	 * 判断是否安装微信
	 */
	private boolean isSupportWXPay() {
		PackageInfo packageInfo = null;
        try {
            // Looks up the package by name; NameNotFoundException means it is not installed,
            // giving false.
            packageInfo = payActivity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        return packageInfo != null;
	}
    
    
    /**
     * 检查应用是否存在
     * 
     * @param packageName
     *            需要检查的包名
     * @return boolean
     */
    public boolean checkPackage(String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES lets the lookup also find apps that were removed with their
            // data kept; a missing package prints the trace and returns false.
            payActivity.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    
    /**
     * 广播接收
     */
    public void onReceiver(Context context, Intent intent){
        //支付插件的结果，与银联插件的结果同一形式；没有结果的 intent 不处理
        if (intent != null && intent.hasExtra(PayActivityBase.PAY_RESULT)) {
            PayActivityBase.report(intent.getStringExtra(PayActivityBase.PAY_RESULT));
        }
    }
    
    
    /**
     * Intent
     */
    public void onNewIntent(Activity activity, Intent intent, int what, Object obj){
        // Sends new intents through onReceiver, so they and broadcasts share one result check.
        onReceiver(activity, intent);
    }
}
