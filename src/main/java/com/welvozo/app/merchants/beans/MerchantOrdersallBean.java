/*
 * Wraps a single MerchantOrdersallListBean, which stays null until setList is called.
 */
package com.welvozo.app.merchants.beans;

public class MerchantOrdersallBean {

    private MerchantOrdersallListBean list;
    public MerchantOrdersallListBean getList() {
        return list;
    }
    public void setList(MerchantOrdersallListBean list) {
        this.list = list;
    }


}
