package com.welvozo.app.my.beans;

/**
 * The page of favourite shops.
 */
public class Collection2Bean_list {
    private java.util.List<Collection2Bean_data> data;

    public java.util.List<Collection2Bean_data> getData() {
        return data;
    }
}
