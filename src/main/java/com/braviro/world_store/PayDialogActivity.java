/*
 * Small dialog offering two payment choices; it only reports the choice back to its caller and
 * does not perform any payment. Result code 1 stands for the ll_pay_wx row and 2 for the
 * ll_pay_ali row. Closing sets no result, so the caller receives RESULT_CANCELED.
 */
package com.braviro.world_store;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PayDialogActivity extends BaseActivity {

	private LinearLayout ll_pay_wx;
	private LinearLayout ll_pay_ali;
	private ImageView close_dialog;
	
	{
		layout_id=R.layout.activity_pay_dialog;
	}
	
	@Override
	protected void findView() {
		
		ll_pay_wx=(LinearLayout) findViewById(R.id.ll_pay_wx);
		ll_pay_ali=(LinearLayout)findViewById(R.id.ll_pay_ali);
		close_dialog=(ImageView)findViewById(R.id.img_close_dialog);
		
		ll_pay_wx.setOnClickListener(lst);
		ll_pay_ali.setOnClickListener(lst);
		close_dialog.setOnClickListener(lst);
	}
	@Override
	protected void init() {
		
	}
	@Override
	protected void doAction() {
	}
	
	private View.OnClickListener lst=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// The intent carries no extras; only the result code tells the two choices apart.
			Intent intent=new Intent(PayDialogActivity.this,GoodsBuyActivity.class);
			switch (view.getId()) {
			case R.id.ll_pay_wx:
				setResult(1, intent);
				finish();
				break;
			case R.id.ll_pay_ali:
				setResult(2, intent);
				finish();
				break;
			case R.id.img_close_dialog:
				finish();
				break;

			}
			
		}
	};
	
}
