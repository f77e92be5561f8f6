/*
 * Reply data with a list of head image strings.
 */
package com.braviro.world_store.entity;

import java.util.List;

/**
 * 用户头像列表
 *
 */
public class UserHeadImgData extends Data {
	private static final long serialVersionUID = 1L;

	private List<String> list;

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}

}
