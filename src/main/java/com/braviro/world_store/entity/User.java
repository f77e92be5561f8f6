/*
 * Empty serializable base for users; NormalUser adds money.
 */
package com.braviro.world_store.entity;

import java.io.Serializable;

/**
 * 用户的基类
 *
 */
public abstract class User implements Serializable {
	private static final long serialVersionUID = 1L;

}
