package com.welvozo.app.article.postarticle;

import java.util.List;

/**
 * One page of posted articles.
 */
public class BasePostArticleListBean {
    private List<PostArticleListBean> data;

    public List<PostArticleListBean> getData() {
        return data;
    }
}
