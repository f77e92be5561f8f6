/*
 * Builds a title bar from a layout with a left area holding an image and text, a centre title and
 * a right text. Callers fill each part with the three init methods, which take colours as strings.
 * A shared click handler routes taps on the left area and on the right text to the two methods of
 * one optional listener; the centre title gets no click handler.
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

public class XTitleBar extends RelativeLayout{

	private static final String TAG = "XTitleBar";
	private Context context;
	private RelativeLayout layout;
	private LayoutInflater inflater;
	
	private LinearLayout layout_left;
	private ImageView img_left;
	private TextView tv_left;
	private TextView tv_center;
	private TextView tv_right;
	
	public XTitleBar(Context context) {
		super(context);
		initView(context);
	}
	
	public XTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		layout = (RelativeLayout) inflater.inflate(R.layout.x_titlebar, this);
		
		layout_left = (LinearLayout) layout.findViewById(R.id.layout_left);
		img_left = (ImageView) layout.findViewById(R.id.img_left);
		tv_left = (TextView) layout.findViewById(R.id.tv_left);
		tv_center = (TextView) layout.findViewById(R.id.tv_center);
		tv_right = (TextView) layout.findViewById(R.id.tv_right);
		
		layout_left.setOnClickListener(onlst);
		tv_right.setOnClickListener(onlst);
		
	}
	
	public void initLeftLayout(int resId, String text, String color) {
		// A resId of 0 hides the image but keeps its space; the click handler sits on the whole
		// left layout, so taps there still reach xLeftClick.
		if(resId != 0){
			img_left.setImageResource(resId);
		}else{
			img_left.setVisibility(View.INVISIBLE);
			img_left.setClickable(false);
		}
		tv_left.setText(text);
		// Color.parseColor accepts forms such as #ffffff and throws on anything it cannot read,
		// including an empty string; the error is only logged and the text keeps its current
		// colour.
		try{
			tv_left.setTextColor(Color.parseColor(color));
		}catch(Exception e){
			Log.e(TAG, "<<< 左侧按钮设置文字颜色出现异常  >>>");
		}
	}
	
	public void initCenterLayout(String text, String color) {
		tv_center.setText(text);
		try{
			tv_center.setTextColor(Color.parseColor(color));
		}catch(Exception e){
			Log.e(TAG, "<<< 标题设置文字颜色出现异常  >>>");
		}
	}
	
	public void initRightLayout(String text, String color) {
		tv_right.setText(text);
		try{
			tv_right.setTextColor(Color.parseColor(color));
		}catch(Exception e){
			Log.e(TAG, "<<< 标题设置文字颜色出现异常  >>>");
		}
	}
	
	private OnXTitleBarClickListener listener;
	public void setOnXTitleBarClickListener(OnXTitleBarClickListener listener) {
		this.listener = listener;
	}
	public interface OnXTitleBarClickListener{
		public void xLeftClick();
		public void xRightClick();
	}
	
	private OnClickListener onlst = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.layout_left:
				if(listener != null){
					listener.xLeftClick();
				}
				break;
			case R.id.tv_right:
				if(listener != null){
					listener.xRightClick();
				}
				break;
			}
		}
	};
	
}
