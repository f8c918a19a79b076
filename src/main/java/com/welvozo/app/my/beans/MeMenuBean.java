package com.welvozo.app.my.beans;

/**
 * One entry of the Me tab's menu: icon, title (both resource ids) and the code that menuClick
 * dispatches on. Only the title can change (a shop owner sees another title for "merchants").
 */
public class MeMenuBean {
    private int logo;
    private int title;
    private String code;

    public MeMenuBean(int logo, int title, String code) {
        this.logo = logo;
        this.title = title;
        this.code = code;
    }

    public int getLogo() {
        return logo;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }
}
