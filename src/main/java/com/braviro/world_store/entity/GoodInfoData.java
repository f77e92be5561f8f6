/*
 * Item info reply: the good, the user and the machine slot. GoodsBuyActivity casts good to
 * SingleGood and user to NormalUser.
 */
package com.braviro.world_store.entity;

/**
 * 商品信息: 商品、用户和机器格子
 *
 */
public class GoodInfoData extends Data {
	private static final long serialVersionUID = 1L;

	private Goods good;
	private User user;
	private SimpleVending simpleVending;

	public Goods getGood() {
		return good;
	}

	public void setGood(Goods good) {
		this.good = good;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public SimpleVending getSimpleVending() {
		return simpleVending;
	}

	public void setSimpleVending(SimpleVending simpleVending) {
		this.simpleVending = simpleVending;
	}

}
