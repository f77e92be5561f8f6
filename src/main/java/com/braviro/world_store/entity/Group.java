/*
 * Identifies the machine that heads a group of orders by vend_id and vend_name. GroupOrder adds
 * the orders themselves.
 */
package com.braviro.world_store.entity;

import java.io.Serializable;

/**
 * 订单组(机器)
 *
 */
public class Group implements Serializable {
	private static final long serialVersionUID = 1L;

	private String vend_id;
	private String vend_name;

	public String getVend_id() {
		return vend_id;
	}

	public void setVend_id(String vend_id) {
		this.vend_id = vend_id;
	}

	public String getVend_name() {
		return vend_name;
	}

	public void setVend_name(String vend_name) {
		this.vend_name = vend_name;
	}

}
