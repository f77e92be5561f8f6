/*
 * Turns a timestamp in seconds, given as text, into a date string in a SimpleDateFormat pattern
 * chosen by the caller.
 */
package com.braviro.world_store.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	/**
	 * 根据秒级时间戳，按指定格式返回时间字符串
	 * 
	 * @param sptime
	 *            秒级时间戳
	 * @param format
	 *            时间格式
	 * @return
	 */
	public static String spToTime(String sptime,String format) {
		if (sptime == null) {
			return "";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			String time = "";
			try {
				long lcc_time = Long.parseLong(sptime);
				// Seconds are scaled to the milliseconds Date expects; null input, or input that
				// is not a whole number such as "12.5", yields an empty string.
				time = sdf.format(new Date(lcc_time * 1000));
			} catch (NumberFormatException e) {
				time = "";
			}
			return time;
		}
	}
}
