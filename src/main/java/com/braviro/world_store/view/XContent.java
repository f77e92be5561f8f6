/*
 * Shows a round head image and a phone number text inflated from a layout, and reports taps on the
 * inner view with the content id to one optional listener. The head image is exposed through a
 * getter so callers can load it themselves.
 */
package com.braviro.world_store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braviro.world_store.R;

public class XContent extends LinearLayout{

	private LinearLayout layout;
	private LayoutInflater inflater;
	private View view;
	
	private CircleImageView img_content;
	private TextView tv_phone;
	
	public XContent(Context context) {
		super(context);
		initView(context);
	}
	
	public XContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		layout = (LinearLayout) inflater.inflate(R.layout.x_content, this);
		view = layout.findViewById(R.id.x_content_id);
		
		img_content = (CircleImageView) layout.findViewById(R.id.content_head);
		tv_phone = (TextView) layout.findViewById(R.id.tv_phone);
		// The listener is set on the inner view with this id, not on the widget itself, which is
		// why the handler matches that id.
		view.setOnClickListener(l);
	}
	
	/**
	 * Has an empty body, so calling it changes nothing on screen; the one-argument form is the one
	 * that shows a number.
	 */
	@Deprecated
	public void setContentText(String userName, String phoneNumber) {
	}
	
	public void setContentText(String phoneNumber) {
		tv_phone.setText(phoneNumber);
	}
	
	
	public CircleImageView getXContentImg() {
		return img_content;
	}
	
	private OnXContentClickListener listener;
	
	public void setOnXContentClickListener(OnXContentClickListener listener) {
		this.listener = listener;
	}

	public interface OnXContentClickListener{
		public void onXContentClick();
	}
	
	private OnClickListener l = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.x_content_id:
				if(listener!=null){
					listener.onXContentClick();
				}
				break;
			}
		}
	};
	
}
