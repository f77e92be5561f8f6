/*
 * Serves one ViewPager page per fragment in the public list. Callers add fragments before the
 * adapter is used, and position maps directly to the list index.
 */
package com.braviro.world_store.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类页面的Adapter, one page per fragment in the list.
 */
public class TabAdapter extends FragmentPagerAdapter {
	public List<Fragment> fragments = new ArrayList<Fragment>();

	public TabAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
