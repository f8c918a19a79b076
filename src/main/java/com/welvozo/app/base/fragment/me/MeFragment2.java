/*
 * Builds the "me" tab: a header filled from the locally held login account, order-status badges,
 * counters from the server UserInfo, and a menu of shortcuts shown either as a grid or as a list.
 * onCreateView runs initView, which first builds the three parallel menu lists, and then initData,
 * which picks the layout from the "pattern" preference and starts the server load. The menu lists
 * are read by index by both the adapter and the click listener, so the key, title and icon at one
 * position describe one entry. Refreshes are triggered by onResume, onPageSelect, RxNotice events
 * and returned activity results.
 */
package com.welvozo.app.base.fragment.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.base.activity.MainActivity;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.model.CommonDataRepository;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.CustomerService;
import com.welvozo.app.my.MyDynamic;
import com.welvozo.app.my.MyPattern;
import com.welvozo.app.my.MyQR;
import com.welvozo.app.my.QuikPayRecordActivity;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.my.SpreadFragment;
import com.welvozo.app.my.Web;
import com.welvozo.app.my.adapter.MeTitleAdapter;
import com.welvozo.app.my.personal_info.PersonalInfoActivity;
import com.welvozo.app.my.setting.MySettingActivity;
import com.welvozo.app.my.skill.MySkillActivity;
import com.welvozo.app.my.skill.SkillCenterActivity;
import com.welvozo.app.my.view.CircularImage;
import com.welvozo.app.my.wallet.NewWalletActivity;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.MySharedPreferences;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeFragment2 extends BaseFragment implements View.OnClickListener {
    private RelativeLayout topviewRelativeLayout;
    private CircularImage mHeadLogo;
    private TextView mName;
    private TextView mBianhao;
    private TextView mWaitPayCount;
    private TextView mWaitGetCount;
    private TextView mWaitSendCount;
    private TextView mWaitRateCount;
    private TextView mShouHouCount;
    /**
     * Parallel lists: entry i of mItemKeys, mItemIcos and mItemTitles is one menu item, and clicks
     * are routed by the key at the clicked position, so any insert or removal must touch all three
     * at the same index.
     */
    private List<String> mItemKeys;
    private List<Integer> mItemIcos;
    private List<String> mItemTitles;
    private GridView top_mGridView;
    private MeTitleAdapter top_madapter;
    private ImageView mSignBtn;
    private ListView top_listview;
    /**
     * While true, onResume fetches the server profile again. getData clears it after a successful
     * load, and the sign button and the second collection entry set it again, so returning from
     * those screens reloads the counters.
     */
    private boolean mRefreshSign = true;
    private DataRepository mRepository = DataRepository.getInstance();
    /**
     * Read when the fragment is constructed and again on every onResume; getUserInfo reads the
     * header from it and getData writes shop, QR code and quick-pay fields onto it.
     */
    private Account mLoginAccount = AppApplication.getInstance().getAccount();
    private TextView soucangnumTextView;//收藏的数量
    private TextView guanzhunumTextView;//关注的店铺数量
    private TextView zujinumTextView;//足迹的数量
    private TextView rankTextView;
    public ImageView tishiImageView;
    /**
     * Set by setLiveSwitch and forwarded as the "canLive" extra when the merchants entry opens.
     */
    private int livevideo;
    private Intent intent;

    /**
     * Passed as the "openOffline" extra to both collection screens; it starts at 1, and once
     * closeOffline sets it to 0 nothing in this class sets it back.
     */
    private int openOffline = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mes, container, false);
        // initView must run before initData, because setPatter needs the grid, the list and the
        // menu lists that initView creates.
        initView(rootView);
        initData();
        return rootView;
    }

    /**
     * 初始化列表数据
     */
    private void initItemDatas() {
        // Icons and keys are paired by position, 17 each, and both "coupon" and "offlineorder" use
        // the youhuiquan icon. The R.array.me_title strings are paired by index too, so they must
        // follow the same order.
        Integer[] itemIcos = {R.mipmap.newqianbao, R.mipmap.newgouwuche, R.mipmap.newfensiquan, R.mipmap.newshangjiaban,
                R.mipmap.newbaobiao, R.mipmap.newwodejineng, R.mipmap.newjinengjiaohuan, R.mipmap.tuiguang2, R.mipmap.newshezhi,
                R.mipmap.mypatter, R.mipmap.kuaisumaidan, R.mipmap.zhongchouorder,
                R.mipmap.youhuiquan, R.mipmap.youhuiquan, R.mipmap.kefu2, R.mipmap.me_icon_help, R.drawable.icon_agent};
        String[] itemKeys = {
                "wallet",
                "shoppingCar",
                "friendCircles",
                "merchants",
                "baobiao",
                "mySkill",
                "exchangeSkill",
                "tuiguang",
                "setting",
                "pattern",
                "rapid_pay",
                "zhongchou_order",
                "coupon",
                "offlineorder",
                "service",
                "helps",
                "agent"
        };
        String[] itemTitles = getResources().getStringArray(R.array.me_title);

        // Copies into ArrayList because Arrays.asList returns a fixed-size list whose add and
        // remove throw UnsupportedOperationException, which addItem and removeItem would hit.
        mItemKeys = new ArrayList<>(Arrays.asList(itemKeys));
        mItemIcos = new ArrayList<>(Arrays.asList(itemIcos));
        mItemTitles = new ArrayList<>(Arrays.asList(itemTitles));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the account each time the tab resumes so header changes made on other screens
        // show up. Order badges are refreshed on every resume, while the server profile is fetched
        // only while mRefreshSign is set.
        mLoginAccount = AppApplication.getInstance().getAccount();
        getUserInfo();
        getOrderNum();
        if (mRefreshSign) {
            getData();
        }
    }

    /**
     * Hides the sign button when called from outside, independent of the server isSign check in
     * getData.
     */
    public void closeSign() {
        mSignBtn.setVisibility(View.GONE);
    }

    public void closeOffline() {
        this.openOffline = 0;
    }

    /**
     * Request code for MyPattern; onActivityResult matches it to rebuild the menu in the chosen
     * layout.
     */
    private final int PATTER = 1;

    private void initView(View rootView) {
        initItemDatas();
        topviewRelativeLayout = rootView.findViewById(R.id.topviewRelativeLayout);
        // Top padding equal to the status-bar height is applied on every API level except 22
        // (LOLLIPOP_MR1).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            topviewRelativeLayout.setPadding(0, Eyes.getStatusBarHeight(getActivity()), 0, 0);
        }
        top_mGridView = rootView.findViewById(R.id.top_gridview);
        top_listview = rootView.findViewById(R.id.top_listview);
        mHeadLogo = rootView.findViewById(R.id.img_head_logo);
        mName = rootView.findViewById(R.id.name);
        mBianhao = rootView.findViewById(R.id.bianhao);

        mWaitPayCount = rootView.findViewById(R.id.wait_pay_count);
        mWaitGetCount = rootView.findViewById(R.id.wait_get_count);
        mWaitSendCount = rootView.findViewById(R.id.wait_send_count);
        mWaitRateCount = rootView.findViewById(R.id.wait_rate_count);
        mShouHouCount = rootView.findViewById(R.id.shouhou_count);
        // All tap targets registered here route to onClick, which dispatches on the view id.
        rootView.findViewById(R.id.ll_name_qrcode).setOnClickListener(this);
        rootView.findViewById(R.id.daifukuan).setOnClickListener(this);
        rootView.findViewById(R.id.daifahuo).setOnClickListener(this);
        rootView.findViewById(R.id.daishouhuo).setOnClickListener(this);
        rootView.findViewById(R.id.daipingjia).setOnClickListener(this);
        rootView.findViewById(R.id.alldingdan).setOnClickListener(this);
        rootView.findViewById(R.id.signbtn).setOnClickListener(this);
        rootView.findViewById(R.id.shouhou).setOnClickListener(this);
        mSignBtn = rootView.findViewById(R.id.signbtn);

        soucangnumTextView = rootView.findViewById(R.id.soucangnumTextView);

        guanzhunumTextView = rootView.findViewById(R.id.guanzhunumTextView);

        zujinumTextView = rootView.findViewById(R.id.zujinumTextView);

        top_listview = rootView.findViewById(R.id.top_listview);
        mHeadLogo.setOnClickListener(this);

        rankTextView = rootView.findViewById(R.id.rankTextView);

		rootView.findViewById(R.id.shoucangLinearLayout).setOnClickListener(this);
		rootView.findViewById(R.id.shoucangLinearLayout1).setOnClickListener(this);
		rootView.findViewById(R.id.zujiLinearLayout).setOnClickListener(this);
		tishiImageView = rootView.findViewById(R.id.tishiImageView);
		rootView.findViewById(R.id.liaotian).setOnClickListener(this);
    }

    private void initData() {
        // A stored "pattern" of true selects the list layout and false the grid. getData then
        // starts the first server load, regardless of mRefreshSign.
        setPatter(MySharedPreferences.getInstance(getActivity()).getBoolean("pattern"));
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts: backing out of MyPattern keeps the current layout, otherwise the
        // preference is re-read and the adapter rebuilt.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PATTER:
                    setPatter(MySharedPreferences.getInstance(getActivity()).getBoolean("pattern"));
                    break;
            }
        }
    }

    public void setLiveSwitch(int z) {
        this.livevideo = z;
    }

    /**
     * 列表数据添加
     *
     * @param pos   添加的位置
     * @param key   存入标志
     * @param title 显示文字
     * @param icon  显示图标
     */
    private void addItem(int pos, String key, String title, int icon) {
        // A pos outside 0..size of mItemKeys makes the first add throw IndexOutOfBoundsException,
        // which is caught and printed, so none of the lists change; the adapter is still notified.
        try {
            mItemKeys.add(pos, key);
            mItemTitles.add(pos, title);
            mItemIcos.add(pos, icon);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (top_madapter != null) {
            top_madapter.notifyDataSetChanged();
        }
    }

    /**
     * 列表数据移除
     *
     * @param key 标志
     */
    private void removeItem(String key) {
        // indexOf gives -1 for an unknown key, so remove(-1) throws and is caught, leaving the
        // lists unchanged. pos is an int, so mItemIcos.remove(pos) removes by index rather than
        // looking up an Integer value; e.g. "coupon" at index 12 drops the key, title and icon at
        // 12 together.
        int pos = mItemKeys.indexOf(key);
        try {
            mItemKeys.remove(pos);
            mItemTitles.remove(pos);
            mItemIcos.remove(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (top_madapter != null) {
            top_madapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows exactly one of the two views and gives it a new MeTitleAdapter over the current lists.
     * top_madapter is replaced so that later notifyDataSetChanged calls in addItem and removeItem
     * reach the visible view; isSimple is also passed on to the adapter.
     */
    private void setPatter(boolean isSimple) {
        Log.d("MeFragment2", "setPatter()" + isSimple);
        if (isSimple) {
            top_mGridView.setVisibility(View.GONE);
            top_listview.setVisibility(View.VISIBLE);
            top_madapter = new MeTitleAdapter(getActivity(), mItemIcos, mItemTitles, isSimple);
            top_listview.setAdapter(top_madapter);
            top_listview.setOnItemClickListener(new MyOnItemClickListener());
        }
        else {
            top_listview.setVisibility(View.GONE);
            top_mGridView.setVisibility(View.VISIBLE);
            top_madapter = new MeTitleAdapter(getActivity(), mItemIcos, mItemTitles, isSimple);
            top_mGridView.setAdapter(top_madapter);
            top_mGridView.setOnItemClickListener(new MyOnItemClickListener());
        }
    }

    /**
     * Resolves the tapped row through mItemKeys, not through its title, so the displayed title
     * text does not affect routing; a key with no matching case does nothing.
     */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (mItemKeys.get(position)) {
                case "wallet":
                    intent = new Intent(getActivity(), NewWalletActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case "friendCircles":
                    intent = new Intent(getActivity(), MyDynamic.class);
                    getActivity().startActivity(intent);
                    break;
                case "merchants":
                    // isOffLineShop is set from the server profile in getData; until that reply
                    // arrives, the merchants screen opens normally.
                    if (isOffLineShop) {
                        showMsg(getString(R.string.notsupport));
                        return;
                    }
                    intent = ActivityRouter.getIntent(getActivity(), "com.welvozo.app.merchants.BusinessActivity");
                    intent.putExtra("canLive", livevideo);
                    startActivity(intent);
                    break;
                case "mySkill":
                    intent = new Intent(getActivity(), MySkillActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case "exchangeSkill":
                    intent = new Intent(getActivity(), SkillCenterActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case "setting":
                    intent = new Intent(getActivity(), MySettingActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case "tuiguang":
                    startActivity(SpreadFragment.getIntent(getActivity()));
                    break;
                case "pattern":
                    intent = new Intent(getActivity(), MyPattern.class);
                    startActivityForResult(intent, PATTER);
                    break;
                case "service":
                    intent = new Intent(getActivity(), CustomerService.class);
                    startActivity(intent);
                    break;
                case "shoppingCar":
                    ActivityRouter.startEmptyContentActivity(mActivity, "com.welvozo.app.mall.shoppingcart.ShoppingCartFragment");
                    break;
                case "rapid_pay":
                    intent = new Intent(getActivity(), QuikPayRecordActivity.class);
                    startActivity(intent);
                    break;
                case "offlineorder":
                    // Web entries load BASE_SITE plus a hash route. This one takes its title from
                    // a string resource, while the web entries below use the menu title at the
                    // same position.
                    Web.startWebActivity(mActivity, HttpMethods.BASE_SITE + "/wap/#/offline/takeout/order/list", getString(R.string.offline_order), null);
                    break;
                case "coupon":
                    Web.startWebActivity(mActivity, HttpMethods.BASE_SITE +"/wap/#/offline/coupons/", mItemTitles.get(position), null);
                    break;
                case "baobiao":
                    Web.startWebActivity(mActivity, HttpMethods.BASE_SITE + "/wap/#/forms", mItemTitles.get(position), null);
                    break;
                case "agent":
                    Web.startWebActivity(mActivity, HttpMethods.BASE_SITE + "/wap/#/user/agent", mItemTitles.get(position), null);
                    break;
                case "zhongchou_order":
                    Web.startWebActivity(mActivity, HttpMethods.BASE_SITE + "/wap/#/crowdfund/order/list", mItemTitles.get(position), null);
                    break;
                case "helps":
                    Web.startWebActivity(mActivity, HttpMethods.BASE_SITE + "/wap/#/help", mItemTitles.get(position), null);
                    break;
            }
        }
    }

    /**
     * Fills the header only from the locally held account, with no network call; with no logged-in
     * account the header is left as it is.
     */
    private void getUserInfo() {
        if (mLoginAccount != null) {
            mName.setText(mLoginAccount.getNickName());
            mBianhao.setText("ID:"+mLoginAccount.getUserName());
            String url = mLoginAccount.getIco();
            GlideUtil.showImg(mActivity, url, mHeadLogo);
        }
    }

    private void getData() {
        // Both leading arguments are passed as null and only the Consumer is used. Nothing happens
        // unless the result is non-null, successful and carries data.
        mRepository.getUserInfo(null, null, new Consumer<Result<UserInfo>>() {
            @Override
            public void accept(Result<UserInfo> result) throws Exception {
                if (result != null) {
                    if (result.isSuccess()) {
                        UserInfo info = result.getData();
                        if (info != null) {
                            // A successful load stops onResume from refetching until the sign
                            // button or the second collection entry sets mRefreshSign again.
                            mRefreshSign = false;
                            soucangnumTextView.setText(info.getFav_product_num());
                            guanzhunumTextView.setText(info.getFav_supply_num());
                            zujinumTextView.setText(info.getHistory_num());
                            String currrank = info.getRank_name();
                            rankTextView.setText(currrank);
                            // Copies shop, QR code and quick-pay fields from the server profile
                            // onto the account held in mLoginAccount, where other code reading
                            // that account can see them.
                            mLoginAccount.setIs_shop(info.getIs_shop());
                            mLoginAccount.setQrcode(info.getQrcode());
                            mLoginAccount.setQrcode_transfer(info.getQrcode_transfer());
                            mLoginAccount.setQuick_pay(info.getQuick_pay());
                            // Any isSign other than "0", null included, hides the sign button, and
                            // nothing in this class makes it visible again.
                            if (!"0".equals(info.getIsSign())) {
                                mSignBtn.setVisibility(View.GONE);
                            }
                            // Only ever switched on here, so once the profile reports an offline
                            // shop, the merchants entry stays blocked for this fragment instance.
                            if (info.isOfflineShop()) {
                                isOffLineShop=true;
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * Status codes sent to getStatusCount; the callback reads only the first four returned counts,
     * by position.
     */
    private final String ORDER_STATUS = "0,1,2,3,4,5,6,7,8,9,10";
    private boolean isOffLineShop = false;
    private void getOrderNum() {
        // Index 0 feeds mWaitPayCount, 1 mWaitSendCount, 2 mWaitGetCount and 3 mWaitRateCount, so
        // the reply must hold at least four numbers. Each badge shows the integer value when it is
        // above 0 and is hidden otherwise; e.g. a count of 3 shows "3" and 0 hides the badge.
        CommonDataRepository.getInstance().getStatusCount(ORDER_STATUS, result -> {
            if (result != null) {
                if (result.isSuccess()) {
                    List<Number> returnData = result.getData();
                    Number wait_pay_sum = returnData.get(0);
                    if (wait_pay_sum.intValue() > 0) {
                        mWaitPayCount.setVisibility(View.VISIBLE);
                        mWaitPayCount.setText(""+wait_pay_sum.intValue());
                    } else {
                        mWaitPayCount.setVisibility(View.GONE);
                    }
                    Number val = returnData.get(1);
                    if (val.intValue() > 0) {
                        mWaitSendCount.setVisibility(View.VISIBLE);
                        mWaitSendCount.setText(""+val.intValue());
                    } else {
                        mWaitSendCount.setVisibility(View.GONE);
                    }
                    int count = returnData.get(2).intValue()
                        + 0;
                    if ( count > 0) {
                        mWaitGetCount.setVisibility(View.VISIBLE);
                        mWaitGetCount.setText(""+count);
                    } else {
                        mWaitGetCount.setVisibility(View.GONE);
                    }
                    val = returnData.get(3);
                    if (val.intValue() > 0) {
                        mWaitRateCount.setVisibility(View.VISIBLE);
                        mWaitRateCount.setText(""+val.intValue());
                    } else {
                        mWaitRateCount.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void succeed(Object msg) {
        super.succeed(msg);
        if (msg instanceof RxNotice) {
            RxNotice info = (RxNotice) msg;
            // Type 9 refreshes only the order badges, and types 10 and 11 reload the server
            // profile regardless of mRefreshSign; any other type is ignored.
            if (info.mType == 9) {
                getOrderNum();
            } else if (info.mType == 10) {
                getData();
            } else if (info.mType == 11) {
                getData();
            }
        }
    }

    /**
     * Non-null header views mean onCreateView has run; before that the call does nothing, since
     * the refresh methods write into those views. Unlike onResume, it reloads the profile without
     * checking mRefreshSign.
     */
    public void onPageSelect() {
        if (mName != null && mBianhao != null) {
            getUserInfo();
            getOrderNum();
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        // The order entries open the same Orders screen and differ only in the "pd" extra: 1 to 4
        // for daifukuan, daifahuo, daishouhuo and daipingjia, and 0 for alldingdan.
        switch (v.getId()) {
            case R.id.daifukuan:
                intent = ActivityRouter.getIntent(mActivity, "com.welvozo.app.my.Orders");
                intent.putExtra("pd", 1);
                getActivity().startActivity(intent);
                break;
            case R.id.daifahuo:
                intent = ActivityRouter.getIntent(mActivity, "com.welvozo.app.my.Orders");
                intent.putExtra("pd", 2);
                getActivity().startActivity(intent);
                break;
            case R.id.daishouhuo:
                intent = ActivityRouter.getIntent(mActivity, "com.welvozo.app.my.Orders");
                intent.putExtra("pd", 3);
                getActivity().startActivity(intent);
                break;
            case R.id.daipingjia:
                intent = ActivityRouter.getIntent(mActivity, "com.welvozo.app.my.Orders");
                intent.putExtra("pd", 4);
                getActivity().startActivity(intent);
                break;
            case R.id.alldingdan:
                intent = ActivityRouter.getIntent(mActivity, "com.welvozo.app.my.Orders");
                intent.putExtra("pd", 0);
                getActivity().startActivity(intent);
                break;
            case R.id.shoucangLinearLayout:
                intent = ActivityRouter.getIntent(mActivity, "com.welvozo.app.my.Collection");
                intent.putExtra("openOffline", openOffline);
                getActivity().startActivity(intent);
                break;
            case R.id.shoucangLinearLayout1:
                // Sets mRefreshSign so the profile counters reload when this fragment resumes;
                // this entry also adds "type" 1, which the first collection entry does not send.
                mRefreshSign = true;
                intent = ActivityRouter.getIntent(mActivity, "com.welvozo.app.my.Collection");
                intent.putExtra("type", 1);
                intent.putExtra("openOffline", openOffline);
                getActivity().startActivity(intent);
                break;
            case R.id.liaotian:
                ((MainActivity) getActivity()).mTlMain.getTabAt(1).select();
                break;
            case R.id.zujiLinearLayout:
                ActivityRouter.startActivity(mActivity, "com.welvozo.app.my.History");
                break;
            case R.id.ll_name_qrcode:
                startActivity(new Intent(getActivity(), MyQR.class));
                break;
            case R.id.signbtn:
                // Sets mRefreshSign so onResume reloads the profile after the sign page closes,
                // which re-checks isSign and can hide this button.
                mRefreshSign = true;
                Web.startWebActivity(mActivity, HttpMethods.BASE_SITE + "/wap/#/user/sign", getString(R.string.sign_title), null);
                break;
            case R.id.shouhou:
                Web.startWebActivity(mActivity, HttpMethods.BASE_SITE + "/wap/#/order/refund/list", getString(R.string.order_refund_shouhoutuikuan), null);
                break;
            case R.id.img_head_logo:
                intent = new Intent(mActivity, PersonalInfoActivity.class);
                startActivity(intent);
                break;
        }
    }
}
