package com.welvozo.app.im.ui.fragment.map.utils;

import android.content.Intent;

import java.io.File;
import java.net.URISyntaxException;

/**
 * Navigation to a point in a map app installed on the phone (Baidu, Gaode, Google): whether each
 * is installed, and the Intent that opens its route planning to the point.
 */
public class OpenLocalMapUtil {
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    private static final String GAODE_PACKAGE = "com.autonavi.minimap";
    private static final String GOOGLE_PACKAGE = "com.google.android.apps.maps";

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU_PACKAGE);
    }

    public static boolean isGdMapInstalled() {
        return isInstalled(GAODE_PACKAGE);
    }

    public static boolean isGoogelMapInstalled() {
        return isInstalled(GOOGLE_PACKAGE);
    }

    private static boolean isInstalled(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * Baidu's coordinates are its own (bd09ll), the same the app's map shows.
     */
    public static Intent openBaiduMap(double latitude, double longitude) throws URISyntaxException {
        return Intent.parseUri("intent://map/direction?destination=latlng:" + latitude + "," + longitude
                + "|name:&mode=driving&coord_type=bd09ll#Intent;scheme=bdapp;package=" + BAIDU_PACKAGE + ";end", 0);
    }

    /**
     * Gaode and Google take gcj02 coordinates: the Baidu point is converted first.
     */
    public static Intent openGaoDeMap(double latitude, double longitude) throws URISyntaxException {
        double[] gcj = bd09ToGcj02(latitude, longitude);
        Intent intent = Intent.parseUri("androidamap://route?sourceApplication=app&dlat=" + gcj[0] + "&dlon=" + gcj[1]
                + "&dev=0&t=0", 0);
        intent.setPackage(GAODE_PACKAGE);
        return intent;
    }

    public static Intent openGoogleDeMap(double latitude, double longitude) throws URISyntaxException {
        double[] gcj = bd09ToGcj02(latitude, longitude);
        Intent intent = Intent.parseUri("google.navigation:q=" + gcj[0] + "," + gcj[1], 0);
        intent.setPackage(GOOGLE_PACKAGE);
        return intent;
    }

    private static double[] bd09ToGcj02(double bdLat, double bdLon) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
