/*
 * Gathers everything needed to ship one order: the Order header, the receiver in Logistics, the
 * product lines, and the courier choices. Nested objects and lists are held and returned by
 * reference, so marking a courier selected on an element obtained through getLog_companies changes
 * this object directly. Each part is null until set.
 */
package com.welvozo.app.merchants.beans;

import java.util.List;

/** An order's detail (buyer/order/view with supply=1): the order, the receiver, its products and the couriers to ship with. */
public class DeliverGoodsBean {
    private Order order;
    private Logistics logistics;
    /**
     * Reuses the product row type of the order list, so any change to that class also changes what
     * this detail holds.
     */
    private List<MerchantOrdersallListDataBean.ProductListBean> order_list;
    /**
     * Each courier carries its own select flag, and nothing here limits how many are selected at
     * once. If only one courier may be chosen, the caller must enforce that.
     */
    private List<DeliverGoodsCompaniesBean> log_companies;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Logistics getLogistics() {
        return logistics;
    }

    public void setLogistics(Logistics logistics) {
        this.logistics = logistics;
    }

    public List<MerchantOrdersallListDataBean.ProductListBean> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<MerchantOrdersallListDataBean.ProductListBean> order_list) {
        this.order_list = order_list;
    }

    public List<DeliverGoodsCompaniesBean> getLog_companies() {
        return log_companies;
    }

    public void setLog_companies(List<DeliverGoodsCompaniesBean> log_companies) {
        this.log_companies = log_companies;
    }

    public static class Order {
        /**
         * An int code that reads 0 when never set. This class does not interpret its values.
         */
        private int logistics_type;
        private String order_no;
        private String username;
        private String pay_time;
        private String w_time;
        /**
         * number_total is text while the two money fields are doubles, so the count needs parsing
         * but the amounts are numeric already.
         */
        private String number_total;
        /**
         * Doubles hold binary fractions: 0.1 plus 0.2 gives 0.30000000000000004, so round or
         * format before display or equality checks.
         */
        private double sell_price_total;
        /**
         * Stored separately from sell_price_total, and nothing here adds the two together.
         */
        private double yunfei;
        /**
         * Free text, null when not supplied.
         */
        private String desc;

        public int getLogistics_type() {
            return logistics_type;
        }

        public void setLogistics_type(int logistics_type) {
            this.logistics_type = logistics_type;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getW_time() {
            return w_time;
        }

        public void setW_time(String w_time) {
            this.w_time = w_time;
        }

        public String getNumber_total() {
            return number_total;
        }

        public void setNumber_total(String number_total) {
            this.number_total = number_total;
        }

        public double getSell_price_total() {
            return sell_price_total;
        }

        public void setSell_price_total(double sell_price_total) {
            this.sell_price_total = sell_price_total;
        }

        public double getYunfei() {
            return yunfei;
        }

        public void setYunfei(double yunfei) {
            this.yunfei = yunfei;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    public static class Logistics {
        /**
         * The receiver's name, phone and address are independent strings with no format checks.
         */
        private String rec_name;
        private String rec_tel;
        private String rec_addr;
        /**
         * A separate string kept with the receiver fields. It is not derived from them.
         */
        private String user_id;

        public String getRec_name() {
            return rec_name;
        }

        public void setRec_name(String rec_name) {
            this.rec_name = rec_name;
        }

        public String getRec_tel() {
            return rec_tel;
        }

        public void setRec_tel(String rec_tel) {
            this.rec_tel = rec_tel;
        }

        public String getRec_addr() {
            return rec_addr;
        }

        public void setRec_addr(String rec_addr) {
            this.rec_addr = rec_addr;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
