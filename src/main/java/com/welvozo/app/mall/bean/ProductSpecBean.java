/*
 * Holds a parsed product spec: its id, its name and a list of values, each one a SpecValueBean. A
 * value carries its own ext id, price, count and name, and the SpecProduct variant it maps to. A
 * value may also nest another list of SpecValueBean, so specs can be held as a tree. Every member
 * is a plain getter or setter with no checks, so each field stays null or 0 until it is set.
 */
package com.welvozo.app.mall.bean;

import java.util.List;

/**
 * A product spec (e.g. colour) with its values.
 */
public class ProductSpecBean {
    private String spec_id;

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }
    private String spec_name;

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }
    private List<SpecValueBean> spec_value;

    public List<SpecValueBean> getSpec_value() {
        return spec_value;
    }

    public void setSpec_value(List<SpecValueBean> spec_value) {
        this.spec_value = spec_value;
    }

    /**
     * One value of a spec. The int fields ischoose, spec and spec_num read 0, and spec_price reads
     * 0.0, when they are never set.
     */
    public static class SpecValueBean {
        private String ext_id;

        public String getExt_id() {
            return ext_id;
        }

        public void setExt_id(String ext_id) {
            this.ext_id = ext_id;
        }
        private int ischoose;

        public int getIschoose() {
            return ischoose;
        }

        public void setIschoose(int ischoose) {
            this.ischoose = ischoose;
        }
        private int spec;

        public int getSpec() {
            return spec;
        }

        public void setSpec(int spec) {
            this.spec = spec;
        }
        /**
         * Holds the same type nested, so a value can carry a further level of values. Nothing here
         * limits the depth or stops a value from listing itself.
         */
        private List<SpecValueBean> specValue;

        public List<SpecValueBean> getSpecValue() {
            return specValue;
        }

        public void setSpecValue(List<SpecValueBean> specValue) {
            this.specValue = specValue;
        }
        private int spec_num;

        public int getSpec_num() {
            return spec_num;
        }

        public void setSpec_num(int spec_num) {
            this.spec_num = spec_num;
        }
        private double spec_price;

        public double getSpec_price() {
            return spec_price;
        }

        public void setSpec_price(double spec_price) {
            this.spec_price = spec_price;
        }
        private String spec_value_id;

        public String getSpec_value_id() {
            return spec_value_id;
        }

        public void setSpec_value_id(String spec_value_id) {
            this.spec_value_id = spec_value_id;
        }
        private String spec_value_name;

        public String getSpec_value_name() {
            return spec_value_name;
        }

        public void setSpec_value_name(String spec_value_name) {
            this.spec_value_name = spec_value_name;
        }
        /**
         * The variant for this value. Its getSell_price gives BigDecimal.ZERO when the price is
         * absent, while spec_price in this class is a separate double.
         */
        private SpecProduct specProduct;

        public SpecProduct getSpecProduct() {
            return specProduct;
        }

        public void setSpecProduct(SpecProduct specProduct) {
            this.specProduct = specProduct;
        }
    }
}
