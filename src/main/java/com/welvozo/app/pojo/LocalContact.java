/*
 * Holds one contact's id, photo id, lookup key, name, phone flag, account type and number, and can
 * be passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order, and CREATOR rebuilds instances on the receiving
 * side.
 */
package com.welvozo.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalContact implements Parcelable {
    public int id;//联系人id
    public int photo_id;//头像id
    public String lookup_key;//key
    public String display_name;//名称
    public int has_phone_number;//是否有电话号码
    public String account_type;//账户类型
    public String phone_number;//联系号码

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null'.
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

    public LocalContact() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor: three ints and four strings interleaved,
        // read back in the same sequence.
        dest.writeInt(this.id);
        dest.writeInt(this.photo_id);
        dest.writeString(this.lookup_key);
        dest.writeString(this.display_name);
        dest.writeInt(this.has_phone_number);
        dest.writeString(this.account_type);
        dest.writeString(this.phone_number);
    }

    protected LocalContact(Parcel in) {
        this.id = in.readInt();
        this.photo_id = in.readInt();
        this.lookup_key = in.readString();
        this.display_name = in.readString();
        this.has_phone_number = in.readInt();
        this.account_type = in.readString();
        this.phone_number = in.readString();
    }

    public static final Parcelable.Creator<LocalContact> CREATOR = new Parcelable.Creator<LocalContact>() {
        @Override
        public LocalContact createFromParcel(Parcel source) {
            return new LocalContact(source);
        }

        @Override
        public LocalContact[] newArray(int size) {
            return new LocalContact[size];
        }
    };
}
