/*
 * Holds one template's id, its name and its list of rules.
 */
package com.welvozo.app.merchants.beans;

import java.io.Serializable;
import java.util.List;

/** One freight template with its rules. */
public class LogisticsCostListBean implements Serializable {
    private String id;
    private String freight_name;
    private List<LogisticsCost_extBean> ext;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFreight_name() {
        return freight_name;
    }

    public void setFreight_name(String freight_name) {
        this.freight_name = freight_name;
    }

    public List<LogisticsCost_extBean> getExt() {
        return ext;
    }

    public void setExt(List<LogisticsCost_extBean> ext) {
        this.ext = ext;
    }
}
