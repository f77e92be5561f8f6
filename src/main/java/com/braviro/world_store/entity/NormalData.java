/*
 * Nearby-machine reply: one machine, its goods and the goods types. All three stay null until set.
 */
package com.braviro.world_store.entity;

import java.util.List;

/**
 * 附近的售货机: 机器、商品和商品类型
 *
 */
public class NormalData extends Data {
	private static final long serialVersionUID = 1L;

	private Vending vending;
	private List<Goods> goods;
	private List<GoodsType> types;

	public Vending getVending() {
		return vending;
	}

	public void setVending(Vending vending) {
		this.vending = vending;
	}

	public List<Goods> getGoods() {
		return goods;
	}

	public void setGoods(List<Goods> goods) {
		this.goods = goods;
	}

	public List<GoodsType> getTypes() {
		return types;
	}

	public void setTypes(List<GoodsType> types) {
		this.types = types;
	}

}
