/*
 * Shows one store's page from the shopId passed in the Intent, and closes at once if that id is
 * missing. The product ListView gets a header view inflated from store_head, which holds the
 * banner, advert slots, favourite toggle and voucher panel. StoreDetailsPresenter, created in
 * initData, fills this header through the View callbacks such as showData, showEvleInfo and
 * showEvleOrdes. Every callback writes to views looked up in initView, so initView must run first.
 * Header taps go to onClick, while the @OnClick views go to onViewClicked. The apply-deliver entry
 * first checks the user's approval state through CommonDataRepository.
 */
package com.welvozo.app.mall;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.base.share.AppShare;
import com.welvozo.app.base.share.ShareListener;
import com.welvozo.app.base.view.bannervew.ImageCycleView;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.mall.adapter.StoreDetailsListAdapter;
import com.welvozo.app.mall.applydeliver.ApplyDeliverActivity;
import com.welvozo.app.mall.bean.ShopElevInfo;
import com.welvozo.app.mall.bean.ShopElevOrder;
import com.welvozo.app.mall.bean.StoreDetailsBean;
import com.welvozo.app.mall.bean.SupplyAdvertBean;
import com.welvozo.app.model.CommonDataRepository;
import com.welvozo.app.my.Web;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.shop.R;
import com.welvozo.app.shop.R2;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.utils.ContactSellerUtil;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.TimeUtil;
import com.tencent.tauth.UiError;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class StoreDetails extends BaseActivity implements StoreDetailsContract.View, View.OnClickListener {
    ImageView businessAd;

    ImageView businessLogo;

    TextView businessName;

    TextView businessContent;

    ImageView collectionImg;

    TextView collection;

    /**
     * If the activity layout has no chat_shop view, initView returns early and the apply-deliver
     * click is never wired.
     */
    @BindView(R2.id.chat_shop)
    View chatShop;

    ImageCycleView viewPager;

    ImageView mustLookLeft;

    ImageView mustLookRight;

    ImageView mustLookRight2;

    ImageView mustLookBottem;


    TextView mDzthRules;
    TextView mDzthNum;
    TextView mDzthGiveNum;
    TextView mDzthBalance;
    TextView mDzthYestordayNum;
    TextView mDzthAllNum;
    TextView mDzthMore;
    ViewFlipper mDzthVf;
    LinearLayout shopAd;
    LinearLayout mDzthLayout;

    LinearLayout applyDeliverLin;

    private View topView;
    /**
     * Null until showData runs; onViewClicked checks it, and changeCollection writes the favourite
     * flag back into it so the next toggle sends the current state.
     */
    private StoreDetailsBean mEntity;
    /**
     * Banner entries are cleared and rebuilt on each showData call; the list is never null.
     */
    private List<AdvertEntity> list = new ArrayList<>();
    private StoreDetailsListAdapter mAdapter;
    private StoreDetailsContract.Presenter mPresenter;
    private MyProgressDialog myProgressDialog;
    /**
     * Reused by every navigation branch; each branch builds a fresh Intent before starting it.
     */
    private Intent intent;
    private LinearLayout mDzthRecordsLayout;
    /**
     * The rules popup that is showing, replaced on each rules tap and dismissed in onDestroy.
     */
    private PopupWindow mRulesPop;
    private ShopElevInfo mShopElevInfo;

    /**
     * Compared with the approve_user value from the user info; only APPROVE_STATE_OVER opens
     * ApplyDeliverActivity, and the others pick the dialog text in showAuthenDialog.
     */
    private final int APPROVE_STATE_NO = -1;
    private final int APPROVE_STATE_ING = 0;
    private final int APPROVE_STATE_OVER = 1;
    private final int APPROVE_STATE_FAIL = 2;
    /**
     * Starts as "no" so the first apply-deliver tap queries the server; once it is
     * APPROVE_STATE_OVER, checkApprove answers from this cached value.
     */
    private int approveState = APPROVE_STATE_NO;

    @BindView(R2.id.gridview)
    ListView gridview;

    private String shopId;
    CommonDataRepository mRepository;

    AppShare share;

    public StoreDetails() {
        this.mRepository = CommonDataRepository.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole screen is keyed on this id: presenter, search, category, product list, share
        // and record URL all use it.
        shopId = getIntent().getStringExtra("shopId");
        // A null or empty id shows a toast and finishes before the progress dialog and layout are
        // created.
        if (shopId == null || shopId.length() < 1) {
            Toast.makeText(this, getString(R.string.mall_213), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        myProgressDialog = new MyProgressDialog(this, getString(R.string.hold_on));
        setView(R.layout.activity_store);
    }


    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        share= new AppShare(this);
        // Inflated with no parent and added as the ListView header, so the store info scrolls
        // together with the product rows.
        topView = LayoutInflater.from(this).inflate(R.layout.store_head, null);
        gridview.addHeaderView(topView, null, true);
        businessAd = topView.findViewById(R.id.business_ad);
        businessLogo = topView.findViewById(R.id.business_logo);
        collectionImg = topView.findViewById(R.id.collection_img);
        collection = topView.findViewById(R.id.go_shop);
        viewPager = topView.findViewById(R.id.view_pager);
        mustLookLeft = topView.findViewById(R.id.must_look_left);
        mustLookRight = topView.findViewById(R.id.must_look_right);
        mustLookRight2 = topView.findViewById(R.id.must_look_right2);
        mustLookBottem = topView.findViewById(R.id.must_look_bottem);

        businessName = topView.findViewById(R.id.business_name);
        businessContent = topView.findViewById(R.id.business_content);

        mDzthRules = topView.findViewById(R.id.dzth_rules);
        mDzthNum = topView.findViewById(R.id.dzth_num);
        mDzthGiveNum = topView.findViewById(R.id.dzth_give_num);
        mDzthBalance = topView.findViewById(R.id.dzth_balance);
        mDzthYestordayNum = topView.findViewById(R.id.dzth_yestorday_num);
        mDzthAllNum = topView.findViewById(R.id.dzth_all_num);
        mDzthMore = topView.findViewById(R.id.dzth_more);
        mDzthVf = topView.findViewById(R.id.dzth_vf);
        shopAd = topView.findViewById(R.id.shop_ad);
        mDzthLayout = topView.findViewById(R.id.dzth_layout);
        applyDeliverLin = topView.findViewById(R.id.apply_deliver_lin);

        mDzthRecordsLayout = topView.findViewById(R.id.dzth_records_layout);

        // These header views all report to onClick(View); the views in the @OnClick annotation go
        // to onViewClicked instead.
        topView.findViewById(R.id.collection_lin).setOnClickListener(this);
        topView.findViewById(R.id.store_all_class).setOnClickListener(this);
        topView.findViewById(R.id.store_all_product).setOnClickListener(this);
        topView.findViewById(R.id.store_class_new).setOnClickListener(this);
        topView.findViewById(R.id.class_jingpin).setOnClickListener(this);
        topView.findViewById(R.id.must_look_left).setOnClickListener(this);
        topView.findViewById(R.id.must_look_right).setOnClickListener(this);
        topView.findViewById(R.id.must_look_right2).setOnClickListener(this);
        topView.findViewById(R.id.must_look_bottem).setOnClickListener(this);
        topView.findViewById(R.id.dzth_rules).setOnClickListener(this);
        topView.findViewById(R.id.dzth_more).setOnClickListener(this);
        topView.findViewById(R.id.share).setOnClickListener(this);

        if (chatShop==null){
            return;
        }
        chatShop.setVisibility(View.VISIBLE);
        // checkApprove may answer at once from the cache or later after a network call; either way
        // this callback opens the apply screen with shop_id or shows the approval dialog.
        applyDeliverLin.setOnClickListener(v -> {
            checkApprove(approveState -> {
                this.approveState = approveState;
                if (approveState == APPROVE_STATE_OVER) {
                    intent = new Intent(StoreDetails.this, ApplyDeliverActivity.class);
                    intent.putExtra("shop_id", shopId);
                    startActivity(intent);
                } else {
                    showAuthenDialog(approveState);
                }
            });

        });

    }

    @Override
    protected void initData() {
        super.initData();
        // The activity is passed as both context and view. The unsubscribe() call in onDestroy
        // pairs with this subscribe().
        mPresenter = new StoreDetailsPresenter(this, this, shopId);
        mPresenter.subscribe();
    }


    @Override
    public void showData(final StoreDetailsBean entity) {
        this.mEntity = entity;
        businessName.setText(entity.getSupplyInfo().getName());
        list.clear();
        // banner_wap is a comma-separated list of image URLs; values of four characters or fewer
        // count as no banner. For example, "a.jpg,b.jpg" gives two entries with empty links.
        if (entity.getSupplyInfo().getBanner_wap().length() > 4) {
            String[] split = entity.getSupplyInfo().getBanner_wap().split(",");
            for (int i = 0; i < split.length; i++) {
                AdvertEntity advertEntity = new AdvertEntity();
                advertEntity.setImage(split[i]);
                advertEntity.setLink_in("");
                advertEntity.setLink_objid("");
                list.add(advertEntity);
            }

        }
        if (list == null || list.size() < 1) {
            viewPager.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
        }
        // A background shorter than four characters falls back to the first banner image; with no
        // banners either, businessAd keeps whatever it showed before.
        if (entity.getSupplyInfo().getBackgroud() == null || entity.getSupplyInfo().getBackgroud().length() < 4) {
            if (list != null && list.size() >= 1) {
                GlideUtil.showImg(this, list.get(0).getImage(),businessAd);
            }
        } else {
            GlideUtil.showImg(this, entity.getSupplyInfo().getBackgroud(),businessAd);
        }

        // Banner taps do nothing; images load through GlideUtil.
        viewPager.setImageResources(list, new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void onImageClick(AdvertEntity info, int position, View imageView) {

            }

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                GlideUtil.showImg(StoreDetails.this, imageURL,imageView);
            }
        });



        // 配置广告
        if (entity.getSupplyAdvert() != null
                && entity.getSupplyAdvert().size() >= 1) {
            // Each advert goes into one of four slots by its position string, and unknown
            // positions are skipped. Only the bottom slot is made visible here, and a later advert
            // with the same position loads into the same view.
            shopAd.setVisibility(View.VISIBLE);
            for (int i = 0; i < entity.getSupplyAdvert().size(); i++) {
                SupplyAdvertBean bean = entity.getSupplyAdvert().get(i);
                if ("supply_left".equals(bean.getPosition())) {
                    GlideUtil.showImg(this, bean.getImage(),mustLookLeft);
                } else if ("supply_right_top".equals(bean.getPosition())) {
                    GlideUtil.showImg(this, bean.getImage(),mustLookRight);
                } else if ("supply_right_bottom".equals(bean.getPosition())) {
                    GlideUtil.showImg(this, bean.getImage(),mustLookRight2);
                } else if ("supply_bottom".equals(bean.getPosition())) {
                    GlideUtil.showImg(this, bean.getImage(),mustLookBottem);
                    mustLookBottem.setVisibility(View.VISIBLE);
                }

            }
        } else {
            shopAd.setVisibility(View.GONE);
        }

        //是否显示申请配送
        if (entity.getIs_apply_deliver() == 1) {
            // The entry is never hidden here, so once shown it stays visible.
            applyDeliverLin.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on each call from the store's products and shopId.
        mAdapter = new StoreDetailsListAdapter(StoreDetails.this, entity.getSupplyProduct(),shopId);
        gridview.setAdapter(mAdapter);
        businessName.setText(entity.getSupplyInfo().getName());
        GlideUtil.showImg(this, entity.getSupplyInfo().getLogo(),businessLogo);
        businessContent.setText(getString(R.string.collectcount) + entity.getSupplyInfo().getFav_num());
        // Runs last because changeCollection writes into mEntity, which was set at the top of this
        // method.
        changeCollection(entity.getIs_fav());
    }

    /**
     * 改变收藏状态
     *
     * @param isFav 0:未收藏,1:已收藏
     */
    @Override
    public void changeCollection(int isFav) {
        // Any value other than 0 is treated as favourited. Needs mEntity to be set, because the
        // flag is stored back into it.
        if (isFav == 0) {
            collectionImg.setImageResource(R.mipmap.shop_collection);
            collection.setText("收藏");
        } else {
            collectionImg.setImageResource(R.mipmap.shop_collectioned);
            collection.setText("取消收藏");
        }
        mEntity.setIs_fav(isFav);
    }


    @Override
    public void showLoading() {
        myProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        myProgressDialog.dismiss();
    }

    @Override
    public void showEvleInfo(ShopElevInfo shopElevInfo) {
        // Kept even when null; the rules popup later reads rules from it.
        this.mShopElevInfo = shopElevInfo;
        if (shopElevInfo == null) {
            mDzthLayout.setVisibility(View.GONE);
            return;
        }
        mDzthLayout.setVisibility(View.VISIBLE);
        mDzthNum.setText(shopElevInfo.bonus_day);
        // The give-tips format takes income; the balance format takes the remaining voucher total,
        // then the overall total.
        mDzthGiveNum.setText(String.format(getString(R.string.dzth_give_tips), shopElevInfo.income));
        mDzthBalance.setText(String.format(getString(R.string.dzth_balance), shopElevInfo.voucher_remain_total, shopElevInfo.voucher_total));
        mDzthYestordayNum.setText(shopElevInfo.bonus_yesterday_total);
        mDzthAllNum.setText(shopElevInfo.bonus_total);
    }

    @Override
    public void showEvleOrdes(List<ShopElevOrder> orderList) {
        // A null or empty list hides the records section and adds no pages.
        if (orderList == null || orderList.size() == 0) {
            mDzthRecordsLayout.setVisibility(View.GONE);
            return;
        }
        mDzthRecordsLayout.setVisibility(View.VISIBLE);
        // each flipper page shows up to two orders
        for (int position = 0; position < orderList.size(); position++) {
            ShopElevOrder order = orderList.get(position);
            View view = View.inflate(this, R.layout.item_store_order, null);
            TextView name = view.findViewById(R.id.coupon_name);
            TextView userName = view.findViewById(R.id.buy_username);
            TextView price = view.findViewById(R.id.buy_price);
            TextView time = view.findViewById(R.id.buy_time);
            TextView num = view.findViewById(R.id.buy_num);

            LinearLayout order2 = view.findViewById(R.id.order2);
            View orderView = view.findViewById(R.id.order_view);
            TextView name2 = view.findViewById(R.id.coupon_name2);
            TextView userName2 = view.findViewById(R.id.buy_username2);
            TextView price2 = view.findViewById(R.id.buy_price2);
            TextView time2 = view.findViewById(R.id.buy_time2);
            TextView num2 = view.findViewById(R.id.buy_num2);

            name.setText(order.name);
            userName.setText(order.nickname);
            price.setText(order.sell_price_total);
            // pay_time is in seconds; multiplying by 1000L turns it into milliseconds in long
            // arithmetic, so a large value does not overflow int.
            time.setText(TimeUtil.getYYYYMMddHHMM(order.pay_time * 1000L));
            num.setText(order.product_num);

            // The pre-increment moves the loop index onto the second order, and the loop's own
            // increment then steps past it. For 5 orders the pages are (0,1), (2,3) and (4), with
            // the second slot hidden on the last page.
            if (++position < orderList.size()) {
                order2.setVisibility(View.VISIBLE);
                orderView.setVisibility(View.VISIBLE);
                ShopElevOrder order1 = orderList.get(position);

                name2.setText(order1.name);
                userName2.setText(order1.nickname);
                price2.setText(order1.sell_price_total);
                time2.setText(TimeUtil.getYYYYMMddHHMM(order1.pay_time * 1000L));
                num2.setText(order1.product_num);
            } else {
                order2.setVisibility(View.GONE);
                orderView.setVisibility(View.GONE);
            }
            mDzthVf.addView(view);
        }
        // More than two orders means more than one page, so only then does the flipper rotate.
        if (orderList.size() > 2) {
            mDzthVf.setAutoStart(true);
            mDzthVf.startFlipping();
        } else {
            mDzthVf.setAutoStart(false);
            mDzthVf.stopFlipping();
        }
    }

    /**
     * Left empty; the presenter is assigned directly in initData.
     */
    @Override
    public void setPresenter(StoreDetailsContract.Presenter presenter) {

    }


    @OnClick({R2.id.back, R2.id.search, R2.id.store_all_class_lin, R2.id.chat_shop})
    public void onViewClicked(View view) {
        // Taps on these views, other than back, are ignored until showData() has delivered the store.
        if (mEntity == null && view.getId() != R.id.back) {
            return;
        }
        int i = view.getId();
        if (i == R.id.back) {
            finish();
        } else if (i == R.id.search) {
            intent = new Intent(StoreDetails.this, Search.class);
            intent.putExtra("businessId", shopId);
            startActivity(intent);

        } else if (i == R.id.store_all_class_lin) {
            intent = new Intent(StoreDetails.this, AllCategoriesActivity.class);
            intent.putExtra("businessId", shopId);
            startActivity(intent);

        } else if (i == R.id.chat_shop) {
            // Opens the chat chooser for the store owner's user_id and store name.
            ContactSellerUtil.selectChatWay(this, "", new Chat(0, mEntity.getSupplyInfo().getUser_id(), mEntity.getSupplyInfo().getName(), true));

        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.collection_lin) {
            // Sends the current favourite flag with the shop id; the UI and mEntity change only
            // when changeCollection is called.
            mPresenter.collection(mEntity.getIs_fav(), shopId);


        } else if (i == R.id.store_all_class) {
            intent = new Intent(StoreDetails.this, AllCategoriesActivity.class);
            intent.putExtra("businessId", shopId);
            startActivity(intent);

        } else if (i == R.id.store_all_product) {
            // The three CommodityList branches differ only in recommend: empty for
            // store_all_product, "4" for store_class_new and "1" for class_jingpin.
            intent = new Intent(StoreDetails.this, CommodityList.class);
            intent.putExtra("fromActivity", "business_type");
            intent.putExtra("uid", shopId);// 商品方店铺id
            intent.putExtra("recommend", "");// recommend类型
            startActivity(intent);

        } else if (i == R.id.store_class_new) {
            intent = new Intent(StoreDetails.this, CommodityList.class);
            intent.putExtra("fromActivity", "business_type");
            intent.putExtra("uid", shopId);// 商品方店铺id
            intent.putExtra("recommend", "4");// recommend类型
            startActivity(intent);

        } else if (i == R.id.class_jingpin) {
            intent = new Intent(StoreDetails.this, CommodityList.class);
            intent.putExtra("fromActivity", "business_type");
            intent.putExtra("uid", shopId);// 商品方店铺id
            intent.putExtra("recommend", "1");// recommend类型
            startActivity(intent);

        } else if (i == R.id.must_look_left) {
        } else if (i == R.id.must_look_right) {
        } else if (i == R.id.must_look_right2) {
        } else if (i == R.id.must_look_bottem) {
        } else if (i == R.id.dzth_rules) {
            // A popup that is already showing is closed before a new one is built, so two never
            // stack.
            if (mRulesPop != null && mRulesPop.isShowing()) {
                mRulesPop.dismiss();
            }
            mRulesPop = new PopupWindow(this);
            View parent = LayoutInflater.from(this).inflate(R.layout.elev_rules_dialog, null);
            parent.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRulesPop != null) {
                        mRulesPop.dismiss();
                    }
                }
            });
            ((TextView) parent.findViewById(R.id.rules_txt)).setText(mShopElevInfo.rules);
            mRulesPop.setContentView(parent);
            mRulesPop.setOutsideTouchable(true);
            mRulesPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mRulesPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mRulesPop.setAnimationStyle(android.R.style.Animation_Dialog);
            // A transparent background drawable is set with setOutsideTouchable so that taps
            // outside the popup can dismiss it.
            mRulesPop.setBackgroundDrawable(new ColorDrawable(0x00000));
            mRulesPop.showAtLocation(parent, Gravity.CENTER, 0, 0);
            // Dims the window to 0.8 while the popup shows; the dismiss listener sets it back to
            // 1.
            backgroundAlpha(0.8f);
            mRulesPop.setTouchable(true);
            mRulesPop.setOnDismissListener(() -> backgroundAlpha(1f));
        } else if (i == R.id.dzth_more) {
            // Opens the voucher record page by adding the shopId to the site base URL.
            Web.startWebActivity(this, HttpMethods.BASE_SITE + "wap/#/ticket/record/" + shopId, getString(R.string.dzth_record_title), null);
        } else if (i == R.id.share) {
            // Share outcomes are received but not acted on.
            share.show("supply",shopId,new ShareListener(){
                @Override
                public void shareSuccess() {

                }

                @Override
                public void shareCancel() {

                }

                @Override
                public void shareFailure(UiError uiError) {

                }
            });
        }
    }

    /**
     * Changes the alpha of the whole activity window. FLAG_DIM_BEHIND is added on each call and
     * never cleared here.
     */
    public void backgroundAlpha(float bgAlpha) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * With a cached approved state the callback runs at once. Any other state shows the loading
     * dialog and fetches user info again, so a pending or failed approval is checked anew on each
     * tap.
     */
    private void checkApprove(GetApproveStateCallBack callBack) {
        if (approveState == APPROVE_STATE_OVER) {
            if (null != callBack)
                callBack.onGetApproveState(approveState);
            return;
        }

        // On a failed or null result the loading dialog closes, the failure is shown and the
        // callback is not called.
        Consumer<Result> consumer = result -> {
            hideLoading();
            if (null == result || !result.isSuccess()) {
                toast(null == result ? getString(R.string.net_error) : result.getInfo());
                return;
            }

            // Assumes a successful result carries a UserInfo; approve_user becomes the cached
            // state.
            UserInfo data = (UserInfo) result.getData();
            approveState = data.getApprove_user();

            if (null != callBack)
                callBack.onGetApproveState(approveState);
        };
        showLoading();
        mRepository.getUserInfo(null, null, consumer);
    }

    public interface GetApproveStateCallBack {
        void onGetApproveState(int approveState);
    }

    /**
     * For "no" and "fail" states the dialog gets a yes label, and Yes opens the authentication
     * screen through ActivityRouter. "In progress" only informs. Approved, or any unlisted value,
     * leaves the message null.
     */
    private void showAuthenDialog(int state) {
        String msg = null;
        String yesStr = null;
        switch (state) {
            case APPROVE_STATE_NO:
                msg = getString(R.string.user_approve_suggest_no_all);
                yesStr = getString(R.string.user_approve_suggest_yes);
                break;
            case APPROVE_STATE_ING:
                msg = getString(R.string.user_approve_suggest_ing_all);
                break;
            case APPROVE_STATE_OVER:
                break;
            case APPROVE_STATE_FAIL:
                msg = getString(R.string.user_approve_suggest_obj_all);
                yesStr = getString(R.string.user_approve_suggest_yes);
                break;
        }

        final MyAlertDialog dialog = new MyAlertDialog(this, msg);
        if (!TextUtils.isEmpty(yesStr))
            dialog.setYesText(yesStr);
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                if (state == APPROVE_STATE_NO || state == APPROVE_STATE_FAIL)
                    ActivityRouter.startActivity(StoreDetails.this, "com.welvozo.app.my.authentication.AuthenticationMVVM");
                dialog.dismiss();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initData never created the presenter.
        if (mPresenter != null)
            mPresenter.unsubscribe();
        // Closing a visible popup before the activity goes avoids a leaked window.
        if (mRulesPop != null && mRulesPop.isShowing())
            mRulesPop.dismiss();
    }
}
