package com.welvozo.app.merchants.beans;

/** A chosen spec value of a product being edited: the spec (pId) and its value (cid). */
public class ChooseSpecIdBean {
    private String pId;
    private String cid;

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
