/*
 * Holds one promotion block of the mall home page for reading only: its name, description,
 * content, an int type, one parameter key and value pair, and the products it shows. The fields
 * have getters only, so nothing in this class sets them.
 */
package com.welvozo.app.pojo;

import java.util.List;

/**
 * A promotion block of the mall home page with its products.
 */
public class HomeActivityBean {
    private String name;

    public String getName() {
        return name;
    }
    private String desc;

    public String getDesc() {
        return desc;
    }
    private String content;

    public String getContent() {
        return content;
    }
    private int type;

    public int getType() {
        return type;
    }
    private String params_key;

    public String getParams_key() {
        return params_key;
    }
    private String params_value;

    public String getParams_value() {
        return params_value;
    }
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    /**
     * One product of the block. Both prices stay strings, so callers parse or format them; nothing
     * is computed here.
     */
    public static class ListsBean {
        private String id;

        public String getId() {
            return id;
        }
        private String img;

        public String getImg() {
            return img;
        }
        private String market_price;

        public String getMarket_price() {
            return market_price;
        }
        private String sell_price;

        public String getSell_price() {
            return sell_price;
        }
    }
}
