package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocationListener: a device stand-in. LocationClient hands
 * each registered listener its fix, or null when the device has none.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
