package com.welvozo.app.pojo;

/**
 * A refund request: order, reason, remark and amount; and the refund reasons.
 */
public class OrderRejectInfo {
    public String id;
    public String reason;
    public String remark;
    public String money;

    public static class RejectReason {
        public String flag;
        public String name;
    }
}
