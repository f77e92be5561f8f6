/*
 * Holds orders grouped as a list of lists of ChildOrder, one inner list per group. The outer list
 * is null until set.
 */
package com.braviro.world_store.entity;

import java.util.List;

/**
 * 每组的订单列表
 *
 */
public class Child extends Data {
	private static final long serialVersionUID = 1L;

	private List<List<ChildOrder>> childList;

	public List<List<ChildOrder>> getChildList() {
		return childList;
	}

	public void setChildList(List<List<ChildOrder>> childList) {
		this.childList = childList;
	}

}
