package com.welvozo.app.mall.bean;

import java.math.BigDecimal;

/**
 * The variant of a wholesale product for one spec combination: ext id, price and stock. Show
 * fields are read from it by field name.
 */
public class SpecProduct {
    private String product_ext_id;
    private BigDecimal sell_price;
    private int stock_virtual;

    public String getProduct_ext_id() {
        return product_ext_id;
    }

    public BigDecimal getSell_price() {
        return sell_price == null ? BigDecimal.ZERO : sell_price;
    }

    public int getStock_virtual() {
        return stock_virtual;
    }
}
