/*
 * Holds one page of flash-sale products plus the paging counters.
 */
package com.welvozo.app.mall.miaosha.bean;

import java.util.List;

public class MiaoShaProductListBean {
    public int current_page;
    public List<MiaoShaProductBean> data;
    public boolean has_more;
    public int per_page;
    public int total;
}
