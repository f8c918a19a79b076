/*
 * Holds five String values with plain getters and setters; each is null until its setter is
 * called.
 */
package com.welvozo.app.merchants.beans;

public class SpecificationsTitleBean {

    /**
     * Does nothing beyond Java's default constructor. Adding any other constructor would remove
     * that default, so keeping this one keeps new SpecificationsTitleBean() compiling.
     */
    public SpecificationsTitleBean() {

    }
    private String jiage;
    private String kucun;
    private String gonghuojia;
    private String zhongliang;
    private String gouwuquan;

    public String getJiage() {
        return jiage;
    }

    public void setJiage(String jiage) {
        this.jiage = jiage;
    }

    public String getKucun() {
        return kucun;
    }

    public void setKucun(String kucun) {
        this.kucun = kucun;
    }

    public String getGonghuojia() {
        return gonghuojia;
    }

    public void setGonghuojia(String gonghuojia) {
        this.gonghuojia = gonghuojia;
    }

    public String getZhongliang() {
        return zhongliang;
    }

    public void setZhongliang(String zhongliang) {
        this.zhongliang = zhongliang;
    }

    public String getGouwuquan() {
        return gouwuquan;
    }

    public void setGouwuquan(String gouwuquan) {
        this.gouwuquan = gouwuquan;
    }
}
