/*
 * Shows a grid of user head images from the URL strings in the public list, one ImageView per
 * cell. Cells are recycled through a Hold stored as the view tag, and each URL is loaded with the
 * shared ImageLoader using the options given to the constructor.
 */
package com.braviro.world_store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braviro.world_store.R;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView框架用户头像Adapter
 * @See ImageLoader
 *
 */
public class GridUserHeadImgAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * Callers fill this list directly; getCount and getView read it at the time the grid asks, so
	 * the grid reflects edits only once it asks again.
	 */
	public List<String> list = new ArrayList<String>();
	public GridUserHeadImgAdapter(Context context,DisplayImageOptions options){
		super();
		inflater = LayoutInflater.from(context);
		this.options = options;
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
		// The layout is inflated and the ImageView cached only when no recycled cell is offered; a
		// reused cell already carries its Hold.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_grid_userhead_img, null);
			hold = new Hold();
			hold.good_pic = (ImageView) convertView.findViewById(R.id.userhead_pic);
			convertView.setTag(hold);
		} else {
			hold = (Hold) convertView.getTag();
		}
			ImageLoader.getInstance().displayImage(list.get(position),hold.good_pic,options);
		return convertView;
	}
	class Hold {
		public ImageView good_pic;
	}
}
