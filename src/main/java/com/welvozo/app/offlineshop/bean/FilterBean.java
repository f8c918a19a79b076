package com.welvozo.app.offlineshop.bean;

/**
 * The "filter" of a shop list request, sent as JSON: category, area (county, town, distance in km)
 * and sort order.
 */
public class FilterBean {
    private Category category;
    private Area area;
    private Sorter sorter;

    public FilterBean(Category category, Area area, Sorter sorter) {
        this.category = category;
        this.area = area;
        this.sorter = sorter;
    }

    public static class Category {
        private String id;

        public Category(String id) {
            this.id = id;
        }
    }

    public static class Area {
        private String county;
        private String town;
        private String distance;

        public Area(String county, String town, String distance) {
            this.county = county;
            this.town = town;
            this.distance = distance;
        }
    }

    public static class Sorter {
        private String desc;

        public Sorter(String desc) {
            this.desc = desc;
        }
    }
}
