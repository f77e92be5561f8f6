/*
 * Lets the user pick a new avatar from a set of images supplied by the server. init configures
 * image loading and the grid adapter, and then getUserHeadImg fetches the list of image URLs into
 * adapter.list. Tapping a cell sends that URL with the stored member id to the avatar update
 * endpoint. On status "0" the URL is saved under "faces" and the screen ends with result code 6
 * and no extras, so the caller learns of the change from the code alone.
 */
package com.braviro.world_store;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.braviro.world_store.adapter.GridUserHeadImgAdapter;
import com.braviro.world_store.data.DataView;
import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.entity.NormalResult;
import com.braviro.world_store.entity.UserHeadImgData;
import com.braviro.world_store.view.XTitleBar;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 设置用户头像
 *
 */
public class SetUserHeadImgActivity extends BaseActivity {
	private static final String TAG="SetUserHeadImgActivity";
	private XTitleBar titleBar;
	private SharedPrefer share;
	private DisplayImageOptions options;
	private GridUserHeadImgAdapter adapter;
	private GridView grid;
	private NormalResult nResult;
	private SelectUserImgResult suiResult;
	public SetUserHeadImgActivity(){
		layout_id=R.layout.activity_set_user_head_img;
	}
	@Override
	protected void findView() {
		titleBar=(XTitleBar) findViewById(R.id.titlebar_set_userhead_img);
		titleBar.initLeftLayout(R.drawable.back, "", "");
		titleBar.initCenterLayout("修改头像", "#ffffff");
		titleBar.setOnXTitleBarClickListener(new XTitleBar.OnXTitleBarClickListener() {
			
			@Override
			public void xRightClick() {
				
			}
			
			@Override
			public void xLeftClick() {
				finish();
			}
		});
		
		grid=(GridView) findViewById(R.id.grid_userhead_list);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String member_id=share.readString("member_id");
				// The adapter's list holds image URLs, so the tapped position yields the URL to
				// submit directly.
				String url=adapter.list.get(position);
				selectImg(member_id,url);
			}
		});
		
	}

	

	@Override
	protected void doAction() {

	}

	@Override
	protected void init() {
		share=new SharedPrefer(this);
		// One placeholder image is shown while a picture loads, when its URI is empty and when
		// loading fails. cacheInMemory keeps decoded images in memory, so scrolling back over the
		// grid does not load them again.
		options=new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.load_default)
				.showImageForEmptyUri(R.drawable.load_default)
				.showImageOnFail(R.drawable.load_default)
				.cacheInMemory(true)
		.build();
		adapter=new GridUserHeadImgAdapter(this,options);
		grid.setAdapter(adapter);
		// The list is fetched only after the adapter is attached, because the reply writes into
		// adapter.list.
		getUserHeadImg();
	}
	/**
	 * 获取用户头像列表
	 */
	private void getUserHeadImg(){
		pBar.setVisibility(View.VISIBLE);
		String url="http://api.shop.example/user/faces_list";
		RequestParams params=new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				Toast.makeText(SetUserHeadImgActivity.this, "获取头像列表失败", Toast.LENGTH_SHORT).show();
				pBar.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String result) {
				Log.v(TAG,result);
				nResult=(NormalResult) new DataView().getResult(result,DataView.GET_USERHEAD_IMG);
				if(nResult.getStatus().equals("0")){
					adapter.list=((UserHeadImgData) nResult.getData()).getList();
					adapter.notifyDataSetChanged();
				}else if(nResult.getStatus().equals("3")){
					Toast.makeText(SetUserHeadImgActivity.this, nResult.getMessage(), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(SetUserHeadImgActivity.this,nResult.getStatus()+nResult.getMessage(), Toast.LENGTH_SHORT).show();
				}
				pBar.setVisibility(View.INVISIBLE);
			}
		});
	}
	/**
	 * 选定头像
	 */
	private void selectImg(String member_id,final String img_url){
		String url="http://api.shop.example/user/faces_update?member_id="+member_id+"&faces="+img_url;
		RequestParams params=new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				Toast.makeText(SetUserHeadImgActivity.this, "设置头像失败", Toast.LENGTH_SHORT).show();		
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String result) {
				Log.v(TAG,result);
				// The reply is parsed with SELECT_USERHEAD_IMG and cast to SelectUserImgResult,
				// and only its status and message are used.
				suiResult=(SelectUserImgResult) new DataView().getResult(result, DataView.SELECT_USERHEAD_IMG);
				if(suiResult.getStatus().equals("0")){
					// The URL is saved locally only after the server confirms with status "0", so
					// the stored avatar changes only when the server has accepted the new one.
					share.writeString("faces", img_url);
					Toast.makeText(SetUserHeadImgActivity.this, "头像设置成功", Toast.LENGTH_SHORT).show();
					// The Intent names MainActivity but serves only as result data. It carries no
					// extras, so the receiver can act on result code 6 alone.
					setResult(6,new Intent(SetUserHeadImgActivity.this,MainActivity.class));
					finish();
				}else if(suiResult.getStatus().equals("3")){
					Toast.makeText(SetUserHeadImgActivity.this, suiResult.getMessage(), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(SetUserHeadImgActivity.this,suiResult.getStatus()+suiResult.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
