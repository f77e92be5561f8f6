/*
 * Registration reply with the fields of NormalResult.
 */
package com.braviro.world_store.entity;

/**
 * 注册返回结果
 *
 */
public class RegistResult extends NormalResult {
	private static final long serialVersionUID = 1L;

}
