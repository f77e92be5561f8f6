/*
 * Holds the orders of one group as a list of ChildOrder.
 */
package com.braviro.world_store.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组中的订单列表，默认为空列表
 *
 */
public class ChildOrderData extends Data {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so getChildOrderList returns null only after
	 * setChildOrderList(null).
	 */
	private List<ChildOrder> childOrderList = new ArrayList<ChildOrder>();

	public List<ChildOrder> getChildOrderList() {
		return childOrderList;
	}

	public void setChildOrderList(List<ChildOrder> childOrderList) {
		this.childOrderList = childOrderList;
	}

}
