/*
 * Holds one editable shipping-cost rule as plain text fields, with accessor pairs and no logic.
 * Whatever builds or saves a rule reads and writes these fields directly, and nothing here checks
 * that the filled fields match the rule's type.
 */
package com.welvozo.app.merchants.beans;

/** One rule row being edited: type "2" by weight (first/last and their prices), "1" by amount (full and true price); edit marks a rule already saved. */
public class AddLogisticsCostBean {
    /**
     * Defaults to false, so a newly built row counts as a new rule until setEdit(true) is called.
     */
    private boolean edit;
    private String id;
    /**
     * The type codes are strings, so compare them with equals rather than parsing them. A null
     * type matches neither code.
     */
    private String type;
    /**
     * Prices and weights are kept as text. A caller that calculates with them must parse them and
     * handle null or empty values, because the setters only assign and never reject anything.
     */
    private String full_price;
    private String true_price;
    private String first_weight;
    private String last_weight;
    /**
     * area_name and area_data are stored independently, and nothing keeps the shown name in step
     * with the data string.
     */
    private String area_name;
    private String area_data;
    /**
     * first and last are separate from first_weight and last_weight, and setting one pair leaves
     * the other untouched.
     */
    private String first;
    private String last;

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFull_price() {
        return full_price;
    }

    public void setFull_price(String full_price) {
        this.full_price = full_price;
    }

    public String getTrue_price() {
        return true_price;
    }

    public void setTrue_price(String true_price) {
        this.true_price = true_price;
    }

    public String getFirst_weight() {
        return first_weight;
    }

    public void setFirst_weight(String first_weight) {
        this.first_weight = first_weight;
    }

    public String getLast_weight() {
        return last_weight;
    }

    public void setLast_weight(String last_weight) {
        this.last_weight = last_weight;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getArea_data() {
        return area_data;
    }

    public void setArea_data(String area_data) {
        this.area_data = area_data;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }
}
