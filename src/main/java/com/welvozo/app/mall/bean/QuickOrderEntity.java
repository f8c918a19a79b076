package com.welvozo.app.mall.bean;

/**
 * A quick-pay order just made (buyer/quickorder/CreateQuickOrder): its id and the order table it lives in.
 */
public class QuickOrderEntity {
    private String order_id;
    private String table_name;

    public String getOrder_id() {
        return order_id;
    }

    public String getTable_name() {
        return table_name;
    }
}
