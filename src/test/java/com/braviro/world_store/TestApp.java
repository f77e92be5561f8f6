/*
 * Helpers for Robolectric tests of the app. at() calls Backend.start() and gives the device a GPS
 * last known location, which LocationClient.readLocation picks up. await() and awaitToast() run
 * the main looper until answers posted from other threads have arrived. login() chains these: it
 * puts the device at HOME_LAT/HOME_LNG, fills in and submits LoginActivity, then waits for the
 * success toast. next() and receivers() let a test follow the activities and broadcast receivers
 * the app starts and registers.
 */
package com.braviro.world_store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** 测试用: 后台替身、设备位置, 以及等待异步请求回到主线程. */
public class TestApp {

    /**
     * Latitude and longitude that login() puts the device at before signing in.
     */
    public static final double HOME_LAT = 39.9087, HOME_LNG = 116.3975;

    /** Starts the backend stand-in and puts the device at (lat, lng). */
    public static void at(double lat, double lng) {
        Backend.start();
        // Only the GPS provider gets a fix, and LocationClient.readLocation tries GPS before
        // network, so this fix is always the one it reads.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void await(Callable<Boolean> condition) {
        // A 15-second deadline bounds the wait. Each round idles the main looper, checks the
        // condition, then sleeps 20 ms so other threads can post their answers.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                // Idling first runs whatever has been posted to the main looper, so a condition
                // that is already met returns without any sleep.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the seed member in through LoginActivity, as the app does. */
    public static void login() {
        // at() also calls Backend.start(), so after login() the location and Backend.start() are
        // already set up for the rest of the test.
        at(HOME_LAT, HOME_LNG);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_phone_num)).setText("13812345678");
        ((EditText) login.findViewById(R.id.edit_phone_pwd)).setText("123456");
        // The click sends the request. awaitToast then loops until the latest toast reads 登录成功, or
        // fails after 15 s.
        login.findViewById(R.id.tv_login).performClick();
        awaitToast("登录成功");
    }

    /** Opens the activity that from started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each started
        // activity can be opened only once. A missing intent or a different class fails the test
        // and puts the intent in the message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        // The activity is built from that same intent, so it receives the intent's extras as it
        // would on a device.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** How many receivers are registered for the action now. */
    public static int receivers(String action) {
        // Counts the registered receivers whose filters match a bare intent carrying only this
        // action.
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)).size();
    }

    /**
     * Only the latest toast is checked. An earlier toast with this text does not end the wait once
     * another toast has been shown.
     */
    public static void awaitToast(final String text) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
