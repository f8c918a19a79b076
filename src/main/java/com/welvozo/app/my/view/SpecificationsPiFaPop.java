/*
 * Shows a bottom popup where the user sets quantities for a wholesale product across zero, one or
 * two specification dimensions, keeps running totals of count and price, and then adds the
 * selection to the cart or opens order confirmation. The constructor parses the spec_info JSON
 * into a SpecInfo, initView inflates and wires the layout, and initData attaches stock, ext id,
 * price and the SpecProduct from product_map to every selectable value in mProductInfo's spec
 * tree. Quantity callbacks from the second list write spec_num into that same tree and call
 * getAllNumPrice. Pricing is per variant when wholesale_price_way is 2, or by quantity tier when
 * it is 1. Dismissing the popup serializes the chosen variants and hands them, with the tree
 * itself, to the host screen and the dismiss listener.
 */
package com.welvozo.app.my.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.mall.ConfirmOrderNewActivity;
import com.welvozo.app.mall.adapter.SpeconeAdapter;
import com.welvozo.app.mall.adapter.SpectwoAdapter;
import com.welvozo.app.mall.bean.PifaAddCarBean;
import com.welvozo.app.mall.bean.ProductDetailBean;
import com.welvozo.app.mall.bean.ProductSpecBean;
import com.welvozo.app.mall.bean.SpecInfo;
import com.welvozo.app.mall.bean.SpecProduct;
import com.welvozo.app.mall.bean.WholesaleConfigBean;
import com.welvozo.app.mall.bean.pushExt;
import com.welvozo.app.my.Photo;
import com.welvozo.app.my.beans.LocationBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the close button, top image, buy and cart buttons. The Context
 * passed in is cast to CommodityDetails when adding to the cart.
 */
public class SpecificationsPiFaPop implements View.OnClickListener {
    private View view;
    public PopupWindow pop;
    private TextView productStock;
    private TextView productPrice;
    private TextView spec_1, spec_2;
    private ListView product_attr_listone, product_attr_listtwo;
    private ImageView productColse;
    private TextView product_sum_num, product_sum_price;
    private Button goumai, gouwuche;
    private ProductDetailBean.ProductInfoBean mProductInfo;
    private SpeconeAdapter mAdapterOne;
    private SpectwoAdapter mAdapterTwo;
    private SpecInfo specInfo;
    /**
     * JSON list of the variants with a quantity above zero, or "" when none are chosen; it is
     * rebuilt on dismiss and on buy.
     */
    String chooseID = "";
    private OnDismissListeners listeners;
    private Context context;

    private  List<ProductDetailBean.ShowfieldBean> showfield;//显示价格的几种币种
    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private int mStock = 0;//总库存
    private int sumNum = 0;//选中商品数量
    private String sumPriceStr = "";//选中商品价格
    private int onePosition = 0;//选中第一个规格

    private ImageView topimg;
    private View topDismiss;

    /**
     * Minimum order quantity from the wholesale config; the buy path raises a value of zero or
     * less to 1 and stores it back here.
     */
    private int sumMin =0;


    /**
     * initView must run before initData because initData fills and wires the views it finds. If
     * Gson yields null for the spec_info string, initData substitutes an empty SpecInfo.
     */
    public SpecificationsPiFaPop(Context context, ProductDetailBean.ProductInfoBean bean,
                                 List<ProductDetailBean.ShowfieldBean> showfield) {
        this.context = context;
        this.mProductInfo = bean;
        this.showfield =showfield;
        LogUtil.d("xucc", bean.getSpec_info());
        specInfo = gson.fromJson(bean.getSpec_info(), SpecInfo.class);
        initView();
        initData();
    }

    public void setOnDismissListeners(OnDismissListeners listeners) {
        this.listeners = listeners;
    }

    /**
     * Anchors at the bottom of the inflated view; it does nothing if the popup was never built.
     */
    public void show() {
        if (pop != null && view != null) {
            pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.commditydetails_pifa_pop, null);
        topimg = view.findViewById(R.id.topimg);
        topimg.setOnClickListener(this);
        productColse = (ImageView) view.findViewById(R.id.product_colse);
        productStock = (TextView) view.findViewById(R.id.product_stock);
        productPrice = (TextView) view.findViewById(R.id.product_price);
        spec_1 = (TextView) view.findViewById(R.id.spec_1);
        spec_2 = (TextView) view.findViewById(R.id.spec_2);
        product_attr_listone = (ListView) view.findViewById(R.id.product_attr_listone);
        product_attr_listtwo = (ListView) view.findViewById(R.id.product_attr_listtwo);
        product_sum_num = (TextView) view.findViewById(R.id.product_sum_num);
        product_sum_price = (TextView) view.findViewById(R.id.product_sum_price);
        // Tapping this area dismisses the popup; the listener is attached in initData once pop
        // exists.
        topDismiss = view.findViewById(R.id.top);
        goumai = (Button) view.findViewById(R.id.goumai);
        goumai.setOnClickListener(this);
        gouwuche = (Button) view.findViewById(R.id.addgouwuche);
        gouwuche.setOnClickListener(this);
        productColse.setOnClickListener(this);
    }

    private void initData() {
        goumai.setVisibility(View.VISIBLE);
        // Ensures later product_map lookups have a SpecInfo object to call on.
        if (specInfo == null) {
            specInfo = new SpecInfo();
        }
        if (mProductInfo != null) {
            GlideUtil.showImg(context, mProductInfo.getImage(), topimg);
            String show = "";
            for (int i = 0; i < showfield.size(); i++) {
                show = show + showfield.get(i).getTitle() + ":" + showfield.get(i).getValue() + "\n";
            }
            productPrice.setText(mProductInfo.getSymbol_price() + mProductInfo.getSell_price());
            mStock = mProductInfo.getStock_virtual();
            int edsum = mStock - 1;
            mAdapterOne = new SpeconeAdapter(context);
            mAdapterTwo = new SpectwoAdapter(context, mProductInfo.getWholesale_price_way());
            product_attr_listone.setAdapter(mAdapterOne);
            product_attr_listtwo.setAdapter(mAdapterTwo);

            // Single dimension: only the second list is shown, and its rows are the first spec's
            // values, keyed in product_map by the value name alone (e.g. "Red").
            if (mProductInfo.getSpec() != null && mProductInfo.getSpec().size() == 1) {
                //单规格的情况
                product_attr_listone.setVisibility(View.GONE);
                spec_1.setVisibility(View.GONE);
                spec_2.setText(mProductInfo.getSpec().get(0).getSpec_name());
                for (int i = 0; i < mProductInfo.getSpec().get(0).getSpec_value().size(); i++) {
                    // A value with no map entry keeps no SpecProduct, so it adds nothing to
                    // per-variant totals later.
                    SpecProduct ep = specInfo.getProduct_map().get(mProductInfo.getSpec().get(0).getSpec_value().get(i).getSpec_value_name());
                    if (ep != null) {
                        mProductInfo.getSpec().get(0).getSpec_value().get(i).setSpec(ep.getStock_virtual());
                        mProductInfo.getSpec().get(0).getSpec_value().get(i).setExt_id(ep.getProduct_ext_id());
                        mProductInfo.getSpec().get(0).getSpec_value().get(i).setSpec_price(ep.getSell_price().doubleValue());
                        mProductInfo.getSpec().get(0).getSpec_value().get(i).setSpecProduct(ep);
                    } else {
                        //无价格的情况
                        LogUtil.d("xucc", context.getString(R.string.mall_437));
                    }

                }
                mAdapterTwo.bindData(mProductInfo.getSpec().get(0).getSpec_value());
                mAdapterTwo.notifyDataSetChanged();
            } else if (mProductInfo.getSpec() != null && mProductInfo.getSpec().size() > 1) {
                spec_1.setText(mProductInfo.getSpec().get(0).getSpec_name());
                spec_2.setText(mProductInfo.getSpec().get(1).getSpec_name());
                mAdapterOne.bindData(mProductInfo.getSpec().get(0).getSpec_value());
                mAdapterOne.notifyDataSetChanged();

                for (int i = 0; i < mProductInfo.getSpec().get(0).getSpec_value().size(); i++) {//规格1
                    mProductInfo.getSpec().get(0).getSpec_value().get(i).setIschoose(0);
                    // The first value starts selected, which matches onePosition's initial 0 and
                    // the child list bound at the end of this branch.
                    if (i == 0) {//选中第一个
                        mProductInfo.getSpec().get(0).getSpec_value().get(0).setIschoose(1);
                    }

                    // Fresh beans copy only the name and id from spec 1, so stock, price, ext id
                    // and quantity belong to one combination rather than being shared between
                    // first values.
                    List<ProductSpecBean.SpecValueBean> sps = new ArrayList<>();
                    for (int j = 0; j < mProductInfo.getSpec().get(1).getSpec_value().size(); j++) {//规格2
                        ProductSpecBean.SpecValueBean sp = new ProductSpecBean.SpecValueBean();
                        sp.setSpec_value_name(mProductInfo.getSpec().get(1).getSpec_value().get(j).getSpec_value_name());
                        sp.setSpec_value_id(mProductInfo.getSpec().get(1).getSpec_value().get(j).getSpec_value_id());
                        sps.add(sp);
                    }

                    mProductInfo.getSpec().get(0).getSpec_value().get(i).setSpecValue(sps);
                }
                for (int i = 0; i < mProductInfo.getSpec().get(0).getSpec_value().size(); i++) {//规格1
                    for (int j = 0; j < mProductInfo.getSpec().get(0).getSpec_value().get(i).getSpecValue().size(); j++) {//规格2
                        // The combination key joins both names with a comma, e.g. "Red" and "XL"
                        // give "Red,XL".
                        String chkey = mProductInfo.getSpec().get(0).getSpec_value().get(i).getSpec_value_name() + "," + mProductInfo.getSpec().get(0).getSpec_value().get(i).getSpecValue().get(j).getSpec_value_name();
                        SpecProduct ep = specInfo.getProduct_map().get(chkey);
                        LogUtil.d("xucc", gson.toJson(specInfo.getProduct_map()));
                        if (ep != null) {
                            LogUtil.d("xucc", context.getString(R.string.mall_kucun) + ep.getStock_virtual() + context.getString(R.string.mall_439) + ep.getProduct_ext_id());
                            mProductInfo.getSpec().get(0).getSpec_value().get(i).getSpecValue().get(j).setSpec(ep.getStock_virtual());
                            mProductInfo.getSpec().get(0).getSpec_value().get(i).getSpecValue().get(j).setExt_id(ep.getProduct_ext_id());
                            mProductInfo.getSpec().get(0).getSpec_value().get(i).getSpecValue().get(j).setSpec_price(ep.getSell_price().doubleValue());
                            mProductInfo.getSpec().get(0).getSpec_value().get(i).getSpecValue().get(j).setSpecProduct(ep);
                        } else {
                            //无价格的情况
                            LogUtil.d("xucc", context.getString(R.string.mall_440));
                        }
                    }
                }
                // Starts the second list on the children of the first value, the one marked chosen
                // above.
                mAdapterTwo.bindData(mProductInfo.getSpec().get(0).getSpec_value().get(0).getSpecValue());
                mAdapterTwo.notifyDataSetChanged();
            } else {
                //无规格的情况
                product_attr_listone.setVisibility(View.GONE);
                spec_1.setVisibility(View.GONE);

                // No specs: builds a one-spec, one-value tree with empty names so the rest of the
                // class can treat it like the single-dimension case. Its ext id comes from the
                // product_map entry under "", and its price from sell_price parsed as a double.
                List<ProductSpecBean> pss = new ArrayList<>();
                ProductSpecBean ps = new ProductSpecBean();
                ps.setSpec_name("");
                ps.setSpec_id("");

                List<ProductSpecBean.SpecValueBean> spvs = new ArrayList<>();
                ProductSpecBean.SpecValueBean spv = new ProductSpecBean.SpecValueBean();
                spv.setSpec(mProductInfo.getStock_virtual());
                spv.setSpec_value_id("");
                SpecProduct ep =specInfo.getProduct_map().get("");
                spv.setExt_id(ep.getProduct_ext_id());
                spv.setSpecProduct(ep);
                spv.setSpec_price(Double.parseDouble(mProductInfo.getSell_price()));
                spv.setSpec_value_name("");
                spvs.add(spv);
                ps.setSpec_value(spvs);
                pss.add(ps);
                // Replaces the product's spec list, so from here on getSpec().size() is 1 for this
                // product.
                mProductInfo.setSpec(pss);
                mAdapterTwo.bindData(mProductInfo.getSpec().get(0).getSpec_value());
                mAdapterTwo.notifyDataSetChanged();
            }
            // Read after every branch, so the minimum applies whatever the spec shape.
            sumMin =mProductInfo.getWholesale_config().getMoq();
        }

        // Selecting a first-dimension value marks only it chosen and rebinds the second list to
        // its children. onePosition records it so later quantity callbacks write into that child
        // list.
        product_attr_listone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onePosition = position;
                for (int i = 0; i < mProductInfo.getSpec().get(0).getSpec_value().size(); i++) {
                    mProductInfo.getSpec().get(0).getSpec_value().get(i).setIschoose(0);
                }
                mProductInfo.getSpec().get(0).getSpec_value().get(position).setIschoose(1);
                mAdapterTwo.bindData(mProductInfo.getSpec().get(0).getSpec_value().get(position).getSpecValue());
                mAdapterTwo.notifyDataSetChanged();
                mAdapterOne.notifyDataSetChanged();
            }
        });
        // The adapter reports a row position and its new quantity; the value is stored in the
        // matching bean before all totals are recomputed.
        mAdapterTwo.setItremClick(new SpectwoAdapter.itremClick() {
            @Override
            public void click(int position, int sunm) {
                if (mProductInfo.getSpec().size() == 1) {
                    mProductInfo.getSpec().get(0).getSpec_value().get(position).setSpec_num(sunm);
                } else {
                    mProductInfo.getSpec().get(0).getSpec_value().get(onePosition).getSpecValue().get(position).setSpec_num(sunm);
                }
                getAllNumPrice();
            }
        });

        // Full width, content height; focusable with an input method needed and resize mode so
        // views in the popup can take keyboard input. A background drawable is set along with
        // outside-touchable so outside taps dismiss it.
        pop = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.setAnimationStyle(R.style.dialogAnim);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        topDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        // Runs on every dismissal, whether by close, outside tap, buy or cart. Nothing at all
        // happens when no listener is set, including the setNum call on the host.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if (listeners != null) {
                    if (mProductInfo != null) {
                        // The displayed count text and the chosen-variant JSON go back to the host
                        // when it is a CommodityDetails.
                        chooseID = getchooseID(mProductInfo.getSpec());
                        if (context instanceof CommodityDetails) {
                            ((CommodityDetails) context).setNum(product_sum_num.getText().toString(), chooseID);
                        }
                        listeners.setOnDismissListeners(mProductInfo.getSpec());
                    } else {
                        listeners.setOnDismissListeners(null);
                    }
                }

            }
        });
    }


    /**
     * Recomputes sumNum and sumPriceStr from the quantities stored in the spec tree, then
     * refreshes the count and price views.
     */
    private  void getAllNumPrice(){
        sumNum =0;
        for(int i =0;i<showfield.size();i++){
            // Each currency's running sum is reset because getSumprice adds onto the existing
            // value.
            showfield.get(i).setSumprice(new BigDecimal("0.0"));
        }
        if(mProductInfo.getSpec()!=null&& mProductInfo.getSpec().size()>=1){
            for (int i = 0; i < mProductInfo.getSpec().get(0).getSpec_value().size(); i++) {//规格1
                if (mProductInfo.getSpec().size() == 1) {
                    int num =mProductInfo.getSpec().get(0).getSpec_value().get(i).getSpec_num();
                    // Only positive quantities count toward sumNum.
                    if(num>0) {
                        sumNum = sumNum+num;
                    }
                } else {
                    for (int j=0;j<mProductInfo.getSpec().get(0).getSpec_value().get(i).getSpecValue().size();j++){
                        int num =mProductInfo.getSpec().get(0).getSpec_value().get(i).getSpecValue().get(j).getSpec_num();
                        if(num>0) {
                            sumNum = sumNum+num;
                        }
                    }
                }
            }
            // Per-variant pricing: each variant's quantity times its own price for each currency.
            // With a single variant, sumNum equals that variant's quantity, so it is passed
            // directly.
            if(mProductInfo.getWholesale_price_way()==2){
                if(mProductInfo.getSpec().size() == 1&& mProductInfo.getSpec().get(0).getSpec_value().size()==1){
                    SpecProduct eb = mProductInfo.getSpec().get(0).getSpec_value().get(0).getSpecProduct();
                    LogUtil.d("zjh",gson.toJson(mProductInfo.getSpec().get(0).getSpec_value().get(0)));
                    getSumprice(eb,sumNum);
                }else{
                    for (int i = 0; i < mProductInfo.getSpec().get(0).getSpec_value().size(); i++) {//规格1
                        if (mProductInfo.getSpec().size() == 1) {
                            int num =mProductInfo.getSpec().get(0).getSpec_value().get(i).getSpec_num();
                            SpecProduct eb =mProductInfo.getSpec().get(0).getSpec_value().get(i).getSpecProduct();
                            LogUtil.d("zjh",gson.toJson(mProductInfo.getSpec().get(0).getSpec_value().get(i)));
                            getSumprice(eb,num);
                        } else {
                            for (int j=0;j<mProductInfo.getSpec().get(0).getSpec_value().get(i).getSpecValue().size();j++){
                                int num =mProductInfo.getSpec().get(0).getSpec_value().get(i).getSpecValue().get(j).getSpec_num();
                                SpecProduct eb =mProductInfo.getSpec().get(0).getSpec_value().get(i).getSpecValue().get(j).getSpecProduct();
                                getSumprice(eb,num);
                            }
                        }
                    }
                }
                // Builds "Title:sum, " for each currency, e.g. two fields give "A:10.00, B:5.00,
                // ".
                sumPriceStr = "";
                for(int i =0;i<showfield.size();i++){
                    sumPriceStr = sumPriceStr+ showfield.get(i).getTitle()+":"+showfield.get(i).getSumprice()+", ";
                }
            }
            // Tier pricing: the first tier whose [min, max] range holds sumNum decides the price,
            // and a max of 0 counts as unbounded. Example: tiers 1–9 at 5 and 10–0 at 4; sumNum 12
            // fails the first, matches the second, and each total is 12 × its field price.
            if(mProductInfo.getWholesale_price_way()==1){
                LogUtil.d("zjh",context.getString(R.string.mall_441)+new Gson().toJson(mProductInfo.getWholesale_config().getPrice()));
                for(int i =0;i<mProductInfo.getWholesale_config().getPrice().size();i++){
                    int max = mProductInfo.getWholesale_config().getPrice().get(i).getMax_number();
                    int min = mProductInfo.getWholesale_config().getPrice().get(i).getMin_number();
                   List<WholesaleConfigBean.PriceBean> prices =mProductInfo.getWholesale_config().getPrice().get(i).getFields();
                    // The field at index 1 is the unit price written back into every variant's
                    // spec_price once a tier matches.
                    BigDecimal dd = prices.get(1).getValue();
                    if(max==0){
                        max =10000000;
                    }
                    if(sumNum>=min&&sumNum<=max){
                        sumPriceStr = "";
                        for(int j =0;j<showfield.size();j++){
                            // The tier's fields are offset by one from showfield: currency j uses
                            // field j+1.
                            BigDecimal sum = new BigDecimal(sumNum).multiply(prices.get(j+1).getValue());
                            sumPriceStr = sumPriceStr+ showfield.get(j).getTitle()+":"+sum+", ";
                        }
                        for (int ii = 0; ii < mProductInfo.getSpec().get(0).getSpec_value().size(); ii++) {//规格1
                            if (mProductInfo.getSpec().size() == 1) {
                                mProductInfo.getSpec().get(0).getSpec_value().get(ii).setSpec_price(dd.doubleValue());
                            } else {
                                for (int j=0;j<mProductInfo.getSpec().get(0).getSpec_value().get(ii).getSpecValue().size();j++){
                                    mProductInfo.getSpec().get(0).getSpec_value().get(ii).getSpecValue().get(j).setSpec_price(dd.doubleValue());
                                }
                            }
                        }
                        // Stops at the first matching tier. If none match, sumPriceStr keeps its
                        // previous text.
                        break;
                    }
                }
            }

            product_sum_num.setText(""+sumNum);
            // Skips colouring while sumPriceStr is still empty.
            if(sumPriceStr.length()>2){
                setColoer();
            }

        }
    }

    /**
     * Colours each amount between its "Title:" and the next comma. Example: in "A:10, B:5, " the
     * first span is 2–4 ("10"), cursor moves to 6, and the second is 8–9 ("5"). The arithmetic
     * assumes titles contain no comma.
     */
    private  void  setColoer(){
        SpannableStringBuilder spanString = new SpannableStringBuilder(sumPriceStr);
        int cursor = 0;
        for (int i = 0; i < showfield.size(); i++) {
            int start = cursor + showfield.get(i).getTitle().length() + 1;
            int end = sumPriceStr.indexOf(",", start);
            if(end<0){
                end =sumPriceStr.length();
            }
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xff28caf3);
            spanString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            cursor = end + 2;
        }
        product_sum_price.setText(spanString);
    }
    /**
     * Adds sunm × this variant's price to each currency's running sum; a null variant contributes
     * nothing.
     */
    private void getSumprice( SpecProduct eb,int sunm){
        if (eb == null) {
            return;
        }
        for(int i =0;i<showfield.size();i++){
            BigDecimal suncin = showfield.get(i).getSumprice();
            BigDecimal bg =getPrice(eb,showfield.get(i).getName());
            BigDecimal ss = new BigDecimal(sunm).multiply(bg);

            BigDecimal sun = suncin.add(ss);
            LogUtil.d("zjh", "" + bg + sunm);
            showfield.get(i).setSumprice(sun);
        }

    }

    /**
     * Finds the SpecProduct field whose declared name equals the currency's field name, reads it
     * through reflection, and rounds it half-up to two decimals. It returns 0.0 when no field
     * matches or when the read throws, which is logged.
     */
    private  BigDecimal getPrice(SpecProduct eb, String field){
        if (eb == null) {
            return new BigDecimal("0");
        }
        BigDecimal bb = new BigDecimal("0.0");
        Class ebClass = eb.getClass();
        Field[] fs = ebClass.getDeclaredFields();
        for (int i = 0; i < fs.length; i++) {
            if(fs[i].getName().equals(field)){
                try {
                    SpecProduct fieldValue = eb;
                    bb = new BigDecimal(fs[i].get(fieldValue).toString()).setScale(2,BigDecimal.ROUND_HALF_UP);
                }catch (Exception e){
                    LogUtil.d("zjh",e.toString());
                }
                break;
            }
        }
        LogUtil.d("zjh",bb.toString());
        return bb;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.product_colse) {
            pop.dismiss();
        } else if (id == R.id.addgouwuche) {
            // A user who is not logged in is sent to the login screen and nothing else happens.
            if (AppApplication.getInstance().getAccount() == null) {
                //未登录情况
                ActivityRouter.startEmptyContentActivity(
                        context, "com.welvozo.app.lg4e.ui.fragment.login.LoginFragment");
                return;
            }
            // The cart requires the total to reach the minimum; e.g. with a minimum of 10 and 7
            // selected, a toast shows 10 and the click stops.
            if(sumMin>sumNum){
                Toast.makeText(context,context.getString(R.string.mall_442)+sumMin+context.getString(R.string.mall_443), Toast.LENGTH_SHORT).show();
                return;
            }
            if (mProductInfo != null) {
                // The ext ids and quantities go as parallel comma lists to the host's presenter,
                // and the popup closes on success of the call.
                PifaAddCarBean pc = getAddBean(mProductInfo.getSpec());
                ((CommodityDetails) context).mPresenter.addShoppingCar("" + mProductInfo.getProduct_id(), "" + pc.getNum(), pc.getExtid());
                pop.dismiss();
            }
        } else if (id == R.id.goumai) {
            if (AppApplication.getInstance().getAccount() == null) {
                //未登录情况
                ActivityRouter.startEmptyContentActivity(
                        context, "com.welvozo.app.lg4e.ui.fragment.login.LoginFragment");
                return;
            }
            // Buying needs at least one item. Because sumMin is a field, this raised value also
            // applies to later cart clicks.
            if(sumMin<=0){
                sumMin=1;
            }
            if(sumMin>sumNum){
                Toast.makeText(context,context.getString(R.string.mall_442)+sumMin+context.getString(R.string.mall_443), Toast.LENGTH_SHORT).show();
                return;
            }
            if (mProductInfo != null) {
                chooseID = getchooseID(mProductInfo.getSpec());
                // The order screen receives type 1, the product id, and the chosen-variant JSON
                // under "ext".
                Intent intent = new Intent(context, ConfirmOrderNewActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", mProductInfo.getProduct_id());
                intent.putExtra("ext", chooseID);
                context.startActivity(intent);
                pop.dismiss();
            }
        } else if (id == R.id.topimg) {

            // Passes the image's screen position and size together with the single image URL, so
            // Photo opens at index 0.
            List<LocationBean> locationlist = new ArrayList<>();
            int[] location = new int[2];
            topimg.getLocationOnScreen(location);
            LocationBean locationBean = new LocationBean();
            locationBean.setLocationX(location[0]);
            locationBean.setLocationY(location[1]);
            locationBean.setWidth(v.getWidth());
            locationBean.setHeight(v.getHeight());
            locationlist.add(locationBean);
            List<String> imgList = new ArrayList<>();
            imgList.add(mProductInfo.getImage());
            Intent i = new Intent(context, Photo.class);
            i.putExtra("images", (ArrayList<String>) imgList);
            i.putExtra("position", 0);//当前所在页面
            Bundle b = new Bundle();
            b.putSerializable("locationlist", (Serializable) locationlist);
            i.putExtras(b);
            context.startActivity(i);
        }
    }

    /**
     * Collects every variant with a quantity above zero as a pushExt holding its ext id and
     * quantity, plus its price in the two-dimension case. It returns their JSON, or "" when
     * nothing is chosen or the list is empty.
     */
    private String getchooseID(List<ProductSpecBean> specs) {
        Log.d("xucc", new Gson().toJson(specs));
        List<pushExt> listExt = new ArrayList<>();
        if (specs.size() == 1) {
            for (int i = 0; i < specs.get(0).getSpec_value().size(); i++) {
                if (specs.get(0).getSpec_value().get(i).getSpec_num() > 0) {
                    pushExt te = new pushExt();
                    te.setIds(specs.get(0).getSpec_value().get(i).getExt_id());
                    te.setNum(specs.get(0).getSpec_value().get(i).getSpec_num());
                    listExt.add(te);
                }
            }
        } else if (specs.size() > 1) {
            for (int i = 0; i < specs.get(0).getSpec_value().size(); i++) {//规格1
                for (int j = 0; j < specs.get(0).getSpec_value().get(i).getSpecValue().size(); j++) {//规格2
                    if (specs.get(0).getSpec_value().get(i).getSpecValue().get(j).getSpec_num() > 0) {
                        pushExt te = new pushExt();
                        te.setIds(specs.get(0).getSpec_value().get(i).getSpecValue().get(j).getExt_id());
                        te.setNum(specs.get(0).getSpec_value().get(i).getSpecValue().get(j).getSpec_num());
                        te.setPrice(specs.get(0).getSpec_value().get(i).getSpecValue().get(j).getSpec_price());
                        listExt.add(te);
                    }
                }
            }
        }
        String str = "";
        if (listExt.size() > 0) {
            str = gson.toJson(listExt);
        }
        return str;

    }

    /**
     * Walks the same tree as getchooseID but builds parallel comma lists, e.g. ids "11,12" and
     * quantities "3,5". The trailing comma is trimmed, and both stay "" when nothing is chosen.
     */
    private PifaAddCarBean getAddBean(List<ProductSpecBean> specs) {
        Log.d("xucc", new Gson().toJson(specs));
        PifaAddCarBean te = new PifaAddCarBean();
        String extid = "";
        String num = "";
        if (specs.size() == 1) {
            for (int i = 0; i < specs.get(0).getSpec_value().size(); i++) {
                if (specs.get(0).getSpec_value().get(i).getSpec_num() > 0) {
                    extid = extid + specs.get(0).getSpec_value().get(i).getExt_id() + ",";
                    num = num + specs.get(0).getSpec_value().get(i).getSpec_num() + ",";
                }
            }
        } else if (specs.size() > 1) {
            for (int i = 0; i < specs.get(0).getSpec_value().size(); i++) {//规格1
                for (int j = 0; j < specs.get(0).getSpec_value().get(i).getSpecValue().size(); j++) {//规格2
                    if (specs.get(0).getSpec_value().get(i).getSpecValue().get(j).getSpec_num() > 0) {
                        extid = extid + specs.get(0).getSpec_value().get(i).getSpecValue().get(j).getExt_id() + ",";
                        num = num + specs.get(0).getSpec_value().get(i).getSpecValue().get(j).getSpec_num() + ",";
                    }
                }
            }
        }
        if (extid.endsWith(",")) {
            extid = extid.substring(0, extid.length() - 1);
        }
        if (num.endsWith(",")) {
            num = num.substring(0, num.length() - 1);
        }
        te.setExtid(extid);
        te.setNum(num);
        return te;
    }

    /**
     * Receives the spec tree with its quantities on dismiss, or null when the popup had no
     * product.
     */
    public interface OnDismissListeners {
        void setOnDismissListeners(List<ProductSpecBean> data);
    }

}
