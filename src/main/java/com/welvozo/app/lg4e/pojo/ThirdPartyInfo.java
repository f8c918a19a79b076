/*
 * Carries a third-party account profile, filled by Gson with several fields renamed from JSON keys
 * and passable between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move the fields in one fixed order, and CREATOR is the entry point Android uses to
 * rebuild an instance from a Parcel. toString prints the profile fields for logging.
 */
package com.welvozo.app.lg4e.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ThirdPartyInfo implements Parcelable {
    public String type;
    public String token;
    @SerializedName("logo")
    public String ico;
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("username")
    public String innerAccount;
    @SerializedName("mobile")
    public String account;
    @SerializedName("truename")
    public String name;
    @SerializedName("sex")
    public String gender;
    @SerializedName("robot_name")
    public String robot;
    /**
     * Read from the JSON key "guid"; the field keeps this name everywhere in Java code.
     */
    @SerializedName("guid")
    public String accessToken;
   public String  id;
    public int status;
    public String openid;

    @Override
    public String toString() {
        return "ThirdPartyInfo{" +
                "type='" + type + '\'' +
                ", token='" + token + '\'' +
                ", ico='" + ico + '\'' +
                ", nickName='" + nickName + '\'' +
                ", innerAccount='" + innerAccount + '\'' +
                ", account='" + account + '\'' +
                ", name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", robot='" + robot + '\'' +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format: the Parcel constructor must read the same
        // fields in exactly this sequence, or values land in the wrong fields.
        dest.writeString(this.token);
        dest.writeString(this.ico);
        dest.writeString(this.nickName);
        dest.writeString(this.innerAccount);
        dest.writeString(this.account);
        dest.writeString(this.name);
        dest.writeString(this.gender);
        dest.writeString(this.robot);
        dest.writeString(this.accessToken);
    }

    /**
     * Kept for Gson and direct construction; the Parcel constructor is separate.
     */
    public ThirdPartyInfo() {
    }

    /**
     * Reads back the nine strings in the order writeToParcel wrote them.
     */
    protected ThirdPartyInfo(Parcel in) {
        this.token = in.readString();
        this.ico = in.readString();
        this.nickName = in.readString();
        this.innerAccount = in.readString();
        this.account = in.readString();
        this.name = in.readString();
        this.gender = in.readString();
        this.robot = in.readString();
        this.accessToken = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel the class.
     */
    public static final Parcelable.Creator<ThirdPartyInfo> CREATOR = new Parcelable.Creator<ThirdPartyInfo>() {
        @Override
        public ThirdPartyInfo createFromParcel(Parcel source) {
            return new ThirdPartyInfo(source);
        }

        @Override
        public ThirdPartyInfo[] newArray(int size) {
            return new ThirdPartyInfo[size];
        }
    };
}
