/*
 * Maps order codes to display text. The payment type and the is_open flag are both handled by
 * plain string comparison.
 */
package com.braviro.world_store.entity;

/**
 * 订单的支付方式和出货状态的文字
 *
 */
public class PayType {

	public static String PayTypeName(String payment_type) {
		// The literal is compared first, so a null payment_type falls through to the last return
		// without throwing.
		if ("1".equals(payment_type)) {
			return "微信支付";
		} else if ("2".equals(payment_type)) {
			return "支付宝";
		}
		return "其他";
	}

	public static class UsedStatus {

		public static String usedStatus(String is_open) {
			// Any value other than "0" or "1", including null, gives an empty label.
			if ("0".equals(is_open)) {
				return "取货";
			} else if ("1".equals(is_open)) {
				return "已出货";
			}
			return "";
		}
	}

}
