/*
 * Same row shape as ClassificationBean but with setters on every field, so callers can build or
 * rewrite rows, not only read them. The two nested ClassificationDataBean types are distinct and
 * cannot be swapped for each other.
 */
package com.welvozo.app.merchants.beans;

import java.util.List;

/** One level of the merchant's store categories (supply/category/Lists); ceng is the level, 0 the top one. */
public class ClassificationBean1 {
    private List<ClassificationDataBean> data;

    public List<ClassificationDataBean> getData() {
        return data;
    }

    public void setData(List<ClassificationDataBean> data) {
        this.data = data;
    }

    public static class ClassificationDataBean {
        private String category_id;
        private String category_name;
        /**
         * Because this is an int, an unset level reads 0, the same as the top level, so an
         * unfilled row looks like a top-level one.
         */
        private int ceng;
        /**
         * Selection starts false for each row. The list getter returns the stored list, so ticking
         * a row obtained through it updates this object.
         */
        private boolean check;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public int getCeng() {
            return ceng;
        }

        public void setCeng(int ceng) {
            this.ceng = ceng;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
