/*
 * Groups one ticket order's data into four nested classes with public fields: ticket, order,
 * product and supplier. The top level adds a refund flag, a status string and tname.
 */
package com.welvozo.app.my.beans;

public class QuanMaInfoBean {

    public static class TicketInfo {
        public String ticket_no;
        /**
         * Times are long values while prices stay strings, so only prices need parsing before
         * arithmetic.
         */
        public long use_time;
        public long expire_time;
        public String url;
        public int status;
    }

    public static class SupplyInfo {
        public String user_id;
        public String truename;
        public String name;
        public String tel;
        public String address;
        public String province;
        public String city;
        public String county;
        public String town;
    }

    public static class ProductInfo {
        public String product_id;
        public String user_id;
        public String product_name;
        public String image;
        public String image_thumb;
        public int sell_type;
        public int category_id;
        /**
         * image_list is a single string, not a list, so any splitting is left to the reader.
         */
        public String image_list;
        public String market_price;
        public String sell_price;
        public int look_num;
        public int eva;
        public int eva_num;
    }

    public static class OrderInfo {
        public String id;
        public String order_no;
        public String user_id;
        public String supply_id;
        public String buyer_mobile;
        public int product_num;
        public String product_id;
        public String username;
        public String supply_username;
        public String product_image_thumb;
        public String product_name;
        /**
         * The total is a string while product_num is an int, so the two are held in different
         * forms.
         */
        public String sell_price_total;
        public long use_time;
        public long expire_time;
        public long pay_time;
        public int is_eval;
        public int status;
        public long w_time;
    }

    /**
     * is_refund is an int and orderStatus a string, held next to the order's own int status.
     */
    public int is_refund;
    public String orderStatus;
    public TicketInfo ticket;
    public OrderInfo order;
    public ProductInfo product;
    public SupplyInfo supply;
    public String tname;
}
