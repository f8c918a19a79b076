/*
 * Carries a status with comment, the user's names, card number and images, the selectable card
 * types, and region ids paired with region names.
 */
package com.welvozo.app.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApproveState {
    public String status;
    public String comment;
    public List<CardTypes> card_types;
    public String username;
    public String truename;
    /**
     * Gson maps these snake_case keys onto camelCase fields; unannotated fields are matched by
     * their own names.
     */
    @SerializedName("user_id")
    public String userId;
    @SerializedName("img_card")
    public List<String> imgCard;
    @SerializedName("card_no")
    public String cardNo;
    public String detail;
    @SerializedName("province_id")
    public String provinceId;
    @SerializedName("city_id")
    public String cityId;
    @SerializedName("county_id")
    public String countyId;
    @SerializedName("town_id")
    public String townId;
    public String province;
    public String city;
    public String county;
    public String town;

    public class CardTypes {
        public String card_id;
        public String card_name;
    }
}
