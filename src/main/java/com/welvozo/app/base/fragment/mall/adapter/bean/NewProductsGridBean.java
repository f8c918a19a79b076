/*
 * Pairs one pager page view with the hot products its grid shows; HotProductsPageAdapter and
 * NewProductsReclyPageAdapter read both fields to fill each page.
 */
package com.welvozo.app.base.fragment.mall.adapter.bean;

import android.view.View;

import java.util.List;

public class NewProductsGridBean {
    private View pageView;


    public List<HotActiveVideoBean.HotsBean.ListBean> getMban() {
        return mban;
    }

    public void setMban(List<HotActiveVideoBean.HotsBean.ListBean> mban) {
        this.mban = mban;
    }

    private List<HotActiveVideoBean.HotsBean.ListBean> mban;

    public void setPageView(View pageView) {
        this.pageView = pageView;
    }

    public View getPageView() {
        return pageView;
    }
}
