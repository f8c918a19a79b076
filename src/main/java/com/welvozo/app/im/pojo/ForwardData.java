/*
 * Carries one forwarded item: a type code, a string payload and a Share2Con, each set through
 * chained setters that return this. Nothing ties the type to the filled field, and a fresh
 * object's type is 0, which matches none of the CON_ constants.
 */
package com.welvozo.app.im.pojo;

public class ForwardData {

    /**图片内容*/
    public static final int CON_IMG = 0x1001;
    /**文字内容*/
    public static final int CON_TEXT = 0x1002;
    /**分享内容*/
    public static final int CON_SHARE = 0x1003;

    private int mType;
    private String mData;

    private Share2Con mCon;

    public int getType() {
        return mType;
    }

    public ForwardData setType(int type) {
        mType = type;
        return this;
    }

    public String getData() {
        return mData;
    }

    public Share2Con getShareData() {
        return mCon;
    }

    public ForwardData setData(String data) {
        mData = data;
        return this;
    }

    public ForwardData setShare2Con(Share2Con con) {
        mCon = con;
        return this;
    }

    @Override
    public String toString() {
        return "ForwardData{" +
                "mType=" + mType +
                ", mData='" + mData + '\'' +
                ", mCon=" + mCon +
                '}';
    }
}
