/*
 * The user part of an item info reply, carrying a money string.
 */
package com.braviro.world_store.entity;

/**
 * 商品信息中的用户
 *
 */
public class NormalUser extends User {
	private static final long serialVersionUID = 1L;

	private String money;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

}
