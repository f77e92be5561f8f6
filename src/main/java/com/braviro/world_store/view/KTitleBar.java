/*
 * Title bar view inflated from the k_titlebar layout, with a left icon-and-text area, a right text
 * button and two text fields for a name and a number. Clicks on the left area and the right text
 * go to an optional OnKTitleBarClickListener. Callers fill the bar through one of the
 * initKTitleBar overloads and the two setters, which turn null text into an empty string.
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

public class KTitleBar extends RelativeLayout{

	private static final String TAG = "XTitleBar";
	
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
	/*右侧按钮*/
	private TextView rightText;
	/*设备称呼*/
	private TextView machine_name;
	/*编号*/
	private TextView machine_number;
	
	/**
	 * This field may stay null, because every use in onClick checks it first; clicks before
	 * registration are simply ignored.
	 */
	private OnKTitleBarClickListener listener;	
	
	public KTitleBar(Context context) {
		super(context);
		initView(context);
	}
	
	public KTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		
		this.context = context;
		
		inflater = LayoutInflater.from(this.context);
		
		// Passing this as root attaches the layout's children and returns this view, so layout is
		// KTitleBar itself.
		layout = (RelativeLayout)inflater.inflate(R.layout.k_titlebar, this);
		
		layout_left = (LinearLayout)layout.findViewById(R.id.layout_left);
		img_left = (ImageView)layout.findViewById(R.id.img_left);
		tv_left = (TextView)layout.findViewById(R.id.tv_left);
		rightText = (TextView)layout.findViewById(R.id.right_text);
		machine_name = (TextView)layout.findViewById(R.id.title_machine_name);
		machine_number = (TextView)layout.findViewById(R.id.title_machine_number);
		
		layout_left.setOnClickListener(onlst);
		rightText.setOnClickListener(onlst);
		
	}
	
	/**
	 * Set by field initialisation before initView runs, so it is non-null when attached to
	 * layout_left and right_text.
	 */
	private OnClickListener onlst = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_left:
				if(listener!=null){
					listener.xLeftClick();
				}
				break;
			case R.id.right_text:
				if(listener!=null){
					listener.xRightClick();
				}
				break;

			default:
				break;
			}
		}
	};

	/*******XTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT*/
	
	/**
	 * 标题栏初始化 加载左侧布局及右侧文字
	 * @param resId 左侧图标
	 * @param leftText 左侧文字
	 * @param leftColor 左侧文字颜色
	 * @param rightText 右侧文字
	 */
	@Deprecated
	public void initKTitleBar(int resId, String leftText, String leftColor, String rightText){
		// Falls back to the back icon when resId is 0 and applies leftColor.
		initLeftLayout(resId, leftText, leftColor);
		initRightLayout(rightText);
	}
	
	/**
	 * 标题栏初始化 加载左侧布局及右侧文字
	 * @param resId 左侧图标
	 * @param leftText 左侧文字
	 * @param rightText 右侧文字
	 */
	public void initKTitleBar(int resId, String leftText, String rightText){
		initLeftLayout(resId, leftText);
		initRightLayout(rightText);
	}
	
	private void initRightLayout(String rightText){
		// Null becomes an empty string, so the right button shows no text.
		this.rightText.setText(rightText==null?"":rightText);
	}
	
	private void initLeftLayout(int resId, String leftText, String leftColor){
		/*设置背景图片*/
		if(resId!=0){
			img_left.setImageResource(resId);
		} else {
			img_left.setImageResource(R.drawable.back);
		}
		/*设置文字内容*/
		tv_left.setText(leftText);
		/*设置文字颜色*/
		try{
			// Color.parseColor throws for a null or unknown string such as "red1"; the catch logs
			// the error and the text keeps its previous color.
			tv_left.setTextColor(Color.parseColor(leftColor));
		} catch(Exception e){
			Log.e(TAG, "<<< 左侧按钮设置文字颜色出现异常  >>>");
		}
	}
	/**
	 * Unlike the deprecated path, a resId of 0 leaves the layout's current icon in place, and the
	 * text color is never touched.
	 */
	private void initLeftLayout(int resId, String leftText){
		/*设置背景图片*/
		if(resId!=0){
			img_left.setImageResource(resId);
		} 
		/*设置文字内容*/
		tv_left.setText(leftText);
	}
	
	/**
	 * 设置设备名称
	 * @param machineName
	 */
	public void setNameText(String machineName){
		// Null is swapped for an empty string here, and setNumberText below does the same for the
		// number field.
		machine_name.setText(machineName==null?"":machineName);
	}
	/**
	 * 设置设备编号
	 * @param machineNumber
	 */
	public void setNumberText(String machineNumber){
		machine_number.setText(machineNumber==null?"":machineNumber);
	}
	
	/*******XTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT*/
	
	public interface OnKTitleBarClickListener{
		/**
		 * Only the left area and the right text trigger these callbacks; the name and number
		 * fields have no click handling here.
		 */
		public void xLeftClick();
		public void xRightClick();
	}
	
	public void setOnKTitleBarClickListener(OnKTitleBarClickListener listener){
		this.listener = listener;
	}
}
