/*
 * Holds one spec value's id and name, plus select, which starts false in Java unless it is set.
 */
package com.welvozo.app.merchants.beans;

/** One spec value; select marks it chosen. */
public class SpecificationsTopBean {
    private String id;
    private String name;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
