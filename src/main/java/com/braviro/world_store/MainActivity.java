/*
 * Hosts the three main tabs as fragments under tab_content and switches between them from the
 * bottom menu. One extra menu action opens the scanner, or the login screen when the saved
 * isLogined flag is false. Tabs are added lazily on first selection and afterwards only shown or
 * hidden, so each fragment keeps its state. Destroying the activity wipes the shared preferences
 * and ends the process.
 */
package com.braviro.world_store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.util.Util;
import com.braviro.world_store.view.BottomMenu;
import com.zxing.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity  {
	
	
	private BottomMenu bottom_menu;
	private SharedPrefer share;
	/**
	 * The list position matches the bottom menu index: 0 is buy, 1 is bought, 2 is mine.
	 */
	private List<Fragment> fragments=new ArrayList<Fragment>();
	private FragmentManager manager;
	private FragmentTransaction transaction;
	private FragmentBuy fBuy;
	private FragmentBuyed fBuyed;
	private FragmentMine fMine;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
//		 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_main);
		//初始化状态栏
		Util.initSysBar(this, true);
        share=new SharedPrefer(this);
		initView();
		initFragment();

	}

	private void initFragment() {
		
			fBuy=new FragmentBuy();
			fBuyed=new FragmentBuyed();
			fMine=new FragmentMine();
			fragments.add(fBuy);
			fragments.add(fBuyed);
			fragments.add(fMine);
			manager = getSupportFragmentManager();
			transaction = manager.beginTransaction();
			// Only the first tab is added at start; the others are added the first time they are
			// clicked.
			transaction.add(R.id.tab_content,fBuy);
			transaction.commit();
			
	}


	private void initView() {
		bottom_menu=(BottomMenu)findViewById(R.id.bottom_menu);
		bottom_menu.setOnBottomMenuClickListener(menuListener);
	}
	/**
	 * 监听底部menu按钮事件，开启对应相应的fragment
	 */
	private BottomMenu.OnBottomMenuClickListener menuListener=new BottomMenu.OnBottomMenuClickListener() {
		
		@Override
		public void onBottomClick(int index) {
		
			// 99 is the menu's scan action, not a tab index, so the loop below never matches it.
			if (index==99) {
				if (share.readBoolean("isLogined")) {
					//扫描
					startActivity(new Intent(MainActivity.this, CaptureActivity.class));
				}else {
					//未登录
					startActivity(new Intent(MainActivity.this, LoginActivity.class));
				}
			}else {
				// Each fragment gets its own transaction. The selected one is added or shown, and
				// every other added fragment is hidden. For example, with index 2 when only fBuy
				// is added, fBuy is hidden and fMine is added.
				for (int i = 0; i <fragments.size(); i++) {
					Fragment fragment=fragments.get(i);
					if (index==i) {
						if (!fragment.isAdded()) {
							 getSupportFragmentManager().beginTransaction().add(R.id.tab_content, fragment).commit();  
						}else {
							 getSupportFragmentManager().beginTransaction().show(fragment).commit();   
						}
						
					}else{
						if (fragment.isAdded()) {
							 getSupportFragmentManager().beginTransaction().hide(fragment).commit();  
						}	
					}
				}
			}
			
		}
	};
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	@Override
	protected void onDestroy() {
		// Clearing the preferences logs the user out, so the next launch starts logged out.
		// System.exit then ends the process.
		SharedPrefer share=new SharedPrefer(this);
		share.writeBoolean("isLogined", false);
		share.clear();
		System.exit(0);
		super.onDestroy();
	}


}
