/*
 * Records where an item sits: machine id, box id and cabinet id, all strings. It is carried inside
 * GoodInfoData.
 */
package com.braviro.world_store.entity;

import java.io.Serializable;

/**
 * 商品所在的机器和格子
 *
 */
public class SimpleVending implements Serializable {
	private static final long serialVersionUID = 1L;

	private String vending_id;
	private String box_id;
	private String cabinet_id;

	public String getVending_id() {
		return vending_id;
	}

	public void setVending_id(String vending_id) {
		this.vending_id = vending_id;
	}

	public String getBox_id() {
		return box_id;
	}

	public void setBox_id(String box_id) {
		this.box_id = box_id;
	}

	public String getCabinet_id() {
		return cabinet_id;
	}

	public void setCabinet_id(String cabinet_id) {
		this.cabinet_id = cabinet_id;
	}

}
