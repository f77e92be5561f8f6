/*
 * Wraps the list of main-page carousel entries as reply data. The list stays null until set.
 */
package com.braviro.world_store.entity;

import java.util.List;

/**
 * 主页轮播数据
 *
 */
public class BannerData extends Data {
	private static final long serialVersionUID = 1L;

	private List<Main_Banner> main_banners;

	public List<Main_Banner> getMain_banners() {
		return main_banners;
	}

	public void setMain_banners(List<Main_Banner> main_banners) {
		this.main_banners = main_banners;
	}

}
