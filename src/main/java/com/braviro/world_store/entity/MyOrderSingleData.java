/*
 * One order in the order list. It has getters only, and no method in this class sets the fields.
 */
package com.braviro.world_store.entity;

import java.io.Serializable;

/**
 * 我的订单: 单个订单
 *
 */
public class MyOrderSingleData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String order_title;
	private String order_id;
	private String order_price;
	private String key_code;
	private String is_open;
	/**
	 * PayType.PayTypeName names "1" and "2" and labels every other value, including null, with its
	 * fallback text.
	 */
	private String payment_type;
	private String order_time;

	public String getOrder_title() {
		return order_title;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_price() {
		return order_price;
	}

	public String getKey_code() {
		return key_code;
	}

	public String getIs_open() {
		return is_open;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public String getOrder_time() {
		return order_time;
	}

}
