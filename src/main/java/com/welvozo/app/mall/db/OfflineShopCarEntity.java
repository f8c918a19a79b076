/*
 * A mutable record for one offline-shop cart line, with a getter and a setter for each of its
 * fourteen fields and a no-argument constructor. It has no logic, so any rule about quantities,
 * prices or ticking lives in the code that reads and writes it.
 */
package com.welvozo.app.mall.db;

/**
 * One product line in the cart of an offline shop, kept on the device per user (user_id =
 * innerAccount) and shop. Prices and score are the shop's strings; num is the quantity and choose
 * whether the line is ticked for checkout.
 */
public class OfflineShopCarEntity {
    /**
     * id is a Long, so it can be null, unlike num and choose, which start at 0 and false.
     */
    private Long id;
    private String user_id;
    private String shop_id;
    private String shop_name;
    private String product_id;
    private String bar_code;
    private String product_name;
    private String product_logo;
    /**
     * The prices and the score are strings, so any total has to parse them first. For example, num
     * 3 with product_sellprice "12.50" gives 37.50, and a blank or null string has to be handled
     * before parsing.
     */
    private String product_sellprice;
    private String product_oldprice;
    private String product_score;
    private String ext_name;
    /**
     * Nothing here stops num from being 0 or negative; setNum stores whatever it is given.
     */
    private int num;
    /**
     * Read through getChoose rather than isChoose. It is false for a line built with the
     * constructor until setChoose is called.
     */
    private boolean choose;

    public OfflineShopCarEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getShop_id() {
        return this.shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return this.shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getProduct_id() {
        return this.product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getBar_code() {
        return this.bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public String getProduct_name() {
        return this.product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_logo() {
        return this.product_logo;
    }

    public void setProduct_logo(String product_logo) {
        this.product_logo = product_logo;
    }

    public String getProduct_sellprice() {
        return this.product_sellprice;
    }

    public void setProduct_sellprice(String product_sellprice) {
        this.product_sellprice = product_sellprice;
    }

    public String getProduct_oldprice() {
        return this.product_oldprice;
    }

    public void setProduct_oldprice(String product_oldprice) {
        this.product_oldprice = product_oldprice;
    }

    public String getProduct_score() {
        return this.product_score;
    }

    public void setProduct_score(String product_score) {
        this.product_score = product_score;
    }

    public String getExt_name() {
        return this.ext_name;
    }

    public void setExt_name(String ext_name) {
        this.ext_name = ext_name;
    }

    public int getNum() {
        return this.num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean getChoose() {
        return this.choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
