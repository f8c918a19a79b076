package com.welvozo.app.mall.bean;

import java.util.List;

/**
 * A page of crowdfunding products (collect/product/NewLists) and the featured first product.
 */
public class ZhongProductBean {
    private ListsBean lists;
    private CrowdfundingBean first_product;

    public ListsBean getLists() {
        return lists;
    }

    public CrowdfundingBean getFirst_product() {
        return first_product;
    }

    public static class ListsBean {
        private List<CrowdfundingBean> data;

        public List<CrowdfundingBean> getData() {
            return data;
        }
    }
}
