/*
 * Describes a product's specification group: ids and names as Strings plus a list of
 * SpecificationsFieldBean, with plain accessors and a toString for display or logging.
 */
package com.welvozo.app.merchants.beans;

import java.util.List;

public class SpecificationsEditBean {

    private String product_id;
    private String product_name;
    private String spec_group_id;
    private String spec_group_name;


    /**
     * Builds text from every field, and null Strings appear as null. The list is printed by
     * List.toString, which calls toString on each element, giving for example
     * SpecificationsEditBean{product_id='5', product_name='null', ..., field=[]}.
     */
    @Override
    public String toString() {
        return "SpecificationsEditBean{" +
                "product_id='" + product_id + '\'' +
                ", product_name='" + product_name + '\'' +
                ", spec_group_id='" + spec_group_id + '\'' +
                ", spec_group_name='" + spec_group_name + '\'' +
                ", field=" + field +
                '}';
    }

    /**
     * Declared after toString, which has no effect on behaviour since field order in a class does
     * not matter here. The list is null until setField runs.
     */
    private List<SpecificationsFieldBean> field;

    public String getSpec_group_name() {
        return spec_group_name;
    }

    public void setSpec_group_name(String spec_group_name) {
        this.spec_group_name = spec_group_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getSpec_group_id() {
        return spec_group_id;
    }

    public void setSpec_group_id(String spec_group_id) {
        this.spec_group_id = spec_group_id;
    }

    public List<SpecificationsFieldBean> getField() {
        return field;
    }

    public void setField(List<SpecificationsFieldBean> field) {
        this.field = field;
    }

}
