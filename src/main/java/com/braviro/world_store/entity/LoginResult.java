package com.braviro.world_store.entity;

/**
 * 登录返回结果
 *
 */
public class LoginResult extends Result {
	private static final long serialVersionUID = 1L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

}
