/*
 * One item category with an id and a name. The id has a setter but no getter, so only the name can
 * be read back.
 */
package com.braviro.world_store.entity;

import java.io.Serializable;

/**
 * 商品类型
 *
 */
public class GoodsType implements Serializable {
	private static final long serialVersionUID = 1L;

	private String goods_type_id;
	private String goods_type_name;

	public void setGoods_type_id(String goods_type_id) {
		this.goods_type_id = goods_type_id;
	}

	public String getGoods_type_name() {
		return goods_type_name;
	}

	public void setGoods_type_name(String goods_type_name) {
		this.goods_type_name = goods_type_name;
	}

}
