/*
 * Reply data with a list of vending machines, null until set.
 */
package com.braviro.world_store.entity;

import java.util.List;

/**
 * 售货机列表
 *
 */
public class MoreMachineListData extends Data {
	private static final long serialVersionUID = 1L;

	private List<Vending> list;

	public List<Vending> getList() {
		return list;
	}

	public void setList(List<Vending> list) {
		this.list = list;
	}

}
