/*
 * Draws a custom checkbox from a layout: an image that shows the checked or unchecked picture, and
 * a text beside it. The boolean field holds the state; setSelected stores it and swaps the
 * picture. A tap on the image flips the state and reports the new value to an optional listener.
 */
package com.braviro.world_store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braviro.world_store.R;

public class XCheckBox extends LinearLayout{

	private LinearLayout layout;
	private LayoutInflater inflater;
	
	private TextView xbox_content;
	private ImageView xbox_logo;
	
	private boolean selected;
	
	public XCheckBox(Context context) {
		super(context);
		initView(context);
	}
	
	public XCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		layout = (LinearLayout) inflater.inflate(R.layout.x_checkbox, this);
		
		xbox_logo = (ImageView) layout.findViewById(R.id.x_checkbox_logo);
		xbox_content = (TextView) layout.findViewById(R.id.x_checkbox_text);
		
		xbox_logo.setImageResource(R.drawable.x_checkbox_unselected);
		
		xbox_logo.setOnClickListener(lst);
	}
	
	/**
	 * Overrides the View method without calling super, so the state lives only in the field;
	 * calling it from code changes the picture but never notifies the listener.
	 */
	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
		if(!selected){
			xbox_logo.setImageResource(R.drawable.x_checkbox_unselected);
		}else{
			xbox_logo.setImageResource(R.drawable.x_checkbox_selected);
		}
	}
	
	public TextView getContentTextView() {
		return xbox_content;
	}
	
	@Override
	public boolean isSelected() {
		return this.selected;
	}
	
	private OnClickListener lst = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.x_checkbox_logo:
				// Flip first, then redraw through setSelected, so the listener gets the new value,
				// for example true after a tap on an unchecked box.
				selected = !selected;
				setSelected(selected);
				if(listener!=null){
					listener.onXCheckBoxSelect(selected);
				}
				break;
			}
		}
	};
	
	private OnXCheckBoxSelectListener listener;
	public void setOnXCheckBoxSelectListener(OnXCheckBoxSelectListener listener){
		this.listener = listener;
	}
	
	public interface OnXCheckBoxSelectListener{
		public void onXCheckBoxSelect(boolean selected);
	}
	
}
