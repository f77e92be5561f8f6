/*
 * Full-screen popup with a transparent background, inflated from the pop layout, that offers three
 * payment choices. Tapping a choice row passes that row's label TextView to the
 * OnPayWindowClickListener. The caller can fill in the amount through getNeedPayTextView.
 * showPopupWindow toggles the window, and any touch on the content that no row consumes dismisses
 * it.
 */
package com.braviro.world_store.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviro.world_store.R;

public class GoodsBuyTypeWindow extends PopupWindow {
	
	private RelativeLayout layout_pay_wx;
	private RelativeLayout layout_pay_ali;
	private RelativeLayout layout_pay_store;
	
	private TextView need_pay;
	private TextView pay_alipay;
	private TextView pay_wx;
	private TextView pay_wallet;	
	private TextView pay_cancel;
	
	private View view;
	
	private OnPayWindowClickListener listener;
	
	public GoodsBuyTypeWindow(Activity activity) {
		view = LayoutInflater.from(activity).inflate(R.layout.pop, null);
		this.setContentView(view);
		// Clickable rows consume their own touches, so only touches elsewhere on the content reach
		// this listener; returning true ends handling after the dismiss.
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(isShowing())
					dismiss();
				view.performClick();
				return true;
			}
		});
		
		layout_pay_wx = (RelativeLayout)view.findViewById(R.id.layout_pay_wx);
		layout_pay_ali = (RelativeLayout)view.findViewById(R.id.layout_pay_ali);
		layout_pay_store = (RelativeLayout)view.findViewById(R.id.layout_pay_store);
		
		need_pay = (TextView)view.findViewById(R.id.need_pay);
		pay_alipay = (TextView)view.findViewById(R.id.pay_alipay);
		pay_wx = (TextView)view.findViewById(R.id.pay_wx);
		pay_wallet = (TextView)view.findViewById(R.id.pay_wallet);
		pay_cancel = (TextView)view.findViewById(R.id.pay_cancel);
		
		// Only the three payment rows get this listener, and each row forwards a different label
		// view.
		layout_pay_wx.setOnClickListener(lst);
		layout_pay_ali.setOnClickListener(lst);
		layout_pay_store.setOnClickListener(lst);
		
		//设置弹窗的宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹窗的高度
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹窗可获得焦点
        this.setFocusable(true);
        //点击弹窗外部区域时允许处理触摸
        this.setOutsideTouchable(true);
        //刷新状态
        this.update();
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //设置弹窗的背景
        this.setBackgroundDrawable(dw);
		
	}
	
	public void setOnPayWindowClickListener(OnPayWindowClickListener listener){
		this.listener = listener;
	}
	
	public TextView getNeedPayTextView(){
		return need_pay;
	}
	
	private View.OnClickListener lst = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_pay_wx:
				// listener is used without a null check, so setOnPayWindowClickListener must run
				// before a row can be tapped.
				listener.onNeedClick(pay_wx);
				break;
			case R.id.layout_pay_ali:
				listener.onNeedClick(pay_alipay);
				break;
			case R.id.layout_pay_store:
				listener.onNeedClick(pay_wallet);
				break;

			default:
				break;
			}
		}
	};
	
	/*********************************************************************************/
	public interface OnPayWindowClickListener{
		public void onNeedClick(TextView payType);
	}
	
	public void showPopupWindow(View parent){
		if(!this.isShowing()){
			// The window is anchored directly below parent with no offset, and a call while it is
			// showing closes it instead.
			this.showAsDropDown(parent, 0, 0);
		} else {
			this.dismiss();
		}
	}
}
