/*
 * Shows one product's detail screen. onCreate reads the product id and an optional order id from
 * the launching Intent, and it closes the screen when the id is blank. initData then builds the
 * presenter, adds the main detail fragment and subscribes, and the contract's View callbacks fill
 * the screen. showProductDetail keeps the product and seller beans and derives the spec key ext_id
 * and the promotion type; the buy, cart, chat and collection buttons read these later.
 * setChioceItem creates the web detail and comment fragments on first use, and it records which
 * one is visible so the back key returns to the main fragment before closing.
 */
package com.welvozo.app.mall;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.base.share.AppShare;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.im.pojo.GoodsSend;
import com.welvozo.app.mall.bean.ProductCommandBean;
import com.welvozo.app.mall.bean.ProductDetailBean;
import com.welvozo.app.mall.bean.ProductDetailSuppluBean;
import com.welvozo.app.mall.bean.ProductSpecBean;
import com.welvozo.app.mall.fragment.CommodityDetailsCommentFragment;
import com.welvozo.app.mall.fragment.CommodityDetailsFragment;
import com.welvozo.app.mall.fragment.CommodityDetailsWeb;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.utils.ContactSellerUtil;

import java.util.List;

/**
 * <p>
 * 商品详情主界面
 */

public class CommodityDetails extends BaseActivity implements ProdectDetailContract.View {
    /**
     * Intent extra key for an order id. A non-empty value hides the second action button and
     * restyles the buy button for products whose sell type differs from mPiFa, and the value is
     * also handed to the presenter.
     */
    public static final String KEY_DIFF_PRICE_ORDERID = "diffPriceOrderId";
    private LinearLayout business_detail_parent;
    public ProdectDetailContract.Presenter mPresenter;
    private LinearLayout mTackWithBusiness;
    private TextView mBusinessBuy, mProductShare;
    private FragmentManager fManager;
    private CommodityDetailsFragment.GuiGePopShow mGuiGePopShow;
    private CommodityDetailsWeb two;
    private CommodityDetailsCommentFragment three;
    private CommodityDetailsFragment one;
    private String productId;
    /**
     * Starts as an empty bean so the collection click and getCommandNum have an object to read
     * before showProductDetail replaces it with loaded data.
     */
    private ProductDetailBean mEntity = new ProductDetailBean();
    private ProductDetailBean.ProductInfoBean mProductInfo;
    private ProductDetailBean.SupplyInfoBean mSupplyInfo;
    /**
     * Sell type value compared with getSell_type(). For a product of this sell type, nowbuy shows
     * one.mDialog2 and the second button opens the spec popup, instead of buying or adding to the
     * cart directly.
     */
    private int mPiFa = 100;
    private LinearLayout mCollectionLin;
    private ImageView mCollectionImg;
    /**
     * Status that changeCollection treats as not collected: an equal status sets the favorite flag
     * to 0, and any other value sets it to 1.
     */
    private String collectionType = "0";
    /**
     * Index last chosen in setChioceItem (0 main, 1 web detail, 2 comments); onBackPressed uses it
     * to choose between returning to 0 and closing.
     */
    private int showfragment = 0;
    /**
     * Quantity and spec key for buying. product_num is reset to 1 on every detail load, ext_id is
     * built in showProductDetail, and setNum can replace both.
     */
    public String product_num = "1";
    public String ext_id = "";
    /**
     * Promotion kind sent to the order screen: 0 by default, 2 for a second promotion and 3 for a
     * group promotion, as set in showProductDetail.
     */
    private int type = 0;
    private MyProgressDialog myProgressDialog;
    /**
     * Set to 1 when the second button is pressed on a group promotion. The next buyNow then orders
     * with type 0 plus the id and ext extras, and resets it to 0.
     */
    private int nogroup = 0;
    private String[] MUST_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String diffPriceOrderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or whitespace-only id shows a toast and finishes, returning before setView, so
        // the layout is never set for an empty product id.
        productId = getIntent().getStringExtra("productId");
        if (productId == null || productId.trim().length() < 1) {
            Toast.makeText(this, getString(R.string.mall_137), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        diffPriceOrderId = getIntent().getStringExtra(KEY_DIFF_PRICE_ORDERID);
        // Hands the product id to CommodityDetailsWeb through a static field before setChioceItem
        // creates that fragment.
        CommodityDetailsWeb.id_2 = productId;
        ext_id = "";//每次进来，规格标识重置为空
        myProgressDialog = new MyProgressDialog(this, "数据加载中...");
        setView(R.layout.activity_commoditydetails);
        Eyes.setTranslucent(this);//沉浸式
    }

    @Override
    protected void initView() {
        super.initView();
        mCollectionImg = (ImageView) findViewById(R.id.product_collection_img);
        mCollectionLin = (LinearLayout) findViewById(R.id.product_collection);
        business_detail_parent = (LinearLayout) findViewById(R.id.business_detail_parent);
        mTackWithBusiness = (LinearLayout) findViewById(R.id.product_tackwith_business);
        mTackWithBusiness.setVisibility(View.VISIBLE);
        mProductShare = (TextView) findViewById(R.id.business_detail_share);
        mBusinessBuy = (TextView) findViewById(R.id.business_detail_buy);
        mCollectionLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登陆，并且收藏
                if (!isLogined()) {
                    goLogin();
                    return;
                }
                // Sends the current favorite flag as a string along with the product id;
                // changeCollection keeps that flag at 0 or 1 once details load.
                mPresenter.changeCollection(productId, mEntity.getIsFavorite() + "");
            }
        });
        mTackWithBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toChat();
            }
        });
        mBusinessBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nowbuy();
            }
        });
        // This button is a second purchase action, whatever its name. With stock it starts a
        // single purchase through nowbuy for a group promotion. It opens the spec popup when a
        // choice is needed or for sell type mPiFa, and otherwise adds the product to the cart;
        // showProductDetail relabels it for group promotions.
        mProductShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProductInfo == null) return;
                if (mProductInfo.getStock_virtual() > 0) {
                    // For a group promotion, the nogroup flag makes the later buyNow order with
                    // type 0 rather than the group type 3.
                    if (type == 3) {
                        nogroup = 1;
                        nowbuy();
                        return;
                    }

                    if (checkGuiGeShouldSelect()) {
                        if (mGuiGePopShow != null && mProductInfo != null) {
                            mGuiGePopShow.showGuiGePop();
                        }
                        return;
                    } else {
                        if (mProductInfo != null) {
                            if (mProductInfo.getSell_type() != mPiFa) {
                                // The cart add uses the current product_num and the product bean's
                                // own ext id.
                                mPresenter.addShoppingCar(
                                        mProductInfo.getProduct_id(),
                                        product_num,
                                        mProductInfo.getProduct_ext_id()
                                );
                            } else {
                                mGuiGePopShow.showGuiGePop();
                            }
                        }
                    }
                } else {
                    Toast.makeText(CommodityDetails.this, getString(R.string.mall_nokucun), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public void setNum(String num, String extid) {
        product_num = num;
        ext_id = extid;
    }


    /**
     * Requests storage write permission first. Only when it is granted does the share panel open
     * for this product id, and a denial does nothing.
     */
    public void showShare() {
        requestRuntimePermisssions(MUST_PERMISSION, new PermissionListener() {
            @Override
            public void onGranted() {
                //分享
                AppShare appShare = new AppShare(CommodityDetails.this);
                appShare.show("product", productId, null);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });

    }


    /**
     * 商品详情点击购买-即购买
     */
    public void nowbuy() {
        // Does nothing until details have loaded. With stock, sell type mPiFa shows one.mDialog2
        // when it exists and dims the window to half opacity. Other products open the spec popup
        // when a spec has several values (only if the popup callback is set), or else go straight
        // to buyNow with product_num and the product's ext id. Out of stock shows a toast.
        if (mProductInfo == null) return;
        if (mProductInfo.getStock_virtual() > 0) {
            if (checkGuiGeShouldSelect()) {//如果需要弹出规格选择
                if (mGuiGePopShow != null) {
                    if (mProductInfo != null && mProductInfo.getSell_type() == mPiFa) {
                        if (one.mDialog2 != null) {
                            one.mDialog2.show();
                            backgroundAlpha(0.5f); //调暗
                        }
                    } else {
                        mGuiGePopShow.showGuiGePop();
                    }
                }
            } else {
                //不需要弹出规格选择框
                if (mProductInfo != null && mProductInfo.getSell_type() == mPiFa) {
                    if (one.mDialog2 != null) {
                        one.mDialog2.show();
                        backgroundAlpha(0.5f); //调暗
                    }
                } else {
                    buyNow(product_num, mProductInfo.getProduct_ext_id());
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.mall_nokucun), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sets the whole window's alpha; nowbuy passes 0.5f to dim the screen behind one.mDialog2.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private boolean checkGuiGeShouldSelect() {//判断弹出否
        // True when any spec has more than one value. For example, a color spec with two values
        // and a size spec with one gives true, while specs that each have one value give false and
        // need no choice.
        if (mProductInfo != null && mProductInfo.getSpec().size() > 0) {
            for (ProductSpecBean productSpecBean : mProductInfo.getSpec()) {
                if (productSpecBean.getSpec_value() != null && productSpecBean.getSpec_value().size() > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the callback that opens the spec popup; while it is null, nowbuy skips the popup
     * branch.
     */
    public void setGuiGePopShow(CommodityDetailsFragment.GuiGePopShow show) {
        mGuiGePopShow = show;
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter gets the product id and the optional order id. one is assigned before
        // subscribe, so View callbacks that forward to one already have a fragment.
        mPresenter = new ProductDetailPresenter(this, this, productId, diffPriceOrderId);
        fManager = getSupportFragmentManager();
        FragmentTransaction transaction = fManager.beginTransaction();
        one = new CommodityDetailsFragment();
        one.setOnClicks(new CommodityDetailsOneCallback() {//点击查看评论 回调
            @Override
            public void onClicks(int s) {
                // A value of 1 switches to the web detail fragment, and any other value switches
                // to the comment fragment.
                if (s == 1) {
                    setChioceItem(1);
                } else {
                    setChioceItem(2);
                }
            }
        });
        transaction.add(R.id.content, one);
        transaction.commit();
        mPresenter.subscribe();
    }

    @Override
    public void showProductDetailImg(String imgs) {//详细图文
        one.showDetailImg(imgs);
    }

    @Override
    public void showProductGuize(String url) {//平台活动规则
        one.showGuize(url);
    }

    /**
     * 根据下标，切换fragment
     *
     * @param index 下标
     */
    public void setChioceItem(int index) {
        // Hides every existing fragment first, so only the chosen one stays visible. Fragments 1
        // and 2 are created on first use and reused afterwards, each with a callback back to index
        // 0. An index outside 0 to 2 leaves all fragments hidden.
        FragmentTransaction transaction = fManager.beginTransaction();
        //设置动画
        transaction.setCustomAnimations(R.anim.fragment_open, R.anim.fragment_close);
        // 隐藏所有的fragment
        hideFragments(transaction);
        switch (index) {
            case 0:
                business_detail_parent.setVisibility(View.VISIBLE);
                showfragment = 0;
                if (one == null) {
                    one = new CommodityDetailsFragment();
                    transaction.add(R.id.content, one);
                } else {
                    transaction.show(one);
                }
                break;
            case 1:
                business_detail_parent.setVisibility(View.VISIBLE);
                showfragment = 1;
                if (two == null) {
                    two = new CommodityDetailsWeb();
                    two.setOnClicks(new CommodityDetailsOneCallback() {//点击下一步，回调
                        @Override
                        public void onClicks(int s) {
                            setChioceItem(0);
                        }
                    });
                    transaction.add(R.id.content, two);
                } else {
                    transaction.show(two);
                }
                break;
            case 2:
                // The comment screen hides the bottom bar business_detail_parent, and indices 0
                // and 1 show it again.
                business_detail_parent.setVisibility(View.GONE);
                showfragment = 2;
                if (three == null) {
                    three = new CommodityDetailsCommentFragment();
                    three.setOnClicks(new CommodityDetailsOneCallback() {//点击下一步，回调
                        @Override
                        public void onClicks(int s) {
                            setChioceItem(0);
                        }
                    });
                    transaction.add(R.id.content, three);
                } else {
                    transaction.show(three);
                }
                break;
        }
        transaction.commit();
    }
    /**
     * Returns the evaluation summary of the last loaded details, or that of the empty initial bean
     * before loading.
     */
    public ProductDetailBean.productEvaSumBean getCommandNum() {
        return mEntity.getProductEvaSum();
    }


    @Override
    public void addShopCar() {//添加商品到购物车
        if (one != null) {
            one.addCarSuccess();
        }
    }

    /**
     * 获取商品详情
     */
    @Override
    public void showProductDetail(ProductDetailBean bean) {//获取到商品详情信息
        // A null result is ignored and the earlier data stays in place.
        if (bean == null) return;
        mEntity = bean;
        mProductInfo = bean.getProductInfo();
        mSupplyInfo = bean.getSupplyInfo();
        product_num = "1";//默认购买一个
        //解析数据
        if (mProductInfo.getSpec_value() != null && mProductInfo.getSpec_value().length() >= 5) {
            ext_id = mProductInfo.getSpec_value();
        } else {
            if (mProductInfo.getSpec() != null && mProductInfo.getSpec().size() > 0) {
                for (int i = 0; i < mProductInfo.getSpec().size(); i++) {
                    ProductSpecBean specBean = mProductInfo.getSpec().get(i);
                    if (specBean.getSpec_value() != null && specBean.getSpec_value().size() > 0) {
                        // Pairs are appended to the current ext_id, which onCreate sets to empty.
                        ext_id = ext_id + specBean.getSpec_id() + ":" + specBean.getSpec_value().get(0).getSpec_value_id() + ";";
                    }
                }
                if (ext_id.length() > 0) {
                    ext_id = ext_id.substring(0, ext_id.length() - 1);
                }
            }
            mProductInfo.setSpec_value(ext_id);
            mEntity.getProductInfo().setSpec_value(ext_id);
        }
        //商品类型
        if (mProductInfo.getSell_type() == mPiFa) {
            mProductShare.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(diffPriceOrderId)) {
                mProductShare.setVisibility(View.GONE);
                mBusinessBuy.setBackgroundResource(R.drawable.lin_31befe_bg);
            } else {
                mProductShare.setVisibility(View.VISIBLE);
            }
        }
        //根据是否已经收藏，来显示
        changeCollection(mEntity.getIsFavorite() + "");
        // A second promotion shows its price on the buy button and sets type 2. A group promotion
        // relabels both buttons and sets type 3. Any other promotion leaves type unchanged.
        String promotion = mEntity.getPromotion().getPromotion();
        if ("second".equals(promotion)) {
            mBusinessBuy.setText("" + getString(R.string.shop_string_41) + mEntity.getPromotion().getSell_price());
            type = 2;
        } else if ("group".equals(promotion)) {
            mProductShare.setText(getString(R.string.shop_string_42));
            mBusinessBuy.setText(getString(R.string.shop_string_43));
            type = 3;
        }
        //通知fragment
        if (one != null) {
            // The fragment gets the bean only after the spec key and promotion have been applied.
            one.initData(mEntity);
        }
    }

    @Override
    public void showProductSupplyDetail(ProductDetailSuppluBean bean) {
        if (one != null) {
            one.initData(bean);
        }
    }

    @Override
    public void showCommandList(List<ProductCommandBean> list) {//商品详情中的评论
        if (three != null) {
            three.showDate(list);
        }
    }

    @Override
    public void showSupplyRecommand(List<ProductEntity> list) {
        if (one != null) {
            one.showRecommand(list);
        }
    }

    /**
     * 商品详情购买，
     *
     * @param product_num 商品数量
     */
    @Override
    public void buyNow(String product_num, String extid) {
        // Opens the order confirmation screen with the quantity and spec key. When nogroup is 1,
        // it is cleared and the order is sent with type 0 plus the ext and id extras; otherwise
        // the order carries the promotion type 0, 2 or 3.
        Intent intent = new Intent(this, ConfirmOrderNewActivity.class);
        intent.putExtra("nums", product_num);
        intent.putExtra("ext_ids", "" + extid);
        if (nogroup == 1) {
            nogroup = 0;
            intent.putExtra("ext", extid);
            intent.putExtra("id", productId);
            intent.putExtra("type", 0);
        } else {
            intent.putExtra("type", type);
        }
        startActivity(intent);
    }

    /**
     * 评论错误
     */
    @Override
    public void showCommandError() {//商品评论错误
        if (three != null) {
            three.onError();
        }
    }

    /**
     * 改变收藏状态
     *
     * @param status
     */
    @Override
    public void changeCollection(String status) {
        // Posts an RxNotice built with 10 on every call, including the call from
        // showProductDetail, before updating the flag and icon.
        RxBus.getInstance().post(new RxNotice(10));
        if (collectionType.equals(status)) {
            mEntity.setIsFavorite(0);
            mCollectionImg.setImageResource(R.mipmap.product_detail_top_more_collection);
        } else {
            mEntity.setIsFavorite(1);
            mCollectionImg.setImageResource(R.mipmap.product_detail_top_more_collectioned);
        }
    }

    @Override
    public void showLoading() {

        // Skips show when the dialog is already up, so repeated loading calls keep a single
        // dialog.
        if (!myProgressDialog.isShowing()) {
            myProgressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        myProgressDialog.dismiss();
    }

    @Override
    public void setPresenter(ProdectDetailContract.Presenter presenter) {
    }

    @Override
    public void showError() {
    }

    /**
     * 跳转到 聊天
     */
    public void toChat() {
        // Needs seller info from loaded details. A logged-in user gets a goods card with the
        // seller account, the seller name and the product data. Sell type 2 shows the price as the
        // score after a label string; other types show the currency symbol plus the sell price. A
        // user who is not logged in is sent to the login fragment instead.
        if (mSupplyInfo == null)
            return;
        //如果已登录，直接进入
        if (isLogined()) {
            GoodsSend goodsSendMessage = new GoodsSend();
            goodsSendMessage.account = mSupplyInfo.getId();
            goodsSendMessage.nickName = mSupplyInfo.getName();
            goodsSendMessage.goodId = mProductInfo.getProduct_id();
            goodsSendMessage.goodTitle = mProductInfo.getProduct_name();
            if (2 == mProductInfo.getSell_type()) {
                goodsSendMessage.goodPrice = getString(R.string.mall_sorce) + mProductInfo.getScore();
            } else {
                goodsSendMessage.goodPrice = mProductInfo.getSymbol_price() + mProductInfo.getSell_price();
            }
            goodsSendMessage.goodICo = mProductInfo.getImage();
            ContactSellerUtil.selectChatWay(CommodityDetails.this, "", goodsSendMessage);
        } else {
            ActivityRouter.startEmptyContentActivity(this, "com.welvozo.app.lg4e.ui.fragment.login.LoginFragment");
        }
    }


    /**
     * 隐藏所有的fragment
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        //隐藏所有的fragment
        if (one != null) {
            transaction.hide(one);
        }
        if (two != null) {
            transaction.hide(two);
        }
        if (three != null) {
            transaction.hide(three);
        }

    }

    @Override
    public void onBackPressed() {//返回键回退
        // From fragment 1 or 2, the back key returns to the main fragment. On the main fragment it
        // first closes one.mDialog.pop if that is showing, and only otherwise finishes.
        if (showfragment != 0) {//如果不是商品界面、则切换为商品界面
            setChioceItem(0);
        } else {
            if (one.mDialog != null && one.mDialog.pop != null && one.mDialog.pop.isShowing()) {
                one.mDialog.pop.dismiss();
            } else {
                finish();
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Removes the transition animation for every activity started through this method,
        // including the order screen in buyNow.
        overridePendingTransition(0, 0); //禁止页面跳转动画
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

}
