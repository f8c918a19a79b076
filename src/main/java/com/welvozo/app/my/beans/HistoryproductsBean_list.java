/*
 * Wraps one page of history rows, read from the response's data array.
 */
package com.welvozo.app.my.beans;

/**
 * The page of footprints.
 */
public class HistoryproductsBean_list {
    private java.util.List<HistoryproductsBean_data> data;

    public java.util.List<HistoryproductsBean_data> getData() {
        return data;
    }
}
