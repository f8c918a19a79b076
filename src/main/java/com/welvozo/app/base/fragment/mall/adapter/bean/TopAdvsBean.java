/*
 * Holds four advert entries, one for each corner of a two-by-two block.
 */
package com.welvozo.app.base.fragment.mall.adapter.bean;

import com.welvozo.app.base.fragment.mall.model.AdvertEntity;

public class TopAdvsBean {
    public AdvertEntity leftTop;
    public AdvertEntity leftDown;
    public AdvertEntity rightTop;
    public AdvertEntity rightDown;
}
