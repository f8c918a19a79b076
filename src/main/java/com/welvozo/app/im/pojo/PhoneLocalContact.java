/*
 * Holds one contact's ids, lookup key, display name, account type and phone number as public
 * fields, and passes them through a Parcel.
 */
package com.welvozo.app.im.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneLocalContact implements Parcelable {

    public int id;
    public int photo_id;
    public String lookup_key;
    public String display_name;
    /**
     * An int rather than a boolean, so it is written and read with writeInt and readInt like the
     * ids.
     */
    public int has_phone_number;
    public String account_type;
    public String phone_number;

    /**
     * The printed label is LocalContact, not the class name, which matters when searching logs.
     */
    @Override
    public String toString() {
        return "LocalContact{" +
                "id=" + id +
                ", photo_id=" + photo_id +
                ", lookup_key='" + lookup_key + '\'' +
                ", display_name='" + display_name + '\'' +
                ", has_phone_number=" + has_phone_number +
                ", account_type='" + account_type + '\'' +
                ", phone_number='" + phone_number + '\'' +
                '}';
    }

    public PhoneLocalContact() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is int, int, string, string, int, string, string; the Parcel constructor reads the
     * same sequence, and a mismatch would shift every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.photo_id);
        dest.writeString(this.lookup_key);
        dest.writeString(this.display_name);
        dest.writeInt(this.has_phone_number);
        dest.writeString(this.account_type);
        dest.writeString(this.phone_number);
    }

    protected PhoneLocalContact(Parcel in) {
        this.id = in.readInt();
        this.photo_id = in.readInt();
        this.lookup_key = in.readString();
        this.display_name = in.readString();
        this.has_phone_number = in.readInt();
        this.account_type = in.readString();
        this.phone_number = in.readString();
    }

    /**
     * Framework entry point for unparceling single instances and arrays.
     */
    public static final Creator<PhoneLocalContact> CREATOR = new Creator<PhoneLocalContact>() {
        @Override
        public PhoneLocalContact createFromParcel(Parcel source) {
            return new PhoneLocalContact(source);
        }

        @Override
        public PhoneLocalContact[] newArray(int size) {
            return new PhoneLocalContact[size];
        }
    };
}
