/*
 * Feeds image URLs to a ViewPager as an endless carousel. Callers fill the public list and notify
 * the adapter. Each page inflates an item view and loads its URL through the ImageLoader and
 * options passed in. Because getItemPosition always returns POSITION_NONE, every page is rebuilt
 * after a change.
 */
package com.braviro.world_store.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braviro.world_store.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图的Adapter. The page count is very large while there are images, so the carousel goes
 * round: page position shows list.get(position % size).
 */
public class AutoScrollPagerAdapter extends PagerAdapter {
	/**
	 * Callers edit this list directly and must then call notifyDataSetChanged so that getCount
	 * follows.
	 */
	public List<String> list = new ArrayList<String>();
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public AutoScrollPagerAdapter(Context context, ImageLoader imageLoader, DisplayImageOptions options) {
		inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
		this.options = options;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE pages while the list has items, and none when it is empty. This way
		// instantiateItem is not asked for a page with an empty list, and the modulo never divides
		// by zero.
		return list.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = inflater.inflate(R.layout.item_pager_image, container, false);
		ImageView img = (ImageView) view.findViewById(R.id.img_pager);
		// Wraps the page index; for example, with 3 images, page 7 shows image 7 % 3 = 1.
		imageLoader.displayImage(list.get(position % list.size()), img, options);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// 列表改变后重建所有页面
		return POSITION_NONE;
	}
}
