/*
 * Describes one specification entry of a product with fifteen String fields and lets Android pass
 * it around as a Parcelable. writeToParcel flattens the fields into a Parcel one by one. CREATOR
 * rebuilds an object by calling the protected Parcel constructor, which reads the fields back in
 * the same order. Apart from that pair and describeContents, every method is a plain getter or
 * setter.
 */
package com.welvozo.app.merchants.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecAttributeBean implements Parcelable {

    /**
     * The only constructor is the protected Parcel one, so code outside this package and its
     * subclasses can obtain instances only through CREATOR.
     */
    private String spec_value;
    private String spec_name;
    private String product_ext_id;
    private String product_no;
    private String supply_price;
    private String sell_price;
    private String market_price;
    private String pv;
    private String coupon;
    private String product_weight;
    private String reward_coupon;
    private String asset_price;
    private String stock;
    private String delivery_price;
    private String spec_group;

    /**
     * A Parcel carries no field names, so these reads must follow writeToParcel exactly: the first
     * string read becomes spec_value because spec_value was written first. Since all fifteen
     * values are strings, a reordering raises no error and just moves data. For example, swapping
     * the first two reads puts the written spec_name into spec_value.
     */
    protected SpecAttributeBean(Parcel in) {
        spec_value = in.readString();
        spec_name = in.readString();
        product_ext_id = in.readString();
        product_no = in.readString();
        supply_price = in.readString();
        sell_price = in.readString();
        market_price = in.readString();
        pv = in.readString();
        coupon = in.readString();
        product_weight = in.readString();
        reward_coupon = in.readString();
        asset_price = in.readString();
        stock = in.readString();
        delivery_price = in.readString();
        spec_group = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the class. newArray
     * returns an array of the given size with every slot null.
     */
    public static final Creator<SpecAttributeBean> CREATOR = new Creator<SpecAttributeBean>() {
        @Override
        public SpecAttributeBean createFromParcel(Parcel in) {
            return new SpecAttributeBean(in);
        }

        @Override
        public SpecAttributeBean[] newArray(int size) {
            return new SpecAttributeBean[size];
        }
    };

    /**
     * Adding a field means adding a write here and a read at the matching position in the
     * constructor; flags is not used. Parcel.writeString accepts null and readString gives it back
     * as null, so unset fields survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spec_value);
        dest.writeString(spec_name);
        dest.writeString(product_ext_id);
        dest.writeString(product_no);
        dest.writeString(supply_price);
        dest.writeString(sell_price);
        dest.writeString(market_price);
        dest.writeString(pv);
        dest.writeString(coupon);
        dest.writeString(product_weight);
        dest.writeString(reward_coupon);
        dest.writeString(asset_price);
        dest.writeString(stock);
        dest.writeString(delivery_price);
        dest.writeString(spec_group);
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getSpec_group() {
        return spec_group;
    }

    public void setSpec_group(String spec_group) {
        this.spec_group = spec_group;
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

    public String getProduct_ext_id() {
        return product_ext_id;
    }

    public void setProduct_ext_id(String product_ext_id) {
        this.product_ext_id = product_ext_id;
    }

    public String getProduct_no() {
        return product_no;
    }

    public void setProduct_no(String product_no) {
        this.product_no = product_no;
    }

    public String getSupply_price() {
        return supply_price;
    }

    public void setSupply_price(String supply_price) {
        this.supply_price = supply_price;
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

    public String getProduct_weight() {
        return product_weight;
    }

    public void setProduct_weight(String product_weight) {
        this.product_weight = product_weight;
    }

    public String getReward_coupon() {
        return reward_coupon;
    }

    public void setReward_coupon(String reward_coupon) {
        this.reward_coupon = reward_coupon;
    }

    public String getAsset_price() {
        return asset_price;
    }

    public void setAsset_price(String asset_price) {
        this.asset_price = asset_price;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getDelivery_price() {
        return delivery_price;
    }

    public void setDelivery_price(String delivery_price) {
        this.delivery_price = delivery_price;
    }
}
