/*
 * Holds the quick order's order_id together with table_name, both as text, with getters and
 * setters and nothing else.
 */
package com.welvozo.app.merchants.beans;

/** The quick order made for the entry fee. */
public class QuickOrderEntity {
    private String order_id;
    private String table_name;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }
}
