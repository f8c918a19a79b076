/*
 * Groups three lists of AdvertEntity items (header, industry and middle) into one holder with
 * plain getters and setters and no other logic; each getter returns the stored list object, which
 * is null until its setter is called.
 */
package com.welvozo.app.offlineshop.bean;

import com.welvozo.app.base.fragment.mall.model.AdvertEntity;

import java.util.List;

public class OffLineMainBean {
    private List<AdvertEntity> ad_header_list;
    private List<AdvertEntity> industry_list;
    private List<AdvertEntity> ad_middle_list;

    public List<AdvertEntity> getAd_header_list() {
        return ad_header_list;
    }

    public void setAd_header_list(List<AdvertEntity> ad_header_list) {
        this.ad_header_list = ad_header_list;
    }

    public List<AdvertEntity> getIndustry_list() {
        return industry_list;
    }

    public void setIndustry_list(List<AdvertEntity> industry_list) {
        this.industry_list = industry_list;
    }

    public List<AdvertEntity> getAd_middle_list() {
        return ad_middle_list;
    }

    public void setAd_middle_list(List<AdvertEntity> ad_middle_list) {
        this.ad_middle_list = ad_middle_list;
    }
}
