package com.braviro.world_store.entity;

import java.io.Serializable;

/**
 * 商品的基类
 *
 */
public abstract class Goods implements Serializable {
	private static final long serialVersionUID = 1L;

}
