/*
 * Holds advert lists grouped by slot, with one List of AdvertEntity per slot key listed in the
 * class comment, plus special, tbk banner, collect center and crowd funding. Only the getters for
 * mobile_crowd_funding and mobile_collect_center replace null with an empty list. Every other
 * getter can return null, so its callers must check before iterating. Setters store the given list
 * reference as is.
 */
package com.welvozo.app.mall.bean;

import com.welvozo.app.base.fragment.mall.model.AdvertEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The slot names in the comment below match the field names of the lists that follow.
 */
public class BaseAdverEntity {
//    mobile_index_slide         首页滚动广告
//    mobile_index_left_up        首页间隔广告-左上图
//    mobile_index_left_down       首页间隔广告-左下图
//    mobile_index_right_up       首页间隔广告-右上图
//    mobile_index_right_down      首页间隔广告-右下图
//    mobile_supply_list_top      代购首页顶部广告
//    mobile_index_like        商品轮播

    private List<AdvertEntity> mobile_special;//特 卖
    /**
     * Like the other slots without a null fallback, this getter returns null when the list was
     * never set.
     */
    private List<AdvertEntity> mobile_tbk_banner;//淘宝客广告页滚动图片

    private List<AdvertEntity> mobile_index_slide;//首页滚动广告
    private List<AdvertEntity> mobile_index_left_down;//首页间隔广告-左下图
    private List<AdvertEntity> mobile_index_left_up;//首页间隔广告-左上图
    private List<AdvertEntity> mobile_index_right_down;//首页间隔广告-右下图
    private List<AdvertEntity> mobile_index_right_up;//首页间隔广告-右上图
    private List<AdvertEntity> mobile_supply_list_top;//代购首页顶部广告
    private List<AdvertEntity> mobile_index_like;//商品轮播

    /**
     * Read through a getter that never returns null.
     */
    private List<AdvertEntity> mobile_collect_center;//采集中心
    /**
     * Also read through a getter that never returns null.
     */
    private List<AdvertEntity> mobile_crowd_funding;//众筹

    /**
     * Returns a fresh empty ArrayList when the field is null. That list is not stored, so items
     * added to it do not reach the entity; use the setter for that.
     */
    public List<AdvertEntity> getMobile_crowd_funding() {
        if (mobile_crowd_funding == null){
            return new ArrayList<>();
        }
        return mobile_crowd_funding;
    }

    public void setMobile_crowd_funding(List<AdvertEntity> mobile_crowd_funding) {
        this.mobile_crowd_funding = mobile_crowd_funding;
    }

    /**
     * Same null handling as getMobile_crowd_funding: a new empty list is returned and the field
     * stays null.
     */
    public List<AdvertEntity> getMobile_collect_center() {
        if (mobile_collect_center == null){
            return new ArrayList<>();
        }
        return mobile_collect_center;
    }

    public void setMobile_collect_center(List<AdvertEntity> mobile_collect_center) {
        this.mobile_collect_center = mobile_collect_center;
    }

    /**
     * No null fallback here, so callers must check the result before iterating.
     */
    public List<AdvertEntity> getMobile_special() {
        return mobile_special;
    }

    public void setMobile_special(List<AdvertEntity> mobile_special) {
        this.mobile_special = mobile_special;
    }

    public List<AdvertEntity> getMobile_tbk_banner() {
        return mobile_tbk_banner;
    }

    public void setMobile_tbk_banner(List<AdvertEntity> mobile_tbk_banner) {
        this.mobile_tbk_banner = mobile_tbk_banner;
    }

    /**
     * Can return null when no slide list was set.
     */
    public List<AdvertEntity> getMobile_index_slide() {
        return mobile_index_slide;
    }

    public void setMobile_index_slide(List<AdvertEntity> mobile_index_slide) {
        this.mobile_index_slide = mobile_index_slide;
    }

    public List<AdvertEntity> getMobile_index_left_down() {
        return mobile_index_left_down;
    }

    public void setMobile_index_left_down(List<AdvertEntity> mobile_index_left_down) {
        this.mobile_index_left_down = mobile_index_left_down;
    }

    public List<AdvertEntity> getMobile_index_left_up() {
        return mobile_index_left_up;
    }

    public void setMobile_index_left_up(List<AdvertEntity> mobile_index_left_up) {
        this.mobile_index_left_up = mobile_index_left_up;
    }

    public List<AdvertEntity> getMobile_index_right_down() {
        return mobile_index_right_down;
    }

    public void setMobile_index_right_down(List<AdvertEntity> mobile_index_right_down) {
        this.mobile_index_right_down = mobile_index_right_down;
    }

    public List<AdvertEntity> getMobile_index_right_up() {
        return mobile_index_right_up;
    }

    public void setMobile_index_right_up(List<AdvertEntity> mobile_index_right_up) {
        this.mobile_index_right_up = mobile_index_right_up;
    }

    public List<AdvertEntity> getMobile_supply_list_top() {
        return mobile_supply_list_top;
    }

    public void setMobile_supply_list_top(List<AdvertEntity> mobile_supply_list_top) {
        this.mobile_supply_list_top = mobile_supply_list_top;
    }

    public List<AdvertEntity> getMobile_index_like() {
        return mobile_index_like;
    }

    public void setMobile_index_like(List<AdvertEntity> mobile_index_like) {
        this.mobile_index_like = mobile_index_like;
    }
}
