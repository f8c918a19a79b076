/*
 * Holds one row of logistics cost data as twelve plain String properties. Each property is read
 * and written through its own getter and setter, with no checks or conversion. Because the class
 * implements Serializable, a whole instance can go through Java serialization as long as every
 * field stays a String or another serializable type.
 */
package com.welvozo.app.merchants.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping a field changes that value, and copies serialized before the change no longer
 * deserialize.
 */
public class LogisticsCost_extBean implements Serializable{
    private String first;
    private String last;
    private String area_data_o;
    private String id;
    private String freight_id;
    private String area_name;
    private String type;
    /**
     * Prices and weights are kept as text, so callers must parse them before any arithmetic. A
     * null or non-numeric value passes through the setters unchanged.
     */
    private String full_price;
    private String true_price;
    private String first_weight;
    private String last_weight;
    private String u_time;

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

    public String getArea_data_o() {
        return area_data_o;
    }

    public void setArea_data_o(String area_data_o) {
        this.area_data_o = area_data_o;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFreight_id() {
        return freight_id;
    }

    public void setFreight_id(String freight_id) {
        this.freight_id = freight_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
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

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }
}
