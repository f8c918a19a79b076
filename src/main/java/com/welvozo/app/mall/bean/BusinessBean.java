/*
 * Wraps the shop list in two levels, list and then data. Each DataBean is one shop with a short
 * product list built from ProductEntity.
 */
package com.welvozo.app.mall.bean;

import com.welvozo.app.base.fragment.mall.model.ProductEntity;

import java.util.List;

/**
 * A page of shops (supply/supply/Lists).
 */
public class BusinessBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** One shop of the list, with a few of its products. */
        public static class DataBean {
            private int id;
            private String user_id;
            private String name;
            private String logo;
            /**
             * Distance and the two counts are strings, and nothing here parses them.
             */
            private String distance;
            /**
             * The favourite flag is the only field with a setter, so the favourite state can be
             * changed locally without fetching the list again.
             */
            private int isFav;
            private String sell_num;
            private String product_num;
            /**
             * Products use ProductEntity from the base fragment model, not a bean of this package.
             */
            private List<ProductEntity> products;

            public int getId() {
                return id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getDistance() {
                return distance;
            }

            public int getIsFav() {
                return isFav;
            }

            public void setIsFav(int isFav) {
                this.isFav = isFav;
            }

            public String getSell_num() {
                return sell_num;
            }

            public String getProduct_num() {
                return product_num;
            }

            public List<ProductEntity> getProducts() {
                return products;
            }
        }
    }
}
