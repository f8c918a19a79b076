/*
 * Pairs a Baidu map LatLng with an address string and passes both through a Parcel.
 */
package com.welvozo.app.im.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class MapInfo implements Parcelable {

    public LatLng mLatLng;
    public String address;

    public MapInfo(LatLng latLng, String address) {
        mLatLng = latLng;
        this.address = address;
    }

    /**
     * Leaves both fields null; toString prints null for a missing point.
     */
    public MapInfo(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The point is written as a nested Parcelable, which also handles a null point; the reader
        // must use LatLng's class loader to rebuild it, and fields are read in write order.
        dest.writeParcelable(this.mLatLng, flags);
        dest.writeString(this.address);
    }

    protected MapInfo(Parcel in) {
        this.mLatLng = in.readParcelable(LatLng.class.getClassLoader());
        this.address = in.readString();
    }

    public static final Creator<MapInfo> CREATOR = new Creator<MapInfo>() {
        @Override
        public MapInfo createFromParcel(Parcel source) {
            return new MapInfo(source);
        }

        @Override
        public MapInfo[] newArray(int size) {
            return new MapInfo[size];
        }
    };

    @Override
    public String toString() {
        return "MapInfo{" +
                "mLatLng=" + (mLatLng == null ? "null" : mLatLng.latitude+"===="+mLatLng.longitude) +
                ", address='" + address + '\'' +
                '}';
    }
}
