package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapStatusUpdate: part of a renderer stand-in. No map is drawn, so
 * there is nothing to move.
 */
public class MapStatusUpdate {
}
