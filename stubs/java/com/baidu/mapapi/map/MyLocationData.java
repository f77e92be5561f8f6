package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MyLocationData: part of a renderer stand-in. The user's location
 * as given to BaiduMap.setMyLocationData.
 */
public class MyLocationData {

    final float direction;
    final double latitude;
    final float accuracy;
    final double longitude;

    MyLocationData(float direction, double latitude, float accuracy, double longitude) {
        this.direction = direction;
        this.latitude = latitude;
        this.accuracy = accuracy;
        this.longitude = longitude;
    }

    public static class Builder {

        private float direction;
        private double latitude;
        private float accuracy;
        private double longitude;

        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(direction, latitude, accuracy, longitude);
        }
    }
}
