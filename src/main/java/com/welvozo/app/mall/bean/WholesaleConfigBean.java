/*
 * Holds parsed wholesale settings: an int moq and a list of PriceBean. A PriceBean holds a name, a
 * BigDecimal value, int number bounds, double price bounds and a nested list of PriceBean, so a
 * step can hold sub-entries. The price list and every PriceBean field can also be set locally.
 */
package com.welvozo.app.mall.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * A product's wholesale settings and price steps.
 */
public class WholesaleConfigBean {
    /**
     * moq reads 0 when the server sends none.
     */
    private int moq;

    public int getMoq() {
        return moq;
    }
    private List<PriceBean> price;

    public List<PriceBean> getPrice() {
        return price;
    }

    public void setPrice(List<PriceBean> price) {
        this.price = price;
    }

    public static class PriceBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
        private BigDecimal value;

        public BigDecimal getValue() {
            return value;
        }

        public void setValue(BigDecimal value) {
            this.value = value;
        }
        private int min_number;

        public int getMin_number() {
            return min_number;
        }

        public void setMin_number(int min_number) {
            this.min_number = min_number;
        }
        private int max_number;

        public int getMax_number() {
            return max_number;
        }

        public void setMax_number(int max_number) {
            this.max_number = max_number;
        }
        /**
         * The price bounds are doubles while value is a BigDecimal. value may be null, but the
         * bounds never are.
         */
        private double min_price;

        public double getMin_price() {
            return min_price;
        }

        public void setMin_price(double min_price) {
            this.min_price = min_price;
        }
        private double max_price;

        public double getMax_price() {
            return max_price;
        }

        public void setMax_price(double max_price) {
            this.max_price = max_price;
        }
        private List<PriceBean> fields;

        public List<PriceBean> getFields() {
            return fields;
        }

        public void setFields(List<PriceBean> fields) {
            this.fields = fields;
        }

        public PriceBean() {
        }

        /**
         * Builds an entry from a name alone; every number stays 0, and value and fields stay null.
         */
        public PriceBean(String name) {
            this.name = name;
        }
    }
}
