/*
 * The item part of an item info reply; it adds an is_empty string to Goods.
 */
package com.braviro.world_store.entity;

/**
 * 商品信息中的商品
 *
 */
public class SingleGood extends Goods {
	private static final long serialVersionUID = 1L;

	private String is_empty;

	public String getIs_empty() {
		return is_empty;
	}

	public void setIs_empty(String is_empty) {
		this.is_empty = is_empty;
	}

}
