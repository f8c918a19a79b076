/*
 * Wraps one page of refunds two levels deep, under list and then data, with total beside the rows
 * inside ListBean. Each row is a Data holding text fields only.
 */
package com.welvozo.app.merchants.beans;

import java.util.List;

/** A page of refunds (basic/refund/Lists, role seller). */
public class RetreatListBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * total arrives as text, so it is compared with a count only after Integer.parseInt, which
         * throws NumberFormatException on empty or non-numeric text.
         */
        private String total;
        private List<Data> data;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }
    }

    /**
     * Both Data and ListBean are static nested classes, so either can be built without a
     * RetreatListBean instance.
     */
    public static class Data {
        private String refund_no;
        private String order_no;
        private String buyer_name;
        private String product_name;
        private String image;
        /**
         * refund_amount is text; parse it with BigDecimal when summing so no float rounding creeps
         * in.
         */
        private String refund_amount;
        /**
         * This is display text only; the row carries no numeric status to branch on.
         */
        private String refund_status_cn;
        /**
         * w_time is a string here, unlike the long seconds in LoanWalletListDataBean, so the two
         * need different handling.
         */
        private String w_time;

        public String getRefund_no() {
            return refund_no;
        }

        public void setRefund_no(String refund_no) {
            this.refund_no = refund_no;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public void setBuyer_name(String buyer_name) {
            this.buyer_name = buyer_name;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getRefund_amount() {
            return refund_amount;
        }

        public void setRefund_amount(String refund_amount) {
            this.refund_amount = refund_amount;
        }

        public String getRefund_status_cn() {
            return refund_status_cn;
        }

        public void setRefund_status_cn(String refund_status_cn) {
            this.refund_status_cn = refund_status_cn;
        }

        public String getW_time() {
            return w_time;
        }

        public void setW_time(String w_time) {
            this.w_time = w_time;
        }
    }
}
