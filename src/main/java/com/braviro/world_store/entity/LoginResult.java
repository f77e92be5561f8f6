/*
 * Login reply with the status, message and data fields of NormalResult.
 */
package com.braviro.world_store.entity;

/**
 * 登录返回结果
 *
 */
public class LoginResult extends NormalResult {
	private static final long serialVersionUID = 1L;

}
