/*
 * Indicator line that slides sideways in steps of its own width. setWidth sets both the width and
 * the step size, and setMoveTo animates the line to a given index.
 */
package com.braviro.world_store.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.braviro.world_store.R;

public class MoveLine extends LinearLayout{
	
	private static final String TAG = "MoveLine";
	
	private LayoutInflater inflater;
	private LinearLayout layout;	
	
	private int i = 0;
	private int distance;
	
	public MoveLine(Context context) {
		super(context);
		initView(context);
	}
	
	public MoveLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		layout = (LinearLayout)inflater.inflate(R.layout.move_line, this);
	}

	/**
	 * 设置线条颜色
	 * @param color
	 */
	public void setMoveShortLineBackground(String color){
		setBackgroundColor(Color.parseColor(color));
	}
	
	/**
	 * 设置控件的宽度
	 * @param px
	 */
	public void setWidth(int px){
		// The view must already have layout params, meaning it sits in a parent. Call this before
		// setMoveTo, or distance stays 0 and every move has zero length.
		distance = px;
		ViewGroup.LayoutParams lp = this.getLayoutParams();
		lp.width = px;
		this.setLayoutParams(lp);
	}
	
	/**
	 * 控件移动到哪个位置
	 * @param index
	 */
	public void setMoveTo(int index) {		
		Log.v(TAG, "i = "+i+" ---> index = "+index);
		Log.v(TAG, "from = "+i*distance+" ---> to = "+index*distance);
		// The move starts from the last index's offset. With a width of 200, moving from index 1
		// to 3 animates from 200 to 600 px over 200 ms, and fillAfter holds the line at 600
		// afterwards.
		TranslateAnimation ta = new TranslateAnimation(i*distance, index*distance, 0, 0);
		ta.setDuration(200);
		ta.setFillAfter(true);
		this.startAnimation(ta);
		// Storing the index makes the next animation start where this one ended.
		i = index;
	}
}
