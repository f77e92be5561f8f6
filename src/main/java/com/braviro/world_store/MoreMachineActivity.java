/*
 * Shows machines either as a list or on a map, using two fragments in tab_content_machine; the
 * title bar's left and right tabs switch between them. The caller must pass a "lat_lng" bundle
 * holding "lat" and "lng", which becomes the list fragment's arguments. initFragment runs before
 * initView, so both fragments exist and are added before any tab click can reach them.
 */
package com.braviro.world_store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.braviro.world_store.view.MTitleBar;

import java.util.ArrayList;
import java.util.List;

public class MoreMachineActivity extends FragmentActivity {

	private static final String TAG = "MoreMachineActivity";
	private MTitleBar titleBar;// 标题栏
	private FragmentMachineList fMachineList;
	private FragmentMachineMap fMachineMap;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentManager manager;
	private FragmentTransaction transaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more_machine);
		initFragment();
		initView();

	}

	private void initView() {
		titleBar = (MTitleBar) findViewById(R.id.more_machine_titlebar);
		titleBar.setOnXMitleBarClickListener(new MTitleBar.OnMTitleBarClickListener() {

			@Override
			public void xLeftClick() {
				finish();
			}

			@Override
			public void xTabRightClick() {
				// Both fragments are already added in initFragment, so normally the else branch
				// runs, hiding the list and showing the map.
				if (!fMachineMap.isAdded()) {
					MoreMachineActivity.this
							.getSupportFragmentManager()
							.beginTransaction()
							.add(R.id.tab_content_machine, fMachineMap)
							.commit();
				} else {
					MoreMachineActivity.this
							.getSupportFragmentManager()
							.beginTransaction()
							.hide(fMachineList)
							.show(fMachineMap)
							.commit();
				}

			}

			@Override
			public void xTabLeftClick() {
				// As on the right tab, the else branch normally runs here, hiding the map and
				// showing the list.
				if (!fMachineList.isAdded()) {
					MoreMachineActivity.this
							.getSupportFragmentManager()
							.beginTransaction()
							.add(R.id.tab_content_machine, fMachineList)
							.commit();
				} else {
					MoreMachineActivity.this
							.getSupportFragmentManager()
							.beginTransaction()
							.hide(fMachineMap)
							.show(fMachineList)
							.commit();
				}
				

			}
		});

	}

	private void initFragment() {
		Intent intent=getIntent();
		fMachineMap = new FragmentMachineMap();
		fMachineList = new FragmentMachineList();
		
		// getBundleExtra returns null when the extra is absent, and the next line would then
		// throw, so every caller must supply it.
		Bundle latLngBundle=intent.getBundleExtra("lat_lng");
		String lat=latLngBundle.getString("lat");
		String lng=latLngBundle.getString("lng");
		latLngBundle.putString("lat",lat);
		latLngBundle.putString("lng", lng);
		// Only the list fragment receives the coordinates; the map fragment gets no arguments.
		fMachineList.setArguments(latLngBundle);
		manager = getSupportFragmentManager();
		transaction = manager.beginTransaction();
		transaction.add(R.id.tab_content_machine, fMachineMap);
		transaction.add(R.id.tab_content_machine, fMachineList);
		// Both fragments are added in one transaction with the map hidden, so the list is what
		// appears first.
		transaction.hide(fMachineMap);
		transaction.commit();

	}
}
