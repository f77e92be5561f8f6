package com.baidu.mapapi.map;

import android.view.View;

/**
 * Stand-in for the Baidu map SDK's BitmapDescriptor: part of a renderer stand-in. Keeps the View or
 * the drawable resource id an image was made from.
 */
public class BitmapDescriptor {

    final View view;
    final int resId;

    BitmapDescriptor(View view, int resId) {
        this.view = view;
        this.resId = resId;
    }
}
