/*
 * Holds parsed crowdfunding filters: category entries with an id and a name, and sort entries with
 * a name and a type. Each entry has an int choose with a setter, the only writable field, so an
 * entry's marked state can be changed in place.
 */
package com.welvozo.app.mall.bean;

import java.util.List;

/**
 * Crowdfunding categories and sort types.
 */
public class ZhongCategroysBean {
    private List<CollCategoryBean> coll_category;

    public List<CollCategoryBean> getColl_category() {
        return coll_category;
    }
    private List<SortTypeBean> sort_type;

    public List<SortTypeBean> getSort_type() {
        return sort_type;
    }

    public static class CollCategoryBean {
        private String id;

        public String getId() {
            return id;
        }
        private String name;

        public String getName() {
            return name;
        }
        private int choose;

        public int getChoose() {
            return choose;
        }

        public void setChoose(int choose) {
            this.choose = choose;
        }

        public CollCategoryBean() {
        }

        /**
         * Builds a category locally from an id and a name; choose starts at 0.
         */
        public CollCategoryBean(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static class SortTypeBean {
        private String name;

        public String getName() {
            return name;
        }
        private String type;

        public String getType() {
            return type;
        }
        /**
         * choose is 0 when the server omits it; the other fields of a sort entry are read-only.
         */
        private int choose;

        public int getChoose() {
            return choose;
        }

        public void setChoose(int choose) {
            this.choose = choose;
        }
    }
}
