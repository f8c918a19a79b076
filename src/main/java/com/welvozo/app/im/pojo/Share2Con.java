/*
 * Carries a link card into a chat and across Android components as a Parcelable. Both content
 * constructors stamp mTime with the clock at construction, and the four-argument one leaves the
 * data id and table null. The no-argument constructor leaves every field null. The parcel
 * constructor restores the fields in the order writeToParcel writes them.
 */
package com.welvozo.app.im.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shared link sent into a chat: title, digest, link, icon, time and the shared data's id and table.
 */
public class Share2Con implements Parcelable {
    public String mTitle;
    public String mDigst;
    public String mLink;
    public String mIocLink;
    public Long mTime;
    public String data_id;
    public String data_table;

    public Share2Con(String iocLink, String link, String title, String digst) {
        // Delegates with a null table and id, so a plain link card refers to no stored data.
        this(iocLink, link, title, digst, null, null);
    }

    /**
     * dataTable comes before dataId here, the reverse of the field order, so callers must not swap
     * the last two arguments.
     */
    public Share2Con(String iocLink, String link, String title, String digst, String dataTable, String dataId) {
        mIocLink = iocLink;
        mLink = link;
        mTitle = title;
        mDigst = digst;
        data_table = dataTable;
        data_id = dataId;
        // mTime records when the card object was built, in wall-clock milliseconds, not when it
        // was sent.
        mTime = System.currentTimeMillis();
    }

    public Share2Con() {
    }

    protected Share2Con(Parcel in) {
        mTitle = in.readString();
        mDigst = in.readString();
        mLink = in.readString();
        mIocLink = in.readString();
        // mTime is a boxed Long that stays null after the no-argument constructor, so it uses
        // readValue and writeValue, which keep a null.
        mTime = (Long) in.readValue(Long.class.getClassLoader());
        data_id = in.readString();
        data_table = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the parcel constructor; a field added in one place must be added
        // at the same position in the other.
        dest.writeString(mTitle);
        dest.writeString(mDigst);
        dest.writeString(mLink);
        dest.writeString(mIocLink);
        dest.writeValue(mTime);
        dest.writeString(data_id);
        dest.writeString(data_table);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Share2Con> CREATOR = new Creator<Share2Con>() {
        @Override
        public Share2Con createFromParcel(Parcel in) {
            return new Share2Con(in);
        }

        @Override
        public Share2Con[] newArray(int size) {
            return new Share2Con[size];
        }
    };
}
