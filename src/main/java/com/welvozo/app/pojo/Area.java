/*
 * A Parcelable id and name of one administrative area, plus a choose flag for selection state.
 * Address nests four of them.
 */
package com.welvozo.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An administrative area (province, city, county or town).
 */
public class Area implements Parcelable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    /**
     * choose is written to the parcel too, so the selection is kept when the object is passed on
     * in a Parcel.
     */
    private boolean choose;

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public Area() {
    }

    /**
     * Leaves choose false.
     */
    public Area(String id, String name) {
        this.id = id;
        this.name = name;
    }

    protected Area(Parcel in) {
        id = in.readString();
        name = in.readString();
        // The boolean is sent as a byte, 1 for true and 0 for false, read in the same position
        // writeToParcel writes it.
        choose = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte((byte) (choose ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel in) {
            return new Area(in);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };
}
