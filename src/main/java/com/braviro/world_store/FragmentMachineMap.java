/*
 * Shows a Baidu map centred on the user's current location and marks vending machines on it.
 * initBaiduMap hides the zoom controls, enables the my-location layer and starts a LocationClient
 * that reports fixes every 500 ms. The listener updates the location dot on each fix and, on the
 * first fix only, pans the map and broadcasts "load_baidu_map.finish" with lat and lng.
 * FragmentMachineList answers with "location.loadfinished" carrying the vending list, and the
 * receiver adds a marker for each machine that has coordinates; tapping a marker shows an info
 * window with its title.
 */
package com.braviro.world_store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.braviro.world_store.entity.MoreMachineListData;
import com.braviro.world_store.entity.NormalResult;
import com.braviro.world_store.entity.Vending;

import java.util.List;

public class FragmentMachineMap extends BaseFragment {

    MapView mMapView;
    BaiduMap mBaiduMap;
    RoutePlanSearch mSearch = null;
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    private InfoWindow mInfoWindow;
    BitmapDescriptor mCurrentMarker;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Holds the most recent fix given to the listener.
     */
    private BDLocation mLocation = null;
    /**
     * Cleared after the first fix, so the map pans and the list request is triggered only once per
     * fragment instance.
     */
    boolean isFirstLoc = true;

    @Override
    public void onResume() {
        // Forwards the resume to the map view and restarts location updates that onStop halted.
        mMapView.onResume();
        mLocClient.start();
        super.onResume();
    }

    @Override
    public void onStop() {
        // Stops location polling while the fragment is not visible.
        mLocClient.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The map view's own lifecycle is forwarded before the local receiver is removed.
        mMapView.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void findViews(View view) {
        mMapView = (MapView) view.findViewById(R.id.bmapView);
        // Registered before initBaiduMap starts locating, so a list result arriving later has a
        // listener.
        registReceiver();
    }

    @Override
    protected void init() {
        initBaiduMap();
    }

    public FragmentMachineMap() {
        super();
        layout_id = R.layout.fragment_machine_map;
    }

    @Override
    protected void doAction() {

    }

    private void hideZoom() {
        // Searches the map view's direct children for the first ZoomControls and hides it.
        ZoomControls zoom = null;
        int count = mMapView.getChildCount();
        View child = null;
        for (int i = 0; i < count; i++) {
            child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = (ZoomControls) child;
                break;
            }
        }
        zoom.setVisibility(View.GONE);
    }

    private void initBaiduMap() {
        hideZoom();
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mCurrentMarker = null;
        mBaiduMap = mMapView.getMap();
        // NORMAL mode with direction shown; passing null uses the default location icon.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this.getActivity());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setIsNeedAddress(true);
        // bd09ll coordinates match the map's own, so fixes can be drawn and sent without
        // conversion.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 500 ms, so onReceiveLocation runs repeatedly while the client is
        // started.
        option.setScanSpan(500);
        mLocClient.setLocOption(option);
        mLocClient.start();
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LatLng ll = marker.getPosition();
                Button button = new Button((getActivity()));
                button.setText(marker.getTitle());
                // The button is rendered into a bitmap, placed 47 pixels above the marker's
                // position, and clicks on it go to lst.
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -47, lst);
                mBaiduMap.showInfoWindow(mInfoWindow);
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix or a missing map view ends the call before any state changes.
            if (location == null || mMapView == null)
                return;
            mLocation = location;
            try {
                // The dot gets a fixed direction of 100 and the fix radius as its accuracy circle;
                // a NullPointerException here is swallowed so the first-fix step below still runs.
                MyLocationData locData = new MyLocationData.Builder().direction(100).latitude(location.getLatitude()).accuracy(location.getRadius()).longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
            } catch (NullPointerException e) {

            }
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
                // Latitude and longitude go as double extras, matching getDoubleExtra in
                // FragmentMachineList.initData.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("load_baidu_map.finish").putExtra("lat", location.getLatitude()).putExtra("lng", location.getLongitude()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    private InfoWindow.OnInfoWindowClickListener lst = new InfoWindow.OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick() {
            // Clicking the info window shows a toast and closes the window.
            Toast.makeText(getActivity(), "这是一个点", Toast.LENGTH_SHORT).show();
            mBaiduMap.hideInfoWindow();
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("location.loadfinished")) {
                Bundle bundle = intent.getBundleExtra("machine.bundle");
                // Reads the serialized result that FragmentMachineList put under "machine.result"
                // in the "machine.bundle" extra.
                NormalResult result = (NormalResult) bundle.getSerializable("machine.result");
                List<Vending> list = ((MoreMachineListData) result.getData()).getList();
                for (int i = 0; i < list.size(); i++) {
                    String lat = list.get(i).getLat();
                    String lng = list.get(i).getLng();
                    // Entries whose lat or lng is the text "null" get no marker; others are parsed
                    // as doubles.
                    if (!lat.equals("null") && !lng.equals("null")) {
                        LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.more_machine_r_logo);
                        // The marker title is the machine title, which the click listener later
                        // shows in the info window.
                        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).title(list.get(i).getTitle());
                        mBaiduMap.addOverlay(option);
                    }
                }
            }
        }
    };

    private void registReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("location.loadfinished");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, iFilter);
    }
}
