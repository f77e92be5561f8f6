/*
 * Shows a phone-and-password login form, posts it to the passport login endpoint with xUtils, and
 * on status "0" saves the returned member fields through SharedPrefer before closing. Every way
 * out reports back to the caller with result code 2 and a "flag" extra: "0" after a successful
 * login, "1" when the user leaves through the title bar back button or the hardware back key. The
 * register screen is started for result so that the phone number it returns can be filled into the
 * form. init creates share, and onSuccess writes through it.
 */
package com.braviro.world_store;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braviro.world_store.data.DataView;
import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.entity.LoginData;
import com.braviro.world_store.entity.LoginResult;
import com.braviro.world_store.util.Util;
import com.braviro.world_store.view.XTitleBar;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivity extends BaseActivity {

	private EditText edit_phone_num;// 手机号
	private EditText edit_phone_pwd;// 手机密码
	private TextView tv_login;// 登录
	private TextView tv_miss_pwd;// 忘记密码
	private TextView tv_regist;// 注册
	private XTitleBar titleBar;// 标题栏
	private SharedPrefer share;// 提取共享存储实例
	private LoginResult lResult;// 登录返回数据
	private final static String TAG = "LoginActivity";
	{
		// The instance initializer assigns layout_id while the object is being constructed, so the
		// value is set before any lifecycle method runs.
		layout_id = R.layout.activity_login;
	}

	@Override
	protected void findView() {
		Util.initSysBar(this, true);
		titleBar = (XTitleBar) findViewById(R.id.titlebar_login);
		titleBar.initLeftLayout(R.drawable.back, "", "");
		titleBar.initCenterLayout("登录", "#FFFFFF");
		titleBar.setOnXTitleBarClickListener(new XTitleBar.OnXTitleBarClickListener() {

			@Override
			public void xRightClick() {
			}

			@Override
			public void xLeftClick() {
				// Flag "1" tells the caller that no login happened; MyVoucherActivity, for
				// example, closes itself when it receives it.
				setResult(2,new Intent(LoginActivity.this,MainActivity.class).putExtra("flag", "1"));
				finish();
			}
		});
		edit_phone_num = (EditText) findViewById(R.id.edit_phone_num);
		edit_phone_pwd = (EditText) findViewById(R.id.edit_phone_pwd);
		tv_login = (TextView) findViewById(R.id.tv_login);
		tv_miss_pwd = (TextView) findViewById(R.id.tv_miss_pwd);
		tv_regist = (TextView) findViewById(R.id.tv_regist);
		tv_login.setOnClickListener(lst);
		tv_miss_pwd.setOnClickListener(lst);
		tv_regist.setOnClickListener(lst);
	}

	/**
	 * 点击事件
	 */
	private View.OnClickListener lst = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 登录
			case R.id.tv_login:
				String phonenum = edit_phone_num.getText().toString().trim();
				String pwd = edit_phone_pwd.getText().toString().trim();
				// Only the length is checked. After trimming, anything other than exactly 11
				// characters, such as a 10-character "1380013800", is rejected before any request
				// is sent.
				if (phonenum.length() != 11) {
					Toast.makeText(LoginActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
				} else if (pwd.length() == 0) {
					Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					login(phonenum, pwd);
				
				}
				break;
			// 注册
			case R.id.tv_regist:
				// Request code 3 is never checked on return; onActivityResult reacts to result
				// code 3 instead.
				startActivityForResult(new Intent(LoginActivity.this,
						RegistActivity.class), 3);
				break;
			// 忘记密码
			case R.id.tv_miss_pwd:
				startActivity(new Intent(LoginActivity.this,
						ResetPwdActivity.class));
				break;
			}
		}
	};

	/**
	 *登录
	 */
	private void login(String phone, String password) {
		// The progress bar is hidden again in onError and at the end of onSuccess.
		pBar.setVisibility(View.VISIBLE);
		// The credentials are sent as POST body parameters rather than in the URL.
		RequestParams params = new RequestParams("http://api.shop.example/passport/login");
		// 参数经编码后放在请求体中
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("password", password);
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

				pBar.setVisibility(View.INVISIBLE);
				Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				// DataView.getResult chooses the parser from the LOGIN constant; the result is
				// cast to LoginResult here and its data to LoginData below.
				lResult = (LoginResult) new DataView().getResult(result,
						DataView.LOGIN);
				// Status "0" means success. The member's fields are then stored so that other
				// screens can use them: MainActivity and MyVoucherActivity read isLogined, and
				// OutGoodsDialogActivity reads member_id.
				if (lResult.getStatus().equals("0")) {
					share.writeBoolean("isLogined", true);
					share.writeString("mobile",((LoginData) lResult.getData()).getMobile());
					share.writeString("password",
							((LoginData) lResult.getData()).getPassword());
					share.writeString("regtype", ((LoginData) lResult.getData())
							.getRegtype());
					share.writeString("faces", ((LoginData) lResult.getData()).getFaces());
					share.writeString("nickname", ((LoginData) lResult.getData())
							.getNickname());
					// 金钱信息
					share.writeString("money", ((LoginData) lResult.getData()).getMoney());
					Log.v(TAG,"id"+((LoginData) lResult.getData()).getMember_id());
					share.writeString("member_id", ((LoginData) lResult.getData())
							.getMember_id());
					share.writeString("regtime", ((LoginData) lResult.getData())
							.getRegtime());

					Toast.makeText(LoginActivity.this, "登录成功",
							Toast.LENGTH_SHORT).show();
					// Flag "0" tells the caller that the login went through.
					setResult(2, new Intent(LoginActivity.this,
							MainActivity.class).putExtra("flag", "0"));
					finish();

				} else if(lResult.getStatus().equals("3")){
					// Status "3" and every other non-zero status only show the server message and
					// keep the form open. In the last branch, the ""+ concatenation turns a null
					// message into the text "null".
					Toast.makeText(LoginActivity.this,lResult.getMessage(),Toast.LENGTH_SHORT).show();

				}else{
					Toast.makeText(LoginActivity.this,""+lResult.getMessage(),Toast.LENGTH_SHORT).show();
				}
				pBar.setVisibility(View.INVISIBLE);
			}

		});
	}

	@Override
	protected void init() {
		// share must exist before onSuccess writes the login data through it.
		share = new SharedPrefer(this);
	}

	@Override
	protected void doAction() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 3 carries the registered number under "phone". Only the phone field is
		// filled in; the password stays empty.
		if (resultCode == 3) {
			String phone = data.getStringExtra("phone");
			edit_phone_num.setText(phone);

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 监听返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isStoped = false;
		switch (keyCode) {
		
		case KeyEvent.KEYCODE_BACK:
			// Only the first key-down of a back press is handled here; auto-repeat events, with a
			// repeat count above 0, fall through to the default handling. Returning false still
			// finishes the activity with flag "1".
			if (event.getRepeatCount() == 0)	 {
				System.out.println("按下了back键   onKeyDown()");
				setResult(2,new Intent(LoginActivity.this,MainActivity.class).putExtra("flag", "1"));
				finish();
				return isStoped;
			}
			break;

		default:
			break;
		}
		return isStoped = super.onKeyDown(keyCode, event);
	}

}
