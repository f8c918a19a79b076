package com.welvozo.app.merchants.beans;

import java.util.List;

/** The industries a store may belong to (basic/industry/Lists). */
public class IndustryBean {
    private List<IndustryDataBean> data;

    public List<IndustryDataBean> getData() {
        return data;
    }

    public void setData(List<IndustryDataBean> data) {
        this.data = data;
    }
}
