/*
 * Holds one cart line item: product and spec ids, stock, unit prices with their line totals,
 * seller, image and logistics details, mostly as strings. Two parts go beyond plain storage.
 * getSymbol_price returns ¥ whenever the stored symbol is null or empty. The JSON key stock is
 * mapped onto stock_virtual through Gson's SerializedName. childIsChecked starts false and changes
 * only through its setter.
 */
package com.welvozo.app.my.beans;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.welvozo.app.mall.bean.ProductSpecBean;

import java.util.List;

/**
 * 商品信息
 */
public class ShoppingCartBean_prdouct_list {
    /**
     * active is stored as given; this class never interprets its value.
     */
    private String active;//货品状态

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    /**
     * spec holds ProductSpecBean entries and starts null, not empty.
     */
    private List<ProductSpecBean> spec;

    public List<ProductSpecBean> getSpec() {
        return spec;
    }

    public void setSpec(List<ProductSpecBean> spec) {
        this.spec = spec;
    }

    /**
     * The class has an implicit no-arg constructor that runs this initializer. So an instance,
     * including one built by Gson, keeps false unless the data carries a childIsChecked key or
     * setChildIsChecked is called.
     */
    private boolean childIsChecked = false;

    public boolean isChildIsChecked() {
        return childIsChecked;
    }

    public void setChildIsChecked(boolean childIsChecked) {
        this.childIsChecked = childIsChecked;
    }

    /**
     * product_ext_id is kept apart from product_id; the two are separate fields and nothing here
     * links them.
     */
    private String product_ext_id;//货品ID

    public String getProduct_ext_id() {
        return product_ext_id;
    }

    public void setProduct_ext_id(String product_ext_id) {
        this.product_ext_id = product_ext_id;
    }

    private String product_id;//商品id
    private String product_no;//商家编码
    private String product_weight;//商品重量
    private String spec_name;//规格名
    private String spec_value;//规格值
    /**
     * Gson reads and writes this field under the JSON key stock, while the Java accessors keep the
     * name stock_virtual.
     */
    @SerializedName("stock")
    private String stock_virtual;//库存
    private String sell_price;//销售价


    /**
     * The field may hold null or ""; the fallback to ¥ happens only in the getter.
     */
    private String symbol_price;//币种符号
    private String market_price;//市场价
    private String supply_price;//供货价
    private String pv;//商品pv
    private String coupon;//商品coupon
    private String score;//商品score
    private String user_id;//卖家ID
    private String username;//卖家username
    /**
     * sell_type is the only int field here. All other numeric values are strings that callers must
     * parse.
     */
    private int sell_type;//售卖类型
    private String sup_name;//商家名称
    private String product_name;//商品名称
    private String image;//商品主图
    private String is_cod;//是否货到付款
    private String logistics_type;//物流方式
    /**
     * The total fields are stored next to the unit fields exactly as given. Nothing in this class
     * multiplies a unit value by total_num, so the two stay consistent only if the caller sets
     * both.
     */
    private String total_num;//商品数量num
    private String total_supply_price;//供货总价
    private String total_market_price;//市场总价
    private String total_sell_price;//销售总价
    private String total_pv;//商品总pv
    private String total_coupon;//商品总coupon
    private String total_score;//商品总score
    private String total_product_weight;//商品总重量



    public String getSymbol_price() {
        // TextUtils.isEmpty is true for both null and "", so either one yields ¥. For example, a
        // null symbol_price returns "¥", while "$" returns "$". Gson serializes the field rather
        // than this getter, so an unset symbol is written as null, not ¥.
        if (TextUtils.isEmpty(symbol_price)) {
            return "¥";
        }
        return symbol_price;
    }

    /**
     * Stores the value unchanged, including null or "", which the getter later turns into ¥.
     */
    public void setSymbol_price(String symbol_price) {
        this.symbol_price = symbol_price;
    }



    public String getProduct_id() {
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
     * Returns the value Gson read from the stock key, or whatever setStock_virtual stored last.
     */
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

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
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
     * Returns 0 when sell_type was never set, since it is a primitive int.
     */
    public int getSell_type() {
        return sell_type;
    }

    public void setSell_type(int sell_type) {
        this.sell_type = sell_type;
    }

    public String getSup_name() {
        return sup_name;
    }

    public void setSup_name(String sup_name) {
        this.sup_name = sup_name;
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

    public String getIs_cod() {
        return is_cod;
    }

    public void setIs_cod(String is_cod) {
        this.is_cod = is_cod;
    }

    public String getLogistics_type() {
        return logistics_type;
    }

    public void setLogistics_type(String logistics_type) {
        this.logistics_type = logistics_type;
    }

    /**
     * A string count, so callers parse it before multiplying it by any unit price.
     */
    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getTotal_supply_price() {
        return total_supply_price;
    }

    public void setTotal_supply_price(String total_supply_price) {
        this.total_supply_price = total_supply_price;
    }

    public String getTotal_market_price() {
        return total_market_price;
    }

    public void setTotal_market_price(String total_market_price) {
        this.total_market_price = total_market_price;
    }

    /**
     * Returned as given; it is not recomputed from sell_price and total_num.
     */
    public String getTotal_sell_price() {
        return total_sell_price;
    }

    public void setTotal_sell_price(String total_sell_price) {
        this.total_sell_price = total_sell_price;
    }

    public String getTotal_pv() {
        return total_pv;
    }

    public void setTotal_pv(String total_pv) {
        this.total_pv = total_pv;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getTotal_coupon() {
        return total_coupon;
    }

    public void setTotal_coupon(String total_coupon) {
        this.total_coupon = total_coupon;
    }

    /**
     * Returned as given; it is not recomputed from product_weight and total_num.
     */
    public String getTotal_product_weight() {
        return total_product_weight;
    }

    public void setTotal_product_weight(String total_product_weight) {
        this.total_product_weight = total_product_weight;
    }
}
