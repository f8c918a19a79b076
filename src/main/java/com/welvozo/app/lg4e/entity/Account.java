/*
 * Holds one account's login and profile data as public fields with plain getters and setters, and
 * is Parcelable so it can travel in Intents and Bundles. writeToParcel and the Parcel constructor
 * move the fields in one fixed order. Boxed Longs go through writeValue and readValue so a null is
 * kept, while ints and strings use their own calls. The last two fields, qrcode and quick_pay, are
 * outside that pair and have setters only.
 */
package com.welvozo.app.lg4e.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A signed-in (or earlier) account as the login answers it and as it is kept in the ACCOUNT table.
 * innerAccount is the chat (XMPP) user name, accessToken the API token; current is 1 for the
 * account in use. status, type, openid and unionid carry a third-party login's answer (status 0:
 * not bound yet, 1: logged in); is_weak_pwd 1 asks for a new password.
 */
public class Account implements Parcelable {
    /**
     * This is boxed, so it can be null, and writeValue and readValue keep that null across a
     * parcel.
     */
    public Long id;
    public String account;
    public String innerAccount;
    public String userName;
    public String loginUser;
    public String accessToken;
    public String nickName;
    public String name;
    public String ico;
    public String gender;
    public String birthday;
    /**
     * Each place level has a name field and a matching code field: province, city, county and
     * town.
     */
    public String province;
    public String province_code;
    public String city;
    public String city_code;
    public String county;
    public String county_code;
    public String town;
    public String town_code;
    public String address;
    public String robot;
    /**
     * A plain int that is 0 unless set or read back from a parcel.
     */
    public int current;
    /**
     * Boxed like id, so a null survives parcelling.
     */
    public Long createTime;
    public int status;
    public String type;
    public String openid;
    public String unionid;
    /**
     * An int like current and status, and 0 when not set.
     */
    public int is_weak_pwd;
    public String qrcode_type;
    public String qrcode_transfer;
    public String is_shop;

    /**
     * Builds an empty account to be filled field by field. Every object field starts null and
     * every int starts 0.
     */
    public Account() {
    }

    public Long getId() {
        // May return null, so callers that unbox it to a long need a check first.
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getInnerAccount() {
        return this.innerAccount;
    }

    public void setInnerAccount(String innerAccount) {
        this.innerAccount = innerAccount;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginUser() {
        return this.loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIco() {
        return this.ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince_code() {
        return this.province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_code() {
        return this.city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCounty() {
        return this.county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCounty_code() {
        return this.county_code;
    }

    public void setCounty_code(String county_code) {
        this.county_code = county_code;
    }

    public String getTown() {
        return this.town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getTown_code() {
        return this.town_code;
    }

    public void setTown_code(String town_code) {
        this.town_code = town_code;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRobot() {
        return this.robot;
    }

    public void setRobot(String robot) {
        this.robot = robot;
    }

    public int getCurrent() {
        return this.current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public Long getCreateTime() {
        // May return null, as getId can.
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenid() {
        return this.openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return this.unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public int getIs_weak_pwd() {
        return this.is_weak_pwd;
    }

    public void setIs_weak_pwd(int is_weak_pwd) {
        this.is_weak_pwd = is_weak_pwd;
    }

    public String getQrcode_type() {
        return this.qrcode_type;
    }

    public void setQrcode_type(String qrcode_type) {
        this.qrcode_type = qrcode_type;
    }

    public String getQrcode_transfer() {
        return this.qrcode_transfer;
    }

    public void setQrcode_transfer(String qrcode_transfer) {
        this.qrcode_transfer = qrcode_transfer;
    }

    public String getIs_shop() {
        return this.is_shop;
    }

    public void setIs_shop(String is_shop) {
        this.is_shop = is_shop;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in a fixed order, and the Parcel constructor reads them back in that same
        // order. Adding or moving a field means changing both places, or every later field is read
        // into the wrong one.
        dest.writeValue(this.id);
        dest.writeString(this.account);
        dest.writeString(this.innerAccount);
        dest.writeString(this.userName);
        dest.writeString(this.loginUser);
        dest.writeString(this.accessToken);
        dest.writeString(this.nickName);
        dest.writeString(this.name);
        dest.writeString(this.ico);
        dest.writeString(this.gender);
        dest.writeString(this.birthday);
        dest.writeString(this.province);
        dest.writeString(this.province_code);
        dest.writeString(this.city);
        dest.writeString(this.city_code);
        dest.writeString(this.county);
        dest.writeString(this.county_code);
        dest.writeString(this.town);
        dest.writeString(this.town_code);
        dest.writeString(this.address);
        dest.writeString(this.robot);
        // Primitive ints use writeInt here and are matched by readInt in the constructor.
        dest.writeInt(this.current);
        dest.writeValue(this.createTime);
        dest.writeInt(this.status);
        dest.writeString(this.type);
        dest.writeString(this.openid);
        dest.writeString(this.unionid);
        dest.writeInt(this.is_weak_pwd);
        dest.writeString(this.qrcode_type);
        dest.writeString(this.qrcode_transfer);
        // is_shop is written last, so a field appended after it must also be read last in the
        // constructor.
        dest.writeString(this.is_shop);
    }

    /**
     * Called by CREATOR to rebuild an account from a parcel.
     */
    protected Account(Parcel in) {
        // readValue needs a class loader, and Long's loader rebuilds either the boxed value or
        // null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        // Strings come back through readString, which also restores a null.
        this.account = in.readString();
        this.innerAccount = in.readString();
        this.userName = in.readString();
        this.loginUser = in.readString();
        this.accessToken = in.readString();
        this.nickName = in.readString();
        this.name = in.readString();
        this.ico = in.readString();
        this.gender = in.readString();
        this.birthday = in.readString();
        this.province = in.readString();
        this.province_code = in.readString();
        this.city = in.readString();
        this.city_code = in.readString();
        this.county = in.readString();
        this.county_code = in.readString();
        this.town = in.readString();
        this.town_code = in.readString();
        this.address = in.readString();
        this.robot = in.readString();
        this.current = in.readInt();
        // This is the same class-loader read as id, so a null createTime comes back as null.
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.status = in.readInt();
        this.type = in.readString();
        this.openid = in.readString();
        this.unionid = in.readString();
        this.is_weak_pwd = in.readInt();
        this.qrcode_type = in.readString();
        this.qrcode_transfer = in.readString();
        this.is_shop = in.readString();
    }

    /**
     * Parcelable requires this static field, and the platform uses it to create accounts and
     * arrays of accounts from parcels.
     */
    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel source) {
            // Passes the work to the Parcel constructor, which reads in write order.
            return new Account(source);
        }

        @Override
        public Account[] newArray(int size) {
            // The slots start null and are filled by the caller.
            return new Account[size];
        }
    };

    /** The user's QR code address and quick-pay switch, copied from the profile; not stored. */
    public String qrcode;
    /**
     * These fields are declared after CREATOR and left out of writeToParcel, so an account passed
     * through a parcel arrives with both set to null.
     */
    public String quick_pay;

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setQuick_pay(String quick_pay) {
        // There is no getter for this field, so code reads the public field directly.
        this.quick_pay = quick_pay;
    }
}
