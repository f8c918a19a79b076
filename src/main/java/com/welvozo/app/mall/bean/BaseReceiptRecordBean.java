/*
 * Unwraps the payment page in two steps, getList and then getData. Neither level has a default, so
 * each can be null.
 */
package com.welvozo.app.mall.bean;

import java.util.List;

/** A page of received quick payments. */
public class BaseReceiptRecordBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private List<ReceiptRecordBean> data;

        public List<ReceiptRecordBean> getData() {
            return data;
        }
    }
}
