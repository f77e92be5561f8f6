package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ZoomControls;

/**
 * Stand-in for the Baidu map SDK's MapView: a renderer stand-in. A plain layout that draws no map; it
 * holds a ZoomControls child and, one under another, the views of its BaiduMap's markers and info window.
 */
public class MapView extends LinearLayout {

    private final BaiduMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(new ZoomControls(context));
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        // nothing is drawn, so there is nothing to resume
    }

    public void onDestroy() {
        map.clear();
    }
}
