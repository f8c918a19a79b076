/*
 * Holds a category list together with a mustChange flag that starts out true.
 */
package com.welvozo.app.base.fragment.mall.adapter.bean;

import com.welvozo.app.mall.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

public class BaseCategoryBean {
    private List<CategoryBean> list;
    private boolean mustChange = true;

    /**
     * Never returns null: if the list was set to null, a new empty list is returned, and anything
     * added to that list is not kept.
     */
    public List<CategoryBean> getList() {
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public void setList(List<CategoryBean> mList) {
        this.list = mList;
    }

    public boolean isMustChange() {
        return mustChange;
    }

    public void setMustChange(boolean mustChange) {
        this.mustChange = mustChange;
    }

    public BaseCategoryBean() {
        this.list = new ArrayList<>();
    }

}
