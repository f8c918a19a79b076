/*
 * Wraps a list of category rows whose id, name and level can only be read through this class. The
 * single writable field is the per-row check flag.
 */
package com.welvozo.app.merchants.beans;

import java.util.List;

/**
 * The merchant's product categories.
 */
public class ClassificationBean {
    private List<ClassificationDataBean> data;

    public List<ClassificationDataBean> getData() {
        return data;
    }

    public static class ClassificationDataBean {
        private String category_id;

        public String getCategory_id() {
            return category_id;
        }
        private String category_name;

        public String getCategory_name() {
            return category_name;
        }
        /**
         * ceng is an int, so it reads 0 when never set.
         */
        private int ceng;

        public int getCeng() {
            return ceng;
        }
        /**
         * Starts false and is changed only through setCheck. It is not derived from any other
         * field.
         */
        private boolean check;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
