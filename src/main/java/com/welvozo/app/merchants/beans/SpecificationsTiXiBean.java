/*
 * Wraps one list of SpecificationsFieldBean, which is null until setField runs; the getter returns
 * the stored list.
 */
package com.welvozo.app.merchants.beans;

import java.util.List;

public class SpecificationsTiXiBean {
    private List<SpecificationsFieldBean> field;
    public List<SpecificationsFieldBean> getField() {
        return field;
    }
    public void setField(List<SpecificationsFieldBean> field) {
        this.field = field;
    }
}
