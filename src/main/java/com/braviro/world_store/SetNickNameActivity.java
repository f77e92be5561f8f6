/*
 * Lets the user change their nickname. init prefills the field from the "nickname" preference, and
 * tapping save sends the trimmed text with the stored member id to the nickname update endpoint.
 * On status "0" the new name is written back to preferences, so it prefills next time, and the
 * screen closes. Any other status keeps the screen open and shows the server message.
 */
package com.braviro.world_store;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braviro.world_store.data.DataView;
import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.entity.SetNickNameResult;
import com.braviro.world_store.view.XTitleBar;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 设置昵称
 *
 */
public class SetNickNameActivity extends BaseActivity {
	private static final String TAG = "SetNickNameActivity";
	private XTitleBar titleBar;
	private TextView tv_save;
	private EditText edit_nickname;
	private SharedPrefer share;
	private SetNickNameResult snnResult;
	public SetNickNameActivity(){
		layout_id=R.layout.activity_set_nick_name;
	}
	@Override
	protected void findView() {
		titleBar=(XTitleBar) findViewById(R.id.titlebar_nickname);
		titleBar.initLeftLayout(R.drawable.back, "", "");
		titleBar.initRightLayout("", "");
		titleBar.initCenterLayout("昵称", "#FFFFFF");
		titleBar.setOnXTitleBarClickListener(new XTitleBar.OnXTitleBarClickListener() {
			@Override
			public void xRightClick() {
			}
			@Override
			public void xLeftClick() {
				finish();
			}
		});
		
		tv_save=(TextView) findViewById(R.id.tv_save);
		tv_save.setOnClickListener(lst);
		
		edit_nickname=(EditText) findViewById(R.id.edit_nickname);
	}
	
	/**
	 * A single listener that switches on view id. Only tv_save is registered with it, and it reads
	 * share, which init assigns.
	 */
	private View.OnClickListener lst=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_save :
				// Leading and trailing spaces are dropped, so "  Tom " is sent as "Tom".
				String nickname=edit_nickname.getText().toString().trim();
				String member_id=share.readString("member_id");
				setNickName(member_id, nickname);
				break;
			}	
		}
	};
	@Override
	protected void doAction() {
		
	}

	@Override
	protected void init() {
		share=new SharedPrefer(this);
		String text_nick=share.readString("nickname");
		edit_nickname.setText(text_nick);
	}
	/**
	 * 设置昵称
	 */
	private void setNickName(String member_id,final String nickname){
		pBar.setVisibility(View.VISIBLE);
		// Only the nickname is percent-encoded, since it is free text that may hold spaces or
		// Chinese characters. member_id is inserted as stored.
		String url="http://api.shop.example/user/nickname_update?member_id="+member_id+"&nickname="+Uri.encode(nickname);
		RequestParams params=new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				Toast.makeText(SetNickNameActivity.this, "设置昵称失败", Toast.LENGTH_SHORT).show();
				pBar.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String result) {
				Log.v(TAG,result);
				snnResult=(SetNickNameResult) new DataView().getResult(result, DataView.SET_NICKNAME_UPDATE);
				if(snnResult.getStatus().equals("0")){
					// The nickname captured when the request was made is saved, not the field's
					// current contents, so edits typed while the request runs are not stored.
					share.writeString("nickname", nickname);
					Toast.makeText(SetNickNameActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					finish();
				}else if(snnResult.getStatus().equals("3")){
					Toast.makeText(SetNickNameActivity.this,snnResult.getMessage(), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(SetNickNameActivity.this, ""+snnResult.getMessage(), Toast.LENGTH_SHORT).show();
				}
				pBar.setVisibility(View.INVISIBLE);
			}
		});
		
		
	}

}
