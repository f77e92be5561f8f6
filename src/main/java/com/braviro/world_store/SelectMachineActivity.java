/*
 * Shows vending machines near the device's current position and returns the one the user picks.
 * init restores the toggle from preferences, attaches the adapter and starts location with
 * locationListener. Each location fix calls initData with its latitude and longitude, and a
 * successful reply fills the list. A row picked here or on SearchMachineActivity reaches the
 * caller as result code 1 under the same Bundle key, so the caller reads both the same way.
 * findView must run before init, which uses the toggle, text view and list view that findView
 * looks up.
 */
package com.braviro.world_store;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.braviro.world_store.adapter.MoreMachineAdapter;
import com.braviro.world_store.data.DataView;
import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.entity.MoreMachineListData;
import com.braviro.world_store.entity.NormalResult;
import com.braviro.world_store.entity.Vending;
import com.braviro.world_store.util.Util;
import com.braviro.world_store.view.SearchTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 售货机列表页
 *
 */
public class SelectMachineActivity extends BaseActivity {
	private static final String TAG = "SelectMachineActivity";
	private MyLocationListenner locationListener = new MyLocationListenner(); 
	private TextView tv_nearby_value;
	private ListView lv_machine_list;
	private MoreMachineAdapter adapter;
	private ToggleButton toggle;
	private SearchTitle sTitle;
	private SharedPrefer share;
	private NormalResult nResult;
	public SelectMachineActivity(){
		layout_id=R.layout.activity_select_machine;
	}
	
	@Override
	protected void findView() {
		Util.initSysBar(this,true);
		toggle=(ToggleButton) findViewById(R.id.toggle);
		toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton btn, boolean isChecked){
				// Each change is stored under "isChecked" so that init can restore it next time.
				// share is assigned in init before setChecked there can fire this listener.
				if(isChecked){
					toggle.setBackgroundResource(R.drawable.toggle_on);
					share.writeBoolean("isChecked", true);
				}else {
					toggle.setBackgroundResource(R.drawable.toggle_off);
					share.writeBoolean("isChecked", false);
				}
			}
		});
		
		tv_nearby_value=(TextView) findViewById(R.id.tv_nearby_value);
		
		lv_machine_list=(ListView) findViewById(R.id.lv_machine_list);
		lv_machine_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(SelectMachineActivity.this,MainActivity.class);
				Bundle b=new Bundle();
				b.putSerializable("machine.selectby_list",  adapter.list.get(position));
				intent.putExtra("machine.selectby_list_bundle", b);
				setResult(1, intent);
				finish();
			}
		});
		
		sTitle=(SearchTitle) findViewById(R.id.search_title);
		sTitle.setOnStEClickListener(new SearchTitle.OnStEClickListener() {
			
			@Override
			public void onSteClick() {
				Intent intent=new Intent(SelectMachineActivity.this,SearchMachineActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		sTitle.setOnSClickListener(new SearchTitle.OnSClickListener() {
			@Override
			public void onLeftClick() {
				finish();
			}
		});
	}
	/**
	 * 根据经纬度查询售货机列表
	 */
	private void initData(String mLat, String mLng){
		share=new SharedPrefer(this);
		pBar.setVisibility(View.VISIBLE);
		// Coordinates go in as plain decimal strings. For example, latitude 31.23 and longitude
		// 121.47 give ?lng=121.47&lat=31.23. Note that initData takes latitude first.
		String url="http://api.shop.example/vending/listing?lng="+mLng+"&lat="+mLat;
		RequestParams params=new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				Toast.makeText(SelectMachineActivity.this, "获取列表失败", Toast.LENGTH_SHORT).show();
				pBar.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String result) {
				Log.v(TAG,result);
				nResult=(NormalResult) new DataView().getResult(result, DataView.GET_MACHINE_LIST);
				// Any status other than "0" leaves the previous list in place.
				if (nResult.getStatus().equals("0")) {
					adapter.list = ((MoreMachineListData) nResult.getData()).getList();
					adapter.notifyDataSetChanged();
				}
				pBar.setVisibility(View.INVISIBLE);
			}
		});
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 from SearchMachineActivity is handled, and the request code is not
		// checked. The returned Bundle is passed on unchanged and this screen finishes too, so the
		// pick goes straight back to the caller. Other codes, such as the one a back press
		// produces, leave this screen open.
		switch (resultCode) {
		case 1:
			Intent intent = new Intent(this,MainActivity.class);
			Bundle b = data.getBundleExtra("machine.selectby_list_bundle");
			intent.putExtra("machine.selectby_list_bundle", b);
			setResult(1,intent);
			finish();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private List<Vending> formatList(List<Vending> list){
		List<Vending> vends=new ArrayList<Vending>();
		for(int i=0;i<2;i++){
			vends.add(list.get(i));
		}
		return vends;
	}

	@Override
	protected void init() {
		
		Intent intent=getIntent();
		if(intent!=null){
			String address=intent.getStringExtra("address");
			tv_nearby_value.setText(address);
		}
		share=new SharedPrefer(this);
		// setChecked calls the change listener only when the state actually changes. If the stored
		// value matches the current state, the listener would not set the background, so the
		// explicit branch below sets it in both cases.
		toggle.setChecked(share.readBoolean("isChecked"));
		if(toggle.isChecked()){
			toggle.setBackgroundResource(R.drawable.toggle_on);
		}else {
			toggle.setBackgroundResource(R.drawable.toggle_off);
		}
		adapter=new MoreMachineAdapter(this);
		lv_machine_list.setAdapter(adapter);
		// Location starts last, after the adapter exists, because a fix leads to initData, whose
		// reply writes into adapter.list.
		startLocal(this, locationListener);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocClient.stop();
	}
	
	@Override
	protected void doAction() {
		
	}
	
	/**
	 * Receives location fixes. A null fix only shows a toast and sends no request, so the list
	 * keeps its current contents.
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null){
				Toast.makeText(SelectMachineActivity.this,"定位失败...", Toast.LENGTH_SHORT).show();
			}else{
				Log.v(TAG, "  "+location.getLatitude()+ "   " + location.getLongitude());
				// Appending to an empty string turns each double into a decimal string for the
				// query.
				initData(location.getLatitude()+"", location.getLongitude()+"");
			}
		}
		
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

}
