/*
 * Filter popup entry that forms a tree through _child. id, name and chose are writable, and type
 * is read-only.
 */
package com.welvozo.app.mall.bean;

import java.util.List;

/**
 * An entry of a filter popup (industry, city, sort), with its children.
 */
public class POPBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    private int chose;

    public int getChose() {
        return chose;
    }

    public void setChose(int chose) {
        this.chose = chose;
    }
    private int type;

    public int getType() {
        return type;
    }
    /**
     * Public as well as reachable through get_child, so the children can be replaced without a
     * setter.
     */
    public List<POPBean> _child;

    public List<POPBean> get_child() {
        return _child;
    }
}
