/*
 * Shows every item from the goods list cached under the "goods_list" preference in a grid, parsed
 * through DataView. Pull-to-refresh only broadcasts "refresh_all"; the spinner stops when a
 * "stop_refresh" broadcast arrives or when initData loads a non-empty list. Tapping an item sends
 * a logged-out user to login, rejects sold-out items and otherwise opens GoodsBuyActivity with the
 * item. The receiver is registered in findViews and unregistered in onDestroyView, one pair per
 * view.
 */
package com.braviro.world_store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.braviro.world_store.adapter.NearbyMachineGoodsAdapter;
import com.braviro.world_store.data.DataView;
import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.entity.Goods;
import com.braviro.world_store.entity.NormalData;
import com.braviro.world_store.entity.NormalGoods;
import com.braviro.world_store.entity.NormalResult;

import java.util.ArrayList;
import java.util.List;

public class Fragment_TAB0 extends BasePagerFragment {

    private GridView grid;
    private NearbyMachineGoodsAdapter nAdapter;
    private NormalResult nResult;

    private List<Goods> list = new ArrayList<Goods>();

    private SharedPrefer share;

    private SwipeRefreshLayout sLayout;

    private DisplayImageOptions options;

    private static final String page_index = "0";

    public Fragment_TAB0() {
        layout_id = R.layout.f_tab0;
    }

    @Override
    protected void findViews(View view) {
        // Registered together with view creation so that the unregister in onDestroyView always
        // has a matching registration.
        registRec();
        sLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        sLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        sLayout.setOnRefreshListener(sLst);
        grid = (GridView) view.findViewById(R.id.f0_grid);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int index, long l) {
                // The login state is read from preferences on each tap, so a login made elsewhere
                // takes effect without rebuilding the grid.
                if (!share.readBoolean("isLogined")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // A quantity of "0" counts as sold out; the cast assumes every entry in the
                    // adapter list is a NormalGoods.
                    if (((NormalGoods) nAdapter.list.get(index)).getNum().equals("0")) {
                        Toast.makeText(getActivity(),
                                "该商品已经售空，请选择其它商品.", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Bundle bundle = new Bundle();
                        // The item travels serialized under "good" inside the Bundle extra
                        // "good_bundle".
                        bundle.putSerializable("good", nAdapter.list.get(index));
                        startActivity(new Intent(getActivity(),
                                GoodsBuyActivity.class)
                                .putExtra("good_bundle", bundle));
                    }
                }
            }
        });
    }

    @Override
    protected void init() {
        share = new SharedPrefer(getActivity());
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.load_default)
                .showImageForEmptyUri(R.drawable.load_default)
                .showImageOnFail(R.drawable.load_default).cacheInMemory(true)
                .build();
        nAdapter = new NearbyMachineGoodsAdapter(getActivity(), options);
        grid.setAdapter(nAdapter);
        initData();
    }

    /***
     * 得到全部数据
     */

    private void initData() {
        // Parses the cached JSON on each call rather than fetching from the network; a refresh
        // shows new data only once the cached string has changed.
        String result = share.readString("goods_list");
        nResult = (NormalResult) new DataView().getResult(result,
                DataView.GET_NEARBY_MACHINE);
        list = ((NormalData) nResult.getData()).getGoods();

        // When the parsed list is null or empty, the adapter list is only cleared here; no notify
        // or spinner stop happens, and the spinner then waits for "stop_refresh".
        nAdapter.list.clear();

        if (list != null && list.size() > 0) {
            // The adapter takes the parsed list object itself instead of copying items into its
            // own list.
            nAdapter.list = list;
            nAdapter.notifyDataSetChanged();
            sLayout.setRefreshing(false);
        }

    }

    @Override
    protected void doAction() {
    }

    /**
     * Asks whatever listens for "refresh_all" to reload; the spinner keeps turning until
     * "stop_refresh" arrives or initData stops it.
     */
    private SwipeRefreshLayout.OnRefreshListener sLst = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getActivity().sendBroadcast(new Intent("refresh_all"));
        }
    };

    /**
     * Stops the refresh spinner when the "stop_refresh" broadcast arrives.
     */
    private BroadcastReceiver rec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("stop_refresh")) {
                sLayout.setRefreshing(false);
            }
        }
    };

    void registRec() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("stop_refresh");
        getActivity().registerReceiver(rec, filter);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes, matching the registration in findViews.
        getActivity().unregisterReceiver(rec);
        super.onDestroyView();
    }

}
