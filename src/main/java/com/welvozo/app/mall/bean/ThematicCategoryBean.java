/*
 * Holds a parsed theme page: a name, picture and category lists, and special sections, each with a
 * title and a ProductEntity list. There are getters only, and each list is null when it is absent.
 */
package com.welvozo.app.mall.bean;

import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import java.util.List;

/**
 * A theme page: name, pictures, categories and specials.
 */
public class ThematicCategoryBean {
    private String name;

    public String getName() {
        return name;
    }
    private List<String> shophome_images;

    public List<String> getShophome_images() {
        return shophome_images;
    }
    /**
     * Categories are plain strings, not objects with ids.
     */
    private List<String> category_arr;

    public List<String> getCategory_arr() {
        return category_arr;
    }
    private List<SpecialBean> special;

    public List<SpecialBean> getSpecial() {
        return special;
    }

    public static class SpecialBean {
        private String title;

        public String getTitle() {
            return title;
        }
        private List<ProductEntity> product;

        public List<ProductEntity> getProduct() {
            return product;
        }
    }
}
