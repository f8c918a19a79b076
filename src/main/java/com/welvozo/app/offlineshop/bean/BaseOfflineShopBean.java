/*
 * Holds the nested shop page; callers reach the shops through getList().getData(), and either
 * level is null when it was not set.
 */
package com.welvozo.app.offlineshop.bean;

import java.util.List;

/**
 * A page of offline shops: {"list": {"data": [...]}}.
 */
public class BaseOfflineShopBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private List<OfflineShopBean> data;

        public List<OfflineShopBean> getData() {
            return data;
        }
    }
}
