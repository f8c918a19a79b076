package com.welvozo.app.offlineshop.businesslist.screenpop;

import com.welvozo.app.mall.bean.POPBean;

import java.util.List;

/**
 * The filter choices of the shop lists (supply/supply/GetListsFileterConditions): the area list
 * of the city popup and the sort orders.
 */
public class ScreenBean {
    private List<POPBean> area;
    private List<SorterBean> sorter;

    public List<POPBean> getArea() {
        return area;
    }

    public List<SorterBean> getSorter() {
        return sorter;
    }

    public static class SorterBean {
        private String name;
        private int ischoose;

        public String getName() {
            return name;
        }

        public int getIschoose() {
            return ischoose;
        }

        public void setIschoose(int ischoose) {
            this.ischoose = ischoose;
        }
    }
}
