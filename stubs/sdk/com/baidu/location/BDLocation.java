// Stand-in for the Baidu location SDK's BDLocation: one fix, read from the "location_setting"
// preferences (keys lat, lng, province, city, district, street) with a fixed default point.
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;

public class BDLocation {
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    /** Default point when no location is set: Tian'anmen, Beijing. */
    private static final String[] DEFAULTS = {"39.915119", "116.403963", "北京市", "北京市", "东城区", "东长安街"};

    private double latitude, longitude;
    private String province, city, district, street;

    /** The configured location; a null context gives the default point. */
    public static BDLocation fromSetting(Context context) {
        SharedPreferences sp = context == null ? null : context.getSharedPreferences("location_setting", Context.MODE_PRIVATE);
        String[] keys = {"lat", "lng", "province", "city", "district", "street"};
        String[] v = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            v[i] = sp == null ? DEFAULTS[i] : sp.getString(keys[i], DEFAULTS[i]);
        }
        BDLocation l = new BDLocation();
        l.latitude = Double.parseDouble(v[0]);
        l.longitude = Double.parseDouble(v[1]);
        l.province = v[2];
        l.city = v[3];
        l.district = v[4];
        l.street = v[5];
        return l;
    }

    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return 30f;
    }

    public float getDirection() {
        return 0f;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return (province.equals(city) ? "" : province) + city + district + street;
    }
}
