/*
 * Shows a bottom popup where the user picks spec values and a quantity for one product, then adds
 * it to the cart or buys it. It works from either a product-detail record or a shopping-cart line,
 * whichever is non-null. The constructor inflates the views and fills them from that record. Each
 * spec change, and the first fill in detail mode, asks the server for the price, stock and image
 * of the chosen combination, and the reply also resets the stock cap used by the quantity
 * controls. The choice is encoded as "specId:valueId" pairs joined by ";" and is handed to the
 * detail activity's presenter, posted on the RxBus, or reported when the popup closes. A separate
 * animation layer flies a copy of the top image to a given point, and a counter of running
 * animations decides when that layer is emptied.
 */
package com.welvozo.app.my.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.mall.adapter.ProductSpecAdapter;
import com.welvozo.app.mall.bean.AttributeBean;
import com.welvozo.app.mall.bean.ProductDetailBean;
import com.welvozo.app.mall.bean.ProductSpecBean;
import com.welvozo.app.my.Photo;
import com.welvozo.app.my.beans.LocationBean;
import com.welvozo.app.my.beans.ShoppingCartBean_prdouct_list;
import com.welvozo.app.my.beans.ShoppingCartNotice;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SpecificationsPop implements View.OnClickListener {
    /**
     * Count of fly-to-target animations now running: setAnim raises it on start and lowers it on
     * end, so the layer is cleared only after the last one finishes.
     */
    private int numbers = 0;
    private Context context;
    private View view;
    private FrameLayout animation_viewGroup;
    public PopupWindow pop;
    private ImageView productColse, topimg;
    private RecyclerView mSpecList;
    private ProductSpecAdapter mAdapter;
    private MallApi mApi = new MallApi();
    private EditText number;
    private OnDismissListeners listeners;
    /**
     * True while a clear of animation_viewGroup is queued or running; doAnim reads it to cancel a
     * queued clear and clear at once before adding a new image.
     */
    private boolean isClean = false;
    private TextView productStock, productPrice, addgouwuche,productSurplusNum;//productStock 商品库存

    private View topDismiss;
    /**
     * Last encoded spec selection; it is rebuilt from the spec list just before each use, so a
     * stale value is not sent.
     */
    String chooseID = "";
    private Gson gson = new Gson();
    private Button goumai;
    private ProductDetailBean.ProductInfoBean mProductInfo;
    private ShoppingCartBean_prdouct_list mList;
    /**
     * Upper limit for the quantity field, used by the "+" button and the text watcher; it starts
     * from the record's stock and each server reply in changeClass replaces it.
     */
    private int mStock=0;
    /**
     * Handles message 0, sent by setAnim when the running count reaches zero, so the layer is
     * emptied on a later pass of the message loop rather than inside the animation callback.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                animation_viewGroup.removeAllViews();
                isClean = false;
            }
        }
    };
    /**
     * Target point for the flying image; setAnim subtracts the start point from it to get the
     * translation.
     */
    private int[] end_location;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void setOnDismissListeners(OnDismissListeners listeners) {
        this.listeners = listeners;
    }
    /**
     * Hides add-to-cart and restyles the buy button; views exist once the constructor has run, so
     * this works any time after construction.
     */
    public void hideaddcar(){
        addgouwuche.setVisibility(View.GONE);
        goumai.setBackgroundResource(R.drawable.lin_31befe_bg);
    }
    /**
     * Either data (cart line) or info (product detail) drives the popup; if both are given, both
     * blocks of initData run and the cart block's adapter replaces the first. initView must run
     * before initData, which fills the views it finds.
     */
    public SpecificationsPop(Context context, ShoppingCartBean_prdouct_list data, ProductDetailBean.ProductInfoBean info, boolean isbuy, int[] location) {
        this.context = context;
        this.mList=data;
        end_location = location;
        this.mProductInfo=info;
        initView();
        initData(isbuy);
    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.commditydetails_pop, null);
        topimg = (ImageView) view.findViewById(R.id.topimg);
        topimg.setOnClickListener(this);
        productColse = (ImageView) view.findViewById(R.id.product_colse);
        animation_viewGroup = (FrameLayout) view.findViewById(R.id.shitu);
        number = (EditText) view.findViewById(R.id.number);
        mSpecList = (RecyclerView) view.findViewById(R.id.product_spec_list);
        productStock = (TextView) view.findViewById(R.id.product_stock);
        productPrice = (TextView) view.findViewById(R.id.product_price);
        addgouwuche=view.findViewById(R.id.addgouwuche);
        productSurplusNum=view.findViewById(R.id.product_surplus_num);
        topDismiss = (View) view.findViewById(R.id.top);
        LinearLayoutManager s = new LinearLayoutManager(context);
        s.setOrientation(LinearLayoutManager.VERTICAL);
        view.findViewById(R.id.jian).setOnClickListener(this);
        view.findViewById(R.id.jia).setOnClickListener(this);
        view.findViewById(R.id.addgouwuche).setOnClickListener(this);
        goumai = (Button) view.findViewById(R.id.goumai);
        goumai.setOnClickListener(this);
        productColse.setOnClickListener(this);
        mSpecList.setLayoutManager(s);
    }

    private void initData(boolean isbuy) {

        if (isbuy) {

            goumai.setVisibility(View.VISIBLE);

        } else {

            goumai.setVisibility(View.GONE);

        }
        // Product-detail mode: the spec list comes from mProductInfo and every tap on a spec value
        // refetches price and stock.
        if (mProductInfo!=null){
            mAdapter = new ProductSpecAdapter(context);
            mAdapter.bind(mProductInfo.getSpec());
            mSpecList.setAdapter(mAdapter);
            mAdapter.setClassChange(new ProductSpecAdapter.classChange() {
                @Override
                public void classchange() {
                    // Quantity goes back to 1 on each spec change, and the watcher checks it
                    // against the stock of the previous combination until the reply arrives.
                    number.setText("1");
                    String ss = getchooseID(mProductInfo.getSpec());
                    changeClass(mProductInfo.getProduct_id()+"", ss);
                }
            });
            GlideUtil.showImg(context,mProductInfo.getImage(),topimg);
            productStock.setText(context.getString(R.string.mall_kucun)+":"+mProductInfo.getStock_virtual());
            mStock=mProductInfo.getStock_virtual();
            // Sell type 2 shows a points price, plus cash when sell_price is above zero: score 100
            // and sell_price "9.90" give the label followed by "100+¥9.90"; other types show
            // symbol then price.
            if (mProductInfo.getSell_type() == 2) {

                productPrice.setText(context.getString(R.string.mall_sorce)+mProductInfo.getScore());
                if (Double.parseDouble(mProductInfo.getSell_price()) > 0) {
                    productPrice.setText(context.getString(R.string.mall_sorce)+mProductInfo.getScore() + "+" + "¥" + mProductInfo.getSell_price());
                }

            } else {


                productPrice.setText(mProductInfo.getSymbol_price() + mProductInfo.getSell_price());

            }
            // Remaining stock after the default quantity of 1, floored at zero: stock 5 shows 4,
            // and stock 0 shows 0 rather than -1.
            int ss = mStock-1;
            if (ss<0){
                ss=0;
            }
            // Fetches the data for the preselected values; when it succeeds, its reply overwrites
            // the stock, price and remaining labels set above.
            String sss = getchooseID(mProductInfo.getSpec());
            changeClass(mProductInfo.getProduct_id()+"", sss);
            productSurplusNum.setText(context.getString(R.string.mall_447)+ss);


        }
        // Cart mode: the saved selection in spec_value, such as "3:12;5:20", marks the chosen
        // values before the adapter is bound.
        if (mList!=null){
            String[] key=mList.getSpec_value().split(";");
            for (int i=0,len=key.length;i<len;i++){
                // The selection is applied only when the number of pairs equals the number of
                // specs; pair i goes to spec i by position, and only the value id after ":" is
                // compared.
                if (mList.getSpec().size()==key.length){
                    String[] l2=key[i].split(":");
                    List<ProductSpecBean.SpecValueBean> data=mList.getSpec().get(i).getSpec_value();
                    for (int k=0,l=data.size();k<l;k++){
                        // Every value in the spec is reset to unchosen first, so at most the one
                        // whose id matches stays chosen.
                        mList.getSpec().get(i).getSpec_value().get(k).setIschoose(0);
                        if (String.valueOf(data.get(k).getSpec_value_id()).equals(l2[1])){
                            mList.getSpec().get(i).getSpec_value().get(k).setIschoose(1);
                        }
                    }
                }

            }

            mAdapter = new ProductSpecAdapter(context);
            mAdapter.bind(mList.getSpec());
            mSpecList.setAdapter(mAdapter);
            mAdapter.setClassChange(new ProductSpecAdapter.classChange() {
                @Override
                public void classchange() {
                    number.setText("1");
                    String sss = getchooseID(mList.getSpec());
                    changeClass(mList.getProduct_id()+"", sss);
                }
            });
            GlideUtil.showImg(context,mList.getImage(),topimg);
            productStock.setText(context.getString(R.string.mall_kucun)+":"+mList.getStock_virtual());
            if (mList.getSell_type() == 2) {
                productPrice.setText(context.getString(R.string.mall_sorce)+mList.getScore());
                if (Double.parseDouble(mList.getSell_price()) > 0) {
                    productPrice.setText(context.getString(R.string.mall_sorce)+mList.getScore() + "+" + "¥" + mList.getSell_price());
                }
            } else {
                productPrice.setText(mList.getSymbol_price() + mList.getSell_price());
            }
            // Stock arrives as a string and is parsed as a double then truncated, so "12.0"
            // becomes 12; with total_num "3" the remaining label shows 9 and the field shows 3.
            mStock=(int)Double.parseDouble(mList.getStock_virtual());
            int num = Integer.parseInt(mList.getTotal_num());
            productSurplusNum.setText(context.getString(R.string.mall_450)+(mStock-num));
            number.setText(num + "");
        }
        // Focusable so the quantity field can take the keyboard; a background drawable is set so
        // that outside touches can dismiss the popup.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.setAnimationStyle(R.style.dialogAnim);
        // Lets the keyboard open for the quantity field and resize the popup rather than cover it.
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        topDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        // On close, detail mode passes the quantity and encoded choice to CommodityDetails (only
        // when that is the host) and gives the listener the spec list; cart mode gives the
        // listener null.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listeners != null) {
                    if (mProductInfo!=null){
                        chooseID=   getchooseID(mProductInfo.getSpec());
                        if (context instanceof CommodityDetails){
                            ((CommodityDetails)context).setNum(number.getText().toString(),chooseID);
                        }

                        listeners.setOnDismissListeners(mProductInfo.getSpec());
                    }else {
                        listeners.setOnDismissListeners(null);
                    }

                }
                // The flag is raised around the clear and lowered afterwards, so a later doAnim
                // does not try to cancel a clear that has already happened.
                isClean = true;
                try {
                    animation_viewGroup.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isClean = false;
            }
        });
        // Caps typed quantities at mStock and updates the remaining label. Setting the capped text
        // fires this again, but the second pass finds num equal to mStock, so it stops.
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Empty or non-numeric text fails to parse and is ignored, leaving the
                    // remaining label unchanged.
                    int num= Integer.parseInt(number.getText().toString());
                    if (num>mStock){
                        num=mStock;
                        number.setText(num+"");
                    }
                    int ss=mStock-num;
                    productSurplusNum.setText(context.getString(R.string.mall_451)+ss);
                }catch (Exception e){

                }



            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int count;
        int id = v.getId();
        if (id == R.id.product_colse) {
            pop.dismiss();
        } else if (id == R.id.jia) {
            // Empty text counts as 0, so "+" on an empty field gives 1; at mStock nothing changes.
            count = TextUtils.isEmpty(number.getText()) ? 0 : Integer.parseInt(number.getText().toString());
            if (count<mStock){
                number.setText((count + 1) + "");
            }
        } else if (id == R.id.jian) {
            count = TextUtils.isEmpty(number.getText()) ? 0 : Integer.parseInt(number.getText().toString());
            // "-" never takes the quantity below 1.
            if (count > 1) {
                count--;
                number.setText(count + "");
            }
        } else if (id == R.id.addgouwuche) {

            // Without a logged-in account, opens the login screen instead of adding to the cart.
            if (AppApplication.getInstance().getAccount() == null) {
                ActivityRouter.startEmptyContentActivity(context, "com.welvozo.app.lg4e.ui.fragment.login.LoginFragment");
                return;
            }
            // Does nothing when the quantity is empty or below 1.
            if (TextUtils.isEmpty(number.getText()) || new BigDecimal(number.getText().toString()).doubleValue()<1){
                return;
            }
            if (mProductInfo!=null){
                // mStock is the value from the latest server reply, so a combination with no stock
                // is refused here.
                if (mStock==0){
                    Toast.makeText(context,context.getString(R.string.mall_nokucun),Toast.LENGTH_SHORT).show();
                    return;
                }
                chooseID = getchooseID(mProductInfo.getSpec());
                // A non-empty choice means several specs: the presenter first looks up the variant
                // id from the encoded string, tagged "shopcar". An empty choice uses the record's
                // own product_ext_id.
                if (chooseID!=null&&chooseID.length()>=1){
                    ((CommodityDetails)context).mPresenter.getExtId(mProductInfo.getProduct_id()+"",number.getText().toString(),chooseID,"shopcar");
                }else {
                    ((CommodityDetails)context).mPresenter.addShoppingCar(mProductInfo.getProduct_id()+"",number.getText().toString(),mProductInfo.getProduct_ext_id());
                }
            }else {
                if (mList!=null){
                    chooseID = getchooseID(mList.getSpec());
                    // Dismissing first runs the dismiss listener (given null in this mode), then
                    // the RxBus notice carries the variant id, choice, quantity and product id.
                    pop.dismiss();
                    RxBus.getInstance().post(new ShoppingCartNotice(mList.getProduct_ext_id()+"", chooseID, number.getText().toString(), mList.getProduct_id()));
                }

            }

        } else if (id == R.id.goumai) {
            if (AppApplication.getInstance().getAccount() == null) {
                ActivityRouter.startEmptyContentActivity(context, "com.welvozo.app.lg4e.ui.fragment.login.LoginFragment");
                return;
            }
            if (TextUtils.isEmpty(number.getText()) || new BigDecimal(number.getText().toString()).doubleValue()<1){
                return;
            }
            if (mProductInfo!=null){
                if (mStock==0){
                    Toast.makeText(context,context.getString(R.string.mall_nokucun),Toast.LENGTH_SHORT).show();
                    return;
                }
                chooseID = getchooseID(mProductInfo.getSpec());
                // Same split as add-to-cart, but tagged "nowbuy"; a single-spec product goes
                // straight to buyNow with the record's variant id.
                if (chooseID!=null&&chooseID.length()>=1){
                    ((CommodityDetails)context).mPresenter.getExtId(mProductInfo.getProduct_id()+"",number.getText().toString(),chooseID,"nowbuy");
                }else {
                    //如果是单规格
                    ((CommodityDetails)context).buyNow(number.getText().toString(), mProductInfo.getProduct_ext_id());
                }
            }else if (mList!=null){

            }

        } else if (id == R.id.topimg) {
            // Opens the Photo screen on the current top image, passing its screen position and
            // size, presumably so the viewer can start from where the image sits.
            List<LocationBean> imageViewLocations = new ArrayList<>();
            int[] location = new int[2];
            topimg.getLocationOnScreen(location);
            LocationBean imageViewLocation = new LocationBean();
            imageViewLocation.setLocationX(location[0]);
            imageViewLocation.setLocationY(location[1]);
            imageViewLocation.setWidth(v.getWidth());
            imageViewLocation.setHeight(v.getHeight());
            imageViewLocations.add(imageViewLocation);
            List<String> images=new ArrayList<>();
            // Detail mode uses mProductInfo's image, which changeClass may have replaced with the
            // spec's color image.
            images.add(mProductInfo != null ? mProductInfo.getImage() : mList.getImage());
            Intent intent = new Intent(context, Photo.class);
            intent.putExtra("images", (ArrayList<String>) images);
            intent.putExtra("position", 0);
            Bundle bundle = new Bundle();
            bundle.putSerializable("locationlist", (Serializable) imageViewLocations);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Asks the server for the data of one spec combination; id is the product id and spec is the
     * encoded choice from getchooseID.
     */
    private void changeClass(String id, String spec) {
        Map<String, Object> params = new TreeMap<>();
        params.put("id", id);
        params.put("spec", spec);
        // Replies are observed on the main thread because the handler below updates views; the
        // subscriber is given mCompositeDisposable.
        mApi.getPriceByType(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(context, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity baseBean) {
                        // Only status 1 updates anything; other replies leave the labels and
                        // mStock as they were.
                        if (baseBean.getStatus() == 1) {
                            LogUtil.d("zhaojihao",gson.toJson(baseBean.getData()));
                            // The data field is untyped, so it is turned back into JSON and parsed
                            // again as AttributeBean.
                            AttributeBean attri = gson.fromJson(gson.toJson(baseBean.getData()), AttributeBean.class);
                            productStock.setText(context.getString(R.string.mall_kucun)+":"+attri.getStock_virtual());
                            // The image changes only when the spec has its own color image. It is
                            // also stored on mProductInfo, when there is one, so the preview opened
                            // from topimg shows it.
                            if (!TextUtils.isEmpty(attri.getSpec_colorimg())) {
                                if (mProductInfo != null) {
                                    mProductInfo.setImage(attri.getSpec_colorimg());
                                }
                                GlideUtil.showImg(context,attri.getSpec_colorimg(),topimg);
                            }
                            // The new stock becomes the cap for "+" and the text watcher.
                            mStock=attri.getStock_virtual();
                            if (attri.getSell_type() == 2) {
                                productPrice.setText(context.getString(R.string.mall_sorce)+attri.getScore());
                                if (Double.parseDouble(attri.getSell_price()) > 0) {
                                    productPrice.setText(context.getString(R.string.mall_sorce)+attri.getScore() + "+" + "¥" + attri.getSell_price());
                                }
                            } else {
                                productPrice.setText(attri.getSymbol_price() + attri.getSell_price());
                            }
                            // Remaining assumes quantity 1, which classchange has just set; it is
                            // floored at zero as in initData.
                            int ss = mStock-1;
                            if (ss<0){
                                ss=0;
                            }
                            productSurplusNum.setText(context.getString(R.string.mall_456)+ss);
                        }

                    }
                });
    }

    /**
     * Disables the top dismiss area for the length of the flight; the start point comes from
     * getLocationInWindow.
     */
    public void showAnim() {
        topDismiss.setEnabled(false);
        int[] start_location = new int[2];
        topimg.getLocationInWindow(start_location);
        doAnim(topimg.getDrawable(), start_location);
    }

    /**
     * Joins every chosen value as specId:valueId with ";": spec 3 with value 12 and spec 5 with
     * value 20 give "3:12;5:20". No choice gives "".
     */
    private String getchooseID(List<ProductSpecBean> data) {
        String chooseID = "";
        for (int i = 0; i < data.size(); i++) {
            for (int k = 0; k < data.get(i).getSpec_value().size(); k++) {
                if (data.get(i).getSpec_value().get(k).getIschoose() == 1) {
                    chooseID = chooseID + data.get(i).getSpec_id() + ":" + data.get(i).getSpec_value().get(k).getSpec_value_id() + ";";
                }
            }
        }
        // Drops the trailing ";" left by the loop, so "3:12;5:20;" becomes "3:12;5:20".
        if (chooseID.length() > 0) {
            chooseID = chooseID.substring(0, chooseID.length() - 1);
        }
        return chooseID;
    }

    /**
     * With no clear queued, the image is added at once; otherwise the queued clear is cancelled
     * and done now, so it cannot wipe the new image.
     */
    private void doAnim(Drawable drawable, int[] start_location) {
        if (!isClean) {
            setAnim(drawable, start_location, end_location);
        } else {
            try {
                myHandler.removeMessages(0);
                animation_viewGroup.removeAllViews();
                isClean = false;
                setAnim(drawable, start_location, end_location);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // The flag is lowered even if the clear or setAnim throws.
                isClean = false;
            }
        }
    }

    public interface OnDismissListeners {
        void setOnDismissListeners(List<ProductSpecBean> AList);
    }

    /**
     * Shows the popup at the bottom edge with no offset, only once initData has created it.
     */
    public void show() {
        if (this.pop != null && this.view != null) {
            pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    private void setAnim(final Drawable drawable, int[] lll, int[] lastLocation) {
        // Shrinks from 1.5 times size to nothing, pivoting near the top-left (10% of its own
        // size).
        Animation set = new ScaleAnimation(1.5f, 0.0f, 1.5f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF,
                0.1f);
        set.setDuration(300);
        set.setFillAfter(true);
        final ImageView iview = new ImageView(context);
        iview.setImageDrawable(drawable);
        final View view = addViewToAnimLayout(animation_viewGroup, iview, lll);
        view.setAlpha(1.0f);
        int[] start_location = lll;
        int[] end_location = lastLocation;

        // Horizontal shift is end x minus start x: start 100 and end 600 give 500, to the right.
        int endX = end_location[0] - start_location[0];
        // The horizontal shift is the x difference. The vertical shift is the difference:
        // start y 900 and end y 200 give -700, which is upward.
        int endY = end_location[1] - start_location[1];
        TranslateAnimation translateAnimation = new TranslateAnimation(0, endX, 0, endY);
        Animation mRotateAnim = new RotateAnimation(0.0f, 180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mRotateAnim.setDuration(300);
        translateAnimation.setDuration(300);
        // The three animations share one interpolator and run together for 300 ms; fillAfter keeps
        // the final state until clearAnimation.
        AnimationSet as = new AnimationSet(true);
        as.setFillAfter(true);
        as.addAnimation(mRotateAnim);
        as.addAnimation(set);
        as.addAnimation(translateAnimation);
        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Counts this flight as running; the matching decrement is in onAnimationEnd.
                numbers++;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                numbers--;
                // Only the last flight to end queues the clear, so images still in flight are not
                // removed.
                if (numbers == 0) {
                    isClean = true;
                    myHandler.sendEmptyMessage(0);
                }
                // Drops the drawable reference, stops the retained end state and lets the top area
                // dismiss the popup again.
                iview.setImageDrawable(null);
                view.clearAnimation();
                topDismiss.setEnabled(true);
            }
        });
        view.startAnimation(as);
    }

    /**
     * Adds the view to the frame layer and places it with margins equal to the given x and y, so
     * it starts over the source image.
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view,
                                     int[] location) {
        int x = location[0];
        int y = location[1];
        vg.addView(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setPadding(5, 5, 5, 5);
        view.setLayoutParams(lp);
        return view;
    }
}
