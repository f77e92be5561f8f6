/*
 * Password reset reply with only status and message.
 */
package com.braviro.world_store.entity;

/**
 * 忘记密码返回结果
 *
 */
public class ResetPwdResult extends Result {
	private static final long serialVersionUID = 1L;

}
