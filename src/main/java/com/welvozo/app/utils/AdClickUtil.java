/*
 * Turns a tapped advert or navigation entry into navigation. The AdvertEntity overload picks a
 * target by checking for a full http URL first and then the link_in keyword, builds an Intent
 * through ActivityRouter or Web, and starts it once at the end. Some branches open a screen
 * directly through ActivityRouter.startEmptyContentActivity and return early. The NavBean overload
 * copies its fields into an AdvertEntity and delegates. check guards the branches that parse
 * link_objid as JSON into AdClickUtilBean.
 */
package com.welvozo.app.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.fragment.mall.model.NavBean;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.common.R;
import com.welvozo.app.my.Web;
import com.welvozo.app.pojo.AdClickUtilBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告点击
 */

public class AdClickUtil {
    public static void adclick(Context mContext, AdvertEntity advertBean) {
        if (advertBean == null)
            return;
        if (AppApplication.getInstance().getAccount() != null) {
            AppApplication.getInstance().getAccount().getAccessToken();
        }
        HttpMethods.getNowSettingLanguage();
        Gson gson = new Gson();
        // Null becomes "" so that check treats a missing id as invalid. Only the store, product
        // and offlinestore branches use this trimmed copy. The other branches pass the raw
        // getLink_objid value.
        String objid = advertBean.getLink_objid();
        if (objid == null) {
            objid = "";
        } else {
            objid = objid.trim();
        }
        Intent intent = null;
        if (advertBean.getUrl() != null && advertBean.getUrl().length() > 5 && advertBean.getUrl().startsWith("http")) {
            intent = Web.getIntentWebActivity(mContext, advertBean.getUrl(), advertBean.getName(), null);
        } else if ("store".equals(advertBean.getLink_in())) {
            // When check returns true the click is dropped without any message. This keeps the
            // fromJson call below from running on empty or unparseable text.
            if (check(objid))
                return;
            intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.mall.StoreDetails");
            AdClickUtilBean adClickUtilBean = gson.fromJson(objid, AdClickUtilBean.class);
            // A store link sends the parsed uid as shopId. A product link sends the parsed id as
            // productId.
            intent.putExtra("shopId", adClickUtilBean.uid);
        } else if ("product".equals(advertBean.getLink_in())) {
            if (check(objid))
                return;
            intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.mall.CommodityDetails");
            AdClickUtilBean adClickUtilBean = gson.fromJson(objid, AdClickUtilBean.class);
            intent.putExtra("productId", adClickUtilBean.id);
        } else if ("productlists".equals(advertBean.getLink_in())) {
            intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.mall.CommodityList");
            intent.putExtra("fromActivity", "productlists");
            // The list screen receives the untouched link_objid string as params, together with
            // the fromActivity marker.
            intent.putExtra("params", advertBean.getLink_objid());
        } else if ("speciallist".equals(advertBean.getLink_in())) {
            //专题页
            intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.mall.zhuanti.ThematicActivity");
            intent.putExtra("title", advertBean.getName());
            intent.putExtra("params", advertBean.getLink_objid());
        } else if ("category".equals(advertBean.getLink_in())) {
            intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.mall.Category");
            intent.putExtra("cid", advertBean.getLink_objid());
        } else if ("brand".equals(advertBean.getLink_in())) {
            intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.mall.BrandActivity");
        } else if ("web".equals(advertBean.getLink_in())) {
            intent = Web.getIntentWebActivity(mContext, advertBean.getUrl(), advertBean.getName(), null);
        } else if ("order".equals(advertBean.getLink_in())) {
            intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.my.Orders");
            // Opens the orders screen with pd set to 0.
            intent.putExtra("pd", 0);
        } else if ("storelists".equals(advertBean.getLink_in())) {
            intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.mall.ShopList");
        } else if ("cart".equals(advertBean.getLink_in())) {
            // The cart is opened as a fragment host and the method returns, so no Intent is built
            // for this case.
            ActivityRouter.startEmptyContentActivity(mContext, "com.welvozo.app.mall.shoppingcart.ShoppingCartFragment");
            return;
        } else if ("offline".equals(advertBean.getLink_in())) {
            intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.offlineshop.business.BusinessActivity");
        } else if ("offlinestore".equals(advertBean.getLink_in())) {
            if (check(objid))
                return;
            AdClickUtilBean adClickUtilBean = gson.fromJson(objid, AdClickUtilBean.class);

            // The page address is built from the parsed uid. For example, uid "12" gives BASE_SITE
            // + "wap/#/offline/supplydetail/12". The web page is given the extra pair
            // from=offlinePage.
            String url = HttpMethods.BASE_SITE + "wap/#/offline/supplydetail/" + adClickUtilBean.uid;
            Map<String, String> map = new HashMap<>();
            map.put("from", "offlinePage");
            intent = Web.getIntentWebActivity(mContext, url, advertBean.getName(), map);
        } else if ("offlinestorelists".equals(advertBean.getLink_in())) {
            intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.offlineshop.businesslist.OffLineShopList");
            intent.putExtra("mIndustryId", advertBean.getLink_objid());
        } else if ("productlistsbook".equals(advertBean.getLink_in())) {
            // Without a logged-in account the login fragment opens instead, and the booking page
            // is not shown. The dazhuanpan and tbkindex branches use the same gate.
            if (AppApplication.getInstance().getAccount() == null) {
                ActivityRouter.startEmptyContentActivity(mContext, "com.welvozo.app.lg4e.ui.fragment.login.LoginFragment");
                return;
            }

            String url = HttpMethods.BASE_SITE + "wap/#/booking/list";
            intent = Web.getIntentWebActivity(mContext, url, mContext.getString(R.string.common_3_7_string_60), null);
        } else if ("collect".equals(advertBean.getLink_in())) {
            intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.mall.zhongchou.CrowdfundingActivity");
        } else if ("seckill".equals(advertBean.getLink_in())) {
            //秒杀
            intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.mall.miaosha.MiaoShaListActivity");
        } else if ("groupby".equals(advertBean.getLink_in())) {
            intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.mall.groupbuy.GroupBuyListActivity");
        } else if ("groupbuy".equals(advertBean.getLink_in())) {
            Map<String, String> map = new HashMap<>();
            map.put("from", "groupbuy");
            // The path reuses the link_in value itself, so this resolves to BASE_SITE +
            // "wap/#/groupbuy".
            String url = HttpMethods.BASE_SITE + "wap/#/" + advertBean.getLink_in();
            intent = Web.getIntentWebActivity(mContext, url, advertBean.getName(), null);
        } else if ("electvoucher".equals(advertBean.getLink_in())) {
            //打开电子券
            String url = HttpMethods.BASE_SITE + "wap/#/ticket/publicityPlatform/";
            intent = Web.getIntentWebActivity(mContext, url, advertBean.getName(), null);
        } else if ("dazhuanpan".equals(advertBean.getLink_in())) {
            if (AppApplication.getInstance().getAccount() == null) {
                ActivityRouter.startEmptyContentActivity(mContext, "com.welvozo.app.lg4e.ui.fragment.login.LoginFragment");
                return;
            }
            String url = HttpMethods.BASE_SITE + "wap/#/" + advertBean.getLink_in();
            intent = Web.getIntentWebActivity(mContext, url, advertBean.getName(), null);
        } else if (advertBean.getUrl() != null && advertBean.getUrl().length() > 5) {
            intent = Web.getIntentWebActivity(mContext, advertBean.getUrl(), advertBean.getName(), null);
        } else if ("tbkindex".equals(advertBean.getLink_in())) {
            if (AppApplication.getInstance().getAccount() == null) {
                ActivityRouter.startEmptyContentActivity(mContext, "com.welvozo.app.lg4e.ui.fragment.login.LoginFragment");
                return;
            }
            ActivityRouter.startEmptyContentActivity(mContext, "com.welvozo.app.taobaoke.tbkbasemall.MallFragmentTbk");
            return;
        } else if ("tbkproductlists".equals(advertBean.getLink_in())) {
            intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.taobaoke.malltab.CommodityListTbk");
            intent.putExtra("fromActivity", "productlists");
            intent.putExtra("title", advertBean.getName());
            intent.putExtra("params", advertBean.getLink_objid());
        } else if ("sign".equals(advertBean.getLink_in())) {
            //签到
            String url = HttpMethods.BASE_SITE + "/wap/#/user/" + "sign";
            intent = Web.getIntentWebActivity(mContext, url, advertBean.getName(), null);
        } else {
            // "empty" is a deliberate no-op link. Any other unmatched keyword shows the
            // R.string.shengji toast and opens nothing.
            if ("empty".equals(advertBean.getLink_in())) {
                return;
            }
            Toast.makeText(mContext, mContext.getString(R.string.shengji), Toast.LENGTH_SHORT).show();
            return;
        }
        // Every branch that falls through to here has assigned intent. Branches that cannot build
        // one return earlier.
        mContext.startActivity(intent);
    }

    /**
     * Returns true when the click should be skipped: when objid is null or empty, or when Gson
     * throws while parsing it as AdClickUtilBean. In the failure case the stack trace is printed.
     * Callers parse the same text again after a false result.
     */
    private static boolean check(String objid) {
        if (objid == null || objid.length() < 1) {
            return true;
        }
        Gson gson = new Gson();
        try {
            gson.fromJson(objid, AdClickUtilBean.class);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * A null NavBean is ignored. Otherwise its name, logo, url, link_in and link_objid are passed
     * to the AdvertEntity constructor in that order, so routing is identical for both entry types.
     */
    public static void adclick(Context mContext, NavBean advertBean) {
        if (advertBean == null)
            return;
        adclick(mContext, new AdvertEntity(advertBean.getName(), advertBean.getLogo(), advertBean.getUrl(), advertBean.getLink_in(), advertBean.getLink_objid()));
    }
}
