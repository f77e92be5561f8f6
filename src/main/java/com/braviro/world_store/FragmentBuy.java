/*
 * Buy screen of the vending app: an auto-scrolling image banner on top, then the current machine's
 * name and code, then a horizontal strip of goods-type tabs kept in step with a ViewPager of tab
 * fragments. The flow starts in init, which fetches the banner list and starts the location
 * client; each location fix asks the server for the nearby machine, and a machine picked from the
 * list screen is loaded by id instead. Both machine responses update the header, store the machine
 * in shared preferences and rebuild the tabs and their pages, which are told to reload by
 * broadcast. The "refresh_all" broadcast runs init again.
 */
package com.braviro.world_store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jingchen.pulltorefresh.pullableview.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.braviro.world_store.adapter.AutoScrollPagerAdapter;
import com.braviro.world_store.adapter.NearbyMachineGoodsAdapter;
import com.braviro.world_store.adapter.RecyAdapter;
import com.braviro.world_store.adapter.TabAdapter;
import com.braviro.world_store.data.DataView;
import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.entity.BannerData;
import com.braviro.world_store.entity.GoodsType;
import com.braviro.world_store.entity.Main_Banner;
import com.braviro.world_store.entity.NormalData;
import com.braviro.world_store.entity.NormalResult;
import com.braviro.world_store.entity.Vending2Id;
import com.braviro.world_store.entity.Vending2LngLat;
import com.braviro.world_store.tab.RecyclerItemClickListener;
import com.braviro.world_store.util.DensityUtil;
import com.braviro.world_store.view.AutoScrollViewPager;
import com.braviro.world_store.view.MoveLine;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Views are bound in findViews and data is loaded in init, which doAction and the "refresh_all"
 * receiver also call. Several fields are assigned in init after the requests that read them have
 * started, so they must be set before the first response arrives.
 */
public class FragmentBuy extends BaseFragment {
	private static final String TAG = "FragmentBuy";
	private RecyAdapter adapter;
	private LinearLayoutManager lmg;
	private FragmentManager manager;
	private TabAdapter tAdapter;
	/**
	 * Scratch list rebuilt by checkFragment; it holds one page per tab, in tab order, before the
	 * pages are copied into tAdapter.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ViewPager pager;
	// 轮播组件
	private AutoScrollPagerAdapter pagerAdapter;
	private AutoScrollViewPager asv_top;
	private DisplayImageOptions options;
	private LinearLayout dot_layout;
	/**
	 * Holds one dot per banner image; it stays null until the first banner response, and
	 * changeDotState skips a null list.
	 */
	private List<ImageView> dotList;

	private boolean loggedIn;

	private TextView machineName;
	private TextView machineNum;
	private TextView tv_rect;
	private MoveLine moveLine;
	private RecyclerView recy;
	/**
	 * BaseFragment is given the layout to inflate through layout_id.
	 */
	public FragmentBuy() {
		layout_id = R.layout.fragment_buy;
	}

	@Override
	protected void findViews(View inflate) {
		// The "refresh_all" receiver is registered here and unregistered in onDestroy, so each
		// inflate must be matched by a destroy.
		registRec();
		asv_top = (AutoScrollViewPager) inflate.findViewById(R.id.asv_top);
		asv_top.addOnPageChangeListener(new TopPlayChangeListener());	
		dot_layout = (LinearLayout) inflate.findViewById(R.id.dot_layout);
		machineName = (TextView) inflate.findViewById(R.id.tv_machine_location);
		machineNum = (TextView) inflate.findViewById(R.id.tv_machine_code);
		machineName.setOnClickListener(lst);
		recy = (RecyclerView) inflate.findViewById(R.id.my_recycler_view);
		moveLine = (MoveLine) inflate.findViewById(R.id.move_line);
		moveLine.setMoveShortLineBackground("#d62c2c");
		moveLine.setWidth(DensityUtil.dip2px(getActivity(), 88.5f));
		lmg = new LinearLayoutManager(getActivity());
		lmg.setOrientation(LinearLayoutManager.HORIZONTAL);
		recy.setLayoutManager(lmg);
		adapter = new RecyAdapter(getActivity());
		recy.setAdapter(adapter);
		// A tapped tab is highlighted, and the pager moves only if a page exists at that index.
		// Example: with 3 pages, tapping position 3 needs size >= 4, so the pager stays where it
		// is while the highlight still moves.
		recy.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				adapter.setSelect(position);
				adapter.notifyDataSetChanged();
				if (tAdapter.fragments.size() >= position + 1) {
					pager.setCurrentItem(position);
				}
			}
		}));
		// The pager's listener moves the tab highlight and the line below the tabs. The tap
		// handler above moves the pager, so the two stay in step whichever one the user touches.
		pager = (ViewPager) inflate.findViewById(R.id.viewpager);
		pager.setOnPageChangeListener(listener);
		manager = getActivity().getSupportFragmentManager();
		tAdapter = new TabAdapter(manager);
		pager.setAdapter(tAdapter);

	}

	/**
	 * Runs on first show, on every "refresh_all" broadcast and on a swipe refresh. Each run
	 * fetches the banner again, restarts location and replaces the banner adapter.
	 */
	@Override
	protected void init() {
		// The request is asynchronous, and its callback reads pagerAdapter at the moment the
		// response arrives, not at this line.
		initBanner();
		startLocal();
		share = new SharedPrefer(getActivity());
		// The logged-in flag is read once per init, so a login made later is only seen after the
		// next refresh.
		loggedIn = share.readBoolean("isLogined");
		// 轮播组件的参数初始化
		// 初始化banner选项参数
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.load_default) 			// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.load_default) 			// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.load_default) 				// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true) 									// 设置下载的图片是否缓存在内存中
				.build(); 												// 构建完成
		pagerAdapter = new AutoScrollPagerAdapter(getActivity(), ImageLoader.getInstance(), options);
		asv_top.setAdapter(pagerAdapter);
		// The interval is set to 4000 ms after scrolling has started, and it applies to the next
		// automatic page change.
		asv_top.startAutoScroll();
		asv_top.setInterval(4000);
	}

	/**
	 * 获取轮播数据
	 */
	private void initBanner() {
		String bannerURL = "http://api.vending.example/index/slider";
		RequestParams rp = new RequestParams(bannerURL);
		x.http().get(rp, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String arg0) {
				// Old image URLs are dropped first, so a repeated load replaces the banner list
				// rather than appending to it.
				pagerAdapter.list.clear();
				DataView dv = new DataView();
				bannerResult = (NormalResult) dv.getResult(arg0, DataView.GET_MAIN_BANNER);
				BannerData bannerData = (BannerData) bannerResult.getData();
				List<Main_Banner> mains = bannerData.getMain_banners();
				for (int i = 0; i < mains.size(); i++) {
					String bannerImage = mains.get(i).getApp_slider_pic();
					pagerAdapter.list.add(bannerImage);
				}
				// Dots are rebuilt to match the new image count, and the first dot is marked
				// selected before the pager is notified.
				dotList = initDotLayout(dot_layout, pagerAdapter.list.size());

				pagerAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * 初始化轮播点数据
	 */
	private List<ImageView> initDotLayout(LinearLayout dotLayout, int size) {
		// Old dots are cleared, so a second banner load does not add a second row.
		dotLayout.removeAllViews();
		List<ImageView> imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < size; i++) {
			ImageView dot = new ImageView(getActivity());
			// Each dot is 5 dp square with 3 dp on both sides. Example: 4 banners take 4 × (5 + 3
			// + 3) = 44 dp of width.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 5), DensityUtil.dip2px(getActivity(), 5));
			int leftmargin = DensityUtil.dip2px(getActivity(), 3);
			int topmargin = 0;
			int rightmargin = leftmargin;
			int bottommargin = 0;
			params.gravity = Gravity.CENTER_VERTICAL;
			// 设置小点之间的间距
			params.setMargins(leftmargin, topmargin, rightmargin, bottommargin);
			dot.setLayoutParams(params);
			dotLayout.addView(dot);
			imageViews.add(dot);
		}
		// Dot 0 starts as the selected one, which matches the pager's first page.
		changeDotState(imageViews, 0);
		return imageViews;
	}

	/**
	 * 轮播状态改变
	 */
	private void changeDotState(List<ImageView> imageViews, int pos) {
		if (imageViews != null) {
			for (int i = 0; i < imageViews.size(); i++) {
				// The modulo maps any page index onto the dot range. Example: with 3 dots, page 7
				// gives 7 % 3 = 1, so the second dot is selected. With an empty list the loop
				// never runs, so there is no division by zero.
				if (i == pos % imageViews.size()) {
					imageViews.get(i).setImageResource(R.drawable.dot_selected);
				} else {
					imageViews.get(i).setImageResource(R.drawable.dot_unselected);
				}
			}
		}
	}
	/**
	 * 
	 * 项目的页面轮播
	 */
	class TopPlayChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int pos) {
			// dotList may still be null if a page changes before the banner response;
			// changeDotState handles that case.
			changeDotState(dotList, pos);
		}

	}
	/**
	 * Listens only for "refresh_all", the action registered in registRec, and answers it with a
	 * full init.
	 */
	private BroadcastReceiver rec = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("refresh_all")) {
				init();
			}
		}
	};
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Location updates stop when the fragment is hidden, and showing it again does not restart
		// them here. Only a later init calls startLocal again.
		if (hidden) {
			mLocClient.stop();
			mLocClient.unRegisterLocationListener(myListener);

		}
	}

	private View.OnClickListener lst = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Request code 1 opens the machine list. The current address, or null before the first
			// location fix, is passed along. The chosen machine comes back through
			// onActivityResult.
			case R.id.tv_machine_location:
				
				// 选择机器的界面
				startActivityForResult(new Intent(getActivity(), SelectMachineActivity.class)
						.putExtra("address", myLocal != null ? myLocal.getAddrStr() : null), 1);

				break;

			default:
				break;
			}
		}
	};

	// 初始化数据
	private void initLocationAndData(final String lat, final String lng) {
		// The progress bar is hidden again in onSuccess and onError; onCancelled leaves it as it
		// is.
		pBar.setVisibility(View.VISIBLE);
		// Latitude and longitude are the text forms of the location fix, built in
		// MyLocationListenner.
		String url = "http://api.vending.example/vending/info?lng=" + lng + "&lat=" + lat;
		Log.v(TAG, url);
		RequestParams rp = new RequestParams(url);
		x.http().get(rp, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String arg0) {
				Log.v(TAG, arg0);
				// The raw response is stored as "goods_list" before it is parsed, whatever its
				// status.
				share.writeString("goods_list", arg0);		
				DataView dv = new DataView();
				nResult = (NormalResult) dv.getResult(arg0, DataView.GET_NEARBY_MACHINE);
				String status = nResult.getStatus();
				// Status "0" means a machine was found; "2" means none is near. Any other status
				// only hides the progress bar.
				if (status.equals("0")) {
					if (nResult.getData() instanceof NormalData) {
						//判断vending类型进行解析
						if (((NormalData) nResult.getData()).getVending() instanceof Vending2LngLat) {
							Vending2LngLat vLat = (Vending2LngLat) ((NormalData) nResult.getData()).getVending();
							machineName.setText(vLat.getTitle());
							// Machine codes longer than 16 characters are cut. Example: a
							// 20-character id shows as its first 16 characters plus "...", 19
							// characters in all.
							machineNum.setText(vLat.getV_id().length() > 16 ? vLat.getV_id().substring(0, 16) + "..." : vLat.getV_id());
							share.writeString("now_machine_name", vLat.getTitle());
							share.writeString("now_machine_num", vLat.getCid());
							share.writeString("now_machine_id", vLat.getV_id());
							Log.v(TAG, "lat:::" + vLat.getV_id());
						} else {
							if (((NormalData) nResult.getData()).getVending() instanceof Vending2Id) {
								Vending2Id vId = (Vending2Id) ((NormalData) nResult.getData()).getVending();
								machineName.setText(vId.getTitle());
								machineNum.setText(vId.getV_id().length() > 16 ? vId.getV_id().substring(0, 16) + "..." : vId.getV_id());
								share.writeString("now_machine_name", vId.getTitle());
								share.writeString("now_machine_num", vId.getCid());
								share.writeString("now_machine_id", vId.getV_id());
								Log.v(TAG, "id:::" + vId.getV_id());
							}
						}
						initCheck();
					}
				} else {
					// The toast is shown only while the fragment is resumed, so a fix that arrives
					// in the background stays silent.
					if (status.equals("2")) {
						//附近没有售货机
						if (isResumed()) {
							Toast.makeText(getActivity(), "您的附近没有示例商店售货机，你可以切换到售货机列表选择.", Toast.LENGTH_SHORT).show();
						}
					}
				}
				pBar.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				// On failure, the stored current machine is cleared to empty strings, and
				// listeners of "stop_refresh" are told to end any refresh indicator.
				share.writeString("now_machine_name", "");
				share.writeString("now_machine_num", "");
				share.writeString("now_machine_id", "");
				pBar.setVisibility(View.INVISIBLE);
				Toast.makeText(getActivity(), "获取商品列表失败", Toast.LENGTH_SHORT).show();
				getActivity().sendBroadcast(new Intent("stop_refresh"));
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * Loads one machine by id. It is used after a pick from the list and on swipe refresh. It has
	 * no branch for status "2".
	 */
	private void initData2(final String vend_id) {
		pBar.setVisibility(View.VISIBLE);
		String url = "http://api.vending.example/vending/info?vend_id=" + vend_id;
		RequestParams rp = new RequestParams(url);
		x.http().get(rp, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String arg0) {
				share.writeString("goods_list", arg0);	
				Log.v(TAG, arg0);
				DataView dv = new DataView();
				nResult = (NormalResult) dv.getResult(arg0, DataView.GET_NEARBY_MACHINE);
				String status = nResult.getStatus();
				if (status.equals("0")) {
					if (nResult.getData() instanceof NormalData) {
						//判断vending类型进行解析
						if (((NormalData) nResult.getData()).getVending() instanceof Vending2LngLat) {
							Vending2LngLat vLat = (Vending2LngLat) ((NormalData) nResult.getData()).getVending();
							machineName.setText(vLat.getTitle());
							machineNum.setText(vLat.getV_id().length() > 16 ? vLat.getV_id().substring(0, 16) + "..." : vLat.getV_id());
							share.writeString("now_machine_name", vLat.getTitle());
							share.writeString("now_machine_num", vLat.getCid());
							// The id passed in is stored, not the one in the response object, and
							// both are logged so they can be compared.
							share.writeString("now_machine_id", vend_id);
							Log.v(TAG, "对象中的机器Id " + vLat.getV_id());
							Log.v(TAG, "接参数得到的机器Id " + vend_id);
						} else {
							if (((NormalData) nResult.getData()).getVending() instanceof Vending2Id) {
								Vending2Id vId = (Vending2Id) ((NormalData) nResult.getData()).getVending();
								machineName.setText(vId.getTitle());
								machineNum.setText(vId.getV_id().length() > 16 ? vId.getV_id().substring(0, 16) + "..." : vId.getV_id());
								share.writeString("now_machine_name", vId.getTitle());
								share.writeString("now_machine_num", vId.getCid());
								share.writeString("now_machine_id", vend_id);
								Log.v(TAG, "对象中的机器Id " + vId.getV_id());
								Log.v(TAG, "接参数得到的机器Id " + vend_id);
							}
						}
						initCheck();
					}
				}
				pBar.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				share.writeString("now_machine_name", "");
				share.writeString("now_machine_num", "");
				share.writeString("now_machine_id", "");
				pBar.setVisibility(View.INVISIBLE);
				Toast.makeText(getActivity(), "获取商品列表失败", Toast.LENGTH_SHORT).show();
				getActivity().sendBroadcast(new Intent("stop_refresh"));
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onFinished() {
			}
		});

	}

	/**
	 * The tab list is rebuilt with a synthetic "全部" entry with id "0" at index 0, followed by the
	 * server's types in order. So tab i + 1 matches server type i.
	 */
	private void initCheck() {
		adapter.list.clear();
		GoodsType ty = new GoodsType();
		ty.setGoods_type_id("0");
		ty.setGoods_type_name("全部");
		adapter.list.add(ty);
		// Relies on nResult having just been set to a result whose data is a NormalData; both
		// callers check this before they call here.
		List<GoodsType> types = ((NormalData) nResult.getData()).getTypes();
		for (int i = 0; i < types.size(); i++) {
			adapter.list.add(types.get(i));
		}
		adapter.notifyDataSetChanged();
		checkFragment();
	}

	/**
	 * Pages mirror the tab list one to one: index 0 is a Fragment_TAB0 and each later index a
	 * Fragment_TAB1 flagged with its tab index.
	 */
	private void checkFragment() {
		fragments.clear();
		Fragment_TAB0 f = new Fragment_TAB0();
		f.setFlag(0);
		fragments.add(f);
		// Example: with 3 server types the tab list has 4 entries, giving flags 0, 1, 2 and 3.
		for (int i = 1; i < adapter.list.size(); i++) { // 0为全部，从1开始
			Fragment_TAB1 f2 = new Fragment_TAB1();
			f2.setFlag(i);
			fragments.add(f2);
		}
		tAdapter.fragments.clear();
		// The loop above makes both sizes equal, so every page is copied to the adapter in tab
		// order.
		if (adapter.list.size() <= fragments.size()) {
			for (int i = 0; i < adapter.list.size(); i++) {
				tAdapter.fragments.add(fragments.get(i));
			}
			tAdapter.notifyDataSetChanged();
			// The pager goes back to "全部", and only after that are the pages told by broadcast to
			// reload.
			pager.setCurrentItem(0);
			//通知tab_fragment数据刷新
			getActivity().sendBroadcast(new Intent(BasePagerFragment.SEND_MSG_RELOAD_DATA));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch checks resultCode, not requestCode; value 1 carries the chosen machine inside
		// a bundle.
		switch (resultCode) {
		case 1:
			// 选择附近的售货机
			Bundle bundle = data.getBundleExtra("machine.selectby_list_bundle");
			if (bundle.getSerializable("machine.selectby_list") instanceof Vending2LngLat) {
				Vending2LngLat vLat = (Vending2LngLat) bundle.getSerializable("machine.selectby_list");
				// The request starts first, and the header and preferences are then filled from
				// the picked object. When the response succeeds, initData2 writes them again from
				// the server data.
				initData2(vLat.getV_id());
				machineName.setText(vLat.getTitle());
				// In this branch the id is shown uncut, while the Vending2Id branch cuts it at 16
				// characters.
				machineNum.setText(vLat.getV_id());
				share.writeString("now_machine_name", vLat.getTitle());
				share.writeString("now_machine_num", vLat.getCid());
				share.writeString("now_machine_id", vLat.getV_id());
				Log.v(TAG, "now_machine_id-->vLat" + vLat.getV_id());
			} else {
				if (bundle.getSerializable("machine.selectby_list") instanceof Vending2Id) {
					Vending2Id vId = (Vending2Id) bundle.getSerializable("machine.selectby_list");
					Log.v(TAG, "now_machine_id--> Cid" + vId.getV_id());
					Log.v(TAG, "now_machine_id--> Title" + vId.getTitle());
					initData2(vId.getV_id());
					machineName.setText(vId.getTitle());
					machineNum.setText(vId.getV_id().length() > 16 ? vId.getV_id().substring(0, 16) + "..." : vId.getV_id());
					share.writeString("now_machine_name", vId.getTitle());
					share.writeString("now_machine_num", vId.getCid());
					share.writeString("now_machine_id", vId.getV_id());
					Log.v(TAG, "now_machine_id--> vId" + vId.getV_id());
				}
			}
			break;

		default:
			break;
		}
		// The superclass call runs for every result code, after the switch.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStart() {
		Log.v(TAG, "onStart");

		super.onStart();
	}

	/**
	 * Pager-driven half of the tab sync: it scrolls the strip so the tab is visible, highlights it
	 * and moves the line under it to the same index.
	 */
	ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			recy.scrollToPosition(arg0);
			adapter.setSelect(arg0);
			adapter.notifyDataSetChanged();
			moveLine.setMoveTo(arg0);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	};
	/**
	 * Last machine response. It is written by both machine requests and read by initCheck.
	 */
	private NormalResult nResult;

	/**
	 * Latest location fix; its address is passed to the machine list screen.
	 */
	private BDLocation myLocal;
	public MyLocationListenner myListener = new MyLocationListenner();
	private LocationClient mLocClient;
	private NormalResult bannerResult;
	private NearbyMachineGoodsAdapter nAdapter;
    private SharedPrefer share;
	
	private void startLocal() {
		// A client from an earlier init is stopped before the new one replaces it.
		if (mLocClient != null) mLocClient.stop();
		mLocClient = new LocationClient(getActivity());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		option.setCoorType("bd09ll");
		// bd09ll coordinates with address lookup and GPS allowed. The latitude and longitude then
		// go to the nearby-machine request.
		option.setScanSpan(50);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix only shows a toast and sends no request.
			if (location == null) {
				Toast.makeText(getActivity(), "定位失败...", Toast.LENGTH_SHORT).show();
			} else {
				myLocal = location;
				Log.v(TAG, "  " + location.getLatitude() + "   " + location.getLongitude());
				
				// Every fix sends a new nearby-machine request, so repeated fixes rebuild the tabs
				// and pages each time.
				initLocationAndData("" + location.getLatitude(), "" + location.getLongitude());

			}

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onDestroy() {
		// Matches the registerReceiver in findViews. Location stops here as well, since
		// onHiddenChanged runs only on hide.
		getActivity().unregisterReceiver(rec);

		mLocClient.stop();
		mLocClient.unRegisterLocationListener(myListener);
		super.onDestroy();
	}

	private void registRec() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("refresh_all");
		// Registered on the activity's context, so the receiver must be removed with that same
		// activity, as onDestroy does.
		getActivity().registerReceiver(rec, iFilter);
	}

	private PullToRefreshLayout.OnRefreshListener rLst = new PullToRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		}
	};
	private SwipeRefreshLayout.OnRefreshListener sLst = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			init();
			// Reloads the machine stored under "now_machine_id". After a failed request that key
			// holds an empty string.
			initData2(share.readString("now_machine_id"));

		}
	};

	@Override
	protected void doAction() {
		// The base class's action hook simply runs the full init.
		init();
	}
}
