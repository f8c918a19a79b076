package com.welvozo.app.pojo;

/**
 * Fields default to empty strings rather than null. An empty uid stands for a visitor.
 */
public class AdClickUtilBean {
    public String id = "";//商品ID
    public String uid = "";//当前登陆用户ID（为空则访客）
    public String category_id = "";//类型 1商品 2商家（规格：商品1 商家5）
}
