/*
 * Shows one offline shop, loaded through a StoreDetailsPresenter built with the shop id taken from
 * the launching intent. The presenter calls back into showData, showProduct, showCommand,
 * showImageCount and changeCollection to fill the header, banner carousel, product grid and review
 * section. initView must run before those callbacks, because they use the bound views and the
 * adapters it creates. mEntity is the shared state: showData sets it, changeCollection updates its
 * favourite flag, and the click handlers read it. Clicks lead to login, sharing, the cashier, the
 * map, the phone dialer, web pages or a QR fragment.
 */
package com.welvozo.app.offlineshop.buinessdetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.base.share.AppShare;
import com.welvozo.app.base.share.ShareListener;
import com.welvozo.app.base.view.bannervew.ImageCycleView;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.pojo.MapInfo;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.CashierActivity;
import com.welvozo.app.my.Photo;
import com.welvozo.app.my.Web;
import com.welvozo.app.my.beans.LocationBean;
import com.welvozo.app.my.view.Stars;
import com.welvozo.app.offlineshop.bean.BaseOfflineShopCommandBean;
import com.welvozo.app.offlineshop.bean.OfflineProductBean;
import com.welvozo.app.offlineshop.bean.OfflineShopDetailsBean;
import com.welvozo.app.offlineshop.buinessdetail.evaluate.EvaluateAdapter;
import com.welvozo.app.shop.R;
import com.welvozo.app.shop.R2;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;
import com.tencent.tauth.UiError;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OffLineShopDetails extends BaseActivity implements StoreDetailsContract.View {

    @BindView(R2.id.back)
    ImageView back;
    @BindView(R2.id.viewPager)
    ImageCycleView viewPager;
    @BindView(R2.id.viewPager_no)
    ImageView viewPagerNo;
    @BindView(R2.id.business_collection)
    ImageView businessCollection;
    @BindView(R2.id.business_share)
    ImageView businessShare;
    @BindView(R2.id.gotopay)
    Button gotopay;
    @BindView(R2.id.top)
    RelativeLayout top;
    @BindView(R2.id.business_name)
    TextView businessName;
    @BindView(R2.id.shopaddress)
    TextView shopaddress;
    @BindView(R2.id.business_sell_count)
    TextView businessSellCount;
    @BindView(R2.id.business_stars)
    Stars businessStars;
    @BindView(R2.id.call_phone)
    ImageView callPhone;
    @BindView(R2.id.look_more_img)
    TextView lookMoreImg;

    @BindView(R2.id.product_list)
    NoScrollGridView productList;
    @BindView(R2.id.business_product_more)
    TextView businessProductMore;

    @BindView(R2.id.off_line_shop_command)
    TextView offlineShopCommand;
    @BindView(R2.id.stars1)
    Stars stars1;
    @BindView(R2.id.shangpin)
    TextView shangpin;
    @BindView(R2.id.stars2)
    Stars stars2;
    @BindView(R2.id.fuwu)
    TextView fuwu;
    @BindView(R2.id.stars3)
    Stars stars3;
    @BindView(R2.id.huanjing)
    TextView huanjing;
    @BindView(R2.id.business_command_num)
    TextView businessCommandNum;
    @BindView(R2.id.command_list)
    NoScrollListView commandList;
    @BindView(R2.id.look_more_command)
    LinearLayout lookMoreCommand;

    private Intent intent;
    private Unbinder mUnbinder;
    /**
     * Created in initData; setPresenter ignores its argument, so this is the only presenter the
     * screen uses.
     */
    private StoreDetailsContract.Presenter mPresenter;
    private String shopId;
    /**
     * Null until showData runs; changeCollection and most click branches dereference it.
     */
    private OfflineShopDetailsBean mEntity;
    private EvaluateAdapter mAdapter;
    private OfflineShopProductAdapter mPAdapter;
    private MyProgressDialog myProgressDialog;
    /**
     * Rebuilt together with imageList in showData from the same banner split, so a carousel
     * position indexes both lists.
     */
    private List<AdvertEntity> advPics = new ArrayList<>();
    private List<LocationBean> locationlist = new ArrayList<>();//传info到下一个页面
    private List<String> imageList = new ArrayList<>();//传image到下一个页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.shopId = getIntent().getStringExtra("shopId");
        // A missing or empty id shows a message and finishes before the dialog or layout is
        // created; the return keeps myProgressDialog null.
        if (shopId == null || shopId.length() < 1) {
            Toast.makeText(this, getString(R.string.mall_502), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Must exist before the presenter calls showLoading or hideLoading, which use it without a
        // null check.
        myProgressDialog = new MyProgressDialog(this, "数据加载中...");//progressdialog
        this.setView(R.layout.activity_offlineshop);
    }

    @Override
    protected void initView() {
        super.initView();
        mUnbinder = ButterKnife.bind(this);
        stars1.noOnclick(true);
        stars2.noOnclick(true);
        stars3.noOnclick(true);
        // Adapters are created and attached here because showProduct and showCommand only rebind
        // data into them.
        mAdapter = new EvaluateAdapter(OffLineShopDetails.this);
        mPAdapter = new OfflineShopProductAdapter(OffLineShopDetails.this);
        productList.setAdapter(mPAdapter);
        commandList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter gets a context, this view and the shop id; subscribe starts the requests
        // whose results arrive in the show methods.
        mPresenter = new StoreDetailsPresenter(OffLineShopDetails.this, this, shopId);
        mPresenter.subscribe();
    }

    private void toChat() {
        ActivityRouter.startPContentActivity(OffLineShopDetails.this, "com.welvozo.app.im.ui.fragment.conversion.ConversionFragment", new Chat(0, mEntity.getUsername(), mEntity.getName(), true));
    }

    //店铺图片数量
    @Override
    public void showImageCount(String count) {
        // The count is placed directly before the suffix string resource, with no separator.
        lookMoreImg.setText(count + getString(R.string.mall_503));
    }

    //刷新UI
    @Override
    public void showData(OfflineShopDetailsBean entity) {
        // Stored first because changeCollection below writes into mEntity, and onViewClicked
        // ignores every click except back while it is null.
        mEntity = entity;
        businessName.setText(entity.getName());//名称
        // Province, city, county and street are joined with no separator.
        shopaddress.setText(entity.getProvince() + entity.getCity() + entity.getCounty() + entity.getAddress());//地址
        businessSellCount.setText(entity.getBuy_count() + getString(R.string.renxiaofei));//销量
        businessStars.setStarMark(entity.getEva());
        //判断收藏
        changeCollection(entity.getIs_fav());
        //判断是否支持极速支付
        if (entity.getIs_enable_quickpay() == 1) {
            // The pay button is visible only when is_enable_quickpay is exactly 1; every other
            // value hides it.
            gotopay.setVisibility(View.VISIBLE);
        } else {
            gotopay.setVisibility(View.GONE);
        }
        // Cleared first so a repeated showData replaces the previous banners instead of appending
        // to them.
        advPics.clear();
        imageList.clear();
        if (!TextUtils.isEmpty(entity.getBanner_wap())) {
            // banner_wap is comma-separated text; each piece becomes both url and image of one
            // AdvertEntity and one imageList entry, so "a.jpg,b.jpg" gives two entries at
            // positions 0 and 1.
            String[] banners = entity.getBanner_wap().split(",");
            for (int i = 0; i < banners.length; i++) {
                AdvertEntity advertEntity = new AdvertEntity();
                advertEntity.setUrl(banners[i]);
                advertEntity.setImage(banners[i]);
                advPics.add(advertEntity);
                imageList.add(banners[i]);
            }
            // Needed even for non-empty text: "," splits into an empty array, which leaves the
            // carousel without new images.
            if (imageList.size() > 0) {
                viewPager.setImageResources(advPics, new ImageCycleView.ImageCycleViewListener() {

                    @Override
                    public void displayImage(String imageURL, ImageView imageView) {
                        GlideUtil.showImg(OffLineShopDetails.this, imageURL, imageView);
                    }

                    @Override
                    public void onImageClick(AdvertEntity ad, int position, View imageView) {
                        // One entry is added per banner, each recording the tapped view's screen
                        // position and size, so the list length matches imageList.
                        locationlist.clear();
                        int size = advPics.size();
                        for (int i = 0; i < size; i++) {// 添加动画位置的点击
                            LocationBean locationBean = new LocationBean();
                            int[] location = new int[2];
                            // 获取在屏幕上的绝对坐标
                            imageView.getLocationOnScreen(location);
                            locationBean.setLocationX(location[0]);
                            locationBean.setLocationY(location[1]);
                            locationBean.setWidth(imageView.getWidth());
                            locationBean.setHeight(imageView.getHeight());

                            locationlist.add(locationBean);
                        }
                        Intent intent = new Intent(OffLineShopDetails.this, Photo.class);
                        // The cast holds because imageList is created as an ArrayList.
                        intent.putExtra("images", (ArrayList) imageList);
                        intent.putExtra("position", position);
                        Bundle mBundle = new Bundle();
                        // locationlist is an ArrayList, which is Serializable, so it fits in the
                        // Bundle.
                        mBundle.putSerializable("locationlist", (Serializable) locationlist);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }
                });
            }
        } else {
            // With no banner text the fallback image is shown instead, and the carousel gets no
            // images.
            viewPagerNo.setImageResource(R.mipmap.supply_bg_offline);
        }

    }

    //商品表
    @Override
    public void showProduct(List<OfflineProductBean> list) {
        // Replaces the grid's data and redraws it.
        mPAdapter.bindData(list);
        mPAdapter.notifyDataSetChanged();
    }

    //评价
    @Override
    public void showCommand(BaseOfflineShopCommandBean entity) {
        // The numeric score is turned into text by concatenating it with an empty string.
        offlineShopCommand.setText(entity.getEva_supply().getEva() + "");
        stars1.setStarMark(entity.getEva_supply().getZl_lev().floatValue());
        stars2.setStarMark(entity.getEva_supply().getFw_lev().floatValue());
        stars3.setStarMark(entity.getEva_supply().getWs_lev().floatValue());
        // The stars get the raw value, while the labels round to one decimal half-up; for example
        // 4.25 shows "4.3" and 4.24 shows "4.2".
        fuwu.setText(entity.getEva_supply().getFw_lev().setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString());
        huanjing.setText(entity.getEva_supply().getWs_lev().setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString());
        shangpin.setText(entity.getEva_supply().getZl_lev().setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString());
        // The review total is placed directly before the suffix string resource.
        businessCommandNum.setText(entity.getProduct_eva_sum().getSum() + getString(R.string.mall_renping));

        mAdapter.bind(entity.getEva_product().getData());
        mAdapter.notifyDataSetChanged();
        // Visibility is only ever switched on here; an empty list leaves the view as it already
        // was.
        if (entity.getEva_product().getData().size() > 0) {
            lookMoreCommand.setVisibility(View.VISIBLE);
        }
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
    public void changeCollection(int b) {
        LogUtil.d("offline_shop", b + "");
        // Writes into mEntity, so this runs only after showData has stored the entity.
        mEntity.setIs_fav(b);
        // Values other than 0 or 1 are still stored in mEntity but leave the icon unchanged.
        if (b == 1) {
            businessCollection.setImageResource(R.mipmap.collection_star2);
        } else if (b == 0) {
            businessCollection.setImageResource(R.mipmap.collection_star);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs only when both exist; if either is null, neither unbind nor unsubscribe
        // runs.
        if (mUnbinder != null && mPresenter != null) {
            mUnbinder.unbind();
            mPresenter.unsubscribe();
        }
    }

    @Override
    public void back() {
        finish();
    }

    /**
     * Left empty; the presenter is created and kept in initData instead.
     */
    @Override
    public void setPresenter(StoreDetailsContract.Presenter presenter) {
    }

    /**
     * 生成圆形图片
     */
    public static Bitmap createCircleImage(Bitmap bitmap) {
        // 初始化高和宽的尺寸，我这里默认设置成一样的，并且以控件最小边为主
        int width = 0;
        // The side is the shorter edge, so a 200x300 bitmap gives a 200x200 target.
        if (bitmap.getWidth() < bitmap.getHeight()) {
            width = bitmap.getWidth();
        } else {
            width = bitmap.getHeight();
        }

        // After the circle is drawn, SRC_IN keeps source pixels only where the circle already is,
        // so the result is transparent outside it; the bitmap is drawn at the origin, so a 200x300
        // input is cut from its top 200x200 square.
        Paint paint = new Paint();
        //消除锯齿功能
        paint.setAntiAlias(true);

        //创建图片：new Bitmap
        Bitmap target = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        //创建画布：new Canvas
        Canvas canvas = new Canvas(target);

        //画圆：drawCircle()
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);

        //Xfermode : 只保留与圆重叠的部分
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //现在，就可以喽，在剪切图片了
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return target;
    }


    /**
     * ButterKnife routes clicks on these views to this method, which tells them apart by comparing
     * view ids against R.id values.
     */
    @OnClick({R2.id.back, R2.id.business_collection, R2.id.business_share, R2.id.gotopay, R2.id.call_phone, R2.id.business_command_num,
            R2.id.look_more_command, R2.id.look_more_img, R2.id.business_product_more, R2.id.shopaddress, R2.id.saomagou})
    public void onViewClicked(View view) {
        // Every button except back does nothing until showData has delivered the shop.
        if (mEntity == null && view.getId() != R.id.back) return;
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.business_collection) {
            // With no logged-in account, the login screen opens and the favourite state is left
            // unchanged.
            if (AppApplication.getInstance().getAccount() == null) {//登录判断
                ActivityRouter.startEmptyContentActivity(OffLineShopDetails.this, "com.welvozo.app.lg4e.ui.fragment.login.LoginFragment");
                return;
            }
            // Passes the current is_fav value and the shop's user_id as text; the star icon
            // changes only through changeCollection.
            mPresenter.collection(mEntity.getIs_fav(), mEntity.getUser_id() + "");
        } else if (id == R.id.business_share) {
            // Shares with the type "offline_supply" and the shop id; all three callbacks are
            // empty, so the share result has no effect here.
            new AppShare(this).show("offline_supply", shopId, new ShareListener() {
                @Override
                public void shareSuccess() {

                }

                @Override
                public void shareFailure(UiError e) {

                }

                @Override
                public void shareCancel() {

                }
            });
        } else if (id == R.id.gotopay) {
            if (AppApplication.getInstance().getAccount() == null) {//登录判断
                ActivityRouter.startEmptyContentActivity(OffLineShopDetails.this, "com.welvozo.app.lg4e.ui.fragment.login.LoginFragment");
                return;
            }
            // The cashier receives the shop's username under the key "shopId", the quick-pay
            // value, the whole entity as JSON and type 1.
            intent = new Intent(OffLineShopDetails.this, CashierActivity.class);
            intent.putExtra("shopId", mEntity.getUsername() + "");
            intent.putExtra("quick_percent_pay", mEntity.getQuick_pay());
            intent.putExtra("data", new Gson().toJson(mEntity));
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (id == R.id.shopaddress) {
            MapInfo info = new MapInfo();
            // The map gets the shop's coordinates and only the street part of the address.
            info.mLatLng = new LatLng(mEntity.getLatitude(), mEntity.getLongitude());
            info.address = mEntity.getAddress();
            ActivityRouter.startPContentActivity(this, "com.welvozo.app.im.ui.fragment.map.MapFragment", info);
        } else if (id == R.id.business_product_more) {
            // The product and photo pages are web routes built from BASE_SITE, a hash path and the
            // shop id.
            Web.startWebActivity(this, HttpMethods.BASE_SITE + "/wap/#/offline/recommend/" + shopId, mEntity.getName(), null);
        } else if (id == R.id.look_more_img) {
            Web.startWebActivity(this, HttpMethods.BASE_SITE + "/wap/#/offline/photo/" + shopId, mEntity.getName(), null);
        } else if (id == R.id.call_phone) {//拨打电话
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mEntity.getMobile()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id == R.id.business_command_num) {
            // The review-count label and the "more reviews" row open the same comment page.
            Web.startWebActivity(this, HttpMethods.BASE_SITE + "/wap/#/offline/comment/" + shopId + "?supply=supply", getString(R.string.mall_1080), null);
        } else if (id == R.id.look_more_command) {
            Web.startWebActivity(this, HttpMethods.BASE_SITE + "/wap/#/offline/comment/" + shopId + "?supply=supply", getString(R.string.mall_1080), null);
        } else if (id == R.id.saomagou) {
            // QR purchase also requires login; the fragment receives the shop id and logo joined
            // by a comma, for example "123,logo.png".
            if (AppApplication.getInstance().getAccount() == null) {//登录判断
                ActivityRouter.startEmptyContentActivity(OffLineShopDetails.this, "com.welvozo.app.lg4e.ui.fragment.login.LoginFragment");
                return;
            }
            //掃碼購
            ActivityRouter.startStrContentActivity(this, "com.welvozo.app.im.ui.fragment.qrcode.QRCodeFragment", shopId + "," + mEntity.getLogo());
        }
    }
}
