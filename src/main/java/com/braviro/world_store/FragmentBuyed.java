/*
 * Shows the signed-in member's order list as an expandable list, or a login prompt when the stored
 * login flag is false. init reads the member id and login flag from SharedPrefer and, when logged
 * in, initData fetches the list over HTTP and builds an ExpandBuyedAdapter with every group
 * expanded. init is re-run from several places: pull-to-refresh, the fragment being shown again, a
 * successful return from LoginActivity, a "refresh_fragmentbuyed" broadcast (after a one-second
 * delay) and doAction. The broadcast receiver is registered with the activity in findViews and
 * unregistered in onDestroy.
 */
package com.braviro.world_store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.braviro.world_store.adapter.ExpandBuyedAdapter;
import com.braviro.world_store.data.DataView;
import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.entity.Group;
import com.braviro.world_store.entity.NormalResult;
import com.braviro.world_store.util.Util;
import com.braviro.world_store.view.XTitleBar;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FragmentBuyed extends BaseFragment {

    private static final String TAG = "FragmentBuyed";

    private LinearLayout not_login, buyed_layout;
    private ExpandableListView exp_buyed_list;
    private DisplayImageOptions options;
    private NormalResult nResult;
    private String member_id;
    private TextView tv_login;
    /**
     * Recreated on every init call, so later reads see the current preference values.
     */
    private SharedPrefer share;
    private ExpandBuyedAdapter adapter;
    private XTitleBar titleBar;
    private SwipeRefreshLayout sLayout;

    public FragmentBuyed() {
        super();
        // Sets the inherited layout_id to this fragment's layout resource.
        layout_id = R.layout.fragment_buyed;
    }

    @Override
    protected void findViews(View view) {
        registRec();
        sLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        sLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Pull-to-refresh simply re-runs init, and every path out of init ends the spinner: the
        // logged-out branch clears it at once, the logged-in branch clears it in the request
        // callbacks.
        sLayout.setOnRefreshListener(sLst);
        buyed_layout = (LinearLayout) view.findViewById(R.id.buyed_layout);
        Util.initSysBar(getActivity(), true, buyed_layout);
        not_login = (LinearLayout) view.findViewById(R.id.not_login);
        tv_login = (TextView) view.findViewById(R.id.tv_login);
        // The only view routed through lst is the login text, which opens the login screen.
        tv_login.setOnClickListener(lst);
        titleBar = (XTitleBar) view.findViewById(R.id.titlebar_found);
        titleBar.initCenterLayout("购物车", "#ffffff");
        titleBar.initLeftLayout(0, "", "");
        exp_buyed_list = (ExpandableListView) view.findViewById(R.id.exp_buyed_list);
        exp_buyed_list.setGroupIndicator(getResources().getDrawable(R.drawable.exp_bg));
    }

    private SwipeRefreshLayout.OnRefreshListener sLst = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            init();
        }
    };

    private View.OnClickListener lst = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_login:
                    // Request code 2 is sent, but onActivityResult tests the result code, not this
                    // request code.
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 2);
                    break;
            }
        }
    };

    @Override
    protected void init() {
        share = new SharedPrefer(getActivity());
        // Loading, empty-URI and failed images all show load_default, and images are cached in
        // memory and on disc; these options are passed to the adapter when the list arrives.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.load_default).showImageForEmptyUri(R.drawable.load_default)
                .showImageOnFail(R.drawable.load_default).cacheInMemory(true).cacheOnDisc(true).build();
        member_id = share.readString("member_id");
        // The isLogined flag alone picks the branch; member_id is read first so initData can build
        // the request URL.
        if (share.readBoolean("isLogined")) {
            not_login.setVisibility(View.INVISIBLE);
            initData(member_id);
        } else {
            not_login.setVisibility(View.VISIBLE);
            // No request is made here, so the refresh spinner must be stopped directly.
            sLayout.setRefreshing(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // member_id is refreshed even when hiding; on show, init reads it again and reloads the
        // list.
        member_id = share.readString("member_id");
        if (hidden == true) {
            Log.v(TAG, "hide");
        } else {
            Log.v(TAG, "show");
            init();
        }
        super.onHiddenChanged(hidden);
    }

    private void initData(String member_id) {
        // An empty stored id sends the user to LoginActivity instead of making a request.
        if (member_id.equals("")) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 2);
        } else {
            pBar.setVisibility(View.VISIBLE);
            // The member id is appended as the member_id query parameter of a GET request.
            RequestParams params = new RequestParams("http://api.shop.example/order/lists?member_id=" + member_id);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The body is parsed by DataView with the GET_MY_BUYED type and cast to
                    // NormalResult.
                    nResult = (NormalResult) new DataView().getResult(result, DataView.GET_MY_BUYED);
                    Log.v(TAG, result);
                    // Only status "0" rebuilds the list; any other status is just logged, so the
                    // previous adapter and rows stay on screen.
                    if (nResult.getStatus().equals("0")) {
                        List<Group> list = DataView.getGroup(nResult);
                        // Groups and their children are taken from the same parsed result and
                        // handed to the adapter together with the image options.
                        adapter = new ExpandBuyedAdapter(getActivity(), list, DataView.getChild(nResult).getChildList(), options);
                        exp_buyed_list.setAdapter(adapter);
                        // Every group is expanded after the adapter is set; with 3 groups,
                        // expandGroup runs for 0, 1 and 2.
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                exp_buyed_list.expandGroup(i);
                            }
                        }
                        // Returning true consumes the group click, so the user cannot collapse a
                        // group.
                        exp_buyed_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                return true;
                            }
                        });
                    } else {
                        Log.v(TAG, "flag != 0");
                    }
                    // Runs for both status branches, so the progress bar and spinner are cleared
                    // whenever a response arrives.
                    pBar.setVisibility(View.INVISIBLE);
                    sLayout.setRefreshing(false);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    pBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), "获取列表失败", Toast.LENGTH_SHORT).show();
                    sLayout.setRefreshing(false);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with code 2 is handled, whichever request started it; the flag extra then
        // decides which view to show.
        if (resultCode == 2) {
            if (data != null) {
                String flag = data.getStringExtra("flag");
                if (flag.equals("1")) {//未登录
                    not_login.setVisibility(View.VISIBLE);
                } else if (flag.equals("0")) {//登录成功
                    not_login.setVisibility(View.INVISIBLE);
                    init();
                }
            } else {
                // A code-2 result without an Intent only shows a toast; the views are not changed.
                Toast.makeText(getActivity(), "程序出现异常...", Toast.LENGTH_SHORT).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the activity's global registerReceiver, not LocalBroadcastManager, so the refresh
     * action arrives through system broadcasts.
     */
    private void registRec() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_fragmentbuyed");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("refresh_fragmentbuyed")) {
                // The reload is delayed 1000 ms and runs on the main looper through handler,
                // because init touches views.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        init();
                    }
                }, 1000);

            }
        }
    };

    @Override
    public void onDestroy() {
        // Pairs with registRec in findViews; the receiver stays registered until the fragment is
        // destroyed.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Used only for postDelayed; handleMessage just forwards to the default behaviour.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void doAction() {
        init();
    }
}
