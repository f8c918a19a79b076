/*
 * Read-mostly holder of a group article's fields, where most fields have only getters and look_num
 * and is_top also have setters. getIntLook_num turns the exact view count into an int for display.
 */
package com.welvozo.app.im.pojo;

import java.math.BigDecimal;
import java.util.List;

/**
 * An article posted in a group.
 */
public class GroupArticleBean {
    private String article_id;

    public String getArticle_id() {
        return article_id;
    }
    private String title;

    public String getTitle() {
        return title;
    }
    private String author;

    public String getAuthor() {
        return author;
    }
    private List<String> imgs;

    public List<String> getImgs() {
        return imgs;
    }
    private BigDecimal look_num;

    public BigDecimal getLook_num() {
        return look_num;
    }

    public void setLook_num(BigDecimal look_num) {
        this.look_num = look_num;
    }
    private int is_top;

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }
    private String user_id;

    public String getUser_id() {
        return user_id;
    }
    private double w_time;

    public double getW_time() {
        return w_time;
    }
    private String u_time;

    public String getU_time() {
        return u_time;
    }

    /**
     * A null view count reads as 0. A fraction is truncated, so 12.9 gives 12, and a count beyond
     * int range wraps because BigDecimal.intValue keeps only the low 32 bits.
     */
    public int getIntLook_num() {
        return look_num == null ? 0 : look_num.intValue();
    }
}
