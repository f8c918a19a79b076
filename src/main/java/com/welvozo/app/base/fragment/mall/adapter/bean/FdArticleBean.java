/*
 * Holds the home articles row: one AdvertEntity for the top slot and a list of ArticleBean rows.
 * Each row has an id, title, image, view count and update time. The outer fields have setters. The
 * article fields have only getters, so articles can be filled only by field-level deserialisation
 * of the server's JSON.
 */
package com.welvozo.app.base.fragment.mall.adapter.bean;

import com.welvozo.app.base.fragment.mall.model.AdvertEntity;

import java.util.List;

/**
 * Data of the home articles row: an advert on top and the newest articles below it.
 */
public class FdArticleBean {
    private AdvertEntity advBean;
    private List<ArticleBean> articleBeanList;

    public AdvertEntity getAdvBean() {
        return advBean;
    }

    public void setAdvBean(AdvertEntity advBean) {
        this.advBean = advBean;
    }

    public List<ArticleBean> getArticleBeanList() {
        return articleBeanList;
    }

    public void setArticleBeanList(List<ArticleBean> articleBeanList) {
        this.articleBeanList = articleBeanList;
    }

    /**
     * One article: u_time is in seconds.
     */
    public static class ArticleBean {
        private String article_id;
        private String title;
        private String image;
        /**
         * The view count is a string, so parse it before comparing or adding.
         */
        private String look_num;
        /**
         * Multiply by 1000 before passing the value to Date or SimpleDateFormat, which expect
         * milliseconds; for example, 90 s becomes 90000 ms.
         */
        private long u_time;

        public String getArticle_id() {
            return article_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getLook_num() {
            return look_num;
        }

        public long getU_time() {
            return u_time;
        }
    }
}
