package com.braviro.world_store.entity;

/**
 * 我的订单返回结果
 *
 */
public class MyOrderResult extends Result {
	private static final long serialVersionUID = 1L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

}
