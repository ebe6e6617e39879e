/*
 * Mutable holder for one order's account, product, callback and virtual-coin data, exposed both as
 * public fields and through getters and setters that read and write those same fields. String
 * fields start as empty strings except userId, and numeric fields start at 0.
 */
package com.belsanex.ganga.yijiepay;

public class YijiePayInfo {
	public String accountName = "";
	/**
	 * Only field without a default, so getUserId returns null until setUserId is called.
	 */
	public String userId;
	public String productName = "";
	/**
	 * Kept as a whole int; getMoney and setMoney are its accessors even though their names differ
	 * from the field's.
	 */
	public int productPrice = 0;
	public String productDesc = "";
	public String callbackInfo = "";
	public String orderid = "";
	public String appUser = ""; // 游戏内用户ID标识
	public String callbackURL = "";
	public long balance = 0;
	public long consumeRate = 0;
	public long rechargeRate = 0;
	public String vcName = "";
	public String payParams = "";

	public String getUserId() {
		return userId;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * Widens the int price to float without scaling, so a stored 600 comes back as 600.0.
	 */
	public float getMoney() {
		return productPrice;
	}

	public String getDesc() {
		return productDesc;
	}

	public String getCallBackInfo() {
		return callbackInfo;
	}
	
	public String getAppUser() {
		return appUser;
	}
	
	public String getOrderId() {
		return orderid;
	}
	
	public String getCallbackURL() {
		return callbackURL;
	}
	
	public long getBalance() {
		return balance;
	}
	
	public long getConsumeRate() {
		return consumeRate;
	}
	
	public long getRechargeRate() {
		return rechargeRate;
	}
	
	public String getVCName() {
		return vcName;
	}
	
	public String getPayParams() {
		return payParams;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * Takes an int, so an amount with a fractional part cannot be stored through this setter.
	 */
	public void setMoney(int productPrice) {
		this.productPrice = productPrice;
	}

	public void setDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setCallBackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}
	
	public void setAppUser(String appUser) {
		this.appUser = appUser;
	}
	
	public void setOrderId(String orderid) {
		this.orderid = orderid;
	}
	
	public void setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
	}
	
	public void setBalance(long balance) {
		this.balance = balance;
	}
	
	public void setConsumeRate(long consumeRate) {
		this.consumeRate = consumeRate;
	}
	
	public void setRechargeRate(long rechargeRate) {
		this.rechargeRate = rechargeRate;
	}
	
	public void setVCName(String vcName) {
		this.vcName = vcName;
	}

	public void setPayParams(String payParams) {
		this.payParams = payParams;
	}
}
