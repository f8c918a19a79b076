/*
 * Keeps latitude and longitude as strings that can only be set; the class offers no getters.
 */
package com.welvozo.app.mall.bean;

/** The user's position as text. */
public class MyLatlng {
    private String latitude;
    private String longitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
