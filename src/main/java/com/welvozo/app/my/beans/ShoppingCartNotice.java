/*
 * Carries one cart quantity change as four public String fields. The constructor assigns them
 * once, but none of them is final, so any holder can reassign them later.
 */
package com.welvozo.app.my.beans;

/**
 * 购物车数量变化通知
 */
public class ShoppingCartNotice {
    public String product_ext_id;
    public String chooseid;
    public String num;
    public String product_id;

    public ShoppingCartNotice(String product_ext_id, String chooseid, String num, String product_id) {
        this.product_ext_id = product_ext_id;
        this.chooseid = chooseid;
        this.num = num;
        this.product_id = product_id;
    }
}
