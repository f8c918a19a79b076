/*
 * Carries an extid and a num as strings. Both start as "" on a new instance, so they read as empty
 * rather than null until set.
 */
package com.welvozo.app.mall.bean;

public class PifaAddCarBean {
    private String extid = "";
    private String num = "";

    public String getExtid() {
        return extid;
    }

    public void setExtid(String extid) {
        this.extid = extid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
