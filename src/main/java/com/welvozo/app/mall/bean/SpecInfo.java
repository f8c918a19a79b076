package com.welvozo.app.mall.bean;

import java.util.Map;

/**
 * The products of a wholesale product by spec value name.
 */
public class SpecInfo {
    private Map<String, SpecProduct> product_map;

    public Map<String, SpecProduct> getProduct_map() {
        return product_map;
    }
}
