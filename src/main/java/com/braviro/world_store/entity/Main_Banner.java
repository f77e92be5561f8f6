/*
 * One carousel slide with id, name and picture strings. Only the picture has a getter; id and name
 * can be set but not read back.
 */
package com.braviro.world_store.entity;

import java.io.Serializable;

/**
 * 主页轮播图
 *
 */
public class Main_Banner implements Serializable {
	private static final long serialVersionUID = 1L;

	private String app_slider_id;
	private String app_slider_name;
	private String app_slider_pic;

	public void setApp_slider_id(String app_slider_id) {
		this.app_slider_id = app_slider_id;
	}

	public void setApp_slider_name(String app_slider_name) {
		this.app_slider_name = app_slider_name;
	}

	public String getApp_slider_pic() {
		return app_slider_pic;
	}

	public void setApp_slider_pic(String app_slider_pic) {
		this.app_slider_pic = app_slider_pic;
	}

}
