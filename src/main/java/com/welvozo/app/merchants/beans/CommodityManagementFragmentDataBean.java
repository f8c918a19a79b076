/*
 * Describes one product row of the merchant's list with plain accessors and no logic. It
 * implements Serializable, so a whole row can be serialized by Java's standard mechanism. Every
 * field is a String or a boolean, and both are serializable.
 */
package com.welvozo.app.merchants.beans;

import java.io.Serializable;

/** One product of the merchant (supply/product/Lists); image_list joins the picture addresses with ",". */
public class CommodityManagementFragmentDataBean implements Serializable {
    private String product_id;
    /**
     * UI selection flag, false by default. It is serialized with the rest of the row, so a
     * serialized copy keeps its selected state.
     */
    private boolean select;
    /**
     * image is one address held apart from image_list, and nothing keeps the first entry of
     * image_list equal to it.
     */
    private String image;
    private String product_name;
    /**
     * Price and the two counts are text. Parse them before comparing, because string order puts
     * "10" before "9".
     */
    private String sell_price;
    private String sell_num;
    private String stock_num;
    private String w_time;
    /**
     * Splitting on "," gives the addresses in order. Splitting an empty string yields one empty
     * element, and null must be checked before splitting.
     */
    private String image_list;
    /**
     * category_id, freight_id and category_supply_id are separate ids, and changing one does not
     * update the others.
     */
    private String category_id;
    private String freight_id;
    private String category_supply_id;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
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

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getSell_num() {
        return sell_num;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    public String getStock_num() {
        return stock_num;
    }

    public void setStock_num(String stock_num) {
        this.stock_num = stock_num;
    }

    public String getW_time() {
        return w_time;
    }

    public void setW_time(String w_time) {
        this.w_time = w_time;
    }

    public String getImage_list() {
        return image_list;
    }

    public void setImage_list(String image_list) {
        this.image_list = image_list;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getFreight_id() {
        return freight_id;
    }

    public void setFreight_id(String freight_id) {
        this.freight_id = freight_id;
    }

    public String getCategory_supply_id() {
        return category_supply_id;
    }

    public void setCategory_supply_id(String category_supply_id) {
        this.category_supply_id = category_supply_id;
    }
}
