/*
 * Base for the app's activities, giving each the same startup order: onCreate hides the title,
 * inflates the layout chosen in the subclass constructor, registers a "do_action" receiver,
 * overlays a hidden progress bar, calls findView, then shows a toast if there is no network and
 * calls init. Every live instance sits in a static list so exit can finish them all at once. A
 * "do_action" broadcast runs doAction in every activity registered at that moment.
 */
package com.braviro.world_store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.braviro.world_store.app.XInternet;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity {

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only fires while the activity
     * exists.
     */
    private BroadcastReceiver do_action = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("do_action")) {
                doAction();
            }
        }
    };
    /**
     * Holds every created and not yet destroyed activity, shared by all subclasses.
     */
    private static final List<BaseActivity> QUEUE = new ArrayList<>();
    private XInternet xInternet;
    /**
     * Must be set in the subclass constructor, because onCreate uses it before any subclass hook
     * runs.
     */
    protected int layout_id;
    protected ProgressBar pBar;
    protected LocationClient mLocClient;

    protected abstract void findView();
    protected abstract void doAction();
    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        QUEUE.add(this);
        setContentView(layout_id);
        registRec();
        initProgressBar();
        // Runs after initProgressBar so subclasses can already use pBar, and before init so the
        // views exist when init fills them.
        findView();
        netAvalable();
    }

    private void initProgressBar() {   // 初始化过渡控件
        pBar = new ProgressBar(BaseActivity.this, null, android.R.attr.progressBarStyleInverse);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.topMargin = 0;
        params.gravity = Gravity.CENTER;
        // Adds the bar on top of the layout, centred in the content frame; it stays hidden until a
        // subclass shows it.
        BaseActivity.this.addContentView(pBar, params);
        pBar.setVisibility(View.INVISIBLE);
    }

    private void netAvalable() {
        xInternet = new XInternet();
        if (!xInternet.isAvalable(BaseActivity.this)) {
            Toast.makeText(BaseActivity.this, "当前无可用网络", Toast.LENGTH_SHORT).show();
        }
        init();
    }

    /*
    * 开启百度定位
    * */
    public void startLocal(Context context, BDLocationListener listen) {
        mLocClient = new LocationClient(context);
        //声明LocationClient类
        mLocClient.registerLocationListener(listen);
        //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setCoorType("bd09ll");//设置坐标类型
        option.setScanSpan(0);//设置扫描间隔，单位毫秒，这里设置为0
        mLocClient.setLocOption(option);//设置locationClientOption
        mLocClient.start();//启动定位
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(do_action);
        QUEUE.remove(this);
    }

    public static void exit() {
        // finish only schedules teardown, so the removal in onDestroy happens later and this
        // indexed loop still reaches every entry before the list is cleared and the process ends.
        for (int i = 0; i < QUEUE.size(); i++) {
            QUEUE.get(i).finish();
        }
        QUEUE.clear();
        System.exit(0);
    }

    private void registRec() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("do_action");
        registerReceiver(do_action, intentFilter);
    }

}
