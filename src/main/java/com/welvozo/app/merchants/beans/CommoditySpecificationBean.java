/*
 * Models one spec as an id, a name and a child list of values. The getter returns that list
 * itself, so removing values through it changes this spec. A spec built without values holds null
 * rather than an empty list.
 */
package com.welvozo.app.merchants.beans;

import java.util.List;

/** One spec of the merchant's library with its values (supply/product/GetSpecBySupply). */
public class CommoditySpecificationBean {
    private String id;
    private String name;
    private List<CommoditySpecificationChildBean> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CommoditySpecificationChildBean> getChild() {
        return child;
    }

    public void setChild(List<CommoditySpecificationChildBean> child) {
        this.child = child;
    }
}
