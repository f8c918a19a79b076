/*
 * Holds two int product totals, one for all products and one for the newest, each 0 when never
 * set. The getters and setters do no checks, including on negative values.
 */
package com.welvozo.app.base.fragment.mall.model;

public class ProductCountBean {
    /**
     * product_total : 0
     * product_new_total : 0
     */

    private int product_total;
    private int product_new_total;

    public int getProduct_total() {
        return product_total;
    }

    public void setProduct_total(int product_total) {
        this.product_total = product_total;
    }

    public int getProduct_new_total() {
        return product_new_total;
    }

    public void setProduct_new_total(int product_new_total) {
        this.product_new_total = product_new_total;
    }
}
