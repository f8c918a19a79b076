/*
 * Turns an integer view type code into a newly created section view holder. The public int
 * constants, numbered 1 to 25, are the codes. createViewItem switches on them and calls the
 * matching holder class's static createInstance with the same context, parent and position. A code
 * and its holder class are paired only by the case labels below, so adding a section means adding
 * both a new constant and a case. Any code without a case, such as 0, a negative value or 26,
 * falls through to a SearchViewHold.
 */
package com.welvozo.app.base.fragment.mall.adapter.manager;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.welvozo.app.base.fragment.mall.adapter.SearchViewHold;
import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.ArticlesViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.BannerViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.CategorysViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.CrowdProductsViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.CrowdfundingTabCategoryViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.FDTopAdvsViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.HotProductsViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.LikeProductsViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.MallActivityViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.MallCategoryTopAdvViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.MallCategoryViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.MallInfoViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.MallNewProductsViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.MallProductNumViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.MallTabCategoryViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.MallTopAdvsViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.MallViewpageProductsViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.MallYouLikeProductsViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.MenuViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.NewGoodsViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.NoticeViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.OneLineNoticeViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.RoundBannerViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.ThematicTabCategoryViewHold;
import com.welvozo.app.base.fragment.mall.adapter.viewitems.VideosViewHold;

/**
 * Every member is static and the class keeps no state, so callers use the class name and need no
 * instance or setup.
 */
public class ViewItemFactory {

    private static final String TAG = "ViewItemFactory";

    /**
     * 顶部图片
     */
    public static final int BANNER_VIEW = 1;

    /**
     * 菜单
     */
    public static final int MENU_VIEW = 2;

    /**
     * 公告
     */
    public static final int NOTICE_VIEW = 3;

    /**
     * 顶部全屏的广告栏
     */
    public static final int TOP_ADVS_VIEW = 4;

    /**
     * 新品推荐
     */
    public static final int NEW_PODUCTS_VIEW = 5;

    /**
     * 店铺信息
     */
    public static final int MALL_INFO_VIEW = 6;

    /**
     * 顶部 category 新的
     */

    public static final int CATEGORY_VIEW = 7;


    /**
     * 新手好物
     */

    public static final int LIKE_PRODUCTS_VIEW = 8;

    /**
     * 潮流好物
     */

    public static final int HOT_PRODUCTS_VIEW = 9;

    /**
     * 众筹
     */

    public static final int CROWD_PRODUCTS_VIEW = 10;


    /**
     * 视频
     */

    public static final int VIDEOS_VIEW = 11;


    /**
     * 文章
     */

    public static final int ARTICLES_VIEW = 12;

    /**
     * 圆角轮播图
     */

    public static final int ROUNDBANNER_VIEW = 13;

    /**
     * 单行公告
     */

    public static final int ONE_LINE_NOTICE_VIEW = 14;

    /**
     * 新商铺顶部广告
     */
    public static final int TOP_ADVS_VIEW_ONETHREE = 15;

    /**
     * 店铺新品
     */

    public static final int MALL_NEW_PRODUCTS = 16;

    /**
     * 在售宝贝几个店铺几个
     */

    public static final int MALL_PRODUCT_NUM = 17;


    /**
     * 店铺列表（分类列表）
     */

    public static final int MALL_CATEGORY_VIEW = 18;

    /**
     * 你可能还喜欢
     */

    public static final int MALL_YOU_LIKE = 19;

    /**
     * tab+分类列表
     */

    public static final int MALL_TAB_CATEGORY_VIEW = 20;


    /**
     * ViewPage+分类列表
     */

    public static final int MALL_VIEWPAGE_PRODUCT_VIEW = 21;

    /**
     * tab下指定分类的广告
     */

    public static final int MALL_TAB_CATEGORY_ADV_VIEW = 22;

    /**
     * 首页----活动
     */

    public static final int HOME_ACTIVITY = 23;

    /**
     * 众筹 tab+分类列表
     */

    public static final int CROWDFUNDING_TAB_CATEGORY_VIEW = 24;


    /**
     * tab+专题分类列表
     */

    public static final int THEMATIC_TAB_CATEGORY_VIEW = 25;



    /**
     * Builds a new holder on each call with nothing cached or reused. position is passed through
     * unchanged, but BannerViewHold, ArticlesViewHold and CategorysViewHold ignore it and inflate
     * the same layout whatever its value, so a holder's content comes only from its later bind
     * call.
     */
    public static BaseViewHolder createViewItem(int viewType, Context context, ViewGroup parent, int position) {
        // Logged once per creation, not per bind, so the log shows how many holders of each type
        // were inflated.
        Log.d(TAG, "createViewItem()" + viewType + ", " + position);

        // The case labels must stay distinct, because two constants with the same value would not
        // compile. For example, viewType 13 matches ROUNDBANNER_VIEW and returns a
        // RoundBannerViewHold, while viewType 26 matches no label and reaches default.
        switch (viewType) {

            case BANNER_VIEW:
                return BannerViewHold.createInstance(context, parent, position);

            case MENU_VIEW:
                return MenuViewHold.createInstance(context, parent, position);

            case NOTICE_VIEW:
                return NoticeViewHold.createInstance(context, parent, position);

            // Code 4 builds FDTopAdvsViewHold. Code 15 below builds a different holder,
            // MallTopAdvsViewHold, so the two top-advert codes give different views.
            case TOP_ADVS_VIEW:
                return FDTopAdvsViewHold.createInstance(context, parent, position);

            // Code 5 builds NewGoodsViewHold, which is separate from code 16, MALL_NEW_PRODUCTS,
            // which builds MallNewProductsViewHold.
            case NEW_PODUCTS_VIEW:
                return NewGoodsViewHold.createInstance(context, parent, position);

            case MALL_INFO_VIEW:
                return MallInfoViewHold.createInstance(context, parent, position);

            // Code 7 builds CategorysViewHold, which binds a List of MallBean. It is distinct from
            // code 18, MALL_CATEGORY_VIEW, which builds MallCategoryViewHold.
            case CATEGORY_VIEW:
                return CategorysViewHold.createInstance(context, parent, position);

            case LIKE_PRODUCTS_VIEW:
                return LikeProductsViewHold.createInstance(context, parent, position);

            case HOT_PRODUCTS_VIEW:
                return HotProductsViewHold.createInstance(context, parent, position);

            case CROWD_PRODUCTS_VIEW:
                return CrowdProductsViewHold.createInstance(context, parent, position);

            case VIDEOS_VIEW:
                return VideosViewHold.createInstance(context, parent, position);

            case ARTICLES_VIEW:
                return ArticlesViewHold.createInstance(context, parent, position);

            case ROUNDBANNER_VIEW:
                return RoundBannerViewHold.createInstance(context, parent, position);

            case ONE_LINE_NOTICE_VIEW:
                return OneLineNoticeViewHold.createInstance(context, parent, position);

            // Code 15 builds MallTopAdvsViewHold, not the FDTopAdvsViewHold used for code 4.
            case TOP_ADVS_VIEW_ONETHREE:
                return MallTopAdvsViewHold.createInstance(context, parent, position);

            case MALL_NEW_PRODUCTS:
                return MallNewProductsViewHold.createInstance(context, parent, position);

            case MALL_PRODUCT_NUM:
                return MallProductNumViewHold.createInstance(context, parent, position);

            // Code 18 builds MallCategoryViewHold, not the CategorysViewHold used for code 7.
            case MALL_CATEGORY_VIEW:
                return MallCategoryViewHold.createInstance(context, parent, position);

            case MALL_YOU_LIKE:
                return MallYouLikeProductsViewHold.createInstance(context, parent, position);

            // Code 20 builds MallTabCategoryViewHold. The other tab-with-list codes, 24 and 25,
            // each build their own holder class, so the three are not interchangeable.
            case MALL_TAB_CATEGORY_VIEW:
                return MallTabCategoryViewHold.createInstance(context, parent, position);

            case MALL_VIEWPAGE_PRODUCT_VIEW:
                return MallViewpageProductsViewHold.createInstance(context, parent, position);

            // Code 22 builds MallCategoryTopAdvViewHold, a separate class from both top-advert
            // holders used for codes 4 and 15.
            case MALL_TAB_CATEGORY_ADV_VIEW:
                return MallCategoryTopAdvViewHold.createInstance(context, parent, position);

            // Code 23 builds MallActivityViewHold.
            case HOME_ACTIVITY:
                return MallActivityViewHold.createInstance(context, parent, position);
            // Code 24 builds CrowdfundingTabCategoryViewHold, which is separate from
            // CrowdProductsViewHold used for code 10.
            case CROWDFUNDING_TAB_CATEGORY_VIEW:
                    return CrowdfundingTabCategoryViewHold.createInstance(context,parent,position);
            // Code 25 builds ThematicTabCategoryViewHold.
            case THEMATIC_TAB_CATEGORY_VIEW:
                return ThematicTabCategoryViewHold.createInstance(context,parent,position);
            // An unmatched code still returns a holder rather than null or an exception, so a type
            // value with no case shows up as a SearchViewHold row.
            default:
                return SearchViewHold.createInstance(context, parent, position);
        }
    }
}
