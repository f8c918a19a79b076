/*
 * Wraps a single HistoryproductsBean_list under the key list, with plain accessors and no other
 * logic.
 */
package com.welvozo.app.my.beans;

public class HistoryproductsBean {
    private HistoryproductsBean_list list;

    public HistoryproductsBean_list getList() {
        return list;
    }

    public void setList(HistoryproductsBean_list list) {
        this.list = list;
    }
}
