/*
 * Empty serializable base class for the data part of a server reply; NormalResult carries one.
 */
package com.braviro.world_store.entity;

import java.io.Serializable;

/**
 * 返回数据的基类
 *
 */
public abstract class Data implements Serializable {
	private static final long serialVersionUID = 1L;

}
