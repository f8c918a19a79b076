/*
 * A Parcelable delivery address: contact name and mobile, zipcode, detail text, an area string, a
 * default flag, and four nested Area objects for province, city, county and town. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. A field added or
 * moved in one method has to be added or moved at the same place in the other, or every later
 * value is read into the wrong field. The area field has a getter but no setter, so in the shown
 * code only the Parcel constructor assigns it.
 */
package com.welvozo.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address.
 */
public class Address implements Parcelable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    private Area province;

    public Area getProvince() {
        return province;
    }

    public void setProvince(Area province) {
        this.province = province;
    }
    private Area city;

    public Area getCity() {
        return city;
    }

    public void setCity(Area city) {
        this.city = city;
    }
    private Area county;

    public Area getCounty() {
        return county;
    }

    public void setCounty(Area county) {
        this.county = county;
    }
    private Area town;

    public Area getTown() {
        return town;
    }

    public void setTown(Area town) {
        this.town = town;
    }
    private String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    private String zipcode;

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
    /**
     * An int here, whereas BankCard.Card keeps its is_default as a String.
     */
    private int is_default;

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
    private String area;

    public String getArea() {
        return area;
    }

    public Address() {
    }

    /**
     * readParcelable with Area's class loader rebuilds each nested Area through Area.CREATOR. A
     * null written by writeParcelable reads back as null.
     */
    protected Address(Parcel in) {
        id = in.readString();
        province = in.readParcelable(Area.class.getClassLoader());
        city = in.readParcelable(Area.class.getClassLoader());
        county = in.readParcelable(Area.class.getClassLoader());
        town = in.readParcelable(Area.class.getClassLoader());
        detail = in.readString();
        name = in.readString();
        mobile = in.readString();
        zipcode = in.readString();
        // The int sits between zipcode and area, the same position writeToParcel gives it.
        is_default = in.readInt();
        area = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // flags are passed through to each nested Area.
        dest.writeParcelable(province, flags);
        dest.writeParcelable(city, flags);
        dest.writeParcelable(county, flags);
        dest.writeParcelable(town, flags);
        dest.writeString(detail);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(zipcode);
        dest.writeInt(is_default);
        dest.writeString(area);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Parcelable looks up a public static final field named CREATOR, so this name and these
     * modifiers cannot change.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
