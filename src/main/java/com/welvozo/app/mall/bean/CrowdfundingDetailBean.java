/*
 * Crowdfunding product read through getters, with one non-plain getter and one writable nested
 * field. getProgress never yields null, and PriceListBean.choose is set by ZhongchouPriceAdapter
 * when a tier is tapped.
 */
package com.welvozo.app.mall.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * A crowdfunding product (collect/product/Detail): images (comma separated), texts, progress in
 * percent, supporters, and its support tiers.
 */
public class CrowdfundingDetailBean {
    private String product_id;
    private String product_name;
    private String description;
    private String desc;
    private String image;
    /**
     * BigDecimal keeps the percentage exact, so 37.5 stays 37.5 rather than becoming a binary
     * approximation.
     */
    private BigDecimal progress;
    private int sell_num;
    private String sell_price;
    private String symbol_price;
    private List<PriceListBean> price_list;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getDescription() {
        return description;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public BigDecimal getProgress() {
        // An absent progress reads as zero, so callers can compare or scale it without a null
        // check. A missing value gives 0, and 80 gives 80.
        return progress == null ? BigDecimal.ZERO : progress;
    }

    public int getSell_num() {
        return sell_num;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getSymbol_price() {
        return symbol_price;
    }

    public List<PriceListBean> getPrice_list() {
        return price_list;
    }

    /** A support tier: its price id, what it gives, how many took it; is_dashang 1 = free reward. */
    public static class PriceListBean {
        private String product_price_id;
        /**
         * Kept as text; the tier adapter shows it after a ¥ sign unless the tier is a free reward.
         */
        private String price;
        private String desc;
        private int collect_num;
        private int is_dashang;
        /**
         * Selection state: ZhongchouPriceAdapter sets it to 1 on the tapped tier and to 0 on every
         * other tier.
         */
        private int choose;

        public String getProduct_price_id() {
            return product_price_id;
        }

        public String getPrice() {
            return price;
        }

        public String getDesc() {
            return desc;
        }

        public int getCollect_num() {
            return collect_num;
        }

        public int getIs_dashang() {
            return is_dashang;
        }

        public int getChoose() {
            return choose;
        }

        public void setChoose(int choose) {
            this.choose = choose;
        }
    }
}
