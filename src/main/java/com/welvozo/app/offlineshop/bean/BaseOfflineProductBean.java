package com.welvozo.app.offlineshop.bean;

import java.util.List;

/**
 * The products of an offline shop: {"data": [...]}.
 */
public class BaseOfflineProductBean {
    private List<OfflineProductBean> data;

    public List<OfflineProductBean> getData() {
        return data;
    }
}
