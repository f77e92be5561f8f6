/*
 * Builds one row of a menu: an optional logo, a text and an arrow on the right, inflated from a
 * layout into this view. Callers set up the row with one of the initXItem methods, which also
 * assign the view id. A tap on the row passes the row itself to an optional listener, so one
 * handler can tell rows apart by getId.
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

public class XItem extends LinearLayout{

	private LinearLayout layout;
	private LayoutInflater inflater;
	
	private ImageView logo;
	private ImageView arrow;//更多选项
	private TextView content;
	
	public XItem(Context context) {
		super(context);
		initView(context);
	}
	
	public XItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		layout = (LinearLayout) inflater.inflate(R.layout.x_item, this);
		
		logo = (ImageView) layout.findViewById(R.id.item_logo);
		arrow = (ImageView) layout.findViewById(R.id.arrow);
		content = (TextView) layout.findViewById(R.id.item_text);
		// layout is this view, since inflate with this as root returns the root, so the cast to
		// XItem in the click handler holds.
		layout.setOnClickListener(l);
	}
	
	/**
	 * A resId of 0 means no logo: the image is set to GONE so it takes no space; otherwise it
	 * shows that drawable. A null text becomes empty, and the arrow stays as the layout sets it.
	 */
	public void initXItem(int resId, String contentText, int id) {
		if(resId != 0){
			this.setId(id);
			logo.setVisibility(View.VISIBLE);
			logo.setImageResource(resId);
			if(contentText == null){
				contentText = "";
			}
			content.setText(contentText);
		}else{
			this.setId(id);
			logo.setVisibility(View.GONE);
			if(contentText == null){
				contentText = "";
			}
			content.setText(contentText);
		}
	}
	
	public void initXItem(int resId, String contentText, int id, boolean arrow_is_show) {
		if(resId != 0){
			this.setId(id);
			logo.setVisibility(View.VISIBLE);
			logo.setImageResource(resId);
			if(contentText == null){
				contentText = "";
			}
			content.setText(contentText);
		}else{
			this.setId(id);
			logo.setVisibility(View.GONE);
			if(contentText == null){
				contentText = "";
			}
			content.setText(contentText);
		}
		// INVISIBLE hides the arrow but keeps its space in the row.
		if(arrow_is_show){
			arrow.setVisibility(View.VISIBLE);
		}else{
			arrow.setVisibility(View.INVISIBLE);
		}
	}
	
	/*
	 * 隐藏右侧箭头
	 */
	public void hideArrow(){
		arrow.setVisibility(View.INVISIBLE);
	}
	
	private OnXItemClickListener listener;
	public void setOnXItemClickListener(OnXItemClickListener listener) {
		this.listener = listener;
	}
	public interface OnXItemClickListener{
		public void onXItemClick(XItem item);
	}
	
	private OnClickListener l = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(listener != null){
				listener.onXItemClick((XItem)v);
			}
			
		}
	};
	
}
