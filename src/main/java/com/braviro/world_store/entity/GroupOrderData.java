/*
 * The bought-orders reply, with one GroupOrder per machine. The list stays null until set.
 */
package com.braviro.world_store.entity;

import java.util.List;

/**
 * 我买的: 按机器分组的订单
 *
 */
public class GroupOrderData extends Data {
	private static final long serialVersionUID = 1L;

	private List<GroupOrder> groupOrderList;

	public List<GroupOrder> getGroupOrderList() {
		return groupOrderList;
	}

	public void setGroupOrderList(List<GroupOrder> groupOrderList) {
		this.groupOrderList = groupOrderList;
	}

}
