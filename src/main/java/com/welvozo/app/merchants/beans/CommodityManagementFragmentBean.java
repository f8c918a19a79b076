/*
 * Pairs one page of product rows with a total kept as text. Nothing here ties the total to
 * data.size(), so parse the total rather than counting the list when the overall figure is needed.
 */
package com.welvozo.app.merchants.beans;

import java.util.List;

/** A page of the merchant's products and their total. */
public class CommodityManagementFragmentBean {
    private String total;
    private List<CommodityManagementFragmentDataBean> data;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<CommodityManagementFragmentDataBean> getData() {
        return data;
    }

    public void setData(List<CommodityManagementFragmentDataBean> data) {
        this.data = data;
    }
}
