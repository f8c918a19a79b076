/*
 * Search descriptor passed between Android components as a Parcelable. It carries an integer type
 * taken from the EM_ constants, a height, and a mSearchType string that no constructor sets, so it
 * can only be filled by assigning the public field.
 */
package com.welvozo.app.im.event;

import android.os.Parcel;
import android.os.Parcelable;

public class Search implements Parcelable {

    public  final static int EM_SINGLE =0;

    /**
     * 好友
     */
    public  final static int EM_FRINEDS =1;

    /**
     * 关注
     */
    public  final static int EM_FOCUS =2;

    /**
     * 粉丝
     */
    public  final static int EM_FLLOW =3;

    /**
     * 群组
     */
    public  final static int EM_GROUP =4;

    /**
     * 聊天记录
     */
    public  final static int EM_CHAT =5;

    public  int type ;

    public  int height;

    public  String mSearchType ;


    public Search(int type, int height) {
        this.type = type;
        this.height = height;
    }

    /**
     * height stays 0 and mSearchType stays null.
     */
    public Search(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Search{" +
                "type=" + type +
                ", height=" + height +
                ", mSearchType='" + mSearchType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type, height and mSearchType in that order; the Parcel constructor must read them
     * back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.height);
        dest.writeString(this.mSearchType);
    }

    protected Search(Parcel in) {
        this.type = in.readInt();
        this.height = in.readInt();
        this.mSearchType = in.readString();
    }

    public static final Parcelable.Creator<Search> CREATOR = new Parcelable.Creator<Search>() {
        @Override
        public Search createFromParcel(Parcel source) {
            return new Search(source);
        }

        @Override
        public Search[] newArray(int size) {
            return new Search[size];
        }
    };
}
