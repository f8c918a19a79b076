package com.welvozo.app.base.fragment.mall.model;

/**
 * Answer envelope of the mall floors ({status, info, data}) with data typed as BaseMall.
 */
public class BaseMallBean {
    private int status;
    private String info;
    private BaseMall data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public BaseMall getData() {
        return data;
    }
}
