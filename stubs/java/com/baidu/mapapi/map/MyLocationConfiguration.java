package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MyLocationConfiguration: part of a renderer stand-in. No map is
 * drawn, so how the user's location would be shown is not kept.
 */
public class MyLocationConfiguration {

    public enum LocationMode {
        /**
         * Has only NORMAL, where Baidu's enum also has FOLLOWING and COMPASS.
         */
        NORMAL
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
