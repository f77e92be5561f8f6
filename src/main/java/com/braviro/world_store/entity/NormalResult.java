/*
 * A Result with one Data payload. Callers cast getData to the type they expect, such as
 * GoodInfoData or WXPayData.
 */
package com.braviro.world_store.entity;

/**
 * 通用返回结果
 *
 */
public class NormalResult extends Result {
	private static final long serialVersionUID = 1L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

}
