/*
 * Password change reply with only status and message.
 */
package com.braviro.world_store.entity;

/**
 * 修改密码返回结果
 *
 */
public class UpdatePwdResult extends Result {
	private static final long serialVersionUID = 1L;

}
