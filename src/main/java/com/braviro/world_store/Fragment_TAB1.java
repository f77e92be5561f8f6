/*
 * Same grid as the all-goods tab, but it shows only the cached goods whose goods_type_id equals
 * the number from getFlag(). Data comes from the "goods_list" preference through DataView.
 * Pull-to-refresh broadcasts "refresh_all", and the spinner stops on "stop_refresh" or at the end
 * of initData. Tapping an item gates on login, rejects sold-out items and opens GoodsBuyActivity.
 * The broadcast receiver lives from findViews to onDestroyView.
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

public class Fragment_TAB1 extends BasePagerFragment {

    private GridView grid;
    private NearbyMachineGoodsAdapter nAdapter;
    private NormalResult nResult;

    private List<Goods> list = new ArrayList<Goods>();

    private SharedPrefer share;

    private SwipeRefreshLayout sLayout;

    private DisplayImageOptions options;

    public Fragment_TAB1() {
        layout_id = R.layout.f_tab1;
    }

    @Override
    protected void findViews(View view) {
        // Registering during view creation pairs with the unregister in onDestroyView.
        registRec();
        sLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        sLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        sLayout.setOnRefreshListener(sLst);
        grid = (GridView) view.findViewById(R.id.f1_grid);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int index, long l) {
                // The login state is read fresh from preferences on each tap.
                if (!share.readBoolean("isLogined")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // A quantity of "0" marks the item as sold out; the entry is cast to
                    // NormalGoods to read it.
                    if (((NormalGoods) nAdapter.list.get(index)).getNum().equals("0")) {
                        Toast.makeText(getActivity(),
                                "该商品已经售空，请选择其它商品.", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Bundle bundle = new Bundle();
                        // Passed as a Serializable under "good" inside the "good_bundle" extra.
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
     * 根据类型获取数据
     */
    private void initData() {
        // Reads the whole cached list, then keeps only the entries of this tab's type.
        String result = share.readString("goods_list");
        nResult = (NormalResult) new DataView().getResult(result,
                DataView.GET_NEARBY_MACHINE);
        list = ((NormalData) nResult.getData()).getGoods();

        // Clears the adapter's own list and appends matches to it, so the parsed list is never
        // handed to the adapter.
        nAdapter.list.clear();
        for (int i = 0; i < list.size(); i++) {
            String type_id = ((NormalGoods) list.get(i)).getGoods_type_id();
            // Type ids must be numeric strings, because parseInt throws otherwise. With getFlag()
            // 3 and type ids "1", "3", "3", the last two items are shown.
            if (getFlag() == Integer.parseInt(type_id)) {
                nAdapter.list.add(list.get(i));
            }

        }
        // Notifies the adapter and stops the spinner even when no item matches, which leaves an
        // empty grid.
        nAdapter.notifyDataSetChanged();
        sLayout.setRefreshing(false);
    }

    @Override
    protected void doAction() {
    }

    private SwipeRefreshLayout.OnRefreshListener sLst = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Only broadcasts "refresh_all"; the reload itself is done by whoever receives it.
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
