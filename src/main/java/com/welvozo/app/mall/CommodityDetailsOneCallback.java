package com.welvozo.app.mall;

/**
 * CommodityDetails reads 1 as web and anything else as comments.
 */
public interface CommodityDetailsOneCallback {

        // 0商品界面   1经营界面  2查看评论
     void onClicks(int index);
}
