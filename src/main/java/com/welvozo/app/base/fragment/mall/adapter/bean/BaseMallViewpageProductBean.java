package com.welvozo.app.base.fragment.mall.adapter.bean;

import com.welvozo.app.mall.bean.CategoryBean;

import java.util.List;

/**
 * Data of the paged product row: the categories (one page each), how many pages, the page to
 * show, whether the pages must be built again, and the category the pages load.
 */
public class BaseMallViewpageProductBean {
    private List<CategoryBean> list;
    private int sum;
    private int position;
    private boolean classchange;
    private boolean load;
    private String categoryId;

    public List<CategoryBean> getList() {
        return list;
    }

    public void setList(List<CategoryBean> list) {
        this.list = list;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isClasschange() {
        return classchange;
    }

    public void setClasschange(boolean classchange) {
        this.classchange = classchange;
    }

    public boolean isLoad() {
        return load;
    }

    public void setLoad(boolean load) {
        this.load = load;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
