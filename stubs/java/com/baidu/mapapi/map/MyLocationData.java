package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MyLocationData: part of a renderer stand-in. No map is drawn, so
 * the user's location given to BaiduMap.setMyLocationData is not kept.
 */
public class MyLocationData {

    public static class Builder {

        public Builder direction(float direction) {
            return this;
        }

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
