/*
 * Shows the wallet page with a title bar that closes the screen and a content view with recharge
 * and avatar callbacks. init fills the title bar with the current machine's name and number, read
 * from SharedPrefer.
 */
package com.braviro.world_store;

import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.view.KTitleBar;
import com.braviro.world_store.view.VContent;

public class MyWalletActivity extends BaseActivity {

	private KTitleBar titleBar;// 标题栏
	private VContent vContent;// 中间内容
	private SharedPrefer share;
	{
		layout_id = R.layout.activity_my_wallet;
	}

	@Override
	protected void findView() {
		titleBar = (KTitleBar) findViewById(R.id.titlebar_my_wallet);
		titleBar.initKTitleBar(R.drawable.back, "", "");
		titleBar.setOnKTitleBarClickListener(new KTitleBar.OnKTitleBarClickListener() {

			@Override
			public void xRightClick() {

			}

			@Override
			public void xLeftClick() {
				finish();
			}
		});
		vContent = (VContent) findViewById(R.id.wallet_content);
		vContent.setOnVContentClickListener(new VContent.OnVContentClickListener() {

			@Override
			public void onVRecharge() {

			}

			@Override
			public void onVCircleImgClick() {

			}
		});

	}

	@Override
	protected void init() {
		share = new SharedPrefer(this);
		// 当前机器的名字
		String name = share.readString("now_machine_name");
		// 当前机器的编号
		String num = share.readString("now_machine_num");
		
		// titleBar is bound in findView, so this depends on findView having run before init.
		titleBar.setNameText(name);
		titleBar.setNumberText(num);

	}

	@Override
	protected void doAction() {
		

	}

}
