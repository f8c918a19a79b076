/*
 * Holds one product returned for a bar code: name, description, price, unit, category, picture,
 * properties, supplier, flags and the bar code itself. Most fields are strings. is_del,
 * suport_waimai, suport_saoma and category_sequence are ints that stay 0 when never set.
 * getSupply_id and getProduct_id remove a trailing ".0" and keep the trimmed value in the field.
 * All the other getters return the stored value unchanged.
 */
package com.welvozo.app.mall.bean;

public class BarCodeProduct {
    private String product_id;
    private String product_name;
    private String description;
    private String sell_price;
    private String unit;
    private String category_name;
    private String picture;
    private String product_properties;
    private String supply_id;
    private String supply_name;
    /**
     * Int flags like this one and the next two are 0 when never set.
     */
    private int is_del;
    private int suport_waimai;
    private int suport_saoma;
    private String bar_code;
    /**
     * An int, so it is 0 when no value was set.
     */
    private int category_sequence;

    /**
     * Requires supply_id to be non-null. "301.0" is returned and stored as "301", and a later call
     * finds no suffix left to trim.
     */
    public String getSupply_id() {
        if (supply_id.endsWith(".0")) {
            supply_id = supply_id.substring(0, supply_id.length() - 2);
        }
        return supply_id;
    }

    public void setSupply_id(String supply_id) {
        this.supply_id = supply_id;
    }

    /**
     * Trims ".0" the same way as getSupply_id, so "15.0" becomes "15". product_id must be set
     * first.
     */
    public String getProduct_id() {
        if (product_id.endsWith(".0")) {
            product_id = product_id.substring(0, product_id.length() - 2);
        }
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getProduct_properties() {
        return product_properties;
    }

    public void setProduct_properties(String product_properties) {
        this.product_properties = product_properties;
    }

    public String getSupply_name() {
        return supply_name;
    }

    public void setSupply_name(String supply_name) {
        this.supply_name = supply_name;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public int getSuport_waimai() {
        return suport_waimai;
    }

    public void setSuport_waimai(int suport_waimai) {
        this.suport_waimai = suport_waimai;
    }

    public int getSuport_saoma() {
        return suport_saoma;
    }

    public void setSuport_saoma(int suport_saoma) {
        this.suport_saoma = suport_saoma;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public int getCategory_sequence() {
        return category_sequence;
    }

    public void setCategory_sequence(int category_sequence) {
        this.category_sequence = category_sequence;
    }
}
