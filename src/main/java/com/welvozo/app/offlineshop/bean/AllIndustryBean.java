package com.welvozo.app.offlineshop.bean;

import java.util.List;

/**
 * One industry of the offline shops (supply/industry/Lists) with its categories; choose marks the
 * row picked in the industry popup.
 */
public class AllIndustryBean {
    private String id;
    private String name;
    private String image;
    private int choose;
    private List<IndustryBean> category_list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<IndustryBean> getCategory_list() {
        return category_list;
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }
}
