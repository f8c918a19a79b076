/*
 * Read-only holder of the three nested parts of a shop's evaluation data, each reached through its
 * getter. A part that was not set is null, so callers check it before reading into it.
 */
package com.welvozo.app.offlineshop.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * The evaluations of an offline shop: the shop's marks (overall, quality, service, surroundings),
 * the count of evaluations and the first ones.
 */
public class BaseOfflineShopCommandBean {
    private EvaSupply eva_supply;
    private ProductEvaSum product_eva_sum;
    private EvaProduct eva_product;

    public EvaSupply getEva_supply() {
        return eva_supply;
    }

    public ProductEvaSum getProduct_eva_sum() {
        return product_eva_sum;
    }

    public EvaProduct getEva_product() {
        return eva_product;
    }

    public static class EvaSupply {
        private String eva;
        /**
         * These sub-marks are kept as BigDecimal so a decimal such as 4.5 is held exactly, unlike
         * the String overall mark above.
         */
        private BigDecimal zl_lev;
        private BigDecimal fw_lev;
        private BigDecimal ws_lev;

        public String getEva() {
            return eva;
        }

        public BigDecimal getZl_lev() {
            return zl_lev;
        }

        public BigDecimal getFw_lev() {
            return fw_lev;
        }

        public BigDecimal getWs_lev() {
            return ws_lev;
        }
    }

    public static class ProductEvaSum {
        /**
         * The evaluation count arrives as a String, not a number.
         */
        private String sum;

        public String getSum() {
            return sum;
        }
    }

    public static class EvaProduct {
        /**
         * The first evaluations as OfflineShopCommandBean rows; null when this part holds no list.
         */
        private List<OfflineShopCommandBean> data;

        public List<OfflineShopCommandBean> getData() {
            return data;
        }
    }
}
