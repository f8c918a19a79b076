/*
 * Carries the data for one product spec option: ids, spec name and value, stock, prices, points,
 * coupon, seller and reward fields, with a getter and setter for each. The getters for
 * product_ext_id, product_id and user_id remove a trailing ".0" and store the trimmed value back
 * in the field, so ids that arrived as decimal text read as whole numbers. getSymbol_price
 * supplies "¥" when no symbol is set. Stock is bound to the JSON key "stock" through a Gson
 * annotation, not to its field name.
 */
package com.welvozo.app.mall.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AttributeBean {
    private String product_ext_id;//扩展属性id
    private String product_id;//商品id
    private String product_no;//商品编号 --
    private String product_weight;//商品重量  --
    private String spec_colorimg;//颜色图 --
    private String spec_name;//属性名 --
    private String spec_value;//属性值 --
    /**
     * Gson reads and writes this field under the key "stock". Renaming the field leaves the key
     * unchanged. Without the annotation Gson would look for "stock_virtual" instead.
     */
    @SerializedName("stock")
    private int stock_virtual;//库存 --
    private String sell_price;//零售价 --
    private String symbol_price;//货币符号 --
    private String market_price;//市场价
    private String supply_price;//供货价
    private String pv;//积分
    private String score;//可抵用积分
    /**
     * Unlike the other amounts this is a double, so it is 0.0 when never set.
     */
    private double coupon;//可抵用优惠券
    private String user_id;//卖家ID
    private String username;//卖家姓名
    /**
     * A plain int, so it is 0 when never set.
     */
    private int sell_type;//销售类型
    private String reward_coupon;//优惠券奖励
    private String reward_score;//积分奖励

    public String getSpec_colorimg() {
        return spec_colorimg;
    }

    public void setSpec_colorimg(String spec_colorimg) {
        this.spec_colorimg = spec_colorimg;
    }

    /**
     * Precondition: product_ext_id must be non-null, because endsWith is called on it directly.
     * The trim runs at most once, because the shortened value is written back to the field.
     */
    public String getProduct_ext_id() {
        if (product_ext_id.endsWith(".0")) {
            // Drops exactly the two characters ".0", so "1024.0" becomes "1024". "5.00" is left as
            // is, because its last two characters are "00".
            product_ext_id = product_ext_id.substring(0, product_ext_id.length() - 2);
        }
        return product_ext_id;
    }

    public void setProduct_ext_id(String product_ext_id) {
        this.product_ext_id = product_ext_id;
    }

    /**
     * Uses the same ".0" trim as getProduct_ext_id, so "88.0" is returned and stored as "88".
     * product_id must be set first.
     */
    public String getProduct_id() {
        if (product_id.endsWith(".0")) {
            product_id = product_id.substring(0, product_id.length() - 2);
        }
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_no() {
        return product_no;
    }

    public void setProduct_no(String product_no) {
        this.product_no = product_no;
    }

    public String getProduct_weight() {
        return product_weight;
    }

    public void setProduct_weight(String product_weight) {
        this.product_weight = product_weight;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getSpec_value() {
        return spec_value;
    }

    public void setSpec_value(String spec_value) {
        this.spec_value = spec_value;
    }

    /**
     * Returns the value parsed from the "stock" key.
     */
    public int getStock_virtual() {
        return stock_virtual;
    }

    public void setStock_virtual(int stock_virtual) {
        this.stock_virtual = stock_virtual;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getSymbol_price() {
        // TextUtils.isEmpty is true for both null and "", so either case returns "¥". The field
        // itself stays empty.
        if (TextUtils.isEmpty(symbol_price)){
            return "¥";
        }
        return symbol_price;
    }

    public void setSymbol_price(String symbol_price) {
        this.symbol_price = symbol_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getSupply_price() {
        return supply_price;
    }

    public void setSupply_price(String supply_price) {
        this.supply_price = supply_price;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Returns 0.0 when no coupon value was ever set.
     */
    public double getCoupon() {
        return coupon;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    /**
     * Trims a trailing ".0" and stores the result, so "7.0" becomes "7". user_id must be non-null
     * before this is called.
     */
    public String getUser_id() {
        if (user_id.endsWith(".0")) {
            user_id = user_id.substring(0, user_id.length() - 2);
        }
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getSell_type() {
        return sell_type;
    }

    public void setSell_type(int sell_type) {
        this.sell_type = sell_type;
    }

    public String getReward_coupon() {
        return reward_coupon;
    }

    public void setReward_coupon(String reward_coupon) {
        this.reward_coupon = reward_coupon;
    }

    public String getReward_score() {
        return reward_score;
    }

    public void setReward_score(String reward_score) {
        this.reward_score = reward_score;
    }
}
