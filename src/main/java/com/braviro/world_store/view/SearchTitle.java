/*
 * Builds a search header by inflating a layout into itself, then wiring a title bar and a text
 * field to four optional callbacks held in fields. Taps on the title bar's left area go to the
 * left-click listener, and every text change is passed at once to the text callback. The
 * keyboard's done key hands the current text to the enter listener, and taps on the field go to
 * the field-click listener. Each callback is checked for null before use, so any of them may be
 * left unset.
 */
package com.braviro.world_store.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviro.world_store.R;

public class SearchTitle extends RelativeLayout{
	
	private RelativeLayout layout;
	private LayoutInflater inflater;
	
	private XTitleBar titleBar;
	private EditText et_content;
	
	public SearchTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public SearchTitle(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		// Inflating with this as root attaches the layout to this view and returns this view, so
		// the lookups below search this view's own children.
		layout = (RelativeLayout) inflater.inflate(R.layout.search_title, this);
		
		titleBar = (XTitleBar) layout.findViewById(R.id.st_titleBar);
		// The label and colour are empty here, so only the close image shows; the empty colour
		// string makes Color.parseColor throw, and XTitleBar catches that and logs it.
		titleBar.initLeftLayout(R.drawable.close, "", "");
		titleBar.initCenterLayout("选择售卖机", "#ffffff");
		// Empty text and colour leave the right slot blank; its colour parse also fails and is
		// only logged, as on the left.
		titleBar.initRightLayout("", "");
		titleBar.setOnXTitleBarClickListener(xolst);
		
		et_content = (EditText) layout.findViewById(R.id.et_content);
		et_content.setOnEditorActionListener(el);
		et_content.setOnClickListener(lst);
		
		et_content.addTextChangedListener(textWatch);
	}
	
	@SuppressWarnings("unused")//左侧按钮控制事件接口
	private OnSClickListener sl;
	public void setOnSClickListener(OnSClickListener sl){
		this.sl = sl;
	}
	public interface OnSClickListener{
		public void onLeftClick();
	}
	
	@SuppressWarnings("unused")//回车键监听接口
	private OnEnterClickListener enl;
	public void setOnEnterClickListener(OnEnterClickListener enl){
		this.enl = enl;
	}
	public interface OnEnterClickListener {
		public void onEnterClick(String editText_content);
	}
	
	@SuppressWarnings("unused")//点击/焦点输入框监听接口
	private OnStEClickListener stl;
	public void setOnStEClickListener(OnStEClickListener stl){
		this.stl = stl;
	}
	public interface OnStEClickListener{
		public void onSteClick();
	}
	
	@SuppressWarnings("unused")//处理事件接口
	private TextChangedCallback callback;
	public void setTextChangedCallback(TextChangedCallback callback){
		this.callback = callback;
	}
	public interface TextChangedCallback{
		public void load(CharSequence value);
	}
	
	/**
	 * Runs on each edit, including edits made through setText, with s holding the full text after
	 * the change; the before and after hooks are left empty.
	 */
	private TextWatcher textWatch = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			//s为改变后的字符串 即TextView显示的字符串
			if(callback != null){
				callback.load(s);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {}
	};
	
	private OnClickListener lst = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.et_content:
				if(stl != null){
					stl.onSteClick();
				}
				break;
			}
		}
	};
	
	private TextView.OnEditorActionListener el = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_DONE) {//键盘的完成键
				if(enl != null){
					enl.onEnterClick(et_content.getText().toString());
				}
			}
			// Returns true for every action id, so the event counts as handled even when it is not
			// the done key and no callback runs.
			return true;
		}
	};
	
	private XTitleBar.OnXTitleBarClickListener xolst = new XTitleBar.OnXTitleBarClickListener() {
		
		@Override
		public void xRightClick() {}
		
		@Override
		public void xLeftClick() {
			if(sl != null){
				sl.onLeftClick();
			}
		}
	};
	
}
