/*
 * Nickname change reply with only status and message.
 */
package com.braviro.world_store.entity;

/**
 * 修改昵称返回结果
 *
 */
public class SetNickNameResult extends Result {
	private static final long serialVersionUID = 1L;

}
