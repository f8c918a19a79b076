package com.welvozo.app.mall.bean;

import com.welvozo.app.my.beans.ShoppingCartBean_prdouct_list;
import java.util.List;

/**
 * One delivery group of a supplier in the cart, with its products.
 */
public class ShoppingCartBean_delivery_list {
    private String uid;

    public String getUid() {
        return uid;
    }
    private List<ShoppingCartBean_prdouct_list> product_list;

    public List<ShoppingCartBean_prdouct_list> getProduct_list() {
        return product_list;
    }
}
