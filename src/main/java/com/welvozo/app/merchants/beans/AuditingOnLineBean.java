/*
 * Holds the figures needed to settle a refund payout: a nested Sanfang block, the product name, a
 * total kept as text and a list of labelled amounts. Only accessors are provided, and the nested
 * object and list are returned by reference.
 */
package com.welvozo.app.merchants.beans;

import java.util.List;

/** What a refund may pay back (basic/refund/ViewInfo): the third-party part and the list of amounts by way. */
public class AuditingOnLineBean {
    private Sanfang sanfang;
    private String product_name;
    /**
     * The total is a string and is not computed from refund_fee_arr. To compare the total with the
     * list, parse both.
     */
    private String sell_price_total;
    /**
     * Returned by reference, so edits through the getter change this object. It is null until set.
     */
    private List<RefundFee> refund_fee_arr;

    public Sanfang getSanfang() {
        return sanfang;
    }

    public void setSanfang(Sanfang sanfang) {
        this.sanfang = sanfang;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getSell_price_total() {
        return sell_price_total;
    }

    public void setSell_price_total(String sell_price_total) {
        this.sell_price_total = sell_price_total;
    }

    public List<RefundFee> getRefund_fee_arr() {
        return refund_fee_arr;
    }

    public void setRefund_fee_arr(List<RefundFee> refund_fee_arr) {
        this.refund_fee_arr = refund_fee_arr;
    }

    public static class Sanfang {
        private String name;
        /**
         * numberl and number are two separate string fields, and neither is computed from the
         * other here.
         */
        private String numberl;
        private String number;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumberl() {
            return numberl;
        }

        public void setNumberl(String numberl) {
            this.numberl = numberl;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * Same shape as AuditingBean.RefundFee but a distinct type. Converting between the two means
     * copying name and amount by hand.
     */
    public static class RefundFee {
        private String name;
        private String amount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
