/*
 * Holds a version check reply: download, info, os and version strings. Only download and version
 * have getters; info and os can be set but not read back here.
 */
package com.braviro.world_store.entity;

/**
 * 版本检测数据
 *
 */
public class APPCheckData extends Data {
	private static final long serialVersionUID = 1L;

	private String download;
	private String info;
	private String os;
	private String version;

	public String getDownload() {
		return download;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
