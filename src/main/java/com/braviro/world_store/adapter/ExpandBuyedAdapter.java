/*
 * Feeds an expandable list of bought orders grouped by vending machine. groupList holds one header
 * per machine, and childList holds that machine's orders at the same index, so both lists must
 * stay the same length and in the same order. Group and Child cache each row's looked-up views so
 * recycled rows skip findViewById. Each order row shows its picture, pickup code, pickup deadline
 * and an open-status badge whose text and background come from is_open. Tapping the badge opens
 * OutGoodsDialogActivity, but only for orders whose is_open is "0".
 */
package com.braviro.world_store.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braviro.world_store.OutGoodsDialogActivity;
import com.braviro.world_store.R;
import com.braviro.world_store.entity.ChildOrder;

import java.util.List;

public class ExpandBuyedAdapter implements ExpandableListAdapter {

	/**
	 * The entity Group is written fully qualified because the inner holder class Group below
	 * shadows the simple name inside this adapter.
	 */
	public List<com.braviro.world_store.entity.Group> groupList = null;
	/**
	 * childList.get(i) must hold the orders of groupList.get(i); if childList is shorter,
	 * getChildrenCount throws IndexOutOfBoundsException for the later groups.
	 */
	public List<List<ChildOrder>> childList = null;
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public ExpandBuyedAdapter(Context context, List<com.braviro.world_store.entity.Group> g, List<List<ChildOrder>> c,DisplayImageOptions options) {
		this.childList = c;
		this.groupList = g;
		this.context = context;
		this.options = options;
		inflater = LayoutInflater.from(context);
	}

	public void registerDataSetObserver(DataSetObserver observer) {
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	public int getGroupCount() {
		return groupList.size();
	}

	public int getChildrenCount(int groupPosition) {
		return childList.get(groupPosition).size();
	}

	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	/**
	 * Ids are plain positions and hasStableIds reports false, so ids follow the current order of
	 * the lists.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Only the child position is returned, so children in different groups share ids; for example,
	 * the first order of every machine gets id 0.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Group holder;
		// A null convertView means no recycled row is offered, so the layout is inflated and its
		// views are cached in a holder stored as the view tag; otherwise the tag gives back that
		// holder.
		if (convertView == null) {
			holder = new Group();
			convertView = inflater.inflate(R.layout.item_order_group, null);
			holder.tv_group_title = (TextView) convertView.findViewById(R.id.tv_vend_name);
			holder.tv_vend_id = (TextView) convertView.findViewById(R.id.tv_vend_id);
			convertView.setTag(holder);
		} else {
			holder = (Group) convertView.getTag();
		}
		holder.tv_group_title
				.setText(groupList.get(groupPosition).getVend_name());
		holder.tv_vend_id.setText("机器编号: "+groupList.get(groupPosition).getVend_id());
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		Child holder;
		if (convertView == null) {
			holder = new Child();
			convertView = inflater.inflate(R.layout.item_order_child, null);
			holder.img_item_head = (ImageView) convertView.findViewById(R.id.img_item_head);
			holder.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
			holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			holder.tv_open_status = (TextView) convertView.findViewById(R.id.tv_open_status);
			convertView.setTag(holder);
		} else {
			holder = (Child) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(childList.get(groupPosition).get(childPosition).getGoods_pic(), holder.img_item_head);
		holder.tv_order_num.setText("取货码: "+childList.get(groupPosition).get(childPosition).getKey_code());
		holder.tv_order_time.setText("取货时间: "+childList.get(groupPosition).get(childPosition).getOrder_time()+" 前");
		// Text and background both come from is_open; a null is_open throws NullPointerException
		// in the helpers because they call equals on it.
		holder.tv_open_status.setText(getIsOpened(childList.get(groupPosition).get(childPosition).getIs_open()));
		holder.tv_open_status.setBackground(getInOutDrawable(childList.get(groupPosition).get(childPosition).getIs_open()));
		// A new listener is attached on every bind, so a recycled badge always acts on the order
		// now shown rather than the one it was first built for.
		holder.tv_open_status.setOnClickListener(new OutGoodsListener(childList.get(groupPosition).get(childPosition)));
		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public boolean areAllItemsEnabled() {
		return false;
	}

	public boolean isEmpty() {
		return false;
	}

	public void onGroupExpanded(int groupPosition) {
	}

	public void onGroupCollapsed(int groupPosition) {
	}

	public long getCombinedChildId(long groupId, long childId) {
		return 0;
	}

	public long getCombinedGroupId(long groupId) {
		return 0;
	}

	/**
	 * Holds a machine header's two text views, kept in the row's tag.
	 */
	class Group {
		public TextView tv_group_title;
		public TextView tv_vend_id;
	}

	/**
	 * Holds an order row's views, kept in the row's tag.
	 */
	class Child {
		public ImageView img_item_head;
		public TextView tv_order_num;
		public TextView tv_order_time;
		public TextView tv_open_status;
	}
	
	/**
	 * Captures one ChildOrder at bind time; the outer adapter's context is used to start the
	 * dialog activity.
	 */
	class OutGoodsListener implements View.OnClickListener{
		ChildOrder childOrder;	
		
		OutGoodsListener(ChildOrder childOrder) {
			super();
			this.childOrder = childOrder;
		}

		@Override
		public void onClick(View v) {
			// Only orders whose is_open is "0" can start a pickup; "1" or any other value makes
			// the tap do nothing.
			if(childOrder.getIs_open().equals("0")){
				Bundle bundle = new Bundle();
		    	// The ChildOrder travels as a Serializable inside a Bundle stored under
		    	// "ChildOrder_Bundle", so the receiving activity must read that Bundle first and
		    	// then its "ChildOrder" key.
		    	bundle.putSerializable("ChildOrder", childOrder);
		    	context.startActivity(new Intent(context,OutGoodsDialogActivity.class).putExtra("ChildOrder_Bundle", bundle));
			}
		}

	}
	/**TextView里面的文字根据开门状态的不同而不同*/
	private String getIsOpened(String isOpened){
		// Maps "0" to the pickup label, "1" to the already-dispensed label, and any other value to
		// "ex".
		return isOpened.equals("0") ? "取货" : isOpened.equals("1") ? "已出货" : "ex";
	}
	/**TextView根据开门状态的不同而设置不同的背景*/
	private Drawable getInOutDrawable(String isOpened){
		// "0" and "1" each pick one of the two badge drawables from resources; any other value
		// gets an empty BitmapDrawable, so the badge shows no background image.
		return isOpened.equals("0") ? context.getResources().getDrawable(R.drawable.exp_item_now_out_goods_bg) : isOpened.equals("1") ? context.getResources().getDrawable(R.drawable.exp_item_already_out_goods_bg) : new BitmapDrawable();
	}
}
