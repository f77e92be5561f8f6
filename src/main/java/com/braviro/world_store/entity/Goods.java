/*
 * Abstract serializable base for items, holding id, name, picture and price as strings.
 * NormalGoods and SingleGood each add their own fields.
 */
package com.braviro.world_store.entity;

import java.io.Serializable;

/**
 * 商品的基类
 *
 */
public abstract class Goods implements Serializable {
	private static final long serialVersionUID = 1L;

	private String goods_id;
	private String goods_name;
	private String goods_pic;
	/**
	 * Price stays the string as received; GoodsBuyActivity shows it after a yuan sign without
	 * parsing it.
	 */
	private String price;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_pic() {
		return goods_pic;
	}

	public void setGoods_pic(String goods_pic) {
		this.goods_pic = goods_pic;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
