/*
 * Pairs a courier id and name with a select flag that starts false. The flag belongs to each
 * instance, so keeping a single courier chosen means clearing the flags on the others.
 */
package com.welvozo.app.merchants.beans;

/** A courier company. */
public class DeliverGoodsCompaniesBean {
    private String id;
    private String com_name;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
