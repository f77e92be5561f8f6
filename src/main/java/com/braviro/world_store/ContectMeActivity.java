/*
 * Shows a contact page with fixed company details and makes some entries tappable. findView binds
 * the views, init fills them and attaches one shared click listener, and that listener sends
 * phone, hotline, email and web taps to the dialer or helper methods.
 */
package com.braviro.world_store;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.util.Util;
import com.braviro.world_store.view.KTitleBar;

public class ContectMeActivity extends BaseActivity {
	
	private KTitleBar titleBar;
	private TextView address, zip, tel, fax, email, hotline,net;
	private SharedPrefer share;

	public ContectMeActivity() {
		this.layout_id = R.layout.activity_contect_me;
	}

	@Override
	protected void findView() {
		titleBar = (KTitleBar) findViewById(R.id.titlebar_contectme);
		titleBar.initKTitleBar(R.drawable.back, "", "");
		titleBar.setOnKTitleBarClickListener(new KTitleBar.OnKTitleBarClickListener() {

			@Override
			public void xRightClick() {
				
			}

			@Override
			public void xLeftClick() {
				// The left icon of the title bar closes this screen.
				ContectMeActivity.this.finish();
			}
		});
		
		address = (TextView) findViewById(R.id.address);
		zip = (TextView) findViewById(R.id.post_code);
		tel = (TextView) findViewById(R.id.tel);
		fax = (TextView) findViewById(R.id.fax);
		email = (TextView) findViewById(R.id.email);
		hotline = (TextView) findViewById(R.id.hot_line);
		net = (TextView)findViewById(R.id.net);
	}

	@Override
	protected void doAction() {

	}

	@Override
	protected void init() {
		// Relies on findView having run first, because titleBar and the text views used below are
		// assigned there.
		share = new SharedPrefer(this);
		String name = share.readString("now_machine_name");
		String num = share.readString("now_machine_num");
		titleBar.setNameText(name);
		titleBar.setNumberText(num);
		// Html.fromHtml underlines these entries and parses the tags away, so getText later
		// returns only the plain text.
		address.setText(Html.fromHtml("<u>示例市示例区示例路1号</u>"));
		zip.setText("000000");
		tel.setText(Html.fromHtml("<u>000-00000000</u>"));
		fax.setText("000-00000000-0000");
		email.setText(Html.fromHtml("<u>contact@company.example</u>"));
		hotline.setText(Html.fromHtml("<u>400 000 0000</u>"));
		net.setText(Html.fromHtml("<u>http://www.company.example</u>"));
		address.setOnClickListener(clickListener);
		tel.setOnClickListener(clickListener);
		fax.setOnClickListener(clickListener);
		email.setOnClickListener(clickListener);
		hotline.setOnClickListener(clickListener);
		net.setOnClickListener(clickListener);
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Dispatches by view id; tel and hot_line share call, while other ids reach default
			// and do nothing.
			switch (v.getId()) {
			case R.id.tel:
				call(tel.getText().toString());
				break;
			case R.id.email:
				Util.sendEmail(ContectMeActivity.this, email.getText().toString(), "邮件标题", "邮件内容");
				break;
			case R.id.hot_line:
				call(hotline.getText().toString());
				break;
			case R.id.net:
				Util.toSysBroser(ContectMeActivity.this, net.getText().toString());
				break;
			default:
				break;
			}
		}
	};
	
	private void call(String num) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call; tel
		// text 000-00000000 becomes the URI tel:000-00000000.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num)));
	}
	
	

}
