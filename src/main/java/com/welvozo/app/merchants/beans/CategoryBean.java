/*
 * Models a category tree. The top level is CategoryBean, and every level below uses the
 * self-nesting ChildBean, whose own _child list lets the tree reach any depth. Walking the tree
 * means recursing on each ChildBean's _child.
 */
package com.welvozo.app.merchants.beans;

import java.util.List;

/** A platform category with its sub-categories (basic/category/DownLists). */
public class CategoryBean {
    private String category_id;
    private String category_name;
    /**
     * The top level keeps no parent_id; only the nested rows record their parent.
     */
    private List<ChildBean> _child;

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

    public List<ChildBean> get_child() {
        return _child;
    }

    public void set_child(List<ChildBean> _child) {
        this._child = _child;
    }

    /**
     * Each child also records parent_id, so a node can be linked back to its parent without
     * holding a reference to the parent object.
     */
    public static class ChildBean {
        private String category_id;
        private String category_name;
        private String parent_id;
        /**
         * Null at a leaf unless set, so recursion must check for null as well as for an empty
         * list.
         */
        private List<ChildBean> _child;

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

        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public List<ChildBean> get_child() {
            return _child;
        }

        public void set_child(List<ChildBean> _child) {
            this._child = _child;
        }
    }
}
