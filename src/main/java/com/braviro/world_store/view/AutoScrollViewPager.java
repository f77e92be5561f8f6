/*
 * Runs the carousel as a self-rescheduling Runnable on a main-looper Handler. startAutoScroll
 * drops any pending run and schedules a new one after interval. Each run moves forward one page,
 * wrapping from the last page to page 0, and always posts itself again, so the loop keeps ticking
 * even while there are no pages. Only onDetachedFromWindow removes it.
 */
package com.braviro.world_store.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的ViewPager: after startAutoScroll it moves to the next page every interval until the
 * view is detached. Nothing moves while the adapter is missing or empty.
 */
public class AutoScrollViewPager extends ViewPager {

	/**
	 * Delay between page moves in milliseconds, 4000 unless setInterval changes it.
	 */
	private long interval = 4000;
	/**
	 * Set by startAutoScroll and cleared on detach; setInterval reads it to decide whether to
	 * reschedule.
	 */
	private boolean autoScroll;
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 0) {
				// Wraps around: with 3 pages and page 2 showing, next is 3, which is reset to 0.
				int next = getCurrentItem() + 1;
				if (next >= adapter.getCount()) {
					next = 0;
				}
				setCurrentItem(next);
			}
			// Posted again even when the adapter was missing or empty, so pages start moving once
			// an adapter with pages is set.
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 开始自动轮播
	 */
	public void startAutoScroll() {
		autoScroll = true;
		// Removing first keeps at most one pending run, so repeated calls restart the wait instead
		// of moving pages more often.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	/**
	 * 设置轮播间隔(毫秒). A running carousel waits the new interval from now on.
	 */
	public void setInterval(long interval) {
		this.interval = interval;
		if (autoScroll) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cleared before the callbacks are removed, so a later setInterval does not restart the
		// loop on a detached view.
		autoScroll = false;
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
