/*
 * Holds one spec value with a check flag that starts false, so a newly built value stays unmarked
 * until setCheck(true) is called.
 */
package com.welvozo.app.merchants.beans;

/** One spec value; check marks it for deletion. */
public class CommoditySpecificationChildBean {
    private String id;
    private String name;
    private boolean check;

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
