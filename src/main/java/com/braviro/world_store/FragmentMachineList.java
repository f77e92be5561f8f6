/*
 * Lists vending machines near the user's location and returns the chosen one to the calling
 * activity. init registers a local receiver for "load_baidu_map.finish"; when FragmentMachineMap
 * broadcasts its first location fix, initData requests the machine list for that latitude and
 * longitude, fills MoreMachineAdapter and rebroadcasts the parsed result as
 * "location.loadfinished" so the map can draw markers. Tapping a row puts the chosen entry in a
 * bundle, sets result code 1 and finishes the activity.
 */
package com.braviro.world_store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.braviro.world_store.adapter.MoreMachineAdapter;
import com.braviro.world_store.data.DataView;
import com.braviro.world_store.entity.MoreMachineListData;
import com.braviro.world_store.entity.NormalResult;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FragmentMachineList extends BaseFragment {

    private static final String TAG = "FragmentMachineList";

    private ListView lv_machine_list;
    private NormalResult nResult;
    private MoreMachineAdapter adapter;

    private DisplayImageOptions options;

    public FragmentMachineList() {
        super();
        layout_id = R.layout.fragment_machine_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews(View view) {
        lv_machine_list = (ListView) view.findViewById(R.id.lv_machine_list);
    }

    @Override
    protected void init() {
        // The progress bar stays visible until a location broadcast arrives and the list request
        // completes.
        pBar.setVisibility(View.VISIBLE);
        // Registered in init and removed in onDestroy; the list only loads after this receiver
        // hears from the map fragment.
        registReceiver();
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.load_default)
                .showImageForEmptyUri(R.drawable.load_default).showImageOnFail(R.drawable.load_default)
                .cacheInMemory(true).build();
        // The adapter starts empty; onSuccess replaces its list field and notifies it.
        adapter = new MoreMachineAdapter(getActivity());
        lv_machine_list.setAdapter(adapter);
        lv_machine_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                Bundle b = new Bundle();
                // The tapped position indexes adapter.list directly, so the row order must match
                // that list.
                b.putSerializable("machine.selectby_list", adapter.list.get(position));
                intent.putExtra("machine.selectby_list_bundle", b);
                // Result code 1 carries the bundle back to the caller before the hosting activity
                // closes.
                getActivity().setResult(1, intent);
                getActivity().finish();
            }
        });
    }

    private void initData(Intent located) {
        // Missing extras default to 0, and concatenation with "" turns the double into its decimal
        // text, for example 39.9 becomes "39.9".
        String lat = "" + located.getDoubleExtra("lat", 0);
        String lng = "" + located.getDoubleExtra("lng", 0);
        // The URL sends lng before lat, both as query parameters.
        RequestParams params = new RequestParams("http://api.shop.example/vending/listing?lng=" + lng + "&lat=" + lat);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.v(TAG, result);
                nResult = (NormalResult) new DataView().getResult(result, DataView.GET_MACHINE_LIST);
                // The data of a GET_MACHINE_LIST result is cast to MoreMachineListData, and its
                // list replaces the adapter's rows.
                adapter.list = ((MoreMachineListData) nResult.getData()).getList();
                adapter.notifyDataSetChanged();
                Bundle b = new Bundle();
                // The whole parsed result is put in a bundle so the map fragment can read the same
                // machine list.
                b.putSerializable("machine.result", nResult);
                // The broadcast is skipped when the fragment is no longer attached, but the
                // progress bar is still hidden below.
                if(getActivity() != null)
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("location.loadfinished").putExtra("machine.bundle", b));
                pBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure a toast is shown and no "location.loadfinished" broadcast is sent, so
                // the map gets no markers.
                Toast.makeText(getActivity(), "获取列表失败", Toast.LENGTH_SHORT).show();
                pBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void doAction() {
    }

    @Override
    public void onDestroy() {
        // Pairs with registReceiver, called from init.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(waitLoadBaiduMap);
        super.onDestroy();
    }

    private BroadcastReceiver waitLoadBaiduMap = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action triggers a load; the Intent itself carries the lat and lng extras
            // read by initData.
            if (intent.getAction().equals("load_baidu_map.finish")) {
                initData(intent);
            }
        }
    };

    private void registReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("load_baidu_map.finish");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(waitLoadBaiduMap, iFilter);
    }
}
