/*
 * Bottom navigation bar built from the bottom_menu layout, with buy, discover, mine and scan tabs.
 * Clicking one of the first three highlights that tab, greys the other two, and reports position
 * 0, 1 or 2 to the registered OnBottomMenuClickListener. The scan tab reports 99 and leaves the
 * highlight as it is. clickBuyed lets callers highlight the discover tab without notifying the
 * listener.
 */
package com.braviro.world_store.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braviro.world_store.R;

public class BottomMenu extends LinearLayout{

	private LinearLayout layout;
	private LinearLayout layout_buy;//购买
	private LinearLayout layout_mine;//我的
	private LinearLayout layout_found;//发现
	private LinearLayout layout_qr;//扫码	
	
	private ImageView img_buy;
	private ImageView img_mine;
	private ImageView img_found;
	private ImageView img_qr;
	
	private TextView tv_buy;
	private TextView tv_mine;
	private TextView tv_found;
	private TextView tv_qr;
	
	private LayoutInflater inflater;	
	
	/**
	 * Called on every tab click without a null check, so it must be set before the bar can be
	 * tapped.
	 */
	private OnBottomMenuClickListener menuListener;
	
	public BottomMenu(Context context) {
		super(context);
		initView(context);
	}
	
	public BottomMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){
		inflater = LayoutInflater.from(context);
		// With this view as root, inflate attaches the layout's children and returns this view, so
		// layout refers to BottomMenu itself.
		layout = (LinearLayout)inflater.inflate(R.layout.bottom_menu, this);
		
		layout_buy = (LinearLayout)layout.findViewById(R.id.layout_buy);
		layout_found = (LinearLayout)layout.findViewById(R.id.layout_found);
		layout_mine = (LinearLayout)layout.findViewById(R.id.layout_mine);
		layout_qr = (LinearLayout)layout.findViewById(R.id.layout_qr);		
		img_buy = (ImageView)layout.findViewById(R.id.img_buy);
		img_found = (ImageView)layout.findViewById(R.id.img_found);
		img_mine = (ImageView)layout.findViewById(R.id.img_mine);
		img_qr = (ImageView)layout.findViewById(R.id.img_qr);
		
		tv_buy = (TextView)layout.findViewById(R.id.tv_buy);
		tv_found = (TextView)layout.findViewById(R.id.tv_found);
		tv_mine = (TextView)layout.findViewById(R.id.tv_mine);
		tv_qr = (TextView)layout.findViewById(R.id.tv_qr);
		
		// The listener field is assigned by its initializer before the constructor body calls
		// initView, so it is already non-null here.
		layout_buy.setOnClickListener(listener);
		layout_found.setOnClickListener(listener);
		layout_mine.setOnClickListener(listener);
		layout_qr.setOnClickListener(listener);
	}
	
	private OnClickListener listener = new OnClickListener() {		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_buy:
				// A tab is highlighted by swapping in its pressed icon and the red accent text
				// color, while the other two tabs get unpressed icons and grey text.
				img_buy.setImageResource(R.drawable.tab_buy_pressed);
				img_found.setImageResource(R.drawable.tab_discover_unpressed);
				img_mine.setImageResource(R.drawable.tab_my_unpressed);
				tv_buy.setTextColor(Color.parseColor("#D62C2C"));
				tv_found.setTextColor(Color.parseColor("#666666"));
				tv_mine.setTextColor(Color.parseColor("#666666"));
				menuListener.onBottomClick(0);
				break;
			case R.id.layout_found:
				// Reuses clickBuyed for the discover highlight before reporting position 1.
				clickBuyed();
				menuListener.onBottomClick(1);				
				break;
			case R.id.layout_mine:
				img_buy.setImageResource(R.drawable.tab_buy_unpressed);
				img_found.setImageResource(R.drawable.tab_discover_unpressed);
				img_mine.setImageResource(R.drawable.tab_my_pressed);
				tv_buy.setTextColor(Color.parseColor("#666666"));
				tv_found.setTextColor(Color.parseColor("#666666"));
				tv_mine.setTextColor(Color.parseColor("#D62C2C"));
				menuListener.onBottomClick(2);
				break;
			case R.id.layout_qr:
				// The scan tab has no highlight state of its own, and 99 keeps it apart from the
				// tab positions 0 to 2.
				menuListener.onBottomClick(99);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	* <p>Title: clickBuyed</p> 
	* <p>Description: 设置为发现选中</p>
	 */
	public void clickBuyed(){
		img_buy.setImageResource(R.drawable.tab_buy_unpressed);
		img_found.setImageResource(R.drawable.tab_discover_pressed);
		img_mine.setImageResource(R.drawable.tab_my_unpressed);
		tv_buy.setTextColor(Color.parseColor("#666666"));
		tv_found.setTextColor(Color.parseColor("#D62C2C"));
		tv_mine.setTextColor(Color.parseColor("#666666"));
	}
	
	
	/*********************************************************************************/
	
	public interface OnBottomMenuClickListener{
		public void onBottomClick(int position);
	}
	
	public void setOnBottomMenuClickListener(OnBottomMenuClickListener listener){
		menuListener = listener;
	}
}
