package com.baidu.mapapi.map;

import android.view.View;

/**
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory: part of a renderer stand-in. Makes
 * descriptors that keep the View or resource id they were made from.
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromView(View view) {
        // Keeps the view itself, where Baidu's SDK draws it into a bitmap.
        return new BitmapDescriptor(view, 0);
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(null, resId);
    }
}
