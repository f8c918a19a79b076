package com.welvozo.app.mall.bean;

/**
 * One delivery way offered for a supplier (logis_id 2 = self pickup, 4 = no delivery needed); isselect is the user's choice.
 */
public class ConfirmOrderBean_list_products_wuliu {
    private String logis_id;
    private String logis_name;
    private boolean isselect;

    public String getLogis_id() {
        return logis_id;
    }

    public String getLogis_name() {
        return logis_name;
    }

    public boolean isselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
