/*
 * Carries one order's header and the products in it. The status number is what code branches on,
 * while status_str is ready-made text. Every money and count figure arrives as a string.
 */
package com.welvozo.app.merchants.beans;

import java.util.List;

/** One order as the merchant sees it; status 0 waits for payment, 1 for shipping, 2 for receipt, 3 and 4 done or rated. */
public class MerchantOrdersallListDataBean {
    private String id;
    /**
     * Any value outside 0 to 4 matches none of the stages the class comment lists.
     */
    private int status;
    /**
     * This is display text only and is kept apart from status, so code that decides on the stage
     * reads status instead.
     */
    private String status_str;
    private String store_name;
    /**
     * The totals are text, so summing or comparing them needs a parse first; for money, use for
     * example new BigDecimal(sell_price_total).
     */
    private String number_total;
    private String sell_price_total;
    /**
     * yunfei is text like the other money fields and is kept separate from sell_price_total in
     * this bean.
     */
    private String yunfei;
    private String order_no;
    /**
     * If a parser such as Gson finds no key for this field, it stays null, so a loop over
     * product_list needs a null check.
     */
    private List<ProductListBean> product_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getNumber_total() {
        return number_total;
    }

    public void setNumber_total(String number_total) {
        this.number_total = number_total;
    }

    public String getSell_price_total() {
        return sell_price_total;
    }

    public void setSell_price_total(String sell_price_total) {
        this.sell_price_total = sell_price_total;
    }

    public String getYunfei() {
        return yunfei;
    }

    public void setYunfei(String yunfei) {
        this.yunfei = yunfei;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public List<ProductListBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ProductListBean> product_list) {
        this.product_list = product_list;
    }

    /**
     * As a static nested class, it can be created without an enclosing order, which lets Gson
     * build each product line directly.
     */
    public static class ProductListBean {
        private String product_id;
        private String image;
        private String product_name;
        private String spec_name;
        private String sell_price;
        private String number;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public void setSpec_name(String spec_name) {
            this.spec_name = spec_name;
        }

        public String getSell_price() {
            return sell_price;
        }

        public void setSell_price(String sell_price) {
            this.sell_price = sell_price;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
