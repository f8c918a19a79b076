package com.welvozo.app.mall.bean;

import java.util.List;

/**
 * Filter conditions of a product list (basic/product/GetCategoryPropertySearchConditions):
 * properties with their values, and brands. The isChoice/isOpen flags are the screen's state.
 */
public class ShaixuanPopBean {
    public List<Prop> props;
    public List<Brand> brand_list;

    public static class Prop {
        public String pid;
        public String name;
        public boolean isOpen;
        public List<Value> ext_prop_values;
    }

    public static class Value {
        public String vid;
        public String name;
        public boolean isChoice;
    }

    public static class Brand {
        public String brand_id;
        public String name;
        public String image;
        public boolean isChoice;
    }
}
