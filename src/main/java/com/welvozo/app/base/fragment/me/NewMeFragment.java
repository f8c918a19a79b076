/*
 * Builds the signed-in user's profile page: header stats, order-status badges, a flipping strip of
 * logistics updates, and a menu of shortcut entries. On each resume with a logged-in account it
 * asks MeViewModel for user info, order counts and logistics. All three results come back through
 * the one LiveData observed in initData and are dispatched by tag to showUserInfo, showOrderNum or
 * showLogistics. One menuList feeds both a grid adapter and a list adapter, and setPatter attaches
 * whichever the stored "pattern" flag selects. Taps from either adapter and from the bound header
 * views go through menuClick or onViewClicked, which open activities or web pages under
 * HttpMethods.BASE_SITE.
 */
package com.welvozo.app.base.fragment.me;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.base.fragment.me.api.MeViewModel;
import com.welvozo.app.base.model.EventData;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.base.share.AppShare;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.mvvm.base.BaseFragment;
import com.welvozo.app.my.CustomerService;
import com.welvozo.app.my.MyDynamic;
import com.welvozo.app.my.MyPattern;
import com.welvozo.app.my.QuikPayRecordActivity;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.my.SpreadFragment;
import com.welvozo.app.my.Web;
import com.welvozo.app.my.abstracts.LazyFragmentPagerAdapter;
import com.welvozo.app.my.beans.MeLogisticsBean;
import com.welvozo.app.my.beans.MeMenuBean;
import com.welvozo.app.my.checkquanma.CheckQuanMaActivity;
import com.welvozo.app.my.personal_info.PersonalInfoActivity;
import com.welvozo.app.my.setting.MySettingActivity;
import com.welvozo.app.my.skill.MySkillActivity;
import com.welvozo.app.my.skill.SkillCenterActivity;
import com.welvozo.app.my.view.CircularImage;
import com.welvozo.app.my.wallet.NewWalletActivity;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.MySharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户个人信息页面
 */
public class NewMeFragment extends BaseFragment<MeViewModel> implements LazyFragmentPagerAdapter.Laziable {
    //缤纷直播开启状态  0  关闭  1  打开
    private static int livevideo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.bianhao)
    TextView bianhao;
    @BindView(R.id.soucangnum_text_view)
    TextView soucangnumTextView;
    @BindView(R.id.guanzhunum_text_view)
    TextView guanzhunumTextView;
    @BindView(R.id.zujinum_text_view)
    TextView zujinumTextView;
    @BindView(R.id.rank_text_view)
    TextView rankTextView;
    @BindView(R.id.signbtn)
    ImageView signbtn;
    @BindView(R.id.img_head_logo)
    CircularImage imgHeadLogo;
    /**
     * Order-status badges, filled by showOrderNum; each one is hidden while its count is zero.
     */
    @BindView(R.id.shouhou_count)
    TextView mShouhouCount;
    @BindView(R.id.wait_pay_count)
    TextView mWaitPayCount;
    @BindView(R.id.wait_send_count)
    TextView mWaitSendCount;
    @BindView(R.id.wait_get_count)
    TextView mWaitGetCount;
    @BindView(R.id.wait_rate_count)
    TextView mWaitRateCount;
    /**
     * Holds one inflated row per logistics entry; showLogistics rebuilds its children on every
     * result.
     */
    @BindView(R.id.marqueeview)
    ViewFlipper marqueeView;

    @BindView(R.id.top_view)
    ImageView topView;
    /**
     * Shows menuList through whichever adapter setPatter attached last, so getAdapter() is null
     * until setPatter has run once.
     */
    @BindView(R.id.me_menu)
    RecyclerView meMenu;


    /**
     * Scratch field shared by every click branch; it only holds the most recently launched intent.
     */
    private Intent intent;
    /**
     * Read once, in initData, so closeSign only hides the sign button if it is called before
     * initData runs.
     */
    private int openSign = 1;   //这是签到
    /**
     * Passed unchanged as the "openOffline" extra when a Collection screen is opened.
     */
    private int openOffline;
    /**
     * Status codes sent as one comma-separated string, so the counts for every status come back in
     * a single request.
     */
    private final String ORDER_STATUS = "0,1,2,3,4,5,6,7,8,9,10";
    private boolean mRefreshSign = true;

    /**
     * The same list instance is bound into both adapters, so a change made here shows in either
     * layout after a notify.
     */
    private List<MeMenuBean> menuList = new ArrayList<>();
    private MeMenuGridAdapter meMenuGridAdapter;
    private MeMenuListAdapter meMenuListAdapter;

    Unbinder unbinder;

    /**
     * Latched to true by showUserInfo and never reset here; while true, the "merchants" entry
     * shows a toast instead of opening the business screen.
     */
    private boolean isOffLineShop = false;
    /**
     * Read at construction and read again in onResume; showUserInfo writes the shop and QR-code
     * fields from the server onto this object.
     */
    private Account mLoginAccount = AppApplication.getInstance().getAccount();
    /**
     * Request code for the display-mode screen; onActivityResult matches it to reload the layout
     * choice.
     */
    private final int PATTER = 1;

    public NewMeFragment() {

    }

    /**
     * Event callback; only an RxNotice whose mType is 9 triggers a reload of the order counts, and
     * every other event is ignored.
     */
    @Override
    public void succeed(Object event) {

        if (event instanceof RxNotice) {
            RxNotice mRxNotice = (RxNotice) event;
            if (mRxNotice.mType == 9) {
                getOrderNum();
            }
        }
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_me_new;
    }

    @Override
    public void initView(View view) {
        LogUtil.i("mefrag", "==============initView");
        unbinder = ButterKnife.bind(this, view);
        // On every SDK level except 22 the top view is padded down by the status bar height, so
        // its content starts below the bar.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            topView.setPadding(0, Eyes.getStatusBarHeight(getActivity()), 0, 0);
        }
        // With nested scrolling off, the menu does not take part in nested scrolling and moves
        // with the page instead of scrolling on its own.
        meMenu.setNestedScrollingEnabled(false);
        // Both adapters get the same listener, so a tap behaves the same in grid and list mode.
        meMenuGridAdapter = new MeMenuGridAdapter(mContext);
        meMenuGridAdapter.bind(menuList);
        meMenuGridAdapter.setOnItemClickListener(new MeMenuGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MeMenuBean bean) {
                menuClick(bean);
            }
        });
        meMenuListAdapter = new MeMenuListAdapter(mContext);
        meMenuListAdapter.bind(menuList);
        meMenuListAdapter.setOnItemClickListener(new MeMenuListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MeMenuBean bean) {
                menuClick(bean);
            }
        });
        // setPatter must come before initMenu, because initMenu calls meMenu.getAdapter(), which
        // stays null until an adapter is attached.
        setPatter(MySharedPreferences.getInstance(getActivity()).getBoolean("pattern"));
        initMenu();
    }

    /**
     * Clears and rebuilds the fixed menu of twelve items, dropping any "agent" or "checkquanma"
     * entries added later. The order matters: showUserInfo retitles index 2, which is "merchants"
     * here.
     */
    public void initMenu() {
        menuList.clear();
        menuList.add(new MeMenuBean(R.mipmap.me_menu_tgurl, R.string.me_menu_tgurl, "tuiguang"));
        menuList.add(new MeMenuBean(R.mipmap.me_menu_fensiquan, R.string.app_string_19, "friendCircles"));
        menuList.add(new MeMenuBean(R.mipmap.me_menu_businessjoin, R.string.app_string_1121, "merchants"));
        menuList.add(new MeMenuBean(R.mipmap.me_menu_baobiao, R.string.app_string_21, "baobiao"));
        menuList.add(new MeMenuBean(R.mipmap.me_menu_zhanshimianban, R.string.app_string_26, "pattern"));
        menuList.add(new MeMenuBean(R.mipmap.me_menu_kefu, R.string.app_string_30, "service"));
        menuList.add(new MeMenuBean(R.mipmap.me_menu_pintuanorder, R.string.me_pingtuanorder, "pingtuanorder"));
        menuList.add(new MeMenuBean(R.mipmap.me_icon_shoukuan, R.string.app_string_825, "shoukuanma"));//收款码
        menuList.add(new MeMenuBean(R.mipmap.tuiguangma, R.string.tuiguangma, "tuiguangma"));

        menuList.add(new MeMenuBean(R.mipmap.fenxiang_icon, R.string.share, "fenxiang"));
        menuList.add(new MeMenuBean(R.mipmap.newwodejineng, R.string.me_menu_myskill, "mySkill"));
        menuList.add(new MeMenuBean(R.mipmap.newjinengjiaohuan, R.string.me_menu_exchangeskill, "exchangeSkill"));
        // Only the attached adapter is notified; the other one reads the shared list afresh when
        // setPatter attaches it.
        meMenu.getAdapter().notifyDataSetChanged();
    }


    /**
     * 判断menu是否已存在
     *
     * @param code
     * @return
     */
    private boolean menuExiste(String code) {
        // A null or empty code always counts as absent, so addMenu will still add an entry with
        // such a code.
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        for (int i = 0; i < menuList.size(); i++) {
            if (code.equals(menuList.get(i).getCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加menu
     *
     * @param icon
     * @param titleRes
     * @param code
     */
    private synchronized void addMenu(int icon, int titleRes, String code) {
        // Duplicate codes are ignored, so repeated showUserInfo results append "agent" or
        // "checkquanma" at most once until initMenu clears the list.
        if (!menuExiste(code)) {
            menuList.add(new MeMenuBean(icon, titleRes, code));
            meMenu.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 删除menu
     *
     * @param code
     */
    private synchronized void removeMenu(String code) {
        // Removes only the first entry with a matching code and sends no adapter notification, so
        // the caller must refresh the view itself.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        int index = -1;

        for (int i = 0; i < menuList.size(); i++) {
            if (code.equals(menuList.get(i).getCode())) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            menuList.remove(index);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The account is fetched again on each resume; when it is null no request is made, and the
        // views keep whatever they last showed.
        mLoginAccount = AppApplication.getInstance().getAccount();
        if (mLoginAccount != null) {
            getUserInfo();
            getOrderNum();
            getLogistics();
        }
    }

    @Override
    public void initData() {
        if (openSign == 0) {
            signbtn.setVisibility(View.GONE);
        }
        // The observer is bound to the fragment's lifecycle, and one stream carries every result
        // kind, told apart by data.tag.
        getViewModel().getData().observe(this, new Observer<EventData>() {
            @Override
            public void onChanged(@Nullable EventData data) {
                // Status 1 means success; any other status shows data.info as a toast, whatever
                // the tag is.
                if (data.status == 1) {
                    if (data.tag.equals("userinfo")) {
                        UserInfo mUserInfo = (UserInfo) data.data;
                        if (mUserInfo != null) {
                            showUserInfo(mUserInfo);
                        }
                    } else if (data.tag.equals("orderinfo")) {
                        // The list is read by position: index 0 is awaiting payment, 1 awaiting
                        // shipment, 2 awaiting receipt, and 3 awaiting review.
                        List<Number> mOrderNum = (List<Number>) data.data;
                        if (mOrderNum != null) {
                            showOrderNum(mOrderNum);
                        }
                    } else if (data.tag.equals("logistics")) {
                        List<MeLogisticsBean> mLogisticsBeans = (List<MeLogisticsBean>) data.data;
                        // Handed straight to showLogistics, which replaces the flipper's rows with
                        // this list.
                        showLogistics(mLogisticsBeans);
                    }
                } else {
                    ToastUtil.showToast(data.info);
                }
            }
        });
    }

    public void closeSign() {
        this.openSign = 0;
    }

    public void closeOffline() {
        this.openOffline = 0;
    }

    /**
     * Writes a static field, so the value is shared by every instance and is sent as the "canLive"
     * extra when the merchants entry is opened.
     */
    public void setLiveSwitch(int operationType) {
        NewMeFragment.livevideo = operationType;
    }


    /**
     * Dispatches on the bean's code string; a code with no matching case does nothing. A web entry
     * appends a hash route to BASE_SITE and usually titles the page with the bean's string
     * resource.
     */
    private void menuClick(MeMenuBean bean) {
        switch (bean.getCode()) {
            case "agent":
                String url = HttpMethods.BASE_SITE + "/wap/#/user/agent";
                Web.startWebActivity(mContext, url, getString(bean.getTitle()), null);
                break;
            case "wallet":// 钱包
                intent = new Intent(mContext, NewWalletActivity.class);
                getActivity().startActivity(intent);
                break;
            case "shoppingCar":
                ActivityRouter.startEmptyContentActivity(mContext, "com.welvozo.app.mall.shoppingcart.ShoppingCartFragment");
                break;
            case "friendCircles":// 朋友圈
                intent = new Intent(mContext, MyDynamic.class);
                getActivity().startActivity(intent);
                break;
            case "merchants":  //商家入驻
                // For offline shops the tap ends here with a toast, and BusinessActivity is not
                // started.
                if (isOffLineShop) {
                    ToastUtil.showToast(getString(R.string.notsupport));
                    return;
                }

                intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.merchants.BusinessActivity");
                intent.putExtra("canLive", livevideo);
                startActivity(intent);
                break;
            case "baobiao":  // 报表
                String url2 = HttpMethods.BASE_SITE + "/wap/#/forms";
                Web.startWebActivity(mContext, url2, getString(bean.getTitle()), null);
                break;
            case "offlineorder":  //线下订单
                String url_offline = HttpMethods.BASE_SITE + "/wap/#/offline/takeout/order/list";
                Web.startWebActivity(mContext, url_offline, getString(R.string.offline_order), null);
                break;
            case "mySkill":  // 我的技能
                intent = new Intent(mContext, MySkillActivity.class);
                getActivity().startActivity(intent);
                break;
            case "exchangeSkill": // 我要换技能
                intent = new Intent(mContext, SkillCenterActivity.class);
                getActivity().startActivity(intent);
                break;

            case "tuiguang": // 商品推广

                startActivity(SpreadFragment.getIntent(mContext));
                break;
            case "share":  //分享赚钱
                String url_share = HttpMethods.BASE_SITE + "/wap/#/contrive/index";
                Web.startWebActivity(mContext, url_share, getString(bean.getTitle()), null);
                break;
            case "ruanwen":  // 软文推广
                String rw_url = HttpMethods.BASE_SITE + "/wap/#/promotion";
                Web.startWebActivity(mContext, rw_url, getString(bean.getTitle()), null);
                break;
            case "setting":  // 设置
                intent = new Intent(mContext, MySettingActivity.class);
                getActivity().startActivity(intent);
                break;
            case "pattern":  // 展示模式
                intent = new Intent(mContext, MyPattern.class);
                // Started for a result so that onActivityResult can reload the stored "pattern"
                // flag and swap the layout on return.
                startActivityForResult(intent, PATTER);
                break;
            case "rapid_pay":  //快速买单
                intent = new Intent(mContext, QuikPayRecordActivity.class);
                startActivity(intent);
                break;
            case "zhongchou_order":  // 众筹订单
                String zc_url_order = HttpMethods.BASE_SITE + "/wap/#/crowdfund/order/list";
                Web.startWebActivity(mContext, zc_url_order, getString(bean.getTitle()), null);
                break;
            case "coupon":  //优惠券
                String url_coupon = HttpMethods.BASE_SITE + "/wap/#/offline/coupons/";
                Web.startWebActivity(mContext, url_coupon, getString(bean.getTitle()), null);
                break;
            case "service":// 客服
                intent = new Intent(mContext, CustomerService.class);
                startActivity(intent);
                break;
            case "helps":  // 帮助中心
                String help_url = HttpMethods.BASE_SITE + "/wap/#/help";
                Web.startWebActivity(mContext, help_url, getString(bean.getTitle()), null);
                break;
            case "pingtuanorder":  // 拼团订单
                String pintuan_url = HttpMethods.BASE_SITE + "/wap/#/groupbuy/order";
                Web.startWebActivity(mContext, pintuan_url, getString(bean.getTitle()), null);
                break;
            case "checkquanma": //扫码核销
                startActivity(new Intent(mContext, CheckQuanMaActivity.class));
                break;
            case "shoukuanma": //收款码
                ActivityRouter.startActivity(getActivity(), "com.welvozo.app.mall.ReceiptCodeActivity");
                break;
            case "tuiguangma":  // 推广码
                String url_tuiguang = HttpMethods.BASE_SITE + "wap/#/user/extend";
                Web.startWebActivity(mContext, url_tuiguang, getString(bean.getTitle()), null);
                break;
            case "fenxiang":  // app分享
                // Opens the app share sheet with fixed "download" and "android" arguments.
                new AppShare(getActivity()).show("download", "android", null);
                break;

        }
    }

    /**
     * ButterKnife routes every listed view id to this method, which picks the action by id.
     */
    @OnClick({R.id.signbtn, R.id.zujiLinearLayout, R.id.shoucangLinearLayout, R.id.shoucangLinearLayout1,
            R.id.all_order, R.id.userinfo_lin, R.id.xianxiadingdan
            , R.id.shouhou, R.id.daifukuan, R.id.daifahuo, R.id.daishouhuo, R.id.daipingjia
            , R.id.wallet, R.id.user_setting, R.id.kuaisumaidan, R.id.gouwuche

    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gouwuche:
                ActivityRouter.startEmptyContentActivity(mContext, "com.welvozo.app.mall.shoppingcart.ShoppingCartFragment");
                break;
            case R.id.kuaisumaidan:
                intent = new Intent(mContext, QuikPayRecordActivity.class);
                startActivity(intent);
                break;

            case R.id.zujiLinearLayout:// 历史记录
                ActivityRouter.startActivity(mContext, "com.welvozo.app.my.History");
                break;
            case R.id.shoucangLinearLayout:// 收藏
                intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.my.Collection");
                intent.putExtra("openOffline", openOffline);
                getActivity().startActivity(intent);
                break;
            case R.id.shoucangLinearLayout1:// 商家
                mRefreshSign = true;
                intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.my.Collection");
                intent.putExtra("type", 1);
                intent.putExtra("openOffline", openOffline);
                getActivity().startActivity(intent);
                break;
            case R.id.signbtn:// 签到
                mRefreshSign = true;
                String url = HttpMethods.BASE_SITE + "/wap/#/user/sign";
                String title = this.getString(R.string.sign_title);
                Web.startWebActivity(mContext, url, title, null);
                break;
            case R.id.all_order: // 订单
                intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.my.Orders");
                // "pd" chooses the Orders tab: 0 for all orders, then 1 to 4 in the same order as
                // the badges filled by showOrderNum.
                intent.putExtra("pd", 0);
                getActivity().startActivity(intent);
                break;
            case R.id.daifukuan: // 待付款
                intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.my.Orders");
                intent.putExtra("pd", 1);
                getActivity().startActivity(intent);
                break;
            case R.id.daifahuo: // 待发货
                intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.my.Orders");
                intent.putExtra("pd", 2);
                getActivity().startActivity(intent);
                break;
            case R.id.daishouhuo: // 待收货
                intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.my.Orders");
                intent.putExtra("pd", 3);
                getActivity().startActivity(intent);
                break;
            case R.id.daipingjia: // 待评价
                intent = ActivityRouter.getIntent(mContext, "com.welvozo.app.my.Orders");
                intent.putExtra("pd", 4);
                getActivity().startActivity(intent);
                break;
            case R.id.xianxiadingdan: // 线下订单
                String url_offline = HttpMethods.BASE_SITE + "/wap/#/offline/coupons/";
                Web.startWebActivity(mContext, url_offline, getString(R.string.offline_order), null);
                break;
            case R.id.shouhou: // 售后
                String url_shouhou = HttpMethods.BASE_SITE + "/wap/#/order/refund/list";
                Web.startWebActivity(mContext, url_shouhou, getString(R.string.order_refund_shouhoutuikuan), null);
                break;

            case R.id.wallet: // d点击钱包的图标
                intent = new Intent(mContext, NewWalletActivity.class);
                getActivity().startActivity(intent);
                break;

            case R.id.userinfo_lin: // 点击用户头像，进入的是用户的个人信息界面
                intent = new Intent(mContext, PersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.user_setting: // 设置
                intent = new Intent(getActivity(), MySettingActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // Only sends the request; the result arrives in the initData observer under the tag
        // "userinfo".
        getViewModel().getUserinfo();
    }

    /**
     * 得到个人信息并填充
     *
     * @param info
     */
    private void showUserInfo(UserInfo info) {
        mRefreshSign = false;
        soucangnumTextView.setText(info.getFav_product_num());
        guanzhunumTextView.setText(info.getFav_supply_num());
        zujinumTextView.setText(info.getHistory_num());
        rankTextView.setText(info.getRank_name());
        name.setText(info.getNickname());
        bianhao.setText("ID:" + info.getUsername());

        String logo = info.getLogo();
        GlideUtil.showImg(mContext, logo, imgHeadLogo);
        // Copies the shop type, both QR codes and the quick-pay value onto the account object held
        // in mLoginAccount.
        mLoginAccount.setIs_shop(info.getIs_shop());
        mLoginAccount.setQrcode(info.getQrcode());
        mLoginAccount.setQrcode_transfer(info.getQrcode_transfer());
        mLoginAccount.setQuick_pay(info.getQuick_pay());

        // 已经签到就不显示
        if (!"0".equals(info.getIsSign())) {
            signbtn.setVisibility(View.GONE);
        }

        // Only ever sets the flag; a later response without the offline-shop mark does not clear
        // it.
        if (info.isOfflineShop()) {
            isOffLineShop = true;
        }
        // An offline shop, or an is_shop value of "online", retitles the entry at index 2. Both
        // adapters are notified because they share the list.
        if (isOffLineShop || info.getIs_shop().equals("online")) {
            menuList.get(2).setTitle(R.string.app_string_1136);
            meMenuGridAdapter.notifyDataSetChanged();
            meMenuListAdapter.notifyDataSetChanged();
        }
        // 是否是代理商
        if (info.agent_type > 0) {
            // Checks only the last entry, but addMenu also skips any code already present. For
            // example, if "checkquanma" was appended after "agent", this test passes and addMenu
            // still adds nothing.
            if (!menuList.get(menuList.size() - 1).getCode().equals("agent")) {
                addMenu(R.mipmap.me_menu_dailishang, R.string.app_me_item_agent, "agent");
            }
        }

        // Offline shops get the voucher-scan entry, which stays in the list until initMenu clears
        // it when the view is rebuilt.
        if (info.isOfflineShop()) {
            addMenu(R.mipmap.me_menu_checkquanma, R.string.me_checkquanma, "checkquanma");
        }


    }

    /**
     * 获取订单状态
     */
    private void getOrderNum() {
        // Result arrives in the observer under the tag "orderinfo".
        getViewModel().getOrderNum(ORDER_STATUS);
    }

    /**
     * 填充订单状态
     *
     * @param list
     */
    private void showOrderNum(List<Number> list) {
        // An empty list leaves all four badges as they were.
        if (list.size() < 1) {
            return;
        }

        // 待付款
        Number mWaitPay = list.get(0);
        // A count of zero or less hides the badge; a count of 3 shows the text "3". intValue()
        // truncates any fractional Number.
        if (mWaitPay.intValue() > 0) {
            mWaitPayCount.setVisibility(View.VISIBLE);
            mWaitPayCount.setText(mWaitPay.intValue() + "");
        } else {
            mWaitPayCount.setVisibility(View.GONE);
        }

        // 待发货
        Number mWaitSend = list.get(1);
        if (mWaitSend.intValue() > 0) {
            mWaitSendCount.setVisibility(View.VISIBLE);
            mWaitSendCount.setText(mWaitSend.intValue() + "");
        } else {
            mWaitSendCount.setVisibility(View.GONE);
        }

        // 待收货
        Number mWaitGet = list.get(2);
        int mWaitGetCount1 = mWaitGet.intValue();
        if (mWaitGetCount1 > 0) {
            mWaitGetCount.setVisibility(View.VISIBLE);
            mWaitGetCount.setText(mWaitGetCount1 + "");
        } else {
            mWaitGetCount.setVisibility(View.GONE);
        }

        // 待评价
        Number mWaitRate = list.get(3);
        if (mWaitRate.intValue() > 0) {
            mWaitRateCount.setVisibility(View.VISIBLE);
            mWaitRateCount.setText("" + mWaitRate.intValue());
        } else {
            mWaitRateCount.setVisibility(View.GONE);
        }
    }

    /**
     * 获取物流
     */
    private void getLogistics() {
        // Result arrives in the observer under the tag "logistics".
        getViewModel().getLogistics();
    }


    /**
     * 展示物流信息
     *
     * @param mLogisticsBeans
     */
    private void showLogistics(List<MeLogisticsBean> mLogisticsBeans) {
        // The flipper's rows are replaced on each call; an empty list leaves it stopped and hidden.
        marqueeView.removeAllViews();
        marqueeView.stopFlipping();
        marqueeView.setVisibility(View.GONE);
        if (mLogisticsBeans.size() > 0) {
            marqueeView.setVisibility(View.VISIBLE);
            for (int i = 0; i < mLogisticsBeans.size(); i++) {
                // Each entry gets its own item_dsh row, inflated with no parent and then added to
                // the flipper.
                View view = View.inflate(getActivity(), R.layout.item_dsh, null);
                TextView textView1 = (TextView) view.findViewById(R.id.ordernotext);
                RoundImageView img = (RoundImageView) view.findViewById(R.id.img);
                TextView textView2 = (TextView) view.findViewById(R.id.info);
                TextView textView3 = (TextView) view.findViewById(R.id.time);

                textView1.setText(mLogisticsBeans.get(i).getOrder_no());
                textView2.setText(mLogisticsBeans.get(i).getLogistics_info());
                // A TextView using marquee ellipsizing scrolls only while it is selected, so this
                // lets long logistics text scroll.
                textView2.setSelected(true);
                // The timestamp is turned into a string before AllUtils.times formats it.
                textView3.setText(AllUtils.times("" + mLogisticsBeans.get(i).getLogistics_time()));
                GlideUtil.showImg(mContext, mLogisticsBeans.get(i).getProduct_image(), img);
                marqueeView.addView(view);
            }
            if (mLogisticsBeans.size() > 1) {//如果只有一个就无需切换
                // With autoStart set, the flipper starts again by itself when it is reattached to
                // a window, for example after the view is recreated.
                marqueeView.setAutoStart(true);
                marqueeView.startFlipping();
            } else {
                marqueeView.setAutoStart(false);
                marqueeView.stopFlipping();
            }

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; initView binds them again if the view is recreated.
        unbinder.unbind();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the current layout as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PATTER:
                    setPatter(MySharedPreferences.getInstance(getActivity()).getBoolean("pattern"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A true value gives a vertical list and false gives a four-column grid, so the twelve default
     * entries fill three rows of four. Attaching the other adapter makes the RecyclerView rebind
     * from the shared menuList.
     */
    private void setPatter(boolean isList) {
        if (isList) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            meMenu.setLayoutManager(layoutManager);
            meMenu.setAdapter(meMenuListAdapter);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
            meMenu.setLayoutManager(layoutManager);
            meMenu.setAdapter(meMenuGridAdapter);

        }

    }
}
