/*
 * A machine entry that also carries a distance string.
 */
package com.braviro.world_store.entity;

/**
 * 带距离的售货机，juli为米
 *
 */
public class Vending2LngLat extends Vending {
	private static final long serialVersionUID = 1L;

	private String juli;

	public String getJuli() {
		return juli;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}

}
