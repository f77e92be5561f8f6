/*
 * A Group plus the orders made at that machine, which are kept in a ChildOrderData.
 */
package com.braviro.world_store.entity;

/**
 * 一台机器的订单组
 *
 */
public class GroupOrder extends Group {
	private static final long serialVersionUID = 1L;

	private ChildOrderData childOrderData;

	public ChildOrderData getChildOrderData() {
		return childOrderData;
	}

	public void setChildOrderData(ChildOrderData childOrderData) {
		this.childOrderData = childOrderData;
	}

}
