/*
 * Holds one crowdfunding product: id, name, image, collect price, sell price, units sold, progress
 * and currency symbol. Each getter returns the stored value as is. Unlike AttributeBean,
 * product_id gets no ".0" trim and the symbol gets no "¥" fallback, so an unset symbol comes back
 * as null.
 */
package com.welvozo.app.mall.bean;

public class CrowdfundingBean {
    private String product_id;//产品ID
    private String product_name;//产品名称
    private String image;//图片缩略图
    private String collect_price;//众筹价
    private String sell_price;//零售价
    /**
     * An int count, so it is 0 when never set.
     */
    private int sell_num;//出售数量
    /**
     * A float, so it is 0.0 when never set. The unit of the value is not shown here.
     */
    private float progress;//进度
    private String symbol_price;//货币符号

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCollect_price() {
        return collect_price;
    }

    public void setCollect_price(String collect_price) {
        this.collect_price = collect_price;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public int getSell_num() {
        return sell_num;
    }

    public void setSell_num(int sell_num) {
        this.sell_num = sell_num;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * Can return null, because no default symbol is supplied.
     */
    public String getSymbol_price() {
        return symbol_price;
    }

    public void setSymbol_price(String symbol_price) {
        this.symbol_price = symbol_price;
    }
}
