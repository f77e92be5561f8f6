package com.braviro.world_store.entity;

/**
 * 注册返回结果
 *
 */
public class RegistResult extends Result {
	private static final long serialVersionUID = 1L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

}
