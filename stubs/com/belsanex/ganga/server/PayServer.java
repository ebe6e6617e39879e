/*
 * Stand-in for the pay server, which can't be had here: a small HTTP server on loopback that
 * reads ComReq's frames with the project's own IPR/IPW and ciphers (IUtils.decrypt/encrypt) and
 * keeps its state in memory. It is a billing stand-in: it takes no money (Alipay, WeChat and
 * UnionPay orders are only numbered and signed, and those services answer unpaid), every balance
 * starts at 0, only setBalance, a test's own call, sets one, and a coin deduction past the
 * balance is refused. Each order (coin deductions too) is filed under the user its request frame carried,
 * and the recharge-record query returns exactly that user's orders.
 */
package com.belsanex.ganga.server;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.utils.IPR;
import com.belsanex.ganga.utils.IPW;
import com.belsanex.ganga.yj.pay.AlipayOrder;
import com.belsanex.ganga.yj.pay.PayRequestCodes;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayServer implements HttpHandler {
	private final String appKey;
	private final int[] payTypes;
	private final Map<String, Long> balances = new HashMap<String, Long>();
	private final List<JSONObject> orders = new ArrayList<JSONObject>();
	private HttpServer http;
	private int vcSwitch = 0;
	private long vcRate = 10;
	private long consumeRate = 10;
	private String vcName = "";

	/**
	 * @param appKey   the app key the SDK seals its frames with ("" for the keyless cipher)
	 * @param payTypes the paytypes the pay-params query lists
	 */
	public PayServer(String appKey, int... payTypes) {
		this.appKey = appKey;
		this.payTypes = payTypes;
	}

	/** Starts on a free loopback port and returns the address for IUtils.setRequstServerUrl. */
	public String start() throws Exception {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this);
		http.start();
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/paygate";
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized void setBalance(String user, long balance) {
		balances.put(user, balance);
	}

	public synchronized long getBalance(String user) {
		Long balance = balances.get(user);
		return balance == null ? 0 : balance;
	}

	public synchronized void setVcInfo(int vcSwitch, long vcRate, long consumeRate, String vcName) {
		this.vcSwitch = vcSwitch;
		this.vcRate = vcRate;
		this.consumeRate = consumeRate;
		this.vcName = vcName;
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			IPR req = new IPR(IUtils.decrypt(Base64.getDecoder().decode(new String(exchange.getRequestBody().readAllBytes(), "UTF-8").trim()), appKey));
			int code = req.readU16();
			long appId = req.readU32();
			req.readU32();
			String user = req.readUTF8WithLength(2);
			IPW out = new IPW();
			out.writeU16(code | 0x8000);
			try {
				byte[] body = answer(code, appId, user, req).toByteArray();
				out.writeU8(0);
				out.writeBytes(body);
			} catch (Exception e) {
				out.writeU8(1);
				out.writeUTF8WithLength(e.getMessage(), 2);
			}
			byte[] reply = Base64.getEncoder().encode(IUtils.encrypt(out.toByteArray(), appKey));
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream os = exchange.getResponseBody();
			os.write(reply);
			os.close();
		} catch (Exception e) {
			try {
				exchange.sendResponseHeaders(400, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	private synchronized IPW answer(int code, long appId, String user, IPR req) throws Exception {
		IPW out = new IPW();
		switch (code) {
		case PayRequestCodes.PAY_PARAMS_REQUEST:
			req.readUTF8WithLength(2);
			out.writeU8(payTypes.length);
			for (int type : payTypes) {
				out.writeU8(type);
			}
			break;
		case PayRequestCodes.CREATE_ORDER_REQUEST: {
			String product = req.readUTF8WithLength(2);
			long price = req.readU32();
			long count = req.readU32();
			out.writeUTF8WithLength(newOrder(user, product, price * count), 2);
			break;
		}
		case PayRequestCodes.VC_OPEN_INFO_CMD:
			req.readUTF8WithLength(2);
			out.writeU8(vcSwitch);
			out.writeU32(vcRate);
			out.writeU32(consumeRate);
			out.writeUTF8WithLength(vcName, 2);
			break;
		case PayRequestCodes.BALANCE_CMD:
			out.writeU32(getBalance(req.readUTF8WithLength(2)));
			break;
		case PayRequestCodes.RECHARGE_RECORD_CMD: {
			String owner = req.readUTF8WithLength(2);
			JSONArray records = new JSONArray();
			for (JSONObject order : orders) {
				if (owner.equals(order.getString("user"))) {
					records.put(order);
				}
			}
			out.writeUTF8WithLength(records.toString(), 4);
			break;
		}
		case PayRequestCodes.VIRTUAL_COIN_REQUEST: {
			long amount = Long.parseLong(req.readUTF8WithLength(2));
			long balance = getBalance(user);
			if (amount > balance) {
				throw new Exception("余额不足");
			}
			balances.put(user, balance - amount);
			newOrder(user, "virtualcoin", amount);
			out.writeU32(balance - amount);
			break;
		}
		case PayRequestCodes.ALIPAY_ORDER_REQUEST: {
			String info = req.readUTF8WithLength(2);
			long fen = new BigDecimal(info.replaceAll("(?s).*total_fee=\"([^\"]*)\".*", "$1")).movePointRight(2).longValue();
			String orderInfo = info + "&out_trade_no=\"" + newOrder(user, info.replaceAll("(?s)^subject=\"([^\"]*)\".*", "$1"), fen) + "\"";
			out.writeUTF8WithLength(orderInfo + "&sign=\"" + AlipayOrder.md5(orderInfo + appKey) + "\"&sign_type=\"MD5\"", 2);
			break;
		}
		case PayRequestCodes.WX_ORDER_REQUEST: {
			String desc = req.readUTF8WithLength(2);
			String prepayId = newOrder(user, desc, req.readU32());
			String nonce = AlipayOrder.md5(prepayId).substring(0, 16);
			String time = String.valueOf(System.currentTimeMillis() / 1000);
			out.writeUTF8WithLength("wx" + AlipayOrder.md5("app" + appId).substring(0, 16), 2);
			out.writeUTF8WithLength(String.valueOf(1000000 + appId), 2);
			out.writeUTF8WithLength("http://localhost/notify", 2);
			out.writeUTF8WithLength(prepayId, 2);
			out.writeUTF8WithLength(nonce, 2);
			out.writeUTF8WithLength(time, 2);
			out.writeUTF8WithLength("Sign=WXPay", 2);
			out.writeUTF8WithLength(AlipayOrder.md5(prepayId + nonce + time + appKey), 2);
			break;
		}
		case PayRequestCodes.UPPAY_TN_REQUEST: {
			req.readUTF8WithLength(2);
			long charge = req.readU32();
			out.writeUTF8WithLength(newOrder(user, req.readUTF8WithLength(2), charge), 2);
			out.writeUTF8WithLength("01", 2);
			break;
		}
		default:
			throw new Exception("unknown request " + code);
		}
		return out;
	}

	private String newOrder(String user, String product, long amount) throws Exception {
		String id = String.format("%d%04d", System.currentTimeMillis(), orders.size() + 1);
		JSONObject order = new JSONObject();
		order.put("orderid", id);
		order.put("user", user);
		order.put("product", product);
		order.put("amount", amount);
		orders.add(order);
		return id;
	}
}
