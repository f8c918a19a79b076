/*
 * Notice page parsed from JSON: data holds DataBean rows of id and title. With only getters, a
 * missing field stays null.
 */
package com.welvozo.app.base.fragment.mall.model;

import java.util.List;

/**
 * A page of shop notices.
 */
public class NoticeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
