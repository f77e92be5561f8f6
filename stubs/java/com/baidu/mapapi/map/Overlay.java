package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's Overlay: part of a renderer stand-in. What BaiduMap.addOverlay
 * returns; markers are the only overlays the code adds.
 */
public class Overlay {
}
