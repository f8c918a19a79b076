/*
 * Describes one panel entry as a function key, an int for its image and a text description, and
 * carries it across a Parcel. The FUNCTION_ constants list the keys declared here, but
 * FunctionType is an empty annotation kept only in source, so the constructor checks nothing and
 * accepts any string.
 */
package com.welvozo.app.im.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EmojiFunction implements Parcelable {

    public String mFunction;   //图片对应的方法
    public int mImgSelector;    //显示图片
    public String mDes;         //文字描述

    public static final String FUNCTION_IMAGE = "image";
    public static final String FUNCTION_CAMERA = "camera";
    public static final String FUNCTION_LOCATION = "location";
    public static final String FUNCTION_VOICE_CALL = "voiceCall";
    public static final String FUNCTION_VIDEO_CALL = "videoCall";
    public static final String FUNCTION_FILE = "file";
    public static final String FUNCTION_REDPACKT = "redpackt";
    public static final String FUNCTION_TRANSFER = "transfer";

    @Retention(RetentionPolicy.SOURCE)
    public @interface FunctionType {
    }


    public EmojiFunction(@FunctionType  String function , int imgSelector, String des) {
        mFunction = function;
        mImgSelector = imgSelector;
        mDes = des;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the image int, the description, then the function key; the Parcel constructor must
     * read in exactly this order, because values are read by position, not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mImgSelector);
        dest.writeString(this.mDes);
        dest.writeString(this.mFunction);
    }

    protected EmojiFunction(Parcel in) {
        this.mImgSelector = in.readInt();
        this.mDes = in.readString();
        this.mFunction = in.readString();
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel; the field name CREATOR is what the
     * framework looks up.
     */
    public static final Creator<EmojiFunction> CREATOR = new Creator<EmojiFunction>() {
        @Override
        public EmojiFunction createFromParcel(Parcel source) {
            return new EmojiFunction(source);
        }

        @Override
        public EmojiFunction[] newArray(int size) {
            return new EmojiFunction[size];
        }
    };
}
