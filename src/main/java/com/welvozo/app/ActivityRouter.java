/*
 * Starts screens from fully qualified class-name strings, so no compile-time reference to the
 * target class is needed. The nested interfaces group those names by feature. The static helpers
 * follow two paths. The first resolves an Activity name with Class.forName and puts it straight
 * into an Intent. The second always targets ContentActivity and passes the fragment name, plus an
 * optional String, String list, Parcelable or Parcelable list, in extras built by BaseFragment.
 * Each get* helper returns the intent so the caller can add flags or launch it later. The matching
 * start* helper builds the same intent and launches it at once.
 */
package com.welvozo.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.welvozo.app.base.activity.ContentActivity;
import com.welvozo.app.base.base.BaseFragment;

import java.util.ArrayList;

public class ActivityRouter {

    public interface App {
        String A_MainActivity = "com.welvozo.app.base.activity.MainActivity";
    }

    /**
     * Values are only resolved as strings, and nothing checks the A_ or F_ prefix. The helper a
     * caller picks must fit what the named class really is. An Activity name goes to startActivity
     * or getIntent, and a Fragment name goes to the ContentActivity helpers.
     */
    public interface Me {
        String A_Setting = "com.welvozo.app.my.Setting";
        String A_PersonalData = "com.welvozo.app.my.personal_info.PersonalInfoActivity";
        String A_Address = "com.welvozo.app.my.Address";
        String A_PaymentPD = "com.welvozo.app.my.PaymentPassword";
        String A_BindEmail = "com.welvozo.app.my.BindEmail";
        String A_BugSubmitActivity = "com.welvozo.app.my.BugSubmitActivity";
        String A_Publish = "com.welvozo.app.my.Publish";
        String A_MyDynamic = "com.welvozo.app.my.MyDynamic";
        String A_AgreementWeb = "com.welvozo.app.my.AgreementWeb";
        String A_QuikPayRecord = "com.welvozo.app.my.QuikPayRecordActivity"; //扫码支付记录
        String A_GalleryActivity = "com.welvozo.app.my.GalleryActivity";//发布动态的图库
        /**
         * Same string as Common.A_RecordVideo, so the two constants can be used in place of each
         * other, including in isInstanceof.
         */
        String A_RecordVideo = "com.welvozo.app.my.recording.RecordVideo";
        String A_Authentication_mvvm = "com.welvozo.app.my.authentication.AuthenticationMVVM";

        String A_Logistics = "com.welvozo.app.my.Logistics";
        String A_BindMobile = "com.welvozo.app.my.BindMobile";
        String A_MyQR = "com.welvozo.app.my.MyQR"; //收款码
        String A_NoticeDetailWeb = "com.welvozo.app.my.NoticeDetailWeb";
        String A_AddBankCard = "com.welvozo.app.my.AddBankCard";
        String A_BindBank = "com.welvozo.app.my.BindBank";
        String A_OrderDetailActivity = "com.welvozo.app.my.OrderDetailActivity";
        String A_Withdrawals = "com.welvozo.app.my.Withdrawals";
        String A_Consumption = "com.welvozo.app.my.Consumption";
        String A_Wallet = "com.welvozo.app.my.Wallet";
        String F_SpreadFragment = "com.welvozo.app.my.SpreadFragment";
        String A_Recharge = "com.welvozo.app.my.Recharge";
        String A_QuanMaInfoActivity = "com.welvozo.app.my.checkquanma.QuanMaInfoActivity";
    }

    /**
     * Merchants.A_BusinessActivity and OfflineShop.A_BusinessActivity share a constant name but
     * point to different packages. Always qualify them with the interface.
     */
    public interface Merchants {//入驻
        String A_ApplyBusinessActivity = "com.welvozo.app.merchants.ApplicationStoreActivity";
        String A_BusinessActivity = "com.welvozo.app.merchants.BusinessActivity";
    }

    public interface OfflineShop {//线下店
        String A_OffLineShopList = "com.welvozo.app.offlineshop.businesslist.OffLineShopList";
        String A_BusinessActivity = "com.welvozo.app.offlineshop.business.BusinessActivity";
    }

    /**
     * These names sit under a separate root package. Class.forName finds them only if those
     * classes are packaged in the same app, otherwise the helpers throw a RuntimeException.
     */
    public interface BlockChain {
        String A_ApplyBusinessActivity = "com.blockchain.app.activity.my.activity.ApplyBusinessActivity";
        String A_SecurityVerifyActivity = "com.blockchain.app.activity.my.security_verify.SecurityVerifyActivity";
        String A_CCBindGoogleActivity = "com.blockchain.app.activity.my.bindgoogle.CCBindGoogleActivity";
        String F_GuideFragment = "com.blockchain.app.activity.GuideFragment";
    }

    public interface Mall {

        String A_Search = "com.welvozo.app.mall.Search";
        String A_CommodityList = "com.welvozo.app.mall.CommodityList";
        String A_Category = "com.welvozo.app.mall.Category";
        String A_CommodityDetails = "com.welvozo.app.mall.CommodityDetails";
        String A_StoreDetails = "com.welvozo.app.mall.StoreDetails";
        String A_PersonalReceiptActivity = "com.welvozo.app.mall.PersonalReceiptActivity";//个人收款码界面
        String A_CashierActivity = "com.welvozo.app.mall.CashierActivity";//收银台
        /**
         * Some Mall entries point into com.welvozo.app.my. The interface a constant sits in does not
         * tell you its package; only the string value is resolved.
         */
        String A_Collection = "com.welvozo.app.my.Collection";// 我的收藏
        String A_History = "com.welvozo.app.my.History"; //我的足迹
        String A_Orders = "com.welvozo.app.my.Orders";// 订单列表
        String A_Transfer = "com.welvozo.app.my.TransferAccounts";
        String A_ShoppingCart = "com.welvozo.app.mall.shoppingcart.ShoppingCartFragment";
        String A_OfflineShoppingCart = "com.welvozo.app.offlineshop.shopingcar.OfflineShoppingCartFragment";
        String A_ShopList = "com.welvozo.app.mall.ShopList";// 店铺数据
        String A_GongGaoListActivity = "com.welvozo.app.mall.GongGaoListActivity";// 公告列表
        /**
         * Holds the same class name as A_ReceiptCodeActivity below, so both constants launch the
         * same screen.
         */
        String A_ReceiptCode = "com.welvozo.app.mall.ReceiptCodeActivity";//扫一扫
        String A_Thematic = "com.welvozo.app.mall.zhuanti.ThematicActivity";// 商品专题
        String A_Crowdfunding = "com.welvozo.app.mall.zhongchou.CrowdfundingActivity";// 众筹
        String A_BrandActivity = "com.welvozo.app.mall.BrandActivity";// 品牌
        String A_Tuangou = "com.welvozo.app.mall.groupbuy.GroupBuyListActivity";// 团购列表
        String A_Miaosha = "com.welvozo.app.mall.miaosha.MiaoShaListActivity";// 秒杀列表
        String A_ChoiceAddress = "com.welvozo.app.mall.ChoiceAddress";//map 地址选择地图
        /**
         * A_PaymentOptions and A_MapActivity here repeat the values in Common. Changing one copy
         * without the other makes the two routes diverge.
         */
        String A_PaymentOptions = "com.welvozo.app.mall.PaymentOptions";//map 发贴子 选择付款方式
        String A_MapActivity = "com.welvozo.app.mall.MapActivity";//地图选择

        String A_ReceiptCodeActivity = "com.welvozo.app.mall.ReceiptCodeActivity";//收取码界面
        String A_OfflineBusinessDetail = "com.welvozo.app.offlineshop.buinessdetail.OffLineShopDetails";//线下商家详情
    }

    /**
     * Shared entries that feature code can reference without going through a feature interface.
     * Several values repeat entries in Me and Mall.
     */
    public interface Common{
        String F_QRCodeFragment = "com.welvozo.app.im.ui.fragment.qrcode.QRCodeFragment";
        String A_Web = "com.welvozo.app.my.Web";
        String A_ApiSetting = "com.welvozo.app.ApiSettingActivity";
        String A_RecordVideo = "com.welvozo.app.my.recording.RecordVideo";
        String A_MapActivity = "com.welvozo.app.mall.MapActivity";
        String A_PaymentOptions = "com.welvozo.app.mall.PaymentOptions";
    }

    public interface Taobaoke {      //taobaoke
        String F_TBKMall = "com.welvozo.app.taobaoke.tbkbasemall.MallFragmentTbk";
        String A_TBKCommodityList = "com.welvozo.app.taobaoke.malltab.CommodityListTbk";
    }

    public interface Im {
        String F_NewChatFragment = "com.welvozo.app.im.ui.fragment.new_chat.NewChatFragment";
        String F_ConversionFragment = "com.welvozo.app.im.ui.fragment.conversion.ConversionFragment";
        String F_ChatFragment = "com.welvozo.app.im.ui.fragment.chat.ChatFragment";
        String F_ForwardFragment = "com.welvozo.app.im.ui.fragment.conversion.forward.ForwardFragment";
        String F_DetailFragment = "com.welvozo.app.im.ui.fragment.detial.single.DetailFragment";
        String F_GDetialFragment = "com.welvozo.app.im.ui.fragment.detial.group.GDetialFragment";
        String F_InvitateConfirmFragment = "com.welvozo.app.im.ui.fragment.detial.group.invitate_confirm.InvitateConfirmFragment";
        String F_InvitateInvalidFragment = "com.welvozo.app.im.ui.fragment.detial.group.invitate_invalid.InvitateInvalidFragment";
        String F_ImSettingChatFragment = "com.welvozo.app.im.ui.fragment.setting.item.chat.ImSettingChatFragment"; // 设置
        String F_ImSettingNoticeFragment = "com.welvozo.app.im.ui.fragment.setting.item.notice.ImSettingNoticeFragment"; // 设置
        String F_ImSettingDisturbFragment = "com.welvozo.app.im.ui.fragment.setting.item.disturb.ImSettingDisturbFragment";// 设置
        String F_BlackListFragment = "com.welvozo.app.im.ui.fragment.setting.item.blacklist.BlackListFragment";
        String F_MapFragment = "com.welvozo.app.im.ui.fragment.map.MapFragment";
        /**
         * Like the Mall entries pointing into another package, this Im constant names a class
         * under the lg4e package.
         */
        String F_RetrievePwdFragment = "com.welvozo.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment";
    }

    public interface Lg4e {
        String F_LoginFragment = "com.welvozo.app.lg4e.ui.fragment.login.LoginFragment";
        String F_SplashFragment = "com.welvozo.app.lg4e.ui.fragment.splash.SplashFragment"; // 启动页
    }

    public interface Agent {
        String AgentRegisterFragment = "com.welvozo.app.agent.ui.regitser.AgentRegisterFragment";
    }

    //直播模块
    public interface Live{
        /**
         * Live screens sit under a root package outside com.welvozo.app. The Class.forName-based
         * helpers reach them only by their full name.
         */
        String A_LiveHome = "com.welvozo.lives.ui.activity.LiveHomeActivity";//直播首页
        String A_LiveRoomForUserActivity = "com.welvozo.lives.ui.activity.LiveRoomForUserActivity";//用户观看页
        String A_LIVE_ROOM_MANAGER = "com.welvozo.lives.ui.activity.LiveRoomManagerActivity";//主播房间管理
        String A_LIVE_ROOM_FOR_ANCHOR = "com.welvozo.lives.ui.activity.LiveRoomForAnchorActivity";//主播房间

    }

    /**
     * A static final boolean initialised with a literal is a compile-time constant. Java copies
     * its value into each class that reads it, so changing it means recompiling those readers.
     */
    public static final boolean ONLY_JIAOYI = false; // true 只开放交易 ; false 开放全部
    /**
     * Compares the exact runtime class name, so a subclass or anonymous subclass of the named
     * class does not match. A null object or a null name returns false. For example, a
     * ChatFragment instance matches Im.F_ChatFragment, while a subclass of ChatFragment does not.
     */
    public static boolean isInstanceof(Object object, String Adress_fragmentName) {
        return object != null && Adress_fragmentName != null && object.getClass().getName().equals(Adress_fragmentName);
    }

    /**
     * Same path as getIntent, fixed to App.A_MainActivity.
     */
    public static Intent getMainActivityIntent(Context context) {
        try {
            Class cls = Class.forName(App.A_MainActivity);
            return new Intent(context, cls);
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException is rethrown unchecked, so a misspelled or unpackaged name
            // crashes when called instead of failing to compile.
            throw new RuntimeException(e);
        }
    }

    /**
     * Adds no flags. Starting from a Context that is not an Activity generally needs
     * FLAG_ACTIVITY_NEW_TASK, which the caller must set on the intent.
     */
    public static void startActivity(Context mContext, Intent intent) {
        mContext.startActivity(intent);
    }

    /**
     * The parameter name mentions a fragment, but the resolved class becomes an explicit Activity
     * intent. It can only be started if the class is an Activity declared in the manifest.
     */
    public static Intent getIntent(Context mContext, String Adress_fragmentName) {
        try {
            Class cls = Class.forName(Adress_fragmentName);
            return new Intent(mContext, cls);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static void startActivity(Context mContext, String Adress_ActivityName) {
        try {
            Class cls = Class.forName(Adress_ActivityName);
            mContext.startActivity(new Intent(mContext, cls));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Needs an Activity rather than a Context. The result comes back to that Activity's
     * onActivityResult with the same requestCode.
     */
    public static void startActivityForResult(Activity mContext, String Adress_ActivityName, int requestCode) {
        try {
            Class cls = Class.forName(Adress_ActivityName);
            mContext.startActivityForResult(new Intent(mContext, cls), requestCode);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * The target is always ContentActivity. The only thing that picks the fragment is the name
     * inside the extras from BaseFragment.setEmptyBundle. Nothing here resolves that name, so a
     * wrong fragment name is not detected when the intent is built.
     */
    public static Intent getEmptyContentIntent(Context mContext, String Adress_fragmentName) {
        Intent intent = new Intent(mContext, ContentActivity.class);
        intent.putExtras(BaseFragment.setEmptyBundle(Adress_fragmentName));
        return intent;
    }

    public static void startEmptyContentActivity(Context mContext, String Adress_fragmentName) {
        Intent intent = new Intent(mContext, ContentActivity.class);
        intent.putExtras(BaseFragment.setEmptyBundle(Adress_fragmentName));
        mContext.startActivity(intent);
    }

    /**
     * Uses the String overload of BaseFragment.setBundle. Java picks the overload at compile time
     * from the argument's declared type, so startStrContentActivity(ctx, name, "42") and
     * startPContentActivity(ctx, name, parcel) build their bundles through different methods.
     */
    public static void startStrContentActivity(Context mContext, String Adress_fragmentName, String m) {
        Intent intent = new Intent(mContext, ContentActivity.class);
        intent.putExtras(BaseFragment.setBundle(m, Adress_fragmentName));
        mContext.startActivity(intent);
    }

    /**
     * Returns the same intent that startStrContentActivity launches. Changes to the extras should
     * be made in both.
     */
    public static Intent getStrContentActivity(Context mContext, String Adress_fragmentName, String m) {
        Intent intent = new Intent(mContext, ContentActivity.class);
        intent.putExtras(BaseFragment.setBundle(m, Adress_fragmentName));
        return intent;
    }

    /**
     * Intent.putExtras copies every entry of the bundle from setArrayStrBundle into the intent's
     * extras, with the name and the list as one payload.
     */
    public static void startArrayStrContentActivity(Context mContext, String Adress_fragmentName, ArrayList<String> list) {
        Intent intent = new Intent(mContext, ContentActivity.class);
        intent.putExtras(BaseFragment.setArrayStrBundle(list, Adress_fragmentName));
        mContext.startActivity(intent);
    }

    public static Intent getArrayStrContentActivity(Context mContext, String Adress_fragmentName, ArrayList<String> list) {
        Intent intent = new Intent(mContext, ContentActivity.class);
        intent.putExtras(BaseFragment.setArrayStrBundle(list, Adress_fragmentName));
        return intent;
    }

    /**
     * The wildcard accepts a list of any Parcelable subtype. Its elements must survive parcelling,
     * since the extras travel inside the Intent to ContentActivity.
     */
    public static void startArrayParContentActivity(Context mContext, String Adress_fragmentName, ArrayList<? extends Parcelable> list) {
        Intent intent = new Intent(mContext, ContentActivity.class);
        intent.putExtras(BaseFragment.setArrayParBundle(list, Adress_fragmentName));
        mContext.startActivity(intent);
    }

    public static Intent getArrayParContentActivity(Context mContext, String Adress_fragmentName, ArrayList<? extends Parcelable> list) {
        Intent intent = new Intent(mContext, ContentActivity.class);
        intent.putExtras(BaseFragment.setArrayParBundle(list, Adress_fragmentName));
        return intent;
    }

    /**
     * Parcelable counterpart of startStrContentActivity, using the setBundle overload that takes a
     * Parcelable.
     */
    public static void startPContentActivity(Context mContext, String Adress_fragmentName, Parcelable m) {
        Intent intent = new Intent(mContext, ContentActivity.class);
        intent.putExtras(BaseFragment.setBundle(m, Adress_fragmentName));
        mContext.startActivity(intent);
    }

    public static Intent getPContentActivity(Context mContext, String Adress_fragmentName, Parcelable m) {
        Intent intent = new Intent(mContext, ContentActivity.class);
        intent.putExtras(BaseFragment.setBundle(m, Adress_fragmentName));
        return intent;
    }


}
