/*
 * A single shared holder of an int payment source, starting at 0.
 */
package com.braviro.world_store.entity;

/**
 * 支付来源，0为购买页面
 *
 */
public class FromControl {
	/**
	 * Created eagerly when the class loads; every caller reads and writes this one instance.
	 */
	private static FromControl instance = new FromControl();

	private int from = 0;

	private FromControl() {
	}

	public static FromControl getInstance() {
		return instance;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

}
