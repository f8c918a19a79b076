/*
 * Holds a shop's home page as parsed: a SupplyInfoBean header, the advert and product-floor lists,
 * and two int flags. Only is_fav has a setter, so the follow state can be changed on the held
 * object without reloading the page.
 */
package com.welvozo.app.mall.bean;

import java.util.List;

/**
 * A shop's home page (supply/supply/GetSupplyIndex): the shop, its adverts, its product floors,
 * whether the user follows it and whether it takes delivery-station applications.
 */
public class StoreDetailsBean {
    private SupplyInfoBean supplyInfo;
    private List<SupplyAdvertBean> supplyAdvert;
    private List<SupplyProductBean> supplyProduct;
    private int is_fav;
    /**
     * is_fav and is_apply_deliver are ints and read 0 when the server omits them.
     */
    private int is_apply_deliver;

    public SupplyInfoBean getSupplyInfo() {
        return supplyInfo;
    }

    public List<SupplyAdvertBean> getSupplyAdvert() {
        return supplyAdvert;
    }

    public List<SupplyProductBean> getSupplyProduct() {
        return supplyProduct;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public int getIs_apply_deliver() {
        return is_apply_deliver;
    }

    public static class SupplyInfoBean {
        private String user_id;
        private String name;
        private String logo;
        private String banner_wap;
        private String backgroud;
        private String fav_num;

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        /**
         * Gives an empty string instead of null, so callers can use it without a null check. The
         * other getters return their fields unchanged, null included.
         */
        public String getBanner_wap() {
            return banner_wap == null ? "" : banner_wap;
        }

        public String getBackgroud() {
            return backgroud;
        }

        public String getFav_num() {
            return fav_num;
        }
    }
}
