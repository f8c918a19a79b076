/*
 * Pairs a category id, cid, with its display name, cname, both as text and with no other fields.
 */
package com.welvozo.app.merchants.beans;

/** A platform category found by name. */
public class ProductCategoryBean {
    private String cid;
    private String cname;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}
