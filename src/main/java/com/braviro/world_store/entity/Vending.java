/*
 * Abstract base for a vending machine: cid, v_id, icon, latitude, longitude and title, all
 * strings. Vending2Id and Vending2LngLat extend it, and ico can be set but has no getter.
 */
package com.braviro.world_store.entity;

import java.io.Serializable;

/**
 * 售货机的基类
 *
 */
public abstract class Vending implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cid;
	private String v_id;
	private String ico;
	/**
	 * Coordinates are kept as strings, so they must be parsed before any arithmetic.
	 */
	private String lat;
	private String lng;
	private String title;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getV_id() {
		return v_id;
	}

	public void setV_id(String v_id) {
		this.v_id = v_id;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
