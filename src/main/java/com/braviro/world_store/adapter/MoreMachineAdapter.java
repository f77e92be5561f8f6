/*
 * Lists vending machines, with each entry's runtime type deciding how its row is filled. A
 * Vending2LngLat shows a distance formatted from juli, a Vending2Id shows a distance-unknown text,
 * and both show cid, title and v_id. Rows are recycled through a Hold kept in the view tag.
 */
package com.braviro.world_store.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.braviro.world_store.R;
import com.braviro.world_store.entity.Vending;
import com.braviro.world_store.entity.Vending2Id;
import com.braviro.world_store.entity.Vending2LngLat;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多機器列表的Adapter
 * @See Vending2LngLat
 * @See Vending2Id
 * @see List<Vending>
 *
 */
public class MoreMachineAdapter extends BaseAdapter{
	private static final String TAG = "MoreMachineAdapter";
	public List<Vending> list = new ArrayList<Vending>();
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	
	
	public MoreMachineAdapter(Context context){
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
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_more_machine_list, null);
			hold = new Hold();
			hold.tv_cid = (TextView) convertView.findViewById(R.id.cid);
			hold.tv_title = (TextView) convertView.findViewById(R.id.title);
			hold.tv_distance = (TextView) convertView.findViewById(R.id.distance);
			hold.tv_code = (TextView) convertView.findViewById(R.id.code);
			convertView.setTag(hold);
		}else{
			hold = (Hold) convertView.getTag();
		}
		if(list.get(position) instanceof Vending2LngLat){
			Log.v(TAG, "juli...not...null...Vending2LngLat");
			hold.tv_cid.setText(list.get(position).getCid());
			hold.tv_title.setText(list.get(position).getTitle());
			hold.tv_code.setText(list.get(position).getV_id());
			// The cast to Vending2LngLat is needed to reach getJuli, which the base Vending type
			// does not expose here.
			hold.tv_distance.setText(formatDistance(((Vending2LngLat)list.get(position)).getJuli()));
			Log.v(TAG, "adapter中VLAT的vid:::::  "+list.get(position).getV_id());
		}else if(list.get(position) instanceof Vending2Id){
			Log.v(TAG, "adapter中VID的vid:::::  "+list.get(position).getV_id());
			hold.tv_cid.setText(list.get(position).getCid());
			hold.tv_title.setText(list.get(position).getTitle());
			hold.tv_code.setText(list.get(position).getV_id());
			hold.tv_distance.setText("距离未知");
		}
		return convertView;
	}
	class Hold{
		public TextView tv_cid,tv_title,tv_distance,tv_code;
		public ImageView logo;
	}
	
	/**
	 * 将Vending2LngLat实体类中的juli距离，
	 * 根据米的大小，换算成米或千米取整
	 * @param juli
	 * @return
	 */
	private String formatDistance(String juli){
		// Parses juli as whole metres; a null or non-integer string such as "12.5" throws
		// NumberFormatException here.
		int distance = Integer.parseInt(juli);
		// At 1000 or more, integer division gives whole kilometres and drops the remainder, so
		// "2500" shows 2 km. Below 1000, the original string is reused with the metre suffix, so
		// "999" shows as 999 metres.
		return distance >= 1000 ? (distance/1000)+"千米" : juli+"米";
	}
}
