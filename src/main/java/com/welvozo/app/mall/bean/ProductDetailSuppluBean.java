/*
 * Holds three supplier counts: total products, newest products and favourites. Each is an int that
 * is 0 when never set, and each is read and written through plain accessors.
 */
package com.welvozo.app.mall.bean;

public class ProductDetailSuppluBean {
    /**
     * A primitive int, so a missing count reads as 0.
     */
    private int productNumAll;//商品总数
    private int productNumNew;//最新上传的商品
    private int favNumSupply;//商家收藏数

    public int getProductNumAll() {
        return productNumAll;
    }

    public void setProductNumAll(int productNumAll) {
        this.productNumAll = productNumAll;
    }

    public int getProductNumNew() {
        return productNumNew;
    }

    public void setProductNumNew(int productNumNew) {
        this.productNumNew = productNumNew;
    }

    public int getFavNumSupply() {
        return favNumSupply;
    }

    public void setFavNumSupply(int favNumSupply) {
        this.favNumSupply = favNumSupply;
    }
}
