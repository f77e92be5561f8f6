/*
 * Title bar view inflated from the m_titlebar layout, with a left icon-and-text area and two image
 * tabs. A tab click shows that tab's blue image and the other tab's white image, then tells the
 * OnMTitleBarClickListener which tab was chosen. A click on the left area is forwarded as it is.
 */
package com.braviro.world_store.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviro.world_store.R;

public class MTitleBar extends RelativeLayout{

	private static final String TAG = "MTitleBar";
	
	/*服务的上下文*/
	private Context context;
	/**布局加载器**/
	private LayoutInflater inflater;
	/**标题栏主布局**/
	private RelativeLayout layout;
	/**左侧布局**/
	private LinearLayout layout_left;
	private ImageView img_left;
	private TextView tv_left;
	/*2个tab*/
	private ImageView tab_left;
	private ImageView tab_right;
	
	/**
	 * onClick calls this without a null check, so setOnXMitleBarClickListener must run before the
	 * bar can be tapped.
	 */
	private OnMTitleBarClickListener listener;	
	
	public MTitleBar(Context context) {
		super(context);
		initView(context);
	}
	
	public MTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		
		this.context = context;
		
		inflater = LayoutInflater.from(this.context);
		
		layout = (RelativeLayout)inflater.inflate(R.layout.m_titlebar, this);
		
		layout_left = (LinearLayout)layout.findViewById(R.id.layout_left);
		img_left = (ImageView)layout.findViewById(R.id.img_left);
		tab_left = (ImageView)layout.findViewById(R.id.tab_left);
		tab_right = (ImageView)layout.findViewById(R.id.tab_right);
		tv_left = (TextView)layout.findViewById(R.id.tv_left);
		
		// The onlst field initializer has already run by the time the constructor body calls
		// initView, so the listener attached here is non-null.
		layout_left.setOnClickListener(onlst);
		tab_left.setOnClickListener(onlst);
		tab_right.setOnClickListener(onlst);
	}
	
	private OnClickListener onlst = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_left:
				listener.xLeftClick();
				break;
			case R.id.tab_left:
				// The images are swapped before the callback, so the new highlight is already in
				// place when the listener runs.
				tab_left.setImageResource(R.drawable.tab_machine_nearby_blue);
				tab_right.setImageResource(R.drawable.tab_machine_map_white);
				listener.xTabLeftClick();
				break;
			case R.id.tab_right:
				tab_left.setImageResource(R.drawable.tab_machine_nearby_white);
				tab_right.setImageResource(R.drawable.tab_machine_map_blue);
				listener.xTabRightClick();
				break;

			default:
				break;
			}
		}
	};

	/*******XTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT*/
	/**
	 * 加载左侧布局
	 * @param resId 左侧图标
	 * @param leftText 左侧文字
	 * @param leftColor 左侧文字颜色
	 */
	public void initLeftLayout(int resId, String leftText, String leftColor){
		/*设置背景图片*/
		if(resId!=0){
			// A non-zero resId is set as the view's background, not as its image, and 0 keeps the
			// current background.
			img_left.setBackgroundResource(resId);
		}
		/*设置文字内容*/
		tv_left.setText(leftText);
		/*设置文字颜色*/
		try{
			// A null or unparseable color is caught and logged, and the text color stays
			// unchanged.
			tv_left.setTextColor(Color.parseColor(leftColor));
		} catch(Exception e){
			Log.e(TAG, "<<< 左侧按钮设置文字颜色出现异常  >>>");
		}
	}
	
	public void initCenterLayout(String centerText, String centerColor){
		
	}
	
	/*******XTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT*/
	
	public interface OnMTitleBarClickListener{
		public void xLeftClick();
		public void xTabLeftClick();
		public void xTabRightClick();
	}
	
	public void setOnXMitleBarClickListener(OnMTitleBarClickListener listener){
		this.listener = listener;
	}
}
