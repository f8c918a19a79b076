// Stand-in for the Baidu map SDK's MyLocationData: the own position drawn as a dot on the map.
package com.baidu.mapapi.map;

public class MyLocationData {
    public final double latitude;
    public final double longitude;
    public final float accuracy;

    MyLocationData(double latitude, double longitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public static class Builder {
        private double mLat, mLng;
        private float mAccuracy;

        public Builder accuracy(float accuracy) {
            mAccuracy = accuracy;
            return this;
        }

        /** The placeholder map draws no heading. */
        public Builder direction(float direction) {
            return this;
        }

        public Builder latitude(double latitude) {
            mLat = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            mLng = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(mLat, mLng, mAccuracy);
        }
    }
}
