/*
 * One category for tab-style lists. ischoose and pic can be changed after creation, while id, name
 * and logo have getters only.
 */
package com.welvozo.app.mall.bean;

/**
 * A product category.
 */
public class CategoryBean {
    /**
     * The constructor leaves this unset, so made-up entries return null here. Code that keys on
     * the id has to allow for that.
     */
    private String category_id;

    /** A made-up entry (the home's "guess you like" tab): name, chosen flag, picture. */
    public CategoryBean(String category_name, int ischoose, String pic) {
        this.category_name = category_name;
        this.ischoose = ischoose;
        this.pic = pic;
    }

    public String getCategory_id() {
        return category_id;
    }
    private String category_name;

    public String getCategory_name() {
        return category_name;
    }
    private String logo;

    public String getLogo() {
        return logo;
    }
    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
    private int ischoose;

    public int getIschoose() {
        return ischoose;
    }

    public void setIschoose(int ischoose) {
        this.ischoose = ischoose;
    }
}
