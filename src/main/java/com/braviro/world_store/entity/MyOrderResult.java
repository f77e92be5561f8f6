/*
 * Order list reply with the fields of NormalResult.
 */
package com.braviro.world_store.entity;

/**
 * 我的订单返回结果
 *
 */
public class MyOrderResult extends NormalResult {
	private static final long serialVersionUID = 1L;

}
