/*
 * Holds one received quick payment as five strings, the money and the time among them, exactly as
 * they were received. There are getters only, and nothing here parses or formats the values.
 */
package com.welvozo.app.mall.bean;

/**
 * A received quick payment (user/quickorder/GetQuickOrderList).
 */
public class ReceiptRecordBean {
    private String order_id;
    private String nickname;
    private String pay_total;
    private String remark;
    private String pay_time;

    public String getOrder_id() {
        return order_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPay_total() {
        return pay_total;
    }

    public String getRemark() {
        return remark;
    }

    public String getPay_time() {
        return pay_time;
    }
}
