/*
 * A machine entry with only the Vending fields.
 */
package com.braviro.world_store.entity;

/**
 * 没有距离的售货机
 *
 */
public class Vending2Id extends Vending {
	private static final long serialVersionUID = 1L;

}
