/*
 * Holds only the list of orders under data, with no total or page number alongside it.
 */
package com.welvozo.app.merchants.beans;

import java.util.List;

/** A page of the merchant's orders. */
public class MerchantOrdersallListBean {
    private List<MerchantOrdersallListDataBean> data;

    public List<MerchantOrdersallListDataBean> getData() {
        return data;
    }

    public void setData(List<MerchantOrdersallListDataBean> data) {
        this.data = data;
    }
}
