/*
 * Abstract base for every reply, holding status and message strings. GoodsBuyActivity treats
 * status "0" as success and shows message otherwise.
 */
package com.braviro.world_store.entity;

import java.io.Serializable;

/**
 * 返回结果的基类
 *
 */
public abstract class Result implements Serializable {
	private static final long serialVersionUID = 1L;

	private String status;
	private String message;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
