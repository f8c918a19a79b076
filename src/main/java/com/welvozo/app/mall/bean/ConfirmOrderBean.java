package com.welvozo.app.mall.bean;

/**
 * Order preview (buyer/order/Confirm): totals per supplier, the address used (null when the user has none) and whether an invoice may be asked for.
 */
public class ConfirmOrderBean {
    private ConfirmOrderBean_list list;
    private String address_id;
    private int is_can_invoice;

    public ConfirmOrderBean_list getList() {
        return list;
    }

    public String getAddress_id() {
        return address_id;
    }

    public int getIs_can_invoice() {
        return is_can_invoice;
    }
}
