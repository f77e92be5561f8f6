/*
 * Plain holder for the values returned for one prepay request: app id, nonce, timestamp, package
 * string and signature, plus the order id they belong to. Each field is written and read through
 * its own accessor, with no checks, defaults or derived values, so anything unset reads back as
 * null.
 */
package com.braviro.world_store.entity;

/**
 * 微信预支付数据
 *
 */
public class WXPayData extends Data {
	private static final long serialVersionUID = 1L;

	private String appId;
	private String nonceStr;
	private String order_id;
	private String paySign;
	private String timeStamp;
	private String wx_package;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getPaySign() {
		return paySign;
	}

	public void setPaySign(String paySign) {
		this.paySign = paySign;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getWx_package() {
		return wx_package;
	}

	public void setWx_package(String wx_package) {
		this.wx_package = wx_package;
	}

}
