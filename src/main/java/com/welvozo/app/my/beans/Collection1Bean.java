package com.welvozo.app.my.beans;

/**
 * A page of favourite goods (user/favorite/Lists, favType 0): the total and the page.
 */
public class Collection1Bean {
    private int alltotal;
    private Collection1Bean_list list;

    /** The page: its rows under data. */
    public static class Collection1Bean_list {
        private java.util.List<Collection1Bean_data> data;

        public java.util.List<Collection1Bean_data> getData() {
            return data;
        }
    }

    public int getAlltotal() {
        return alltotal;
    }

    public Collection1Bean_list getList() {
        return list;
    }
}
