/*
 * A reply that carries only the status and message from Result, with no data part.
 */
package com.braviro.world_store.entity;

/**
 * 获取验证码返回结果
 *
 */
public class GetAuthCodeResult extends Result {
	private static final long serialVersionUID = 1L;

}
