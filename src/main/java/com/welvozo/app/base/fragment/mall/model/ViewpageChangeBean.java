/*
 * Carries a page index, a position, an id and a ready flag together, so one pager change travels
 * as one value object with getters and setters.
 */
package com.welvozo.app.base.fragment.mall.model;

public class ViewpageChangeBean {
    private int page;
    private int postion;
    private String id ;
    /**
     * Starts true, so the no-argument constructor yields a ready bean. The four-argument
     * constructor sets it explicitly.
     */
    private boolean isready = true;

    public ViewpageChangeBean(int page, int postion,String id,boolean isready) {
        this.page = page;
        this.postion = postion;
        this.id = id;
        this.isready = isready;
    }

    public ViewpageChangeBean() {
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIsready() {
        return isready;
    }

    public void setIsready(boolean isready) {
        this.isready = isready;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
