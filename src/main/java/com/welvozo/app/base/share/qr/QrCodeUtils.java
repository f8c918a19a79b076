/*
 * Builds QR code bitmaps for users, stores, products and the app, and turns scanned QR content
 * into navigation. The generators append query keys such as qrtype, id and intro to site URLs and
 * render a 280 by 280 image with CodeUtils. On the scanning side, doParse splits content into a
 * key-value map and parseQrCode picks a target screen from the qrtype or type value, starting it
 * through ActivityRouter. Content without either key opens a web page, goes to the saomagou
 * callback or is shown raw in QrResultActivity. Each instance keeps its own Context, title and
 * subscriptions.
 */
package com.welvozo.app.base.share.qr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.base.fragment.mall.api.CommonMallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.base.util.ApproveCheckUtil;
import com.welvozo.app.common.R;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.mall.bean.BusinessDetailBean;
import com.welvozo.app.utils.LogUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 生成二维码图片，或者解析二维码图片的类
 */
public class QrCodeUtils {

    private static final String TAG = "QrCodeUtils";

    /**
     * This is the qrtype value for group codes; getGroupQrCode writes it, and parseQrCode and
     * isSupportType read it back.
     */
    private static final String TYPE_NORMAL_GROUP = "TYPE_NORMAL_GROUP";


    /**
     * 时间
     */
    private static final String TIME = "TIME";
    /**
     * 关键字id
     */
    private static final String KEY_ID = "id";

    /**
     * This query key holds the innerAccount argument in app, product and supply codes. parseQrCode
     * reads it for the agent, transfer and both pay types.
     */
    private static final String KEY_USER_ID = "intro";
    /**
     * 充值金额
     */
    private static final String KEY_TOTAL = "total";
    /**
     * 固定标记
     */
    private static final String KEY_FIXED = "fixed";

    /**
     * This is the primary type key. parseQrCode falls back to KEY_TYPE2 only when this one is
     * missing or empty, and isSupportType checks only this one.
     */
    private static final String KEY_TYPE = "qrtype";
    /**
     * 转账备注
     */
    private static final String KEY_REMARK = "remark";

    private static final String KEY_TYPE2 = "type";
    /**
     * 网址前缀
     */
    private static final String URL_BASE = HttpMethods.BASE_SITE + "wap/#/download/share?";
    /**
     * 用户二维码
     */
    private static final String URL_USER = URL_BASE;
    /**
     * 商品二维码
     */
    private static final String URL_PRODUCT = HttpMethods.BASE_SITE + "wap/#/product/detail?";
    /**
     * 商家二维码
     */
    private static final String URL_SUPPLY = HttpMethods.BASE_SITE + "wap/#/supply/index";
    /**
     * app分享二维码
     */
    private static final String URL_APP = URL_USER;
    /**
     * 收款
     */
    private static final String URL_USER_PAY = HttpMethods.BASE_SITE + "wap/#/user/receivables/pay?";
    /**
     * 线下券码
     */
    private static final String URL_OFFLINE = HttpMethods.BASE_SITE + "/wap/#/center/offlineorder/useticket/ticket_no/";
    /**
     * 线下商家详情
     */
    private static final String URL_OFFLINE_BUSINESS_DETASIL = HttpMethods.BASE_SITE + "/wap/#/offline/supplydetail/";

    /**
     * Used only by startQuickPay to look up store details.
     */
    private CommonMallApi mApi = new CommonMallApi();
    /**
     * Converts quick-pay response data into BusinessDetailBean and back to JSON for the cashier
     * screen.
     */
    private Gson gson = new Gson();
    /**
     * Set by the two-argument parseQrCode and read only in the wallet case. It is empty until then
     * and stays set for later scans on the same instance.
     */
    private String mTitle = "";
    /**
     * Passed to the BaseSubscriber of every quick-pay request.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Every screen is started from this Context and every string is read from it.
     */
    private Context mContext;

    private QrCodeUtils(Context ctx) {
        mContext = ctx;
    }

    /**
     * Despite the synchronized factory, each call builds a new object; no instance is shared.
     */
    public static synchronized QrCodeUtils createInstance(Context ctx) {

        return new QrCodeUtils(ctx);
    }

    /**
     * 用户二维码
     */
    public Bitmap getUserQrCode(String userId) {
        // For example, userId "42" gives URL_USER followed by "qrtype=user&id=42". URL_USER
        // already ends in '?', so no separator is added here.
        String url = new StringBuilder(URL_USER)
                .append(KEY_TYPE).append('=').append("user")
                .append('&').append(KEY_ID).append('=').append(userId).toString();
        return CodeUtils.createImage(url, 280, 280, null);
    }

    /**
     * 店铺二维码详情
     *
     * @param storeId
     */
    public Bitmap getStoreDetail(String storeId) {
        // The store id appears twice, as a path segment and as the id value: storeId "7" gives
        // URL_SUPPLY + "/7?qrtype=supply&id=7".
        String url = new StringBuilder(URL_SUPPLY)
                .append('/')
                .append(storeId)
                .append("?qrtype=supply").append("&id=").append(storeId).toString();
        return CodeUtils.createImage(url, 280, 280, null);
    }

    /**
     * 群二维码
     *
     * @param id
     */
    public static String getGroupQrCode(String id) {
        // Returns the URL text rather than an image. The TIME value is the current millisecond
        // count, which parseQrCode later parses as a long.
        String url = new StringBuilder(URL_BASE)
                .append(KEY_TYPE).append('=').append(TYPE_NORMAL_GROUP)
                .append('&').append(KEY_ID).append('=').append(id)
                .append('&').append(TIME).append('=').append(System.currentTimeMillis()).toString();

        return url;
    }

    /**
     * app二维码
     */
    public Bitmap getAppQrCode(String innerAccount) {

        // For example, innerAccount "A1" gives URL_APP + "qrtype=app&intro=A1"; scanning it only
        // shows a toast.
        String url = new StringBuilder(URL_APP)
                .append(KEY_TYPE).append('=').append("app")
                .append('&').append(KEY_USER_ID).append('=').append(innerAccount).toString();
        Bitmap bitmap = CodeUtils.createImage(url, 280, 280, null);
        return bitmap;
    }

    /**
     * 商品二维码
     *
     * @param productId
     */
    public static Bitmap getProductQrCode(String productId, String innerAccount) {
        // For example, productId "5" and innerAccount "A1" give URL_PRODUCT +
        // "qrtype=product&id=5&intro=A1".
        String url = new StringBuilder(URL_PRODUCT)
                .append(KEY_TYPE).append('=').append("product")
                .append('&').append(KEY_ID).append('=').append(productId)
                .append('&').append(KEY_USER_ID).append('=').append(innerAccount).toString();
        return CodeUtils.createImage(url, 280, 280, null);
    }

    /**
     * 商家二维码
     *
     * @param supplyId
     */
    public Bitmap getSupplyQrCode(String supplyId, String innerAccount) {
        // URL_SUPPLY has no trailing '?', so one is appended before the query.
        String url = new StringBuilder(URL_SUPPLY)
                .append('?').append(KEY_TYPE).append('=').append("supply")
                .append('&').append(KEY_ID).append('=').append(supplyId)
                .append('&').append(KEY_USER_ID).append('=').append(innerAccount).toString();
        return CodeUtils.createImage(url, 280, 280, null);
    }

    public Bitmap getOfflineSupplyQrCode(String supplyId, String innerAccount) {
        // URL_OFFLINE_BUSINESS_DETASIL ends in '/', so the query follows a slash, as in
        // ".../supplydetail/?qrtype=offline_supply&id=3&intro=A1".
        String url = new StringBuilder(URL_OFFLINE_BUSINESS_DETASIL)
                .append('?').append(KEY_TYPE).append('=').append("offline_supply")
                .append('&').append(KEY_ID).append('=').append(supplyId)
                .append('&').append(KEY_USER_ID).append('=').append(innerAccount).toString();
        return CodeUtils.createImage(url, 280, 280, null);
    }


    /**
     * Returns true only when the content is non-empty, parses under doParse's prefix rules and has
     * a qrtype value among the eleven listed. Types that parseQrCode handles but that are not
     * listed, such as agent, offline_supply, userapprove and offline_no, return false here, and
     * the type key is never consulted.
     */
    public static boolean isSupportType(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            Map<String, String> keyValueMap = doParse(url);
            if (keyValueMap != null && keyValueMap.containsKey(KEY_TYPE)) {
                switch (keyValueMap.get(KEY_TYPE)) {
                    case "wallet":
                    case "order":
                    case "chat":
                    case TYPE_NORMAL_GROUP:
                    case "user":
                    case "userquickpay":
                    case "transfer":
                    case "app":
                    case "product":
                    case "supply":
                    case "quickpay":
                        return true;
                    default:
                        return false;
                }
            } else {
                return false;
            }

        }
    }

    /**
     * Stores the title for the wallet case before delegating.
     */
    public void parseQrCode(String qrcontent, String qrTitle) {
        mTitle = qrTitle;
        parseQrCode(qrcontent);
    }

    /**
     * 解析二位码内容
     *
     * @param url
     */
    public void parseQrCode(String url) {
        LogUtil.i(TAG, url);
        // The map is empty when the content starts with neither the site prefix nor "bfhsc", which
        // sends it to the fallback branch below.
        Map<String, String> keyValueMap = doParse(url);
        if (keyValueMap.containsKey(KEY_TYPE) ||
                keyValueMap.containsKey(KEY_TYPE2)) {
            // qrtype wins, and "type" is used only when qrtype is absent or empty. A type that is
            // still missing becomes "", so the switch cannot throw and falls through to the
            // default web page.
            String type = keyValueMap.get(KEY_TYPE);
            if (TextUtils.isEmpty(type)) {
                type = keyValueMap.get(KEY_TYPE2);
            }
            if (type == null) {
                type = "";
            }
            LogUtil.i(TAG, type);
            switch (type) {
                case "agent":
                    // The list is built in the order intro, agent_type, agent_type_text, and a
                    // missing key adds a null entry.
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(keyValueMap.get(KEY_USER_ID));
                    strings.add(keyValueMap.get("agent_type"));
                    strings.add(keyValueMap.get("agent_type_text"));
                    LogUtil.i(TAG, strings + "");
                    mContext.startActivity(ActivityRouter.getArrayStrContentActivity(mContext, "com.welvozo.app.agent.ui.regitser.AgentRegisterFragment", strings));
                    break;
                case "wallet":
                    Intent intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.my.Consumption");
                    // The id value is passed as the wallet type; it is null when no id key was
                    // scanned.
                    String wallet_type = keyValueMap.get(KEY_ID);
                    intent.putExtra("wallet_type", wallet_type);
                    intent.putExtra("wallet_title", mTitle);
                    mContext.startActivity(intent);
                    break;
                case TYPE_NORMAL_GROUP:
                    // Requires an id. The TIME value is parsed as a long, and both values go to
                    // getQrInfo.
                    if (keyValueMap.containsKey(KEY_ID)) {
                        String id = keyValueMap.get(KEY_ID);
                        long time = Long.parseLong(keyValueMap.get(TIME));
                        getQrInfo(id, time);
                    }
                    break;

                case "user":
                    // Opens nothing when the id is missing or empty.
                    if (keyValueMap.containsKey(KEY_ID)) {
                        String uid = keyValueMap.get(KEY_ID);
                        if (!TextUtils.isEmpty(uid)) {
                            startUserDetailsPage(uid);
                        }
                    }
                    break;

                case "transfer":
                    // Reads the account from intro, not id, and opens nothing when it is missing
                    // or empty.
                    String uid = "";
                    if (keyValueMap.containsKey(KEY_USER_ID)) {
                        uid = keyValueMap.get(KEY_USER_ID);
                    }
                    if (!TextUtils.isEmpty(uid)) {
                        startShouKuan(uid);
                    }
                    break;
                case "userquickpay":
                    // Missing optional keys become "". Only a non-empty id opens the payment
                    // screen; intro, total and remark are passed on as they are.
                    String userId = "";
                    if (keyValueMap.containsKey(KEY_ID)) {
                        userId = keyValueMap.get(KEY_ID);
                    }
                    String innerAccount = "";
                    if (keyValueMap.containsKey(KEY_USER_ID)) {
                        innerAccount = keyValueMap.get(KEY_USER_ID);
                    }
                    String total = "";
                    if (keyValueMap.containsKey(KEY_TOTAL)) {
                        total = keyValueMap.get(KEY_TOTAL);
                    }
                    String remark = "";
                    if (keyValueMap.containsKey(KEY_REMARK)) {
                        remark = keyValueMap.get(KEY_REMARK);
                    }
                    if (!TextUtils.isEmpty(userId)) {
                        startQuickUserPay(userId, innerAccount, total, remark);
                    }
                    break;

                case "app":
                    // App codes lead to no screen; the scan only shows the share_app_success
                    // string as a toast.
                    Toast.makeText(mContext, mContext.getString(R.string.share_app_success), Toast.LENGTH_SHORT).show();
                    break;
                case "product":
                    if (keyValueMap.containsKey(KEY_ID)) {
                        String productId = keyValueMap.get(KEY_ID);
                        if (!TextUtils.isEmpty(productId)) {
                            startProductDetailPage(productId);
                        }
                    }
                    break;
                case "supply":
                    if (keyValueMap.containsKey(KEY_ID)) {
                        String supplyId = keyValueMap.get(KEY_ID);
                        if (!TextUtils.isEmpty(supplyId)) {
                            startSupplyPage(supplyId);
                        }
                    }
                    break;
                case "offline_supply":
                    if (keyValueMap.containsKey(KEY_ID)) {
                        String offlineSupplyId = keyValueMap.get(KEY_ID);
                        if (!TextUtils.isEmpty(offlineSupplyId)) {
                            startOfflineBusinessDetail(offlineSupplyId);
                        }
                    }
                    break;
                case "quickpay":
                    // Follows the same pattern as userquickpay, but the id goes to startQuickPay,
                    // which asks the server before any screen opens.
                    String supplyId = "";
                    if (keyValueMap.containsKey(KEY_ID)) {
                        supplyId = keyValueMap.get(KEY_ID);
                    }
                    String innerId = "";
                    if (keyValueMap.containsKey(KEY_USER_ID)) {
                        innerId = keyValueMap.get(KEY_USER_ID);
                    }
                    String money = "";
                    if (keyValueMap.containsKey(KEY_TOTAL)) {
                        money = keyValueMap.get(KEY_TOTAL);
                    }
                    String comment = "";
                    if (keyValueMap.containsKey(KEY_REMARK)) {
                        comment = keyValueMap.get(KEY_REMARK);
                    }
                    if (!TextUtils.isEmpty(supplyId)) {
                        startQuickPay(supplyId, innerId, money, comment);
                    }

                    break;
                case "order":
                    Intent intent1 = ActivityRouter.getIntent(mContext, "com.welvozo.app.my.OrderDetailActivity");
                    // The id is passed even when absent, in which case the extra is null.
                    intent1.putExtra("orderId", keyValueMap.get(KEY_ID));
                    mContext.startActivity(intent1);
                    break;
                case "userapprove":
                    // No keys are read for this type or for supplyapprove; the type alone picks
                    // the screen.
                    ActivityRouter.startActivity(mContext, "com.welvozo.app.my.authentication.AuthenticationMVVM");
                    break;
                case "chat":
                    // The id goes into a Chat with first argument 0, the same form
                    // startUserDetailsPage uses for another user.
                    ActivityRouter.startPContentActivity(mContext, "com.welvozo.app.im.ui.fragment.conversion.ConversionFragment", new Chat(0, keyValueMap.get(KEY_ID), ""));
                    break;
                case "supplyapprove":
                    ActivityRouter.startActivity(mContext, "com.welvozo.app.merchants.BusinessActivity");
                    break;
                case "offline_no":
                    String offline_no = "";
                    if (keyValueMap.containsKey(KEY_ID)) {
                        offline_no = keyValueMap.get(KEY_ID);
                    }
                    Intent intentQuanMa = ActivityRouter.getIntent(mContext, "com.welvozo.app.my.checkquanma.QuanMaInfoActivity");
                    // A missing or null id still opens the screen, with an empty ticket number.
                    intentQuanMa.putExtra("ticket_no", offline_no == null ? "" : offline_no);
                    mContext.startActivity(intentQuanMa);
                    break;
                default:
                    // Unknown types, including "" from content with an empty type value, open the
                    // raw content as a web page.
                    startNewWebPage(url);
                    break;
            }
        } else {

            // This branch handles content with no type key. Web addresses open in a web page;
            // anything else goes to the saomagou callback when one is set, and otherwise to
            // QrResultActivity.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                startNewWebPage(url);
            } else {
                if (smg != null) {
                    smg.addcar(url);
                } else {
                    startContentPage(url);
                }
            }
        }
    }

    /**
     * Once set, plain non-URL content goes to this callback instead of QrResultActivity for every
     * later scan on this instance; nothing here clears it.
     */
    public void setSaomagou(saomagou smg) {
        this.smg = smg;
    }

    private saomagou smg;

    /**
     * The callback receives the raw scanned text as shortId.
     */
    public interface saomagou {
        void addcar(String shortId);
    }

    /**
     * 新的web页面
     *
     * @param qrcontent
     */
    private void startNewWebPage(String qrcontent) {
        Intent intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.my.Web");
        intent.putExtra("url", qrcontent);
        intent.putExtra("title", mContext.getString(R.string.unknow_web_content_title));
        intent.putExtra("changeTitle", true);
        mContext.startActivity(intent);
    }

    /**
     * 解析二维码
     *
     * @param url
     */
    private static Map<String, String> doParse(String url) {

        // A fresh map is built on each call, so the result is never null; content that matches no
        // rule yields an empty map.
        Map<String, String> map = new HashMap<>();
        // The last character of BASE_SITE is dropped before the comparison, so content that stops
        // one character short of the full prefix still matches.
        if (url.startsWith(HttpMethods.BASE_SITE.substring(0, HttpMethods.BASE_SITE.length() - 1)) ||
                url.startsWith("bfhsc")) {
            if (url.contains("?")) {
                // Only content with exactly one '?' and text after it is parsed. "a?" splits into
                // one part and "a?b?c" into three, and both give an empty map.
                String[] params = url.split("\\?");
                if (params != null && params.length == 2) {
                    String param = params[1];
                    if (param.contains("&")) {
                        params = param.split("\\&");
                        for (String string : params
                                ) {
                            // Each pair splits on every '=', so "k=v=w" stores only v. A pair
                            // without '=' maps to "", and a repeated key keeps its last value.
                            String[] key_value = string.split("\\=");
                            map.put(key_value[0], key_value.length > 1 ? key_value[1] : "");
                        }
                    } else {
                        String[] key_value = param.split("\\=");
                        map.put(key_value[0], key_value.length > 1 ? key_value[1] : "");
                    }
                }
            } else {
                // Without a '?', only "bfhsc" content, or base-site content containing "xsyhost",
                // is parsed, starting after its first eight characters.
                if (url.startsWith("bfhsc") ||
                        url.contains("xsyhost")) {
                    String param = url.substring(8, url.length());
                    LogUtil.d(TAG, param);
                    if (param.contains("&")) {
                        String[] params = param.split("&");
                        for (String string : params
                                ) {
                            String[] key_value = string.split("=");
                            map.put(key_value[0], key_value.length > 1 ? key_value[1] : "");
                        }
                    } else {
                        String[] key_value = param.split("=");
                        map.put(key_value[0], key_value.length > 1 ? key_value[1] : "");
                    }
                }
            }
        }
        return map;
    }

    /**
     * 进入二维码内容页
     *
     * @param qrcontent
     */
    private void startContentPage(String qrcontent) {
        // Shows the raw text when it fits no other rule.
        Intent intent = new Intent(mContext, QrResultActivity.class);
        intent.putExtra(QrResultActivity.KEY_QR_CONTENT, qrcontent);
        mContext.startActivity(intent);
    }

    /**
     * web页面
     *
     * @param url
     */
    private void startWebPage(String url) {
        Intent intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.my.Web");
        intent.putExtra("url", url);
        intent.putExtra("title", mContext.getString(R.string.unknow_web_title));
        mContext.startActivity(intent);
    }

    /**
     * 打开用户详情页面
     */
    private void startUserDetailsPage(String uid) {
        // Compares the scanned id with the logged-in account's innerAccount. A match opens the
        // user's own profile screen; anything else opens the single chat detail with Chat(0, uid,
        // "").
        if (TextUtils.equals(AppApplication.getInstance().getAccount().innerAccount, uid)) {
            ActivityRouter.startActivity(mContext, "com.welvozo.app.my.personal_info.PersonalInfoActivity");
        } else {
            ActivityRouter.startPContentActivity(mContext, "com.welvozo.app.im.ui.fragment.detial.single.DetailFragment", new Chat(0, uid, ""));
        }
    }

    /**
     * 打开商家详情页面
     */
    private void startSupplyPage(String supplyId) {
        Intent intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.mall.StoreDetails");
        intent.putExtra("shopId", supplyId);
        mContext.startActivity(intent);
    }

    /**
     * 打开线下供应商家页面
     */
    private void startOfflineBusinessDetail(String supplyId) {
        Intent intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.offlineshop.buinessdetail.OffLineShopDetails");
        intent.putExtra("shopId", supplyId);
        mContext.startActivity(intent);
    }

    /**
     * 打开转账页面
     */
    private void startShouKuan(String uid) {
        // The transfer screen is started from the callback given to checkApprove rather than
        // directly, and the uid goes into the intro extra.
        new ApproveCheckUtil(mContext)
                .checkApprove(
                        result -> {
                            Intent intentWalletExpenditure = ActivityRouter.getIntent(mContext, "com.welvozo.app.my.TransferAccounts");
                            intentWalletExpenditure.putExtra("intro", uid);

                            Log.d("fbx==","intro="+uid);

                            mContext.startActivity(intentWalletExpenditure);
                        }
                );

    }

    private void startQuickUserPay(String userId, String innerAccount, String total, String remark) {
        // All four values are passed as strings, empty ones included.
        Intent intentQuickPay = ActivityRouter.getIntent(mContext, "com.welvozo.app.mall.PersonalReceiptActivity");
        intentQuickPay.putExtra("userid", userId);
        intentQuickPay.putExtra("intro", innerAccount);
        intentQuickPay.putExtra("total", total);
        intentQuickPay.putExtra("remark", remark);
        mContext.startActivity(intentQuickPay);
    }

    /**
     * 打开快捷支付页面
     */
    private void startQuickPay(String supplyId, String innerId, String total, String remark) {

        // The request map holds only uid, set to the supply id. innerId, total and remark wait in
        // the closure for the cashier screen.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("uid", supplyId);
        // Results are observed on the main thread so the subscriber can start screens and show
        // toasts.
        mApi.getQuickSupplyInfo(treeMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mContext, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        // Status 1 counts as success. Any other status shows the server's info
                        // text, or a fallback string when that text is empty.
                        if (baseEntity.getStatus() == 1) {
                            BusinessDetailBean businessDetailBean = null;
                            // getData is serialized back to JSON and read as BusinessDetailBean,
                            // turning whatever object form it holds into the bean.
                            String businessJson = gson.toJson(baseEntity.getData());
                            businessDetailBean = gson.fromJson(businessJson, BusinessDetailBean.class);
                            if (businessDetailBean != null) {
                                // The cashier screen opens only when is_enable_quickpay equals 1.
                                // The bean is passed both as JSON and through its username and
                                // quick_pay fields.
                                if (businessDetailBean.getIs_enable_quickpay() == 1) {
                                    Intent intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.mall.CashierActivity");
                                    intent.putExtra("shopId", businessDetailBean.getUsername());
                                    intent.putExtra("data", gson.toJson(businessDetailBean));
                                    intent.putExtra("quick_percent_pay", businessDetailBean.getQuick_pay());
                                    intent.putExtra("intro", innerId);
                                    intent.putExtra("total", total);
                                    intent.putExtra("remark", remark);
                                    mContext.startActivity(intent);
                                } else {
                                    Toast.makeText(mContext, mContext.getString(R.string.shop_noopenpay), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (baseEntity != null && !TextUtils.isEmpty(baseEntity.getInfo())) {
                                Toast.makeText(mContext, baseEntity.getInfo(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, mContext.getString(R.string.common_string_13), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
    }


    /**
     * 商详页面
     */
    private void startProductDetailPage(String productId) {
        Intent intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.mall.CommodityDetails");
        intent.putExtra("productId", productId);
        mContext.startActivity(intent);
    }

    /**
     * 群二维码：打开群详情
     */
    public void getQrInfo(String qrGroupId, Long time) {
        // Group details use 1 as Chat's first argument, where the single-user pages use 0.
        Chat chat = new Chat(1, qrGroupId, "");
        ActivityRouter.startPContentActivity(mContext, "com.welvozo.app.im.ui.fragment.detial.group.GDetialFragment", chat);


    }

    /**
     * The null last argument renders a plain code at the same 280 size used by every generator
     * here.
     */
    public static Bitmap creatQRCodeImg(String url) {
        Bitmap bitmap = CodeUtils.createImage(url, 280, 280, null);
        return bitmap;
    }

    /**
     * 生成带着logo的二维码
     *
     * @param url
     * @param logoBitmap
     */
    public static Bitmap creatQRCodeImg(String url, Bitmap logoBitmap) {
        // Renders the same 280 square and passes the given bitmap to CodeUtils as the logo.
        Bitmap bitmap = CodeUtils.createImage(url, 280, 280, logoBitmap);
        return bitmap;
    }
}
