/*
 * Holds one business category: id, name, two int times, and a disabled flag that is 1 when
 * disabled and 0 when enabled. getCategory_supply_id removes a trailing ".0" and stores the
 * result. Unlike the similar beans, it checks for null first, so an unset id comes back as null
 * instead of throwing.
 */
package com.welvozo.app.mall.bean;

public class BusinessCategoryBean {
    private String category_supply_id;//分类id
    private String category_supply_name;//分类名称
    /**
     * Stored as an int, so it is 0 when never set.
     */
    private int w_time;//添加时间
    private int u_time;//修改时间
    private int disabled;//是否禁用分类。1禁用；0启用

    public String getCategory_supply_id() {
        // The null check lets an unset id pass through as null. "12.0" is returned and stored as
        // "12".
        if (category_supply_id!=null){
            if (category_supply_id.endsWith(".0")){
                category_supply_id = category_supply_id.substring(0,category_supply_id.length()-2);
            }
        }
        return category_supply_id;
    }

    public void setCategory_supply_id(String category_supply_id) {
        this.category_supply_id = category_supply_id;
    }

    public String getCategory_supply_name() {
        return category_supply_name;
    }

    public void setCategory_supply_name(String category_supply_name) {
        this.category_supply_name = category_supply_name;
    }

    public int getW_time() {
        return w_time;
    }

    public void setW_time(int w_time) {
        this.w_time = w_time;
    }

    public int getU_time() {
        return u_time;
    }

    public void setU_time(int u_time) {
        this.u_time = u_time;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }
}
