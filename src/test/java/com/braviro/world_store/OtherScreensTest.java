/*
 * Covers screens and receivers that the main tabs don't reach. It checks the titles of several
 * activities, MyVoucherActivity's redirect to login and its finish when the user backs out, and
 * MyWalletActivity reading the machine name from SharedPrefer. It also checks InternetReceiver's
 * toast and single do_action broadcast on a network type change, and MoreMachineActivity's list,
 * map markers, pick result and receiver cleanup. Finally, it checks that the WeChat refresh
 * broadcast resolves to AppRegister.
 */
package com.braviro.world_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.braviro.world_store.data.SharedPrefer;
import com.braviro.world_store.entity.Vending;
import com.braviro.world_store.receiver.InternetReceiver;
import com.braviro.world_store.wx.pay.AppRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void screensOpenWithTheirTitles() {
        assertEquals("关于", text(Robolectric.buildActivity(AboutActivity.class).setup().get(), R.id.tv_center));
        assertEquals("个人中心", text(Robolectric.buildActivity(ZOEActivity.class).setup().get(), R.id.tv_center));
        MyVoucherActivity voucher = Robolectric.buildActivity(MyVoucherActivity.class).setup().get();
        assertEquals("优惠券", text(voucher, R.id.tv_center));
        Intent login = shadowOf(voucher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Result code 2 with flag "1" must make the voucher screen finish without starting
        // anything else.
        shadowOf(voucher).receiveResult(login, 2, new Intent().putExtra("flag", "1")); // backed out of login
        assertTrue(voucher.isFinishing());
        assertNull(shadowOf(voucher).getNextStartedActivity());
        // MyWalletActivity reads now_machine_name when it is created, so the value is written
        // before the activity is built.
        new SharedPrefer(voucher).writeString("now_machine_name", "西单商场");
        assertEquals("西单商场", text(Robolectric.buildActivity(MyWalletActivity.class).setup().get(), R.id.title_machine_name));
    }

    @Test
    public void networkTypeChangeToastsAndSendsDoActionOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array, so the anonymous receiver can count its deliveries.
        final int[] actions = {0};
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions[0]++;
            }
        }, new IntentFilter("do_action"));
        // Starting from a recorded WIFI type makes the MOBILE network below count as a change.
        InternetReceiver.INTERNET = "WIFI";
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE"); // the shadow leaves the type name unset
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        // The first broadcast sees a change from WIFI to MOBILE, so it must toast and send
        // do_action; the second sees MOBILE again and must do neither, leaving the count at 1.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已切换为MOBILE网络", ShadowToast.getTextOfLatestToast());
        // Cleared so that the null check below sees only toasts from the second broadcast.
        ShadowToast.reset();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, actions[0]);
    }

    @Test
    public void moreMachinesListsMapsAndPicks() {
        TestApp.at(TestApp.HOME_LAT, TestApp.HOME_LNG);
        Bundle latLng = new Bundle(); // the starter's position, at 中关村软件园; the list goes by the map's own fix
        latLng.putString("lat", "40.0430");
        latLng.putString("lng", "116.2970");
        ActivityController<MoreMachineActivity> controller = Robolectric.buildActivity(MoreMachineActivity.class,
                new Intent().putExtra("lat_lng", latLng)).setup();
        MoreMachineActivity more = controller.get();
        final ListView list = (ListView) more.findViewById(R.id.lv_machine_list);
        final MapView map = (MapView) more.findViewById(R.id.bmapView);
        TestApp.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() == 4 && map.getChildCount() == 1 + 4; // zoom controls and a marker each
            }
        });
        // Clicking the first marker adds one child to the map, giving six; clicking that new view,
        // at index 5, must show the toast 这是一个点.
        map.getChildAt(1).performClick();
        assertEquals(6, map.getChildCount());
        map.getChildAt(5).performClick();
        assertEquals("这是一个点", ShadowToast.getTextOfLatestToast());
        assertEquals("天安门东地铁站", ((Vending) list.getItemAtPosition(0)).getTitle());
        // Picking a list row must finish the screen with result code 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(more.isFinishing());
        assertEquals(1, shadowOf(more).getResultCode());
        // After destroy, no receiver for do_action may remain registered.
        controller.pause().stop().destroy();
        assertEquals(0, TestApp.receivers("do_action"));
    }

    @Test
    public void wechatRefreshReachesAppRegister() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        Application app = RuntimeEnvironment.getApplication();
        // The manifest must route this action to AppRegister; the broadcast is then sent and the
        // looper run, so receiving it must not throw.
        assertEquals(AppRegister.class.getName(), app.getPackageManager().queryBroadcastReceivers(refresh, 0).get(0).activityInfo.name);
        app.sendBroadcast(refresh);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
