/*
 * Holds one spec of a category with its values in child. Each value carries its own select flag,
 * so the chosen values are found by scanning child.
 */
package com.welvozo.app.merchants.beans;

import java.util.List;

/** A spec of a category with its values (supply/product/GetSpecByCategory). */
public class SpecificationsBean {
    private String id;
    private String name;
    private List<SpecificationsTopBean> child;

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

    public List<SpecificationsTopBean> getChild() {
        return child;
    }

    public void setChild(List<SpecificationsTopBean> child) {
        this.child = child;
    }
}
