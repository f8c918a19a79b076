/*
 * Read-only data for one posted-articles row, with no setters: an id, a title, a time string the
 * adapter passes to AllUtils.getTimeFormatText, and a view count.
 */
package com.welvozo.app.article.postarticle;

/**
 * A row of the posted-articles list.
 */
public class PostArticleListBean {
    private String id;
    private String title;
    private String w_time;
    private int look_num;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getW_time() {
        return w_time;
    }

    public int getLook_num() {
        return look_num;
    }
}
