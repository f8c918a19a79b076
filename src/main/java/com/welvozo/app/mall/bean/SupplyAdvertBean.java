package com.welvozo.app.mall.bean;

/** A shop advert and its slot (supply_left, supply_right_top, supply_right_bottom, supply_bottom). */
public class SupplyAdvertBean {
    private String position;
    private String image;

    public String getPosition() {
        return position;
    }

    public String getImage() {
        return image;
    }
}
