/*
 * One bought order as serializable data: goods name and picture, order time, is_open flag, key
 * code and order id, all kept as strings.
 */
package com.braviro.world_store.entity;

import java.io.Serializable;

/**
 * 我买的: 单个订单
 *
 */
public class ChildOrder implements Serializable {
	/**
	 * A fixed version id, so serialized instances stay readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String goods_name;
	private String order_time;
	private String goods_pic;
	/**
	 * PayType.UsedStatus turns this into text: "0" and "1" get labels, and any other value gives
	 * "".
	 */
	private String is_open;
	private String key_code;
	private String order_id;

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getGoods_pic() {
		return goods_pic;
	}

	public void setGoods_pic(String goods_pic) {
		this.goods_pic = goods_pic;
	}

	public String getIs_open() {
		return is_open;
	}

	public void setIs_open(String is_open) {
		this.is_open = is_open;
	}

	public String getKey_code() {
		return key_code;
	}

	public void setKey_code(String key_code) {
		this.key_code = key_code;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

}
