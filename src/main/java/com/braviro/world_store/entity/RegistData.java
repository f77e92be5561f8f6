/*
 * Registration reply fields: member id, mobile, password, regtype and regtime, all strings.
 * LoginData extends this class, so a login reply carries these fields too.
 */
package com.braviro.world_store.entity;

/**
 * 注册数据
 *
 */
public class RegistData extends Data {
	/**
	 * A fixed version id shared by this class's serialized form; subclasses declare their own.
	 */
	private static final long serialVersionUID = 1L;

	private String member_id;
	private String mobile;
	private String password;
	private String regtype;
	private String regtime;

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRegtype() {
		return regtype;
	}

	public void setRegtype(String regtype) {
		this.regtype = regtype;
	}

	public String getRegtime() {
		return regtime;
	}

	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}

}
