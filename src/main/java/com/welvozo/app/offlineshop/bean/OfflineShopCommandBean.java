/*
 * Plain read-only record of one evaluation: private fields with getters and no setters, so every
 * value stays as it was filled in. Text fields are null when unset, and the two numbers default to
 * 0.
 */
package com.welvozo.app.offlineshop.bean;

/**
 * One evaluation of an offline shop: times in seconds, pic and zhui_img comma separated image
 * lists, is_private 1 for an anonymous one.
 */
public class OfflineShopCommandBean {
    private String nickname;
    private String logo;
    private String comments;
    private String pic;
    private String w_time;
    private String zhui_content;
    private String zhui_time;
    private String zhui_img;
    private String reply;
    /**
     * A float, so a fractional mark such as 4.5 keeps its half, unlike the int flag below.
     */
    private float ms_lev;
    private int is_private;

    public String getNickname() {
        return nickname;
    }

    public String getLogo() {
        return logo;
    }

    public String getComments() {
        return comments;
    }

    public String getPic() {
        return pic;
    }

    public String getW_time() {
        return w_time;
    }

    public String getZhui_content() {
        return zhui_content;
    }

    public String getZhui_time() {
        return zhui_time;
    }

    public String getZhui_img() {
        return zhui_img;
    }

    public String getReply() {
        return reply;
    }

    public float getMs_lev() {
        return ms_lev;
    }

    public int getIs_private() {
        return is_private;
    }
}
