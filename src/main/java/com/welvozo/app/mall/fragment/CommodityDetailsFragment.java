/*
 * Shows one product's detail page: the onCreateView binding, WebView set-up and scroll listener
 * run first, and the hosting CommodityDetails activity then pushes data in through initData,
 * showRecommand, showDetailImg and showGuize. The main initData fills the price, spec summary,
 * wholesale tables, promotion or flash-sale countdown, reviews and banner. It also builds one spec
 * popup, mDialog for ordinary goods or mDialog2 for sell_type 100, which the click handlers and
 * the host's callback later open. checkSpecId is shared state that holds the chosen spec value ids
 * joined by commas. initData writes it first, and each popup's dismiss listener rebuilds it.
 */
package com.welvozo.app.mall.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.base.fragment.mall.BaseFragment;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.base.view.bannervew.ImageCycleView;
import com.welvozo.app.im.pojo.GoodsSend;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.ui.view.LinkTouchMovementMethod;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.mall.CommodityDetailsOneCallback;
import com.welvozo.app.mall.CommodityList;
import com.welvozo.app.mall.MenuPopWindow;
import com.welvozo.app.mall.ProductQRCodeActivity;
import com.welvozo.app.mall.StoreDetails;
import com.welvozo.app.mall.adapter.ProductDetailPiFaAdapter;
import com.welvozo.app.mall.adapter.ProductDetailPiFaPriceAdapter;
import com.welvozo.app.mall.adapter.ProductDetailPiFaTitleAdapter;
import com.welvozo.app.mall.adapter.ProductDetailsAdapter;
import com.welvozo.app.mall.bean.ProductDetailBean;
import com.welvozo.app.mall.bean.ProductDetailSuppluBean;
import com.welvozo.app.mall.bean.ProductSpecBean;
import com.welvozo.app.mall.bean.PromotionBean;
import com.welvozo.app.mall.bean.SpecInfo;
import com.welvozo.app.mall.bean.WholesaleConfigBean;
import com.welvozo.app.mall.shoppingcart.ShoppingCartFragment;
import com.welvozo.app.my.Photo;
import com.welvozo.app.my.beans.LocationBean;
import com.welvozo.app.my.view.GuizePop;
import com.welvozo.app.my.view.SpecificationsPiFaPop;
import com.welvozo.app.my.view.SpecificationsPop;
import com.welvozo.app.my.view.Stars;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.ui.view.RulesShopPop;
import com.welvozo.app.ui.view.TranslucentScrollView;
import com.welvozo.app.utils.ContactSellerUtil;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LanguageUtil;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.SpanString;
import com.welvozo.app.utils.TimeCountDownUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment for the product page; the views are bound by ButterKnife in onCreateView, and most
 * fields stay null until initData has run.
 */
@SuppressLint({"ValidFragment", "JavascriptInterface"})
public class CommodityDetailsFragment extends BaseFragment implements View.OnClickListener {
    // Spec popup for products whose sell_type is not 100, created by showGuiGeSelectPop inside
    // initData; it stays null for wholesale products.
    public SpecificationsPop mDialog;
    // Wholesale spec popup, created by showGuiGeSelectPop2 only when sell_type is 100; it stays
    // null otherwise, so callers pick between the two popups by sell_type.
    public SpecificationsPiFaPop mDialog2;
    // CSS block that showDetailImg puts before the detail HTML, so images, frames, videos, tables
    // and divs stretch to the WebView width with automatic height.
    public final String HTML_STYLE;
    // One-method callback for opening the spec popup from outside the fragment.
    public interface GuiGePopShow {
        void showGuiGePop();
    }
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.activity_product_price)
    TextView activityProductPrice;
    @BindView(R.id.activity_huaxian)
    TextView activityHuaxian;
    @BindView(R.id.guize)
    TextView guize;
    @BindView(R.id.price_title)
    TextView priceTitle;
    @BindView(R.id.activity_product_look)
    TextView activityProductLook;
    @BindView(R.id.mia_sha_time_down)
    TextView miaoShaTimeDown;
    @BindView(R.id.product_price)
    TextView productPrice;
    @BindView(R.id.tv_xiaoshu)
    TextView tv_xiaoshu;
    @BindView(R.id.product_jifen)
    TextView productJifen;
    @BindView(R.id.huaxian)
    TextView huaxian;
    @BindView(R.id.xuan_right_ico)
    ImageView xuanRightIco;
    @BindView(R.id.product_look)
    TextView productLook;
    @BindView(R.id.product_look2)
    TextView productLook2;
    @BindView(R.id.product_stock)
    TextView productStock;
    @BindView(R.id.pingjia)
    TextView pingjia;
    @BindView(R.id.product_tackwith_business)
    TextView productTackwithBusiness;
    @BindView(R.id.zuangoushi)
    TextView productZuanshi;
    @BindView(R.id.tuangou)
    TextView tuangou;
    @BindView(R.id.gouwuquan)
    TextView gouwuquan;
    @BindView(R.id.pingjia_list)
    NoScrollListView pingjiaList;
    @BindView(R.id.xuanzeguige)
    TextView xuanzeguige;
    @BindView(R.id.zgtuijian)
    NoScrollGridView zgtuijian;
    @BindView(R.id.businee_product_count_lin)
    LinearLayout busineeProductCountLin;
    @BindView(R.id.businee_product_new_lin)
    LinearLayout busineeProductNewLin;
    @BindView(R.id.gouwuquanlin)
    LinearLayout gouwuquanlin;
    @BindView(R.id.activity_lin)
    LinearLayout activityLin;
    @BindView(R.id.product_lin)
    LinearLayout productLin;
    @BindView(R.id.businee_product_count)
    TextView busineeProductCount;
    @BindView(R.id.businee_product_new)
    TextView busineeProductNew;
    @BindView(R.id.businee_collection_num)
    TextView busineeCollectionNum;
    @BindView(R.id.business_command_num)
    TextView businessCommandNum;
    @BindView(R.id.viewPager)
    ImageCycleView viewPager;
    @BindView(R.id.business_address)
    TextView businessAddress;
    @BindView(R.id.stars1)
    Stars stars1;
    @BindView(R.id.business_logo)
    ImageView businessLogo;
    @BindView(R.id.business_name)
    TextView businessName;
    @BindView(R.id.business_score)
    TextView businessScore;
    @BindView(R.id.raty_logistics)
    TextView businessScoreLogistics;
    @BindView(R.id.raty_product)
    TextView businessScoreProduct;
    @BindView(R.id.raty_speed)
    TextView businessScoreSpeed;
    @BindView(R.id.raty_service)
    TextView businessScoreService;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.column)
    ImageView column;
    @BindView(R.id.jindian)
    TextView jindian;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.scrollview)
    TranslucentScrollView scrollview;
    @BindView(R.id.product_share)
    LinearLayout productShare;
    @BindView(R.id.gotop)
    ImageView gotop;
    @BindView(R.id.xian)
    View xian;
    @BindView(R.id.caigou_lin2)
    LinearLayout caigouLin2;
    @BindView(R.id.caigouPrices)
    NoScrollListView caigouPrices;
    @BindView(R.id.caigou_titlelin)
    RecyclerView caigouTitlelin;
    @BindView(R.id.caigou_lin)
    RecyclerView caigouLin;
    @BindView(R.id.buy_rules)
    TextView buyRules;
    @BindView(R.id.show_filed_layout)
    LinearLayout showFiledLayout;
    // Chosen spec value ids joined by commas, for example "12,34". initData appends to it and then
    // trims the trailing comma, and each popup dismissal resets it and rebuilds it from the
    // popup's choices.
    private String checkSpecId = "";
    private SpecInfo mSpecInfo;
    private ProductDetailPiFaTitleAdapter piFaTitleAdapter;
    private ProductDetailPiFaAdapter mDetailPiAdapter;
    private MenuPopWindow menuPopWindow;
    private EvaluateAdapter mAdapter;
    private Unbinder unbinder;
    private Intent intent;
    // Set from dimension resources by initMeasure during initData.
    private float headerHeight;
    private float minHeaderHeight;
    private CommodityDetailsOneCallback callback;
    // Screen rectangles handed to the Photo activity; each banner click clears it and refills it.
    private List<LocationBean> locationlist = new ArrayList<>();
    // Banner image URLs in display order; initData appends every entry of image_list, and the list
    // goes to the Photo activity as "images".
    private List<String> imageList = new ArrayList<>();
    // Purchase rules text from showGuize; the guize click shows it, and it is "" if the text has
    // not arrived yet.
    private String guizeStr = "";
    // Running flash-sale countdown, kept so onDestroyView can cancel it.
    private TimeCountDownUtil countDownUtil;
    // Screen height in pixels, used as the scroll offset past which the go-to-top button appears.
    private int height;
    private LayoutInflater inflater;
    // Full detail payload from the last initData call; the two fields below are its product and
    // supplier parts, which handlers read later.
    private ProductDetailBean mEntity;
    private ProductDetailBean.ProductInfoBean mProductInfo;
    private ProductDetailBean.SupplyInfoBean mSupplyInfo;

    // Builds the fixed HTML style prefix; the fragment has no arguments, so all its data arrives
    // through the public setters.
    public CommodityDetailsFragment() {
        HTML_STYLE = "<style type=\"text/css\">\n" +
                "img,iframe,video,table,div {height:auto; max-width:100%; width:100% !important; word-break:break-all;} \n" +
                "</style>\n";
    }

    // Adapter for the recommended-products grid, created in onCreateView and refilled by
    // showRecommand.
    private ProductDetailsAdapter tuiAdapter;


    // Registers the host callback; onClick calls callback.onClicks(2) for the review and score
    // views, so it must be set before those views can be tapped, or the call throws a
    // NullPointerException.
    public void setOnClicks(CommodityDetailsOneCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching, and the returned view becomes the fragment's
        // root.
        View view = inflater.inflate(R.layout.commoditydetails_one, container, false);
        LanguageUtil.initLanguage(getActivity());
        // Binding must happen before any @BindView field is touched below; the Unbinder is kept so
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        // Makes the banner square at full screen width; a 1080-pixel-wide display gives a
        // 1080×1080 banner.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        viewPager.setLayoutParams(layoutParams);
        // Top padding equal to the status bar height keeps the toolbar's content out from under
        // the status bar.
        toolbar.setPadding(0, Eyes.getStatusBarHeight(getActivity()), 0, 0);
        this.inflater = inflater;
        // The overflow menu is created here, but its item listener is set in initData because the
        // choices need the product data.
        menuPopWindow = new MenuPopWindow(getActivity());
        // Each of these views calls onClick on this fragment, which ignores taps until initData
        // has set mProductInfo.
        back.setOnClickListener(this);
        pingjia.setOnClickListener(this);
        jindian.setOnClickListener(this);
        column.setOnClickListener(this);
        xuanzeguige.setOnClickListener(this);
        productShare.setOnClickListener(this);
        productTackwithBusiness.setOnClickListener(this);
        productTackwithBusiness.setVisibility(View.VISIBLE);
        productStock.setOnClickListener(this);
        businessScore.setOnClickListener(this);
        businessCommandNum.setOnClickListener(this);

        // Created empty; its items arrive later through showRecommand.
        tuiAdapter = new ProductDetailsAdapter(getActivity());
        zgtuijian.setAdapter(tuiAdapter);
        final WebSettings settings = web.getSettings();
        // JavaScript and DOM storage are turned on for the product detail HTML, while file access
        // from pages is turned off.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setDomStorageEnabled(true);
        // The mixed-content setting exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//允许http https混合
        }
        // LOAD_NO_CACHE makes the WebView fetch resources from the network rather than its cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.setWebViewClient(new WebViewClient() {
            // Loads every link in this same WebView and returns true, so no outside browser opens.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // The go-to-top button shows once the previous scroll offset is past one screen height;
        // with height 1920, an offset of 2000 shows it and scrolling back to 1500 hides it again.
        scrollview.setOnScrollChangedListener(new TranslucentScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                if (oldt > height) {
                    gotop.setVisibility(View.VISIBLE);
                } else {
                    gotop.setVisibility(View.GONE);
                }
            }
        });

        return view;
    }

    // Fills the shop's product count, new-product count and favourite count; appending "" turns
    // each value into a String for setText.
    public void initData(final ProductDetailSuppluBean bean) {
        busineeProductCount.setText(bean.getProductNumAll() + "");
        busineeProductNew.setText(bean.getProductNumNew() + "");
        busineeCollectionNum.setText(bean.getFavNumSupply() + "");
    }

    // Main data entry point, to be called after onCreateView has bound the views. It reads the
    // product and supplier parts and builds the spec popup for this product's sell type, which the
    // click handlers and the host's callback depend on. It also appends to checkSpecId and
    // imageList rather than resetting them.
    public void initData(final ProductDetailBean mEntity) {
        this.mEntity = mEntity;
        mProductInfo = mEntity.getProductInfo();
        mSupplyInfo = mEntity.getSupplyInfo();


        ((CommodityDetails) getActivity()).mPresenter.getSupplyRecommand(mSupplyInfo.getId());
        // spec_value holds one "spec:value" pair per spec, separated by ";", in the same order as
        // getSpec(). For "5:101;6:203", spec 0 marks the value with id 101 as chosen and
        // checkSpecId gains "101,". The loop indexes split[i], so it needs at least as many pairs
        // as specs.
        String[] split = mProductInfo.getSpec_value().split(";");
        String specName = "";
        for (int i = 0; i < mProductInfo.getSpec().size(); i++) {
            String[] split_2 = split[i].split(":");
            // The label built here joins spec names such as "Color,Size", not the chosen values;
            // the popup's dismiss listener later replaces it with the chosen value names.
            specName += mProductInfo.getSpec().get(i).getSpec_name() + ",";
            List<ProductSpecBean.SpecValueBean> spec_value = mProductInfo.getSpec().get(i).getSpec_value();
            int size = spec_value.size();
            for (int j = 0; j < size; j++) {
                // Every value is first cleared to 0 and then only the one matching the id from
                // spec_value is set to 1, so each spec ends with at most one chosen value.
                mProductInfo.getSpec().get(i).getSpec_value().get(j).setIschoose(0);
                if (String.valueOf(spec_value.get(j).getSpec_value_id()).equals(split_2[1])) {
                    mProductInfo.getSpec().get(i).getSpec_value().get(j).setIschoose(1);
                    checkSpecId += mProductInfo.getSpec().get(i).getSpec_value().get(j).getSpec_value_id() + ",";
                }
            }
        }
        // Drops the trailing comma; an empty spec list leaves "" unchanged.
        if (specName.length() > 0)
            specName = specName.substring(0, specName.length() - 1);
        xuanzeguige.setText(specName);
        LogUtil.d("xucc", checkSpecId + "|||||" + new Gson().toJson(mProductInfo.getSpec()));
        if (checkSpecId.length() > 0)
            checkSpecId = checkSpecId.substring(0, checkSpecId.length() - 1);
        // Sell type 100 is a wholesale product: it gets the price table and the wholesale spec
        // popup rather than the ordinary one.
        if (mProductInfo.getSell_type() == 100) {//批发商品
            caigouLin2.setVisibility(View.VISIBLE);
            List<WholesaleConfigBean.PriceBean> listPrice = new ArrayList<>();
            // Price way 2 is mixed batch, which builds a single row: its first cell shows the
            // minimum order with the unit and a label, and one cell follows for each show field
            // that has a matching price entry.
            if (mProductInfo.getWholesale_price_way() == 2) {//混批

                WholesaleConfigBean.PriceBean priceBean = new WholesaleConfigBean.PriceBean();
                List<WholesaleConfigBean.PriceBean> fields = new ArrayList<>();
                fields.add(new WholesaleConfigBean.PriceBean(mProductInfo.getWholesale_config().getMoq() + mProductInfo.getWholesale_unit() + getString(R.string.mall_155)));
                if (mProductInfo.getWholesale_config() != null) {
                    // k tracks the number of value cells expected so far, starting at 1 for the
                    // label cell. A show field that found no price entry leaves fields.size() at
                    // k, so it is removed from getShowfield(), and m and k step back. This keeps
                    // each remaining show field lined up with its cell; for example, fields a, b,
                    // c where only a and c match leave the columns a, c.
                    int k = 1;
                    for (int m = 0; m < mEntity.getShowfield().size(); m++) {
                        if (mProductInfo.getWholesale_config().getPrice() != null && mProductInfo.getWholesale_config().getPrice().size() > 0) {
                            for (int i = 0; i < mProductInfo.getWholesale_config().getPrice().size(); i++) {
                                if (mEntity.getShowfield().get(m).getName().equals(mProductInfo.getWholesale_config().getPrice().get(i).getName())) {
                                    fields.add(mProductInfo.getWholesale_config().getPrice().get(i));
                                    // The show field's value becomes the price range, for example
                                    // "9.50-12.00", which the show-field rows further down
                                    // display.
                                    mEntity.getShowfield().get(m).setValue(mProductInfo.getWholesale_config().getPrice().get(i).getMin_price() + "-" + mProductInfo.getWholesale_config().getPrice().get(i).getMax_price());
                                    break;
                                }
                            }
                        }
                        if (fields.size() > k) {

                        } else {
                            mEntity.getShowfield().remove(m);
                            m--;
                            k--;
                        }
                        k++;
                    }
                }
                priceBean.setFields(fields);
                listPrice.add(priceBean);
            } else {//普通
                // Ordinary wholesale builds one row per price tier; each row starts with its
                // quantity range and then the tier's values for the show fields.
                if (mProductInfo.getWholesale_config().getPrice() != null && mProductInfo.getWholesale_config().getPrice().size() > 0) {
                    for (int i = 0; i < mProductInfo.getWholesale_config().getPrice().size(); i++) {
                        WholesaleConfigBean.PriceBean priceBean = new WholesaleConfigBean.PriceBean();
                        priceBean.setMin_number(mProductInfo.getWholesale_config().getPrice().get(i).getMin_number());
                        priceBean.setMax_number(mProductInfo.getWholesale_config().getPrice().get(i).getMax_number());
                        List<WholesaleConfigBean.PriceBean> fields = new ArrayList<>();
                        // A positive max_number gives a closed range such as "10-49pcs"; a
                        // max_number of 0 marks the last, open tier, shown as "50pcs" followed by
                        // the mall_156 label.
                        if (mProductInfo.getWholesale_config().getPrice().get(i).getMax_number() > 0) {
                            fields.add(new WholesaleConfigBean.PriceBean(mProductInfo.getWholesale_config().getPrice().get(i).getMin_number() + "-" + mProductInfo.getWholesale_config().getPrice().get(i).getMax_number() + mProductInfo.getWholesale_unit()));
                        } else {
                            fields.add(new WholesaleConfigBean.PriceBean(mProductInfo.getWholesale_config().getPrice().get(i).getMin_number() + mProductInfo.getWholesale_unit() + getString(R.string.mall_156)));
                        }
                        // Same column-matching counter as in the mixed-batch branch, run once per
                        // tier. A show field removed while scanning one tier is gone for all later
                        // tiers, and getShowfield() after the loop lists only the fields that kept
                        // a column.
                        int k = 1;
                        for (int m = 0; m < mEntity.getShowfield().size(); m++) {
                            if (mProductInfo.getWholesale_config().getPrice() != null) {
                                for (int j = 0; j < mProductInfo.getWholesale_config().getPrice().get(i).getFields().size(); j++) {
                                    if (mEntity.getShowfield().get(m).getName().equals(mProductInfo.getWholesale_config().getPrice().get(i).getFields().get(j).getName())) {
                                        fields.add(mProductInfo.getWholesale_config().getPrice().get(i).getFields().get(j));
                                        mEntity.getShowfield().get(m).setValue(mProductInfo.getWholesale_config().getPrice().get(i).getFields().get(j).getValue() + "");
                                        break;
                                    }
                                }
                            }
                            if (fields.size() > k) {

                            } else {
                                mEntity.getShowfield().remove(m);
                                m--;
                                k--;
                            }
                            k++;
                        }
                        priceBean.setFields(fields);
                        listPrice.add(priceBean);
                    }
                }
            }
            // Replaces the server's price tiers with the display rows just built; the wholesale
            // popup below is created from mProductInfo after this replacement.
            mProductInfo.getWholesale_config().setPrice(listPrice);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            // The column headings scroll sideways in a horizontal RecyclerView; the first heading
            // is the mall_157 label over the quantity column.
            manager.setOrientation(RecyclerView.HORIZONTAL);
            caigouTitlelin.setLayoutManager(manager);
            List<ProductDetailBean.ShowfieldBean> showfieldBeans = new ArrayList<>();
            showfieldBeans.add(new ProductDetailBean.ShowfieldBean(getString(R.string.mall_157), getString(R.string.mall_157)));
            showfieldBeans.addAll(mEntity.getShowfield());
            // The adapter is given the heading count, which is one label plus the show fields that
            // survived matching.
            piFaTitleAdapter = new ProductDetailPiFaTitleAdapter(getActivity(), showfieldBeans.size());
            piFaTitleAdapter.bind(showfieldBeans);
            caigouTitlelin.setAdapter(piFaTitleAdapter);
            // One list row per entry of listPrice, each with its label cell first and then the
            // matched value cells.
            ProductDetailPiFaPriceAdapter adapter = new ProductDetailPiFaPriceAdapter(getActivity());
            adapter.bind(listPrice);
            caigouPrices.setAdapter(adapter);
            // The wholesale popup receives the trimmed show-field list, so it offers the same
            // columns as the table.
            showGuiGeSelectPop2(mEntity.getShowfield());
        } else {
            // For other sell types the ordinary spec popup is created, anchored at the menu icon.
            showGuiGeSelectPop();
        }

        productName.setText(mProductInfo.getProduct_name());
        // A null sell price counts as "0.00". Rounding half-up to two places gives "12.35" from
        // "12.345", which is split into "12" in the large text and ".35" in the small one. A scale
        // of 2 always yields plain notation with a dot, so indexOf finds it.
        String s = mProductInfo.getSell_price() == null ? "0.00" : mProductInfo.getSell_price();
        String format = new BigDecimal("" + s).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        int indexOf = format.indexOf(".");
        String before = format.substring(0, indexOf);
        String later = format.substring(indexOf, format.length());
        productPrice.setText(mProductInfo.getSymbol_price() + before);
        tv_xiaoshu.setText(later);
        // The struck-through market price is cleared for sell types 2 and 3.
        huaxian.setText(mProductInfo.getSymbol_price() + mProductInfo.getMarket_price());
        if (mProductInfo.getSell_type() == 2 || mProductInfo.getSell_type() == 3) {
            huaxian.setText("");
        }

        //填充显示字段
        if (mEntity.getShowfield() != null && mEntity.getShowfield().size() > 0) {
            // Rebuilds the extra field rows from scratch. Names that are empty or are sell_price,
            // stock or market_price are skipped, since the price and stock have views of their
            // own. Each row shows the title and ":" followed by the value, and the sd_money field
            // gets a highlighted background with white text.
            showFiledLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (ProductDetailBean.ShowfieldBean item : mEntity.getShowfield()) {

                if (!TextUtils.isEmpty(item.getName()) && !item.getName().equals("sell_price") && !item.getName().equals("stock")
                        && !item.getName().equals("market_price")) {

                    View view = inflater.inflate(R.layout.product_detail_show_items, null);
                    TextView name = (TextView) view.findViewById(R.id.name);
                    TextView value = (TextView) view.findViewById(R.id.value);
                    name.setText(item.getTitle());
                    value.setText(":" + item.getValue());

                    if (item.getName().equals("sd_money")) {
                        name.setBackgroundResource(R.drawable.lin_theam_2_bg);
                        name.setTextColor(getResources().getColor(R.color.white));
                    }
                    showFiledLayout.addView(view);
                }
            }

        }
        // Category 0 shows the purchase-rules line and hides the market price. Only the middle
        // part is clickable: with a start of "Read " (5 characters) and a name of "Rules" (5), the
        // span covers characters 5 to 10. A tap asks the presenter for the "electvoucher" rules
        // and shows them in a RulesShopPop.
        if (mProductInfo.getCategory_id() == 0) {
            buyRules.setVisibility(View.VISIBLE);
            huaxian.setVisibility(View.GONE);
            String rules_start = getString(R.string.shop_eve_rules_start);
            final String rules_name = getString(R.string.shop_eve_rules_name);
            String rules_end = getString(R.string.shop_eve_rules_end);
            String mRules = rules_start + rules_name + rules_end;

            SpannableString spannableString = SpanString.getTouchableSpanString(mRules, rules_start.length()
                    , (rules_start.length() + rules_name.length()), R.color.default_theme_color, R.color.default_theme_color, view -> {
                        ((CommodityDetails) getActivity()).mPresenter.getRules("electvoucher", rules -> {
                            new RulesShopPop(getActivity(), rules_name, rules, null).show();
                        });
                    }
            );
            buyRules.setText(spannableString);
            //设置此方法，TextView点击事件才会生效
            buyRules.setMovementMethod(new LinkTouchMovementMethod());
            //设置点击后高亮的背景颜色，此处设置为透明
            buyRules.setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }

        // Only "second" (flash sale) and "group" promotions switch to the activity price block;
        // any other value keeps the normal price block.
        PromotionBean promotion = mEntity.getPromotion();
        //没有促销活动
        if (!"second".equals(promotion.getPromotion()) && !"group".equals(promotion.getPromotion())) {
            productLin.setVisibility(View.VISIBLE);
            activityLin.setVisibility(View.GONE);
        } else {//有促销活动
            productLin.setVisibility(View.GONE);
            activityLin.setVisibility(View.VISIBLE);
            guize.setVisibility(View.VISIBLE);
            activityProductPrice.setText(mProductInfo.getSymbol_price() + promotion.getSell_price());
            activityHuaxian.setText(getString(R.string.mall_1342) + mProductInfo.getSymbol_price() + promotion.getMarket_price());
            activityProductLook.setText(promotion.getRemain() + "");
            if ("second".equals(promotion.getPromotion())) {//秒杀
                //倒计时
                Date date = new Date();
                // Begin and end times arrive in seconds and are multiplied by 1000 for Date. All
                // three times are formatted and parsed back with the same pattern, so the
                // differences below are whole seconds in milliseconds.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String nowTime = dateFormat.format(date);
                String endTime = dateFormat.format(Long.valueOf((long) promotion.getEnd_time() * 1000L));
                String startTime = dateFormat.format(Long.valueOf((long) promotion.getBegin_time() * 1000L));
                DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // If parsing throws, all three differences stay 0; a start difference of 0 counts
                // as started and a diff of 0 as ended, so the ended branch runs.
                long diff = 0;
                long endDiff = 0;
                long startDiff = 0;
                try {
                    Date d1 = format1.parse(nowTime);
                    Date d2 = format1.parse(endTime);
                    Date d3 = format1.parse(startTime);
                    endDiff = d2.getTime() - d1.getTime();
                    startDiff = d3.getTime() - d1.getTime();
                    // Before the start, the span is end minus start; after it, the span is end
                    // minus now, which is the time the countdown shows.
                    if (startDiff > 0) {
                        diff = d2.getTime() - d3.getTime();
                    } else {
                        diff = d2.getTime() - d1.getTime();
                    }
                } catch (Exception e) {
                }
                // A sale that has not begun yet keeps the normal price block visible.
                if (startDiff > 0) {
                    activityLin.setVisibility(View.GONE);
                    productLin.setVisibility(View.VISIBLE);
                } else {
                    // With the end two hours away, diff is 7,200,000 ms and the countdown starts
                    // from 7200 seconds; a diff of 0 or less shows the ended text and returns to
                    // the normal block with the stock line.
                    if (diff > 0) {
                        updateTextView(0, diff / 1000);
                    } else {
                        miaoShaTimeDown.setText(getString(R.string.activity_end));
                        activityLin.setVisibility(View.GONE);
                        productStock.setVisibility(View.VISIBLE);
                        productLin.setVisibility(View.VISIBLE);
                    }
                }
            } else {//团购
                // Group buying changes the price title and shows how many buyers have joined.
                priceTitle.setText(getString(R.string.price_group));
                tuangou.setText(getString(R.string.tuangou_buyed, promotion.getNum_groupbuy()));
            }
        }

        // Sell type 2 is priced in points: the price shows the score, and if the cash price s is
        // above 0 it shows points plus money, for example "points 100 + $ 5.00".
        if (mProductInfo.getSell_type() == 2) {
            productPrice.setText(mProductInfo.getSymbol_price() + mProductInfo.getScore());
            if (Double.parseDouble(s) > 0) {
                productPrice.setText(getString(R.string.mall_sorce) + mProductInfo.getScore() + " + " + mProductInfo.getSymbol_price() + " " + mProductInfo.getSell_price());
            }
        }
        // The coupon line is left hidden for wholesale (100) and points (2) products, and for
        // others it appears only when the coupon value is above 0.
        if (mProductInfo.getSell_type() == 100 || mProductInfo.getSell_type() == 2) {

        } else {
            if (mProductInfo.getCoupon() > 0) {
                gouwuquanlin.setVisibility(View.VISIBLE);
                gouwuquan.setText(" " + mProductInfo.getCoupon());
            }
        }
        businessAddress.setText(mEntity.getSendAddress());
        // Both view-count labels get the same text because only one of the two price blocks is
        // visible at a time.
        productLook.setText(mProductInfo.getLook_num()+getString(R.string.mall_95like));
        productLook2.setText(mProductInfo.getLook_num()+getString(R.string.mall_95like));
        productStock.setText(getString(R.string.mall_kucun)+":" + mProductInfo.getStock_virtual()+getString(R.string.mall_162));
        stars1.setStarMark(mProductInfo.getEva());
        stars1.noOnclick(true);
        // Review count and score are read from the product part of the payload; the four scores
        // below come from the supplier's evaluation.
        businessCommandNum.setText(mEntity.getProductEvaSum().getSum() + getString(R.string.mall_renping));
        businessScore.setText(mEntity.getProductInfo().getEva() + "");
        GlideUtil.showImg(getActivity(), mSupplyInfo.getLogo(), businessLogo);
        businessName.setText(mSupplyInfo.getName());
        businessScoreLogistics.setText(mEntity.getSupplyEvaluation().getWl_lev().getScore() + "");
        businessScoreProduct.setText(mEntity.getSupplyEvaluation().getMs_lev().getScore() + "");
        businessScoreSpeed.setText(mEntity.getSupplyEvaluation().getFh_lev().getScore() + "");
        businessScoreService.setText(mEntity.getSupplyEvaluation().getFw_lev().getScore() + "");
        huaxian.getPaint().setAntiAlias(true);
        // ORs in the strike-through flag while keeping the paint's existing flags.
        huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // With reviews, the list is filled and the button styled orange; with none, it shows the
        // mall_165 text on white.
        if (mEntity.getProductEvaluation() != null && mEntity.getProductEvaluation().size() > 0) {
            mAdapter = new EvaluateAdapter(getActivity());
            mAdapter.bind(mEntity.getProductEvaluation());
            pingjiaList.setAdapter(mAdapter);
            pingjia.setTextColor(Color.parseColor("#ff9900"));
            pingjia.setBackgroundResource(R.drawable.bt_span_yello);
            pingjia.setText(getString(R.string.mall_164));
        } else {
            pingjia.setBackgroundColor(getResources().getColor(R.color.white));
            pingjia.setTextColor(Color.parseColor("#454545"));
            pingjia.setText(getString(R.string.mall_165));
        }

        // image_list is split on commas into banner entries; each URL is used as both image and
        // link, and the product name as the title.
        final String[] picList = mEntity.getProductInfo().getImage_list().split(",");
        List<AdvertEntity> dataSource = new ArrayList<>();
        for (int i = 0; i < picList.length; i++) {
            AdvertEntity entity = new AdvertEntity();
            entity.setImage(picList[i]);
            entity.setName(mProductInfo.getProduct_name());
            entity.setUrl(picList[i]);
            dataSource.add(entity);

            imageList.add(picList[i]);
        }
        viewPager.setImageResources(dataSource, new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                GlideUtil.showImg(getActivity(), imageURL, imageView);
            }

            @Override
            public void onImageClick(AdvertEntity info, int postion, View imageView) {
                // Every entry gets the clicked view's screen position and size, one per picture,
                // so each picture in the Photo viewer shares the same starting rectangle.
                locationlist.clear();
                for (int i = 0; i < picList.length; i++) {
                    LocationBean locationBean = new LocationBean();
                    int[] locationOne = new int[2];
                    imageView.getLocationOnScreen(locationOne);//获取起始坐标
                    locationBean.setLocationX(locationOne[0]);
                    locationBean.setLocationY(locationOne[1]);
                    locationBean.setWidth(imageView.getWidth());
                    locationBean.setHeight(imageView.getHeight());
                    locationlist.add(locationBean);
                }
                Intent intent = new Intent(getActivity(), Photo.class);
                // The cast works because imageList is created as an ArrayList; the position tells
                // the viewer which picture to open first.
                intent.putExtra("images", (ArrayList<String>) imageList);
                intent.putExtra("position", postion);
                Bundle bundle = new Bundle();
                bundle.putSerializable("locationlist", (Serializable) locationlist);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
        initMeasure();


        // Menu positions: 0 closes the whole activity stack through the host, 1 opens the cart, 2
        // opens the product QR code page, and 3 opens the host's share sheet.
        menuPopWindow.setItemListener(new MenuPopWindow.IOnItemSelectListener() {

            @Override
            public void choose(int mPosition) {
                switch (mPosition) {
                    // Returning home is handled by the host, which finishes all of its activities.
                    case 0://返回首页
                        ((CommodityDetails) getActivity()).finishAll();
                        break;
                    case 1:
                        startActivity(ShoppingCartFragment.getIntent(getActivity()));
                        break;
                    case 2://商品二维码
                        // The QR code page gets the product image, sell type, score, QR URL, name,
                        // price and shop name as extras.
                        intent = new Intent(getActivity(), ProductQRCodeActivity.class);
                        intent.putExtra("logoUrl", mProductInfo.getImage());
                        intent.putExtra("sell_type", mProductInfo.getSell_type());
                        intent.putExtra("score", mProductInfo.getScore());
                        intent.putExtra("qrcodeUrl", mEntity.getProductQrcode());
                        intent.putExtra("productName", mProductInfo.getProduct_name());
                        intent.putExtra("productPrice", mProductInfo.getSell_price() + "");
                        intent.putExtra("businessName", mSupplyInfo.getName() + "");
                        getActivity().startActivity(intent);
                        break;
                    case 3:
                        ((CommodityDetails) getActivity()).showShare();
                        break;
                }
            }
        });
        // Shows the rules popup with whatever showGuize last delivered.
        guize.setOnClickListener(v -> new GuizePop(getActivity(), guizeStr));
        // Lets the host open the spec popup itself, picking the wholesale or ordinary one by sell
        // type and dimming the window just as a tap on the spec row does.
        if (getActivity() instanceof CommodityDetails) {
            ((CommodityDetails) getActivity()).setGuiGePopShow(() -> {
                if (mProductInfo.getSell_type() == 100) {
                    mDialog2.show();
                } else {
                    mDialog.show();
                }
                backgroundAlpha(0.5f);
            });
        }
        Map stringStringMap = new HashMap();
        stringStringMap.put("product_id", mProductInfo.getProduct_id());
    }

    // Fills the recommendation grid with the given list; initData asks the host presenter for
    // recommendations by supplier id.
    public void showRecommand(List<ProductEntity> entity) {
        tuiAdapter.bind(entity);
        tuiAdapter.notifyDataSetChanged();
    }

    // The null check covers calls that arrive after onDestroyView has unbound the views. The HTML
    // is loaded with the width style put in front of it, an empty base URL and UTF-8 encoding.
    public void showDetailImg(String image_detail) {
        if (web != null) {
            String string = HTML_STYLE + image_detail;
            web.loadDataWithBaseURL("", string, "text/html", "utf-8", null);
        }
    }

    public void showGuize(String guize) {
        this.guizeStr = guize;
    }


    // Pads to two digits for the countdown: 5 gives "05" and 12 gives "12".
    private String getDoubleStr(int item) {
        String str = item + "";
        if (item < 10) str = "0" + str;
        return str;
    }

    // Sets the alpha of the whole activity window: 0.5 dims it while a spec popup is open, and the
    // dismiss listeners set it back to 1.0.
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    // Reads the banner and toolbar heights from resources.
    private void initMeasure() {
        headerHeight = getResources().getDimension(R.dimen.top);//banner高度
        minHeaderHeight = getResources().getDimension(R.dimen.top_top);//toolbar加上tablayout高度
    }

    // Plays the added-to-cart animation on the ordinary spec popup; with no such popup, as for
    // wholesale products, nothing happens.
    public void addCarSuccess() {
        if (mDialog != null) {
            mDialog.showAnim();
        }
    }

    // The shop name and product-count rows open the shop or its product list by supplier id, with
    // recommend "" for all products and "4" for new ones; gotop scrolls back to the top and hides
    // itself.
    @OnClick({R.id.business_name, R.id.businee_product_count_lin, R.id.businee_product_new_lin, R.id.gotop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.business_name://店铺主页
                intent = new Intent(getActivity(), StoreDetails.class);
                intent.putExtra("shopId", mSupplyInfo.getId() + "");
                getActivity().startActivity(intent);
                break;
            case R.id.businee_product_count_lin://全部商品
                intent = new Intent(getActivity(), CommodityList.class);
                intent.putExtra("fromActivity", "business_type");
                intent.putExtra("uid", "" + mSupplyInfo.getId());
                intent.putExtra("recommend", "");
                getActivity().startActivity(intent);
                break;
            case R.id.businee_product_new_lin://新品
                intent = new Intent(getActivity(), CommodityList.class);
                intent.putExtra("fromActivity", "business_type");
                intent.putExtra("uid", "" + mSupplyInfo.getId());
                intent.putExtra("recommend", "4");
                getActivity().startActivity(intent);
                break;
            case R.id.gotop:
                scrollview.scrollTo(0, 0);
                scrollview.fullScroll(ScrollView.FOCUS_UP);
                gotop.setVisibility(View.GONE);
                break;
        }
    }

    // The menu icon's window position is passed in as the popup's anchor. On dismiss, checkSpecId
    // and the row label are rebuilt from the chosen values. For example, choosing "Red" (id 12)
    // and "XL" (id 34) gives the label "Red,XL" and the ids "12,34". The window is then brought
    // back to full opacity.
    private void showGuiGeSelectPop() {
        int[] locations = new int[2];
        column.getLocationInWindow(locations);
        mDialog = new SpecificationsPop(getActivity(), null, mProductInfo, true, locations);
        mDialog.setOnDismissListeners(new SpecificationsPop.OnDismissListeners() {
            @Override
            public void setOnDismissListeners(List<ProductSpecBean> mSpecList) {
                checkSpecId = "";
                String guiggeName = "";
                for (int i = 0; i < mSpecList.size(); i++) {
                    for (int j = 0; j < mSpecList.get(i).getSpec_value().size(); j++) {
                        if (mSpecList.get(i).getSpec_value().get(j).getIschoose() == 1) {
                            guiggeName += mSpecList.get(i).getSpec_value().get(j).getSpec_value_name() + ",";
                            checkSpecId += mSpecList.get(i).getSpec_value().get(j).getSpec_value_id() + ",";
                        }
                    }
                }
                if (guiggeName.length() > 1)
                    guiggeName = guiggeName.substring(0, guiggeName.length() - 1);
                if (checkSpecId.length() > 0)
                    checkSpecId = checkSpecId.substring(0, checkSpecId.length() - 1);

                xuanzeguige.setText(guiggeName);
                backgroundAlpha(1.0f);

            }
        });
    }

    // The wholesale popup receives the show fields that kept a table column. Its dismiss listener
    // rebuilds checkSpecId only, leaving the spec row text as initData set it, and then brings the
    // window back to full opacity.
    private void showGuiGeSelectPop2(List<ProductDetailBean.ShowfieldBean> showField) {
        mDialog2 = new SpecificationsPiFaPop(getActivity(), mProductInfo, showField);
        mDialog2.setOnDismissListeners(new SpecificationsPiFaPop.OnDismissListeners() {
            @Override
            public void setOnDismissListeners(List<ProductSpecBean> mSpecList) {
                checkSpecId = "";
                for (int i = 0; i < mSpecList.size(); i++) {
                    for (int j = 0; j < mSpecList.get(i).getSpec_value().size(); j++) {
                        if (mSpecList.get(i).getSpec_value().get(j).getIschoose() == 1) {
                            checkSpecId += mSpecList.get(i).getSpec_value().get(j).getSpec_value_id() + ",";
                        }
                    }
                }
                if (checkSpecId.length() > 0)
                    checkSpecId = checkSpecId.substring(0, checkSpecId.length() - 1);
                backgroundAlpha(1.0f);
            }
        });
    }

    // Taps are ignored until initData has set mProductInfo, because every branch reads the
    // product, the supplier or the popups.
    @Override
    public void onClick(View v) {
        if (mProductInfo == null) return;
        switch (v.getId()) {
            case R.id.product_tackwith_business://联系卖家
                // Contacting the seller needs a logged-in account; the product id, name, price and
                // image go with the chat, and without a login the login screen opens instead.
                if (isLogined()) {
                    GoodsSend goodsSend = new GoodsSend();
                    goodsSend.account = mSupplyInfo.getId();
                    goodsSend.nickName = mSupplyInfo.getName();
                    goodsSend.goodId = mProductInfo.getProduct_id();
                    goodsSend.goodTitle = mProductInfo.getProduct_name();
                    goodsSend.goodPrice = mProductInfo.getSell_price();
                    goodsSend.goodICo = mProductInfo.getImage();
                    ContactSellerUtil.selectChatWay(getActivity(), "", goodsSend);
                } else {
                    ActivityRouter.startEmptyContentActivity(getActivity(), "com.welvozo.app.lg4e.ui.fragment.login.LoginFragment");
                }
                break;
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.pingjia:
                callback.onClicks(2);
                break;
            case R.id.product_share:
                ((CommodityDetails) getActivity()).showShare();
                break;
            // Opens the popup that matches the sell type and dims the window behind it.
            case R.id.xuanzeguige:
                if (mProductInfo.getSell_type() == 100) {
                    mDialog2.show();
                } else {
                    mDialog.show();
                }
                backgroundAlpha(0.5f);
                break;
            case R.id.column:
                menuPopWindow.showPopupWindow(column);
                break;
            case R.id.jindian://店铺首页
                intent = new Intent(getActivity(), StoreDetails.class);
                intent.putExtra("shopId", mSupplyInfo.getId() + "");
                getActivity().startActivity(intent);
                break;
            // The score and review count do the same as the review button: they ask the host
            // callback for page 2.
            case R.id.business_score:
            case R.id.business_command_num:
                callback.onClicks(2);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The countdown writes to bound views, so it is cancelled before the views are unbound.
        super.onDestroyView();
        // the flash-sale countdown stops with the view it writes to
        if (countDownUtil != null) countDownUtil.cancel();
        // After unbinding, the bound view fields no longer point at views, which is why
        // showDetailImg checks web for null.
        unbinder.unbind();
    }

    // Logged in means the application has an account with a non-empty user name.
    protected boolean isLogined() {
        Account account = AppApplication.getInstance().getAccount();
        return !(account == null || TextUtils.isEmpty(account.userName));
    }

    // A times_remain of 0 counts down `ends` seconds with the running-sale text. A positive
    // times_remain first counts down that many seconds with the not-started text, then starts over
    // on `ends`. This file calls it with 0 only.
    private void updateTextView(final long times_remain, long ends) {
        long time = times_remain == 0 ? ends : times_remain;
        countDownUtil = TimeCountDownUtil.newnewInstance();
        countDownUtil.startCountDown(time, new TimeCountDownUtil.CountDownListener() {
            @Override
            public void onTik(int dayOfMonth, int hours, int minute, int second) {
                String day = getDoubleStr(dayOfMonth);
                String hour = getDoubleStr(hours);
                String minut = getDoubleStr(minute);
                String secon = getDoubleStr(second);
                String string = String.format(getString(R.string.miao_sha_time_count_down), day, hour, minut, secon);
                if (times_remain > 0)
                    string = String.format(getString(R.string.miao_sha_time_begin), day, hour, minut, secon);
                miaoShaTimeDown.setText(string);
            }

            @Override
            public void onOver() {
                if (times_remain > 0) {
                    updateTextView(0, ends);
                } else {
                    activityLin.setVisibility(View.GONE);
                    productLin.setVisibility(View.VISIBLE);
                    miaoShaTimeDown.setText(getString(R.string.activity_end));
                }
            }
        }, 1000);
    }


}
