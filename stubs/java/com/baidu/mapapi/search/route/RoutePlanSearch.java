package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu map SDK's RoutePlanSearch: part of a renderer stand-in. The code only
 * declares a field of this type and never plans a route, so it is a type only.
 */
public class RoutePlanSearch {
}
