/*
 * Item inside a machine listing; it adds v_id, type id and num to Goods. v_id can be set but not
 * read here.
 */
package com.braviro.world_store.entity;

/**
 * 售货机中的商品
 *
 */
public class NormalGoods extends Goods {
	private static final long serialVersionUID = 1L;

	private String v_id;
	private String goods_type_id;
	private String num;

	public void setV_id(String v_id) {
		this.v_id = v_id;
	}

	public String getGoods_type_id() {
		return goods_type_id;
	}

	public void setGoods_type_id(String goods_type_id) {
		this.goods_type_id = goods_type_id;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

}
