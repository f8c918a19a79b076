/*
 * Review record read through getters. Two image getters turn null into an empty string, so callers
 * can split them without a null check.
 */
package com.welvozo.app.mall.bean;

/**
 * One product review (buyer/evaluate/GetEvaluationByType, product detail preview).
 * Times are Unix seconds; pic and zhui_img are comma separated image addresses.
 */
public class ProductCommandBean {
    private String comments;
    private int is_private;
    private String logo;
    /**
     * Rating as a float, so half steps such as 4.5 fit.
     */
    private float ms_lev;
    private String nickname;
    private String pic;
    private String reply;
    private String w_time;
    private String zhui_content;
    private String zhui_img;
    private String zhui_time;

    public String getComments() {
        return comments;
    }

    public int getIs_private() {
        return is_private;
    }

    public String getLogo() {
        return logo;
    }

    public float getMs_lev() {
        return ms_lev;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic() {
        // In Java, splitting an empty string on commas gives one empty element: "" gives [""] and
        // "a,b" gives [a, b]. Callers must therefore skip blank entries.
        return pic == null ? "" : pic;
    }

    public String getReply() {
        return reply;
    }

    public String getW_time() {
        return w_time;
    }

    public String getZhui_content() {
        return zhui_content;
    }

    public String getZhui_img() {
        return zhui_img == null ? "" : zhui_img;
    }

    public String getZhui_time() {
        return zhui_time;
    }
}
