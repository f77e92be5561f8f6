/*
 * Lets the user search vending machines by keyword and hands the tapped one back to the screen
 * that opened it. Each text change reported by the SearchTitle runs initData. initData queries the
 * listing endpoint with the encoded keyword, and a successful reply replaces the adapter's list.
 * Tapping a row packs that item into a Bundle and ends the screen with result code 1, which is the
 * code SelectMachineActivity forwards to its own caller. init must run after findView, because it
 * attaches the adapter to the list view that findView looks up.
 */
package com.braviro.world_store;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.braviro.world_store.adapter.MoreMachineAdapter;
import com.braviro.world_store.data.DataView;
import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.entity.MoreMachineListData;
import com.braviro.world_store.entity.NormalResult;
import com.braviro.world_store.view.SearchTitle;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 搜索售货机
 *
 */
public class SearchMachineActivity extends BaseActivity {
	private static final String TAG = "SearchMachineActivity";
	private SearchTitle sTitle;
	private SharedPrefer share;
	private ListView lv_vending;
	private MoreMachineAdapter adapter;
	private NormalResult nResult;
	private String lastText;
	public SearchMachineActivity(){
		layout_id=R.layout.activity_search_machine;
	}
	@Override
	protected void findView() {
		lv_vending=(ListView) findViewById(R.id.lv_vending);
		lv_vending.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read from the adapter's current list by position, so it is whatever
				// the most recently applied reply held at that row.
				Intent intent=new Intent(SearchMachineActivity.this,SelectMachineActivity.class);
				Bundle b=new Bundle();
				b.putSerializable("machine.selectby_list",  adapter.list.get(position));
				intent.putExtra("machine.selectby_list_bundle", b);
				setResult(1, intent);
				finish();
			}
		});
		
		
		sTitle=(SearchTitle) findViewById(R.id.search_title);
		sTitle.setTextChangedCallback(callback);
		sTitle.setOnSClickListener(new SearchTitle.OnSClickListener() {
			@Override
			public void onLeftClick() {
				finish();
			}
		});
	}
	
	private SearchTitle.TextChangedCallback callback = new SearchTitle.TextChangedCallback() {
		
		@Override
		public void load(CharSequence text) {
			initData(text.toString());
		}
	};

	private void initData(final String text) {
		// The keyword is recorded before sending. If the user types "ab" and then "abc", a late
		// reply for "ab" finds lastText set to "abc" and is ignored.
		lastText = text;
		share = new SharedPrefer(this);
		// Uri.encode percent-escapes the keyword, so a space becomes %20 and non-ASCII characters
		// become escaped UTF-8 bytes, which keeps the query string well formed.
		String url = "http://api.shop.example/vending/listing?kw=" + Uri.encode(text);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(SearchMachineActivity.this,
						"获取列表失败", Toast.LENGTH_SHORT).show();
				pBar.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				Log.v(TAG, result);
				nResult = (NormalResult) new DataView().getResult(result, DataView.GET_MACHINE_LIST);
				// An answer to an older search text is not shown over the latest one.
				if (nResult.getStatus().equals("0") && text.equals(lastText)) {
					adapter.list = ((MoreMachineListData) nResult.getData()).getList();
					adapter.notifyDataSetChanged();
					
				}
				// The progress bar is hidden for every reply, including one that was dropped or
				// had a non-zero status.
				pBar.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	@Override
	protected void doAction() {
		
		
	}

	@Override
	protected void init() {
		adapter=new MoreMachineAdapter(this);
		lv_vending.setAdapter(adapter);
	}

}
