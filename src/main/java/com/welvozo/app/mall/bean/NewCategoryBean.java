/*
 * Category tree node: subdata holds children of the same type, so levels nest to any depth. A walk
 * of the tree stops where subdata is empty or null.
 */
package com.welvozo.app.mall.bean;

import java.util.List;

/**
 * A category of the category screens with its sub-categories (basic/category/Listss).
 */
public class NewCategoryBean {
    private String category_id;
    private String category_name;
    private String logo;
    private List<NewCategoryBean> subdata;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getLogo() {
        return logo;
    }

    public List<NewCategoryBean> getSubdata() {
        return subdata;
    }
}
