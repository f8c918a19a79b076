/*
 * Models the upper part of the mall home screen as a nested product count, with total and newest
 * totals, plus a list of image strings. Both parts are reached through getters and setters. The
 * list stays null until set.
 */
package com.welvozo.app.base.fragment.mall.model;

import java.util.List;

/**
 * 商城上部分
 */
public class HomeMallNum {
    /**
     * product_total : 0
     * product_new_total : 0
     */

    private productCount product_count;
    private List<String> product_images;
    public productCount getProduct_count() {
        return product_count;
    }

    public void setProduct_count(productCount product_count) {
        this.product_count = product_count;
    }

    /**
     * Carries the same two int totals as ProductCountBean, but as a separate nested type. Both
     * counts stay 0 when never set.
     */
    public static class productCount {
        private int product_total;
        private int product_new_total;//最新总数

        public int getProduct_new_total() {
            return product_new_total;
        }

        public void setProduct_new_total(int product_new_total) {
            this.product_new_total = product_new_total;
        }

        public int getProduct_total() {
            return product_total;
        }

        public void setProduct_total(int product_total) {
            this.product_total = product_total;
        }
    }

    public List<String> getProduct_images() {
        return product_images;
    }

    public void setProduct_images(List<String> product_images) {
        this.product_images = product_images;
    }
}
