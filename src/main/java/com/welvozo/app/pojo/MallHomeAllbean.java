/*
 * Gathers the mall home screen's sections into one object: the advert, the navigation list, mall
 * counts, paged notices, paged products and the category list. Each section sits in its own Result
 * wrapper and is read or replaced through a plain getter and setter that assigns the reference
 * with no checks.
 */
package com.welvozo.app.pojo;

import com.welvozo.app.base.fragment.mall.model.HomeMallNum;
import com.welvozo.app.base.fragment.mall.model.NavBean;
import com.welvozo.app.base.fragment.mall.model.NoticeBean;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.base.model.http.bean.PageData;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.mall.bean.BaseAdverEntity;
import com.welvozo.app.mall.bean.CategoryBean;

import java.util.List;

/**
 * 功能描述：商城首页的所有数据
 */

public class MallHomeAllbean {
    /**
     * All six fields start null and stay null until their setters run, so callers should expect
     * null for any section never set.
     */
    private Result<BaseAdverEntity> adver;
    private Result<List<NavBean>> nav;
    private Result<HomeMallNum> homemallnum;
    /**
     * Notices and products are paged, unlike nav and cate, which are plain lists.
     */
    private Result<PageData<NoticeBean.DataBean>> notice;
    private Result<PageData<ProductEntity>> product;
    private Result<List<CategoryBean>> cate;

    public Result<BaseAdverEntity> getAdver() {
        return adver;
    }

    public void setAdver(Result<BaseAdverEntity> adver) {
        this.adver = adver;
    }

    public Result<List<NavBean>> getNav() {
        return nav;
    }

    public void setNav(Result<List<NavBean>> nav) {
        this.nav = nav;
    }

    public Result<HomeMallNum> getHomemallnum() {
        return homemallnum;
    }

    public void setHomemallnum(Result<HomeMallNum> homemallnum) {
        this.homemallnum = homemallnum;
    }

    public Result<PageData<NoticeBean.DataBean>> getNotice() {
        return notice;
    }

    public void setNotice(Result<PageData<NoticeBean.DataBean>> notice) {
        this.notice = notice;
    }

    public Result<PageData<ProductEntity>> getProduct() {
        return product;
    }

    public void setProduct(Result<PageData<ProductEntity>> product) {
        this.product = product;
    }

    public Result<List<CategoryBean>> getCate() {
        return cate;
    }

    public void setCate(Result<List<CategoryBean>> cate) {
        this.cate = cate;
    }
}
