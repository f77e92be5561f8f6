/*
 * An open-box reply, shaped exactly like WXPAY_ResultData.
 */
package com.braviro.world_store.entity;

/**
 * 开格子返回的订单
 *
 */
public class OpenBoxData extends WXPAY_ResultData {
	private static final long serialVersionUID = 1L;

}
