/*
 * Carries a single refund record for display: status codes, the product line, buyer details, order
 * and refund identifiers, and money and time values. It has no behaviour beyond accessors. Two
 * nested classes hold the courier pair and the itemised refund amounts. The nested object and the
 * list are stored and returned as the same references, so a change made through a getter's result
 * alters this record.
 */
package com.welvozo.app.merchants.beans;

import java.util.List;

/** One refund as the seller sees it (basic/refund/View). */
public class AuditingBean {
    /**
     * The three _en status fields are separate strings and nothing here ties one to another, so
     * any rule combining them belongs to the caller.
     */
    private String refund_status_en;
    private String order_status_en;
    private String cs_status_en;
    /**
     * This is a primitive, so it reads false when never set, and that cannot be told apart from an
     * explicit false.
     */
    private boolean has_goods_return;
    /**
     * Held as a string rather than a boolean, so a caller must compare its text.
     */
    private String can_guestbook;
    /**
     * Kept as text. This class does no time arithmetic, so any countdown must be computed
     * elsewhere.
     */
    private String format_remain_time;
    /**
     * Null until set, so check it for null before calling getLogistics_com or getLogistics_no.
     */
    private Logistics logistics;
    /**
     * Close time and close reason are set independently; a record may carry one without the other.
     */
    private String close_time;
    private String close_reason_en;
    private String image;
    private String product_name;
    /**
     * Price and quantity are strings. Parse them before arithmetic and expect null when a value
     * was never set.
     */
    private String sell_price;
    private String product_num;
    private String spec_name;
    /**
     * The buyer id, name and phone are independent strings with no format checks.
     */
    private String buyer_id;
    private String buyer_name;
    private String buyer_tel;
    /**
     * order_no and order_id are two distinct fields, and neither is derived from the other here.
     * Pass whichever one the receiving call expects.
     */
    private String order_no;
    private String order_id;
    private String pay_time;
    /**
     * refund_no and refund_type are plain strings; the type is not an enum, so any value is
     * accepted.
     */
    private String refund_no;
    private String refund_type;
    private String goods_status_cn;
    /**
     * The getter hands back this same list, so adding or removing entries through it changes the
     * record. It is null, not empty, when never set.
     */
    private List<RefundFee> refund_fee;
    /**
     * Both w_time and pay_time are text, so ordering them needs parsing rather than string
     * comparison, unless both share one fixed-width format.
     */
    private String w_time;
    /**
     * The reason label and its description are separate fields, and either may be null on its own.
     */
    private String refund_reason_cn;
    private String refund_reason_desc;

    public String getRefund_status_en() {
        return refund_status_en;
    }

    public void setRefund_status_en(String refund_status_en) {
        this.refund_status_en = refund_status_en;
    }

    public String getOrder_status_en() {
        return order_status_en;
    }

    public void setOrder_status_en(String order_status_en) {
        this.order_status_en = order_status_en;
    }

    public String getCs_status_en() {
        return cs_status_en;
    }

    public void setCs_status_en(String cs_status_en) {
        this.cs_status_en = cs_status_en;
    }

    public boolean getHas_goods_return() {
        return has_goods_return;
    }

    public void setHas_goods_return(boolean has_goods_return) {
        this.has_goods_return = has_goods_return;
    }

    public String getCan_guestbook() {
        return can_guestbook;
    }

    public void setCan_guestbook(String can_guestbook) {
        this.can_guestbook = can_guestbook;
    }

    public String getFormat_remain_time() {
        return format_remain_time;
    }

    public void setFormat_remain_time(String format_remain_time) {
        this.format_remain_time = format_remain_time;
    }

    public Logistics getLogistics() {
        return logistics;
    }

    public void setLogistics(Logistics logistics) {
        this.logistics = logistics;
    }

    public String getClose_time() {
        return close_time;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public String getClose_reason_en() {
        return close_reason_en;
    }

    public void setClose_reason_en(String close_reason_en) {
        this.close_reason_en = close_reason_en;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getProduct_num() {
        return product_num;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getBuyer_tel() {
        return buyer_tel;
    }

    public void setBuyer_tel(String buyer_tel) {
        this.buyer_tel = buyer_tel;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getRefund_no() {
        return refund_no;
    }

    public void setRefund_no(String refund_no) {
        this.refund_no = refund_no;
    }

    public String getRefund_type() {
        return refund_type;
    }

    public void setRefund_type(String refund_type) {
        this.refund_type = refund_type;
    }

    public String getGoods_status_cn() {
        return goods_status_cn;
    }

    public void setGoods_status_cn(String goods_status_cn) {
        this.goods_status_cn = goods_status_cn;
    }

    public List<RefundFee> getRefund_fee() {
        return refund_fee;
    }

    public void setRefund_fee(List<RefundFee> refund_fee) {
        this.refund_fee = refund_fee;
    }

    public String getW_time() {
        return w_time;
    }

    public void setW_time(String w_time) {
        this.w_time = w_time;
    }

    public String getRefund_reason_cn() {
        return refund_reason_cn;
    }

    public void setRefund_reason_cn(String refund_reason_cn) {
        this.refund_reason_cn = refund_reason_cn;
    }

    public String getRefund_reason_desc() {
        return refund_reason_desc;
    }

    public void setRefund_reason_desc(String refund_reason_desc) {
        this.refund_reason_desc = refund_reason_desc;
    }

    /**
     * Courier name and tracking number as a pair. Both are null until set and are not checked
     * against each other.
     */
    public static class Logistics {
        private String logistics_com;
        private String logistics_no;

        public String getLogistics_com() {
            return logistics_com;
        }

        public void setLogistics_com(String logistics_com) {
            this.logistics_com = logistics_com;
        }

        public String getLogistics_no() {
            return logistics_no;
        }

        public void setLogistics_no(String logistics_no) {
            this.logistics_no = logistics_no;
        }
    }

    /**
     * One labelled amount of the refund. The amount is text, so summing the list means parsing
     * each entry. This is a different type from AuditingOnLineBean.RefundFee despite the identical
     * fields, so an instance of one cannot be passed where the other is expected.
     */
    public static class RefundFee {
        private String name;
        private String amount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
