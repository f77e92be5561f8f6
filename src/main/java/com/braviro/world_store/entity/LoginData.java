/*
 * Login reply data: everything RegistData holds, plus money, faces and nickname strings.
 */
package com.braviro.world_store.entity;

/**
 * 登录数据
 *
 */
public class LoginData extends RegistData {
	private static final long serialVersionUID = 1L;

	private String money;
	private String faces;
	private String nickname;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getFaces() {
		return faces;
	}

	public void setFaces(String faces) {
		this.faces = faces;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
