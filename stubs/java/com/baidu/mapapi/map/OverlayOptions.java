package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions: part of a renderer stand-in. The type the code
 * hands to BaiduMap.addOverlay; MarkerOptions is the only kind it uses.
 */
public abstract class OverlayOptions {
}
