/*
 * Shows a head image and a balance text with a recharge link, inflated from a layout into this
 * view. One shared click handler tells the two tappable views apart by id and forwards each tap to
 * the matching method of a single optional listener. The getters hand out the inner views so
 * callers can load the image or style the text.
 */
package com.braviro.world_store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braviro.world_store.R;

public class VContent extends LinearLayout{

	private LinearLayout layout;
	private LayoutInflater inflater;
	
	private CircleImageView img_content;
	private TextView tv_now_money;
	private TextView tv_recharge;
	
	public VContent(Context context) {
		super(context);
		initView(context);
	}
	
	public VContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		layout = (LinearLayout) inflater.inflate(R.layout.v_content, this);
		
		img_content = (CircleImageView) layout.findViewById(R.id.v_content_head);
		tv_now_money = (TextView) layout.findViewById(R.id.tv_now_money);
		tv_recharge = (TextView) layout.findViewById(R.id.tv_recharge);
		img_content.setOnClickListener(l);
		tv_recharge.setOnClickListener(l);
	}
	
	/**
	 * A null amount is shown as empty text instead of being passed to setText.
	 */
	public void setContentText(String showNowMoney) {
		if(showNowMoney == null){
			showNowMoney = "";
		}
		tv_now_money.setText(showNowMoney);
	}
	
	
	public TextView getVContentNowMoney() {
		return tv_now_money;
	}
	
	public CircleImageView getVContentImg() {
		return img_content;
	}
	
	private OnVContentClickListener listener;
	
	public void setOnVContentClickListener(OnVContentClickListener listener) {
		this.listener = listener;
	}

	public interface OnVContentClickListener{
		public void onVCircleImgClick();
		public void onVRecharge();
	}
	
	/**
	 * Shared by the head image and the recharge text; taps made before a listener is set are
	 * dropped.
	 */
	private OnClickListener l = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.v_content_head:
				if(listener != null){
					listener.onVCircleImgClick();
				}
				break;
			case R.id.tv_recharge:
				if(listener != null){
					listener.onVRecharge();
				}
				break;
			}
		}
	};
	
}
