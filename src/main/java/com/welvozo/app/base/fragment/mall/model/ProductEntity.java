/*
 * Describes one mall product as field values, mostly strings, with getters and setters. Most
 * accessors pass values through, but a few adjust them. The currency symbol falls back to a
 * default, the product id drops a trailing ".0" and writes the result back, and the visit count is
 * stored as an int yet returned as a string. The stock field is mapped to the JSON key "stock"
 * through Gson's SerializedName.
 */
package com.welvozo.app.base.fragment.mall.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 商品
 */
public class ProductEntity {
    /**
     * category_id : 0
     * product_id : 1665b15f46d140e792119d5338299add
     * product_name : 小米平衡车
     * product_no : 1201707031701001061
     * product_weight : 0.000
     * spec_name :
     * spec_value :
     * stock_virtual : 1000
     * sell_price : 0.01
     * market_price : 0.02
     * supply_price : 0.00
     * symbol_price: 币无符号
     * pv :
     * score : 0.00
     * coupon : 0.000
     * user_id : 10001
     * username : 自营
     * sell_type : -1
     * reward_coupon: 奖励消费券
     * reward_score : 奖励消费积分
     */

    private long category_id;
    /**
     * Kept as a string. getProduct_id trims a trailing ".0" before returning it.
     */
    private String product_id;//商城商品ID
    private String product_ext_id;//商城规格ID
    private String product_name;
    private String image;
    private String image_thumb;

    /**
     * Public, so it can be read directly as an int, while getLook_num returns the same value as
     * text.
     */
    public int look_num;//访问人数
    private String product_no;//商品标号
    private String product_weight;
    private String spec_name;
    private String spec_value;
    /**
     * Gson reads and writes this field under the JSON key "stock", not "stock_virtual".
     */
    @SerializedName("stock")
    private String stock_virtual;//库存
    /**
     * Prices are kept as the strings received, so any arithmetic needs parsing first.
     */
    private String sell_price;
    private String market_price;//原价
    private String supply_price;
    private String pv;
    private String score;
    private String coupon;
    private String user_id;
    private String username;
    /**
     * Held as an int. It stays 0 when never set, and 0 is not among the listed codes.
     */
    private int sell_type;//打包机标签类型：-1：否，100：推，200 ： 新 300:爆
    private String reward_coupon;
    private String active;
    private String reward_score;
    /**
     * Stays 0, the "none" case, when never set.
     */
    private int recommend_type;//0:无 1:新品 2:促销
    private String symbol_price;
    private String sd_money;//保米
    private String supply_user_id;
    private String supply_name;
    private String supply_tel;
    private int sell_num;

    public String getSymbol_price() {
        // TextUtils.isEmpty covers both null and "", so either one yields "¥". The field itself is
        // left unchanged.
        if (TextUtils.isEmpty(symbol_price)) {
            return "¥";
        }
        return symbol_price;
    }

    public String getSd_money() {
        return sd_money;
    }

    public void setSd_money(String sd_money) {
        this.sd_money = sd_money;
    }

    public void setSymbol_price(String symbol_price) {
        this.symbol_price = symbol_price;
    }

    /**
     * A long, so category ids beyond the int range fit.
     */
    public long getCategory_id() {
        return category_id;
    }

    public void setCategory_id(long category_id) {
        this.category_id = category_id;
    }

    public String getProduct_id() {
        // A null id is returned as is.
        if (product_id != null) {
            // For example, "10001.0" becomes "10001". The trimmed value is written back to the
            // field, so each call removes at most one ".0" and later calls see the trimmed id.
            if (product_id.endsWith(".0")) {
                product_id = product_id.substring(0, product_id.length() - 2);
            }
        }
        return product_id;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_ext_id() {
        return product_ext_id;
    }

    public void setProduct_ext_id(String product_ext_id) {
        this.product_ext_id = product_ext_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getImage() {
        return image;

    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_thumb() {
        return image_thumb;
    }

    public void setImage_thumb(String image_thumb) {
        this.image_thumb = image_thumb;
    }

    public String getLook_num() {
        // Concatenating with an empty string turns the int into text, so 0 gives "0" and the
        // result is never null.
        return look_num + "";
    }

    /**
     * Takes an int although the getter returns a String.
     */
    public void setLook_num(int look_num) {
        this.look_num = look_num;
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

    public String getStock_virtual() {
        return stock_virtual;
    }

    public void setStock_virtual(String stock_virtual) {
        this.stock_virtual = stock_virtual;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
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

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getUser_id() {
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

    /**
     * Returns the raw code. Turning it into a label, such as the listed 100, 200 or 300, happens
     * outside this class.
     */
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

    public int getRecommend_type() {
        return recommend_type;
    }

    public void setRecommend_type(int recommend_type) {
        this.recommend_type = recommend_type;
    }

    public String getSupply_user_id() {
        return supply_user_id;
    }

    public void setSupply_user_id(String supply_user_id) {
        this.supply_user_id = supply_user_id;
    }

    public String getSupply_name() {
        return supply_name;
    }

    public void setSupply_name(String supply_name) {
        this.supply_name = supply_name;
    }

    public String getSupply_tel() {
        return supply_tel;
    }

    public void setSupply_tel(String supply_tel) {
        this.supply_tel = supply_tel;
    }

    /**
     * Stays 0 when never set.
     */
    public int getSell_num() {
        return sell_num;
    }

    public void setSell_num(int sell_num) {
        this.sell_num = sell_num;
    }
}
