/*
 * Holds a count kept as a String and the most recent refund, stored in the inner LastRefund class,
 * with plain accessors.
 */
package com.welvozo.app.merchants.beans;

public class Retreatbean {
    private String wait_deal_num;
    private LastRefund last_refund;
    public String getWait_deal_num() {
        return wait_deal_num;
    }
    public void setWait_deal_num(String wait_deal_num) {
        this.wait_deal_num = wait_deal_num;
    }
    public LastRefund getLast_refund() {
        return last_refund;
    }
    public void setLast_refund(LastRefund last_refund) {
        this.last_refund = last_refund;
    }


    /**
     * A non-static inner class, so each instance needs an enclosing Retreatbean, created as
     * outer.new LastRefund(). Its fields start as empty strings rather than null, so the getters
     * return "" until a setter runs, unless null is set explicitly.
     */
    public class LastRefund{
        //最近退款单号
        private String refund_no = "";
        //时间
        private String format_time = "";
        //类型
        private String refund_type = "";

        public String getRefund_no() {
            return refund_no;
        }

        public void setRefund_no(String refund_no) {
            this.refund_no = refund_no;
        }

        public String getFormat_time() {
            return format_time;
        }

        public void setFormat_time(String format_time) {
            this.format_time = format_time;
        }

        public String getRefund_type() {
            return refund_type;
        }

        public void setRefund_type(String refund_type) {
            this.refund_type = refund_type;
        }
    }
}
