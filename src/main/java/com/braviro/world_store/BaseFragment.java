/*
 * Base for fragments, following the same order as BaseActivity: onCreateView inflates layout_id,
 * registers a "do_action" receiver on the host activity, overlays a hidden progress bar on that
 * activity and hands the view to findViews. Once the activity is created, a toast appears if there
 * is no network, and init runs either way. The receiver is removed in onDestroyView, so doAction
 * only fires while the fragment's view exists.
 */
package com.braviro.world_store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.braviro.world_store.app.XInternet;

public abstract class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";
    private XInternet xInternet;
    /**
     * Must be set by the subclass before onCreateView, which inflates it.
     */
    protected int layout_id;
    protected ProgressBar pBar;

    protected abstract void findViews(View view);
    protected abstract void init();
    protected abstract void doAction();

    /**
     * Registered on the host activity's context, not the fragment, so registering and
     * unregistering must both go through getActivity.
     */
    private BroadcastReceiver do_action = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("do_action")) {
                doAction();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(layout_id, container, false);
        registRec();
        initProgressBar();
        findViews(view);
        Log.v(TAG, "onCreateView");
        return view;
    }

    private void initProgressBar() {
        pBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleInverse);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.topMargin = 0;
        params.gravity = Gravity.CENTER;
        // The bar goes into the activity's content frame rather than the fragment's view, so it
        // centres over the whole screen.
        getActivity().addContentView(pBar, params);
        pBar.setVisibility(View.INVISIBLE);
    }

    private void netAvalable() {
        xInternet = new XInternet();
        if (!xInternet.isAvalable(getActivity())) {
            Toast.makeText(getActivity(), "当前无可用网络", Toast.LENGTH_SHORT).show();
        }
        init();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.v(TAG, "onActivityCreated");
        // Runs before super.onActivityCreated, and after onCreateView, so init always finds the
        // views from findViews in place.
        netAvalable();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.v(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        Log.v(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.v(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.v(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Pairs with registRec in onCreateView.
        getActivity().unregisterReceiver(do_action);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy");
        super.onDestroy();
    }

    private void registRec() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("do_action");
        // Called from onCreateView, where getActivity is already set; the unregister in
        // onDestroyView undoes it.
        getActivity().registerReceiver(do_action, intentFilter);
    }
}
