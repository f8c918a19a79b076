/*
 * Holds the freight templates as one list directly under list, with no paging wrapper around it.
 */
package com.welvozo.app.merchants.beans;

import java.util.List;

/** The merchant's freight templates (supply/freight/Lists). */
public class LogisticsCostBean {
    private List<LogisticsCostListBean> list;

    public List<LogisticsCostListBean> getList() {
        return list;
    }

    public void setList(List<LogisticsCostListBean> list) {
        this.list = list;
    }
}
