/*
 * Marks the avatar-update reply as a Result subtype with no extra fields.
 */
package com.braviro.world_store;

import com.braviro.world_store.entity.Result;

/**
 * 用户设置头像返回数据
 *
 */
public class SelectUserImgResult extends Result {
	private static final long serialVersionUID = 1L;

}
