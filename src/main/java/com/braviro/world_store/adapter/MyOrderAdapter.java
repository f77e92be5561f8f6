/*
 * Fills the order-history list with one row per MyOrderSingleData in the public list. Plain fields
 * go straight into text views. is_open and payment_type become display text through the PayType
 * helpers, and order_time is turned from a seconds timestamp into a formatted date by spToTime.
 * Rows are recycled through a Hold kept as the view tag.
 */
package com.braviro.world_store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braviro.world_store.R;
import com.braviro.world_store.entity.MyOrderSingleData;
import com.braviro.world_store.entity.PayType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的订单列表的Adapter
 * 
 * @see MyOrderSingleData
 * @see PayType
 *
 */
public class MyOrderAdapter extends BaseAdapter {
	public List<MyOrderSingleData> list = new ArrayList<MyOrderSingleData>();
	private LayoutInflater inflater;

	public MyOrderAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hold hold;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_lv_my_order, null);
			hold = new Hold();
			hold.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
			hold.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
			hold.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
			hold.tv_key_code = (TextView) convertView.findViewById(R.id.tv_key_code);
			hold.tv_used_status = (TextView) convertView.findViewById(R.id.tv_used_status);
			hold.tv_pay_type = (TextView) convertView.findViewById(R.id.tv_pay_type);
			hold.tv_pay_time = (TextView) convertView.findViewById(R.id.tv_pay_time);
			convertView.setTag(hold);
		} else {
			hold = (Hold) convertView.getTag();
		}
		hold.tv_goods_name.setText(list.get(position).getOrder_title());
		hold.tv_order_num.setText(list.get(position).getOrder_id());
		hold.tv_goods_price.setText(list.get(position).getOrder_price());
		hold.tv_key_code.setText(list.get(position).getKey_code());
		hold.tv_used_status.setText(PayType.UsedStatus.usedStatus(list.get(position).getIs_open()));
		hold.tv_pay_type.setText(PayType.PayTypeName(list.get(position).getPayment_type()));
		// order_time is read as Unix seconds; a null or non-numeric value leaves the time text
		// empty instead of throwing.
		hold.tv_pay_time.setText(spToTime((list.get(position).getOrder_time()),"yyyy-MM-dd HH:mm:ss"));
		return convertView;
	}

	class Hold {
		public TextView tv_goods_name, tv_order_num, tv_goods_price,
				tv_key_code, tv_used_status, tv_pay_type, tv_pay_time;
	}

	/**
	 * Returns "" for null input and for any text Long.parseLong rejects. A new SimpleDateFormat is
	 * built on each call, and it formats in the device's default time zone.
	 */
	private static String spToTime(String sptime, String timeFormat) {
		if (null == sptime) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
		String time = "";
		try {
			long lcc_time = Long.parseLong(sptime);
			// Seconds are scaled to the milliseconds Date expects, so "60" becomes 60000 ms, one
			// minute after the epoch.
			time = sdf.format(new Date(lcc_time * 1000L));
		} catch (NumberFormatException e) {
		}
		return time;
	}
}
