package com.welvozo.app.base.fragment.mall.adapter.bean;

/**
 * A tab of the shopping cart: its name and the product type whose cart rows it lists.
 */
public class ShopCarClassBean {
    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
