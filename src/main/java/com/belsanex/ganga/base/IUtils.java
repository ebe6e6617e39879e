/*
 * Static toolkit shared by the payment code. It holds process-wide state (application context, app
 * key and ids, pay type, and login and UI flags), reads manifest meta-data with fallback defaults,
 * checks connectivity, validates account input, and wraps HTTP GET/POST and key-dependent
 * encryption. init should run first, because getApplicationContext, getMainHandler, getChannelId,
 * getChannelName, the middle-layer getters and getSingInfo all read the context it stores. Server
 * and web-pay addresses are kept as byte arrays that init or setRequstServerUrl can replace.
 */
package com.belsanex.ganga.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.belsanex.ganga.yj.pay.AlipayOrder;
import com.belsanex.ganga.yj.pay.PayCipher;
import com.belsanex.ganga.yj.pay.PayLog;

import java.io.InputStream;
import java.io.OutputStream;

import java.util.Random;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class IUtils {
	
	public static Object ANY_HANDLER = new Object();
    public static Handler mainHandler;
	
	public static final String TAG = "yijie";

	public static Context context;
	
	public static String appKey = "";
	
	private static int yjPayType = 0;
	
	public static int appId = 0;
	public static int channelId = 0;
	private static boolean mLoginFlag = false;
		
	/**
	 * Each address is replaced only when its argument is non-null, using the platform default
	 * charset; a null argument keeps the previous array.
	 */
	public static void init(Context ctx, String appKey, String address, String payUrl){		
		IUtils.context = ctx;
		if (address != null)
			REQUEST_SERVER_URL = address.getBytes();
		if(payUrl != null)
			WEB_PAY_URL = payUrl.getBytes();		
	}
	
	public static void setRequstServerUrl(String url) {
	    if (url != null) {
	        REQUEST_SERVER_URL = url.getBytes();
	    }
	}

	public static Context getApplicationContext() {
		return context;
	}
	
	/**
	 * Lazily creates a Handler on the stored context's main looper. If that throws, for example
	 * because no context has been stored yet, the field stays null and the next call tries again.
	 */
	public static Handler getMainHandler() {

		if (null == mainHandler) {
			try {
				mainHandler = new Handler(IUtils.getApplicationContext()
						.getMainLooper());
			} catch (Throwable e) {
				mainHandler = null;
			}
		}

		return mainHandler;
	}

	/**
	 * Falls back to a fixed default when the entry is missing or empty.
	 */
	public static String getCustomer(Context ctx) {
		String customer = getMetaDataString(ctx, "com.belsanex.customer");
		if (customer == null || customer.isEmpty())
			customer = "BELSANEX";
		return customer;
	}

	/**
	 * Unlike getCustomer, only a missing value triggers the default; an empty string is returned
	 * unchanged.
	 */
	public static String getAppId(Context ctx) {
		String metadata = getMetaDataString(ctx, "com.belsanex.appid");
		if (metadata == null)
			metadata = "BELSANEX";
		return metadata;
	}

	/**
	 * Reads through the stored context. If init has not run, the null context fails inside
	 * getMetaDataString, which returns null, and the default is used.
	 */
	public static String getChannelId() {
		String metadata = getMetaDataString(context, "com.belsanex.channelid");
		if (metadata == null)
			metadata = "BELSANEX";
		return metadata;
	}


	public static String getChannelName() {
		String metadata = getMetaDataString(context, "com.belsanex.channel");
		if (metadata == null || metadata.isEmpty())
			metadata = "BELSANEX";
		return metadata;
	}

	public static long getUserId() {
		return 0;
	}

	/**
	 * Default request address kept as raw bytes; bytesToString turns such arrays back into a
	 * String.
	 */
	public static byte REQUEST_SERVER_URL[] = { 104, 116, 116, 112, 58, 47, 47,
			115, 100, 107, 46, 101, 120, 97, 109, 112, 108, 101, 58, 53, 53,
			53, 57, 47, 112, 97, 121, 103, 97, 116, 101, 47, 98, 47, 112, 97,
			121 };
	
	/**
	 * Stays empty until init receives a non-null payUrl.
	 */
	public static byte WEB_PAY_URL[] = {};

	/**
	 * Returns getExtraInfo of the active network. It returns an empty string when there is no
	 * context, no active network or any error.
	 */
	public static String getCurrentAPN() {
		String apn = "";

		try {
			if (IUtils.getApplicationContext() == null)
				return apn;

			final ConnectivityManager connMgr = (ConnectivityManager) IUtils
					.getApplicationContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);

			NetworkInfo cnn = connMgr.getActiveNetworkInfo();
			if (cnn == null)
				return apn;

			apn = cnn.getExtraInfo();
		} catch (Throwable tb) {
		}

		return apn;
	}

	/**
	 * checkNetwork probes only these three transport types, in this order.
	 */
	private static final int[] NETWORKS_TO_CHECK = { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX, };

	/**
	 * Returns true at the first probed network that is connected or connecting. Entries the
	 * manager does not report are skipped, and any exception is logged and ends in false.
	 */
	public static boolean checkNetwork() {
		try {
			ConnectivityManager cm = (ConnectivityManager) IUtils
					.getApplicationContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				PayLog.log("checkNetwork cm == null");
			}
			for (int networkId : NETWORKS_TO_CHECK) {
				if (cm.getNetworkInfo(networkId) == null) {
					PayLog.log("checkNetwork #id = " + networkId + " #net == null");
					continue;
				}
				final NetworkInfo.State state = cm.getNetworkInfo(networkId)
						.getState();
				if (state == NetworkInfo.State.CONNECTED
						|| state == NetworkInfo.State.CONNECTING) {
					return true;
				}
			}
		} catch (Throwable t) {
			PayLog.log("checkNetwork Throwable:" + t.getMessage());
		}
		return false;
	}

	/**
	 * Returns null when the key is absent, the value is not a string, or the lookup throws (for
	 * example no meta-data bundle); callers apply their own defaults.
	 */
	public static String getMetaDataString(Context context, String key) {
		String value = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString(key);
		} catch (Throwable e) {

		}

		return value;
	}

	/**
	 * Same lookup as getMetaDataString, but 0 stands for both a missing key and any failure, so a
	 * stored 0 cannot be told apart from absence.
	 */
	public static int getMetaDataInt(Context context, String key) {
		int value = 0;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			value = appInfo.metaData.getInt(key);
		} catch (Throwable e) {
		}

		return value;
	}

	/**
	 * Uses the platform default charset, which matches the getBytes calls in init.
	 */
	public static String bytesToString(byte[] bytes) {
		return new String(bytes);
	}

	public static void closeSilently(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (Exception ignored) {
			}
		}
	}

	public static void closeSilently(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (Exception ignored) {
			}
		}
	}

	public static Random random;

	/**
	 * Creates one shared Random on first use and reuses it afterwards, including in encrypt.
	 */
	public static Random getRandom() {
		if (null == random) {
			random = new Random();
		}
		return random;
	}
	
	/**
	 * Converts the package's first signing certificate to a String with the default charset and
	 * hashes it with AlipayOrder.md5. Both values are logged, and any exception yields an empty
	 * string.
	 */
	public static String getSingInfo() {		
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature signature = pinfo.signatures[0];
			String sig = new String(signature.toByteArray());
			Log.v("sig", sig);
			sig = AlipayOrder.md5(sig);
			Log.v("sig", sig);
			return sig;
		} catch (Exception e) {
		}
		return "";
	}
	
	public static boolean isEmail(String strEmail) {
		Pattern pattern = Pattern
				.compile("^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
		return pattern.matcher(strEmail).matches();
	}
	
    /**
     * Both minimums are inclusive: a length of exactly 6 passes.
     */
    public static final int MIN_USER_NAME_LENGTH = 6;
    public static final int MIN_PASSWORD_LENGTH = 6;
    public static final int MAX_PASSWORD_LENGTH = 20;

	/**
	 * Checks run in order and the first failure wins, returning a localized message looked up by
	 * resource name; null means the input is valid. For example, "12345" fails the length check,
	 * while "1abcdef" passes it and then fails for starting with a digit. Only the password
	 * minimum is checked here; checkPassWordValid also applies the maximum.
	 */
	public static String checkInputValid(Context context, String username,String password, boolean isEmailMode) {
		String errorTips = null;
		
		if (username == null || password == null) {
		    errorTips = AlipayOrder.getStringByName(context, "sf_account_input_empty");
		}
		else if (username.length() < MIN_USER_NAME_LENGTH) {
			errorTips = AlipayOrder.getStringByName(context, "sf_invalid_username");				
		}
		else if (password.length() < MIN_PASSWORD_LENGTH) {
		    errorTips = AlipayOrder.getStringByName(context, "sf_invalid_passwd");       
		}
		else if(isEmailMode) {
			if(!isEmail(username))
				errorTips = AlipayOrder.getStringByName(context, "sf_invalid_email");
		}else {
	         // Matches any name whose first character is a digit.
	         Pattern pattern = Pattern.compile("^(\\d+)(.*)");
			if(pattern.matcher(username).matches()){
				errorTips = AlipayOrder.getStringByName(context, "sf_account_num_start_error");
			}
			else if(!username.matches("^[A-Za-z0-9]+")){  
				errorTips = AlipayOrder.getStringByName(context, "sf_account_input_error");
			}

		}
		
		return errorTips;
	}
	
	/**
	 * Accepts lengths 6 through 20 inclusive; null is invalid.
	 */
	public static boolean checkPassWordValid(String password) {
	    if(password == null || password.length() < MIN_PASSWORD_LENGTH || password.length() > MAX_PASSWORD_LENGTH) {
	        return false;
	    } else {
	        return true;
	    }
	}
	
	/**
	 * Flags set and read through the accessors below; they start as false and 0 until set.
	 */
	private static boolean mSwitchAccount;
	private static int mSkinIndex;
    private static boolean mShowBuoy;
	
	public static void setSwitchAccountFlag(boolean flag) {
		mSwitchAccount = flag;
	}
	
	public static boolean getSwitchAccountFlag() {
		return mSwitchAccount;
	}

    public static void setSkinIndex(int index) {
        mSkinIndex = index;
    }
    
    public static int getSkinIndex() {
        return mSkinIndex;
    }
	
    public static void setShowBuoyFlag(boolean flag) {
        mShowBuoy = flag;
    }
    
    public static boolean getShowBuoyFlag() {
        return mShowBuoy;
    }
    
	public static void setLoginFlag(boolean flag) {
		mLoginFlag = flag;
	}
	
	public static boolean getLoginFlag() {
		return mLoginFlag;
	}
	
	/**
	 * With no app key, it falls back to PayCipher with a fixed argument of 7; otherwise
	 * AlipayOrder decrypts with the key's default-charset bytes. encrypt makes the same choice, so
	 * both sides must see the same appKey.
	 */
	public static byte[] decrypt(byte[] in, String appKey) {
		if(null == appKey || appKey.length() == 0) {
			return PayCipher.decrypt(in, 7);
		}
		return AlipayOrder.decrypt(in, appKey.getBytes());
	}
	
	/**
	 * Mirrors decrypt's choice of cipher; the keyless path also passes the shared Random from
	 * getRandom.
	 */
	public static byte[] encrypt(byte[] in, String appKey) {
		
		if(null == appKey || appKey.length() == 0) {
			return PayCipher.encrypt(in, 7, getRandom());			
		}
		
		return AlipayOrder.encrypt(in, appKey.getBytes());
	}

	/*************************************************************************
	 * Middle layer
	 *************************************************************************/
	
	public static int getMiddleAppid() {
		// A manifest int overrides the stored appId; since 0 means absent, an explicit 0 in the
		// manifest also falls back.
		int middleId = IUtils.getMetaDataInt(context,
				"com.sfchannel.appid");

		if (0 == middleId) {
			return appId;
		}

		return middleId;
	}

	/**
	 * Only a null lookup falls back to the stored appKey; an empty meta-data string is returned as
	 * is.
	 */
	public static String getMiddleAppKey() {
		String middleKey = IUtils.getMetaDataString(context,
				"com.sfchannel.appkey");

		if (null == middleKey) {
			return appKey;
		}

		return middleKey;
	}

	/**
	 * Same override rule as getMiddleAppid, falling back to the stored channelId when the
	 * meta-data int is 0.
	 */
	public static int getMiddleChannelId() {
		int channelId = IUtils.getMetaDataInt(context,
				"com.belsanex.chnl.middle.id");

		if (0 == channelId) {
			return IUtils.channelId;
		}

		return channelId;
	}
	
	
	public static String MD5(String str) {
		return AlipayOrder.md5(str);
	}
	
	
	/**
	 * Builds a client with HTTP/1.1, a UTF-8 content charset, a thread-safe connection manager for
	 * http on 80 and https on 443, and the browser-compatible hostname verifier. If setup throws,
	 * it returns a default client instead.
	 */
	private static HttpClient getNewHttpClient() {
	    try {
	        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
	        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

	        HttpParams params = new BasicHttpParams();
	        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

	        SchemeRegistry registry = new SchemeRegistry();
	        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	        registry.register(new Scheme("https", sf, 443));

	        ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

	        return new DefaultHttpClient(ccm, params);
	    } 
        catch (Exception e) {
	        return new DefaultHttpClient();
	    }
	}	
	
	/**
	 * Returns the body only for status 200. An empty URL, any other status or an exception is
	 * logged and gives null. A new client is built for each call.
	 */
	public static byte[] httpGet(String url) {
		byte[] bytes = null;
		if(null == url || url.length() == 0) {
			PayLog.log("httpGet, url is null");
			return bytes;
		}
		
		HttpClient httpClient = getNewHttpClient();
		HttpGet getMethod = new HttpGet(url); // create a get method

        try {
            HttpResponse response = httpClient.execute(getMethod); // execute
                                                                    // the
                                                                    // method
            int statusCode = response.getStatusLine().getStatusCode();

            if (statusCode != HttpStatus.SC_OK) {
                PayLog.log("httpGet fail, status code = " + response.getStatusLine().getStatusCode());
            } else {
                HttpEntity entity = response.getEntity();
                bytes = EntityUtils.toByteArray(entity);
            }
        } catch (Exception e) {
            PayLog.log("httpGet exception, e = " + e.getMessage());
            e.printStackTrace();
        }
		
		return bytes;
	}
	
	/**
	 * Sends json as a UTF-8 body with JSON Accept and Content-type headers. Results follow the
	 * httpGet rules, so null covers every failure, including a null json, which throws inside the
	 * try.
	 */
	public static byte[] httpPost(String url, String json) {
		byte[] bytes = null;
		if(null == url || url.length() == 0) {
			PayLog.log("httpPost, url is null");
			return bytes;
		}
		
		HttpClient httpClient = getNewHttpClient();
		HttpPost postMethod = new HttpPost(url); // create a post method

        try {
            StringEntity params = new StringEntity(json, HTTP.UTF_8);
            postMethod.setEntity(params);
            postMethod.setHeader("Accept", "application/json");
            postMethod.setHeader("Content-type", "application/json");
            HttpResponse response = httpClient.execute(postMethod); // execute
                                                                    // the
                                                                    // method
            int statusCode = response.getStatusLine().getStatusCode();

            if (statusCode != HttpStatus.SC_OK) {
                PayLog.log("httpGet fail, status code = " + response.getStatusLine().getStatusCode());
            } else {
                HttpEntity entity = response.getEntity();
                bytes = EntityUtils.toByteArray(entity);
            }
        } catch (Exception e) {
            PayLog.log("httpPost exception, e = " + e.getMessage());
            e.printStackTrace();
        }
		
		return bytes;		
	}
	
	public static final int BIND_EMAIL_TYPE = 0;
	public static final int FIND_PASSWORD_TYPE = 2;

	
	
	/**
	 * Holds the current pay type for getYJPayType; it starts at 0.
	 */
	public static void setYJPayType(int type) {
		yjPayType = type;
	}
	
	public static int getYJPayType() {
		return yjPayType;
	}
}
