/*
 * Shows the voucher screen, but first checks the saved isLogined flag and starts LoginActivity for
 * result when it is false. The login result decides what happens next: flag "1" (the user backed
 * out) closes this screen, and any other flag runs init again.
 */
package com.braviro.world_store;

import android.content.Intent;

import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.view.XTitleBar;

public class MyVoucherActivity extends BaseActivity {

	private XTitleBar titleBar;//标题栏
	private SharedPrefer share;
	private boolean loggedIn;//是否登录
	{
		layout_id=R.layout.activity_my_voucher;
	}
	
	
	
	@Override
	protected void findView() {
		titleBar=(XTitleBar) findViewById(R.id.titlebar_my_voucher);
		titleBar.initCenterLayout("优惠券","#ffffff");
		titleBar.initLeftLayout(R.drawable.back,"", "");
		titleBar.setOnXTitleBarClickListener(new XTitleBar.OnXTitleBarClickListener() {
			
			@Override
			public void xRightClick() {
				
				
			}
			
			@Override
			public void xLeftClick() {
				Intent intent=new Intent(MyVoucherActivity.this,MainActivity.class);
				// Returns result code 2 to the caller with no "flag" extra.
				setResult(2,intent);
				finish();
				
			}
		});

		
		
	}
	
	@Override
	protected void init() {
		share= new SharedPrefer(this);
		
		loggedIn=share.readBoolean("isLogined");
		
		if (!loggedIn) {
			Intent intent=new Intent(this,LoginActivity.class);
			// Request code 2 is ignored on return; only the result code is checked.
			startActivityForResult(intent, 2);	
		}		
	}
	
	
	@Override
	protected void doAction() {
		
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode==2) {
			// Putting the constant first keeps a missing flag from throwing. A missing flag is
			// treated like a login and runs init again.
			if ("1".equals(data.getStringExtra("flag"))) {
				finish();
			} else {
				init();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
