/*
 * Holds an article's header data as Gson fills it. The up and down counts arrive as BigDecimal and
 * are read as ints. The setters let the screen update the counts and the user's vote locally.
 */
package com.welvozo.app.article;

import java.math.BigDecimal;

/**
 * The article's header data: author, time, comment count, thumbs up/down counts and the user's
 * own vote (is_updown: 0 none, 1 up, 2 down).
 */
public class ArticleInfoBean {
    private int remark_num;
    private int is_updown;
    private String w_time;
    private String author;
    private String avatar;
    /**
     * The counts are kept as BigDecimal so that JSON numbers of any form parse. Read them through
     * the int getters.
     */
    private BigDecimal up_num;
    private BigDecimal down_num;
    private String title;
    private String content;

    public int getRemark_num() {
        return remark_num;
    }

    public void setRemark_num(int remark_num) {
        this.remark_num = remark_num;
    }

    public int getIs_updown() {
        return is_updown;
    }

    public void setIs_updown(int is_updown) {
        this.is_updown = is_updown;
    }

    public String getW_time() {
        return w_time;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setUp_num(BigDecimal up_num) {
        this.up_num = up_num;
    }

    /**
     * A null count becomes 0. intValue drops any fraction, so 12.7 gives 12. getIntDown_num works
     * the same way.
     */
    public int getIntUp_num() {
        return up_num == null ? 0 : up_num.intValue();
    }

    public void setDown_num(BigDecimal down_num) {
        this.down_num = down_num;
    }

    public int getIntDown_num() {
        return down_num == null ? 0 : down_num.intValue();
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
