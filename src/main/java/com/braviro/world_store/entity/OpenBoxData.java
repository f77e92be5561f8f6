package com.braviro.world_store.entity;

/**
 * 开格子返回的订单
 *
 */
public class OpenBoxData extends Data {
	private static final long serialVersionUID = 1L;

	private String box_id;
	private String cabinet_id;
	private String goods_id;
	private String is_open;
	private String key_code;
	private String member_id;
	private String order_fee;
	private String order_id;
	private String order_num;
	private String order_price;
	private String order_status;
	private String order_time;
	private String order_title;
	private String payment_time;
	private String payment_trade_no;
	private String payment_trade_status;
	private String payment_type;
	private String vend_id;

	public void setBox_id(String box_id) {
		this.box_id = box_id;
	}

	public void setCabinet_id(String cabinet_id) {
		this.cabinet_id = cabinet_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setIs_open(String is_open) {
		this.is_open = is_open;
	}

	public void setKey_code(String key_code) {
		this.key_code = key_code;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public void setOrder_fee(String order_fee) {
		this.order_fee = order_fee;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public void setOrder_price(String order_price) {
		this.order_price = order_price;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public void setOrder_title(String order_title) {
		this.order_title = order_title;
	}

	public void setPayment_time(String payment_time) {
		this.payment_time = payment_time;
	}

	public void setPayment_trade_no(String payment_trade_no) {
		this.payment_trade_no = payment_trade_no;
	}

	public void setPayment_trade_status(String payment_trade_status) {
		this.payment_trade_status = payment_trade_status;
	}

	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}

	public void setVend_id(String vend_id) {
		this.vend_id = vend_id;
	}

}
