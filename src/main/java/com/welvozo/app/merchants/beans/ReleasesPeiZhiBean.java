/*
 * Groups a nested Product, two edit strings and two lists of ReleasesPeiZhiTypeBean into one
 * object, with plain accessors and no logic.
 */
package com.welvozo.app.merchants.beans;

import java.util.List;

public class ReleasesPeiZhiBean {


    private Product product;
    private String edit_spec;
    private String edit_spec_price;
    /**
     * sell_type and logistics_type share one element type. Both lists are null until set, and the
     * getters return the stored list itself.
     */
    private List<ReleasesPeiZhiTypeBean> sell_type;
    private List<ReleasesPeiZhiTypeBean> logistics_type;

    public String getEdit_spec() {
        return edit_spec;
    }

    public void setEdit_spec(String edit_spec) {
        this.edit_spec = edit_spec;
    }

    public String getEdit_spec_price() {
        return edit_spec_price;
    }

    public void setEdit_spec_price(String edit_spec_price) {
        this.edit_spec_price = edit_spec_price;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public List<ReleasesPeiZhiTypeBean> getSell_type() {
        return sell_type;
    }

    public void setSell_type(List<ReleasesPeiZhiTypeBean> sell_type) {
        this.sell_type = sell_type;
    }

    public List<ReleasesPeiZhiTypeBean> getLogistics_type() {
        return logistics_type;
    }

    public void setLogistics_type(List<ReleasesPeiZhiTypeBean> logistics_type) {
        this.logistics_type = logistics_type;
    }

    /**
     * Product is a non-static inner class, so each instance is tied to an enclosing
     * ReleasesPeiZhiBean and must be created through one, as outer.new Product().
     */
    public class Product {

        private String desc;
        /**
         * This String sell_type is separate from the outer list field of the same name; setting
         * one never touches the other.
         */
        private String sell_type;

        public String getSell_type() {
            return sell_type;
        }

        public void setSell_type(String sell_type) {
            this.sell_type = sell_type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
