/*
 * Holds a user profile for reading: each private field has a getter and no setter, while
 * agent_type and is_offline_shop are public. Several counts and flags are strings, not numbers, so
 * callers must parse them. getSuoTruename and isOfflineShop derive display values from the stored
 * fields. Being Serializable, an instance can travel in an Intent or Bundle. No serialVersionUID
 * is declared, so the computed one changes when the class's members change, and an object
 * serialized before such a change fails to deserialize after it.
 */
package com.welvozo.app.im.pojo;

import java.io.Serializable;

/**
 * The user's profile as the server gives it (user/user/getUserInfo).
 */
public class UserInfo implements Serializable {
    private String username;

    public String getUsername() {
        return username;
    }
    private String nickname;

    public String getNickname() {
        return nickname;
    }
    private String truename;

    public String getTruename() {
        return truename;
    }
    private String logo;

    public String getLogo() {
        return logo;
    }
    private String mobile;

    public String getMobile() {
        return mobile;
    }
    private int sex;

    public int getSex() {
        return sex;
    }
    private String birthday;

    public String getBirthday() {
        return birthday;
    }
    private String province;

    public String getProvince() {
        return province;
    }
    private String city;

    public String getCity() {
        return city;
    }
    private String county;

    public String getCounty() {
        return county;
    }
    private String town;

    public String getTown() {
        return town;
    }
    private String address;

    public String getAddress() {
        return address;
    }
    private int approve_user;

    public int getApprove_user() {
        return approve_user;
    }
    private String pay_password;

    public String getPay_password() {
        return pay_password;
    }
    private String is_shop;

    public String getIs_shop() {
        return is_shop;
    }
    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }
    private String qrcode_transfer;

    public String getQrcode_transfer() {
        return qrcode_transfer;
    }
    private String quick_pay;

    public String getQuick_pay() {
        return quick_pay;
    }
    private String fav_product_num;

    public String getFav_product_num() {
        return fav_product_num;
    }
    private String fav_supply_num;

    public String getFav_supply_num() {
        return fav_supply_num;
    }
    private String history_num;

    public String getHistory_num() {
        return history_num;
    }
    private String rank_name;

    public String getRank_name() {
        return rank_name;
    }
    private String isSign;

    public String getIsSign() {
        return isSign;
    }
    private String logo_fandom_bg;

    public String getLogo_fandom_bg() {
        return logo_fandom_bg;
    }
    public int agent_type;
    public int is_offline_shop;

    /** The true name masked after its first character, in brackets; empty when there is none. */
    public String getSuoTruename() {
        // A null or empty true name gives an empty string rather than empty brackets.
        if (truename == null || truename.length() == 0) {
            return "";
        }
        // The first character is kept and each further character becomes a star. For example, a
        // three-character name "abc" becomes "(a**)", and a one-character name "x" becomes "(x)".
        StringBuilder masked = new StringBuilder(truename.substring(0, 1));
        for (int i = 1; i < truename.length(); i++) {
            masked.append('*');
        }
        return "(" + masked + ")";
    }

    /**
     * Only the value 1 counts as an offline shop. 0 or any other value gives false.
     */
    public boolean isOfflineShop() {
        return is_offline_shop == 1;
    }
}
