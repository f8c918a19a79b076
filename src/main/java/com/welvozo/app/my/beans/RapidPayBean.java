/*
 * Mirrors the quick-pay order response: a top-level total paid and a nested list whose data array
 * holds the orders, each with shop name, three amounts, pay number, status and pay time. Every
 * field has a getter and setter, so it can be filled by a parser or built by hand.
 */
package com.welvozo.app.my.beans;

import java.util.List;

/**
 * The quick-pay orders of the user: the total paid ("pay_sum") and one page of orders under
 * "list.data".
 */
public class RapidPayBean {
    /**
     * Kept as the string sent; callers parse it if they need arithmetic.
     */
    private String pay_sum;
    /**
     * Stays null unless set or parsed, so check it before calling getData.
     */
    private ListBean list;

    public String getPay_sum() {
        return pay_sum;
    }

    public void setPay_sum(String pay_sum) {
        this.pay_sum = pay_sum;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /** One quick-pay order: shop name, amounts, status (0 unpaid), pay time in seconds. */
        public static class DataBean {
            private String name;
            private String price_total;
            private String price_discount;
            /**
             * Held apart from price_total and price_discount, not computed from them here; any
             * check that total minus discount equals pay is up to the caller.
             */
            private String price_pay;
            private String pay_no;
            /**
             * 0 means unpaid; other values are not told apart here.
             */
            private int status;
            /**
             * Seconds; multiply by 1000L to get milliseconds for a Date.
             */
            private long pay_time;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice_total() {
                return price_total;
            }

            public void setPrice_total(String price_total) {
                this.price_total = price_total;
            }

            public String getPrice_discount() {
                return price_discount;
            }

            public void setPrice_discount(String price_discount) {
                this.price_discount = price_discount;
            }

            public String getPrice_pay() {
                return price_pay;
            }

            public void setPrice_pay(String price_pay) {
                this.price_pay = price_pay;
            }

            public String getPay_no() {
                return pay_no;
            }

            public void setPay_no(String pay_no) {
                this.pay_no = pay_no;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public long getPay_time() {
                return pay_time;
            }

            public void setPay_time(long pay_time) {
                this.pay_time = pay_time;
            }

        }
    }
}
