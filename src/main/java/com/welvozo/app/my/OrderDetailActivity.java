/*
 * Shows one order's full detail. onCreate reads the order id from the intent and closes at once if
 * it is empty; the base-class hooks then find the title bar and build the time formatter, and
 * getData fetches the detail through MallDataRepository. The async result goes to init, which
 * fills the bound views, builds one row per product with its own click and refund handlers, and
 * stores seller fields. onClick reads those seller fields later, so the contact button only opens
 * a chat after a successful load.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.AppApplication;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.mall.StoreDetails;
import com.welvozo.app.model.MallDataRepository;
import com.welvozo.app.my.adapter.PayWalletAdapter;
import com.welvozo.app.pojo.Order;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.ContactSellerUtil;
import com.welvozo.app.utils.GlideUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which callers pass the order id; onCreate finishes the activity when
     * the value is missing or empty.
     */
    public static String KEY_PARAMS_ID = "orderId";

    // Bound by OrderDetailActivity_ViewBinding
    TextView mRecName;
    TextView mRecMobile;
    TextView mRecAddr;
    LinearLayout mContactSeller;
    TextView mShopname;
    TextView mOrderStatus;
    LinearLayout mLlProductList;
    TextView mProductNumInfo;
    TextView mProductPriceInfo;
    TextView mProductEmailInfo;
    TextView mOrderNo;
    TextView mOrderTime;
    TextView mOrderRemark;
    LinearLayout mPayTimeLayout;
    TextView mTransTime;
    LinearLayout mTransTimeLayout;
    TextView mReturnTime;
    LinearLayout mReturnTimeLayout;
    TextView mPayTime;
    TextView mAppTime;
    LinearLayout mAppTimeLayout;
    TextView mWalletInfo;
    LinearLayout app_shouhuo_layout;
    TextView app_shouhuotime;
    NoScrollListView qianbao_list;
    /**
     * Created in initView and used by init for every seconds-based time row; with no locale given
     * it formats in the device's default locale and time zone.
     */
    SimpleDateFormat mTimeFormatter;
    private String mOrderId;
    private Intent intent;
    private final String IS_SUPPLY = "0";

    /**
     * Seller fields stay null until init runs, which is how onClick tells that no detail has
     * loaded yet.
     */
    private String mSellerUserId;
    private String mSellerPhone;
    private Unbinder mUnbinder;
    private TitleBarView titleBarView;
    private String mSellerUserName;
    private String mSellerName;

    private Account mLoginAccount = AppApplication.getInstance().getAccount();
    private MyProgressDialog mProgressDialog;
    private MallDataRepository mRepository = MallDataRepository.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderId = getIntent().getStringExtra(KEY_PARAMS_ID);
        // Returning before the dialog and binding are set up leaves mUnbinder null, which
        // onDestroy checks for.
        if (TextUtils.isEmpty(mOrderId)) {
            finish();
            return;
        }
        mProgressDialog = new MyProgressDialog(this, getString(R.string.hold_on));
        setView(R.layout.activity_order_detail);
        // Fills the view fields declared above through OrderDetailActivity_ViewBinding; init
        // writes into them, so a layout missing one of those ids fails here rather than later.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        findViewById(R.id.contact_seller).setOnClickListener(this);
        findViewById(R.id.contact_seller).setVisibility(View.VISIBLE);
        mTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {

            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                finish();
            }
        });
        // Starts the only network request; init appends product rows instead of replacing them, so
        // a second call on the same screen would list each product twice.
        getData();
    }


    /**
     * Unlike logistics, the supply, order and order_list members are dereferenced without null
     * checks, and order_list must hold at least one product for the sellType check further down.
     */
    private void init(final Order.OrderDetail detail) {
        if (detail == null) return;

        //订单收货人信息
        if (null != detail.logistics) {
            mRecName.setText(detail.logistics.rec_name);
            mRecMobile.setText(detail.logistics.rec_tel);
            mRecAddr.setText(detail.logistics.rec_addr);
        }
        // 商家信息
        mShopname.setText(detail.supply.name);
        mShopname.setOnClickListener(v -> {
            Intent intent = new Intent(this, StoreDetails.class);
            intent.putExtra("shopId", detail.order.supplyId);//店铺ID
            startActivity(intent);
        });

        // 订单状态
        mOrderStatus.setText(detail.orderStatus);
        // 订单商品信息
        for (final Order.OrderProduct product : detail.order_list) {
            // Inflated with attachToRoot false so the row gets the list's layout params but is
            // only added by the addView call at the end of the loop.
            View view = LayoutInflater.from(this).inflate(R.layout.order_product_item, mLlProductList, false);
            TextView product_name = view.findViewById(R.id.product_name);
            TextView product_attri = view.findViewById(R.id.product_attri);
            TextView product_price = view.findViewById(R.id.product_price);
            TextView product_num = view.findViewById(R.id.product_num);
            TextView evluate_btn = view.findViewById(R.id.evluate_btn);
            ImageView product_img = view.findViewById(R.id.product_img);

            product_name.setText(product.productName);
            product_attri.setText(product.specName);
            product_num.setText(String.format(getString(R.string.order_product_num_info), product.productNum));

            // Double.parseDouble throws on null or non-numeric text, so scoreTotal and
            // sellPriceTotal must be numeric strings. With scoreTotal "20" and sellPriceTotal "0"
            // the row shows the points label plus score; if sellPriceTotal is "5.00" too, the
            // second setText replaces that with "¥ " plus sellPrice, so mixed items show only the
            // money part.
            if (Double.parseDouble(product.scoreTotal) > 0) {//积点
                product_price.setText(getString(R.string.mall_sorce) + product.score);

                if (Double.parseDouble(product.sellPriceTotal) > 0) {//货币加积点混合
                    product_price.setText("¥ " + product.sellPrice);
                }

            } else {//货币
                product_price.setText(String.format(getString(R.string.order_product_price), product.sellPrice));
            }


            GlideUtil.showImg(this, product.image, product_img);


            // Items whose active value is empty or "second" open the native CommodityDetails
            // screen; any other value opens the web product page for the same productId.
            view.setOnClickListener(v -> {
                if (TextUtils.isEmpty(product.active) || "second".equals(product.active)) {
                    Intent intent = new Intent(this, CommodityDetails.class);
                    intent.putExtra("productId", product.productId);
                    startActivity(intent);

                } else {
                    Web.startWebActivity(this, "https://shop.example/wap/#/product/detail/" + product.productId, product.productName, null);
                }
            });

            // Hidden first so the branches below decide: can_refund 1 links to the refund request
            // page for this orderId and productExtId, 0 links to the existing refund's detail by
            // refund_id, and any other value keeps it hidden. Both visible cases label it with
            // refund_status_cn.
            evluate_btn.setVisibility(View.GONE);
            if (product.can_refund == 1) {
                evluate_btn.setVisibility(View.VISIBLE);
                evluate_btn.setText(product.refund_status_cn);
                evluate_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = HttpMethods.BASE_SITE + "/wap/#/order/refund?oid=" + product.orderId
                                + "&sid=" + product.productExtId;
                        Web.startWebActivity(OrderDetailActivity.this, url, getString(R.string.order_refund_shouhoutuikuan), null);
                    }
                });
            } else if (product.can_refund == 0) {
                evluate_btn.setVisibility(View.VISIBLE);
                evluate_btn.setText(product.refund_status_cn);
                evluate_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = HttpMethods.BASE_SITE + "/wap/#/order/refund/detail?id=" + product.refund_id;
                        Web.startWebActivity(OrderDetailActivity.this, url, getString(R.string.order_refund_shouhoutuikuan), null);
                    }
                });
            } else {
                evluate_btn.setVisibility(View.GONE);
            }
            mLlProductList.addView(view);
        }

        // 金额信息(数量+总额)
        mProductNumInfo.setText(String.format(getString(R.string.order_product_num), detail.order.numberTotal));
        //订单积点
        if (Double.parseDouble(detail.order.scoreTotal) > 0) {//积点

            mProductPriceInfo.setText(getString(R.string.mall_410) + detail.order.scoreTotal);

            if (Double.parseDouble(detail.order.sellPriceTotal) > 0) {//货币加积点混合

                mProductPriceInfo.setText(getString(R.string.mall_410) + "¥ " + detail.order.sellPriceTotal);
            }

        } else {//货币
            String payTotal = detail.order.sellPriceTotal;//无邮费时支付值
            // 邮费传递过来时计算的支付值
            if (!TextUtils.isEmpty(detail.order.yunfei)) {
                // BigDecimal adds the decimal strings exactly rather than through double; "99.50"
                // plus "10" gives "109.50", keeping the larger scale. Points orders skip this, so
                // yunfei is never added to their shown total.
                payTotal = new BigDecimal(detail.order.sellPriceTotal).add(new BigDecimal(detail.order.yunfei)).toString();
            }
            mProductPriceInfo.setText(String.format(getString(R.string.order_pay_total), payTotal));
        }

        // Only the first product's sellType picks the label for yunfei, so a mixed order is
        // labelled by whichever item comes first.
        if (detail.order_list.get(0).sellType.equals("6")) {
            mProductEmailInfo.setText("服务费" + detail.order.yunfei);
        } else {
            mProductEmailInfo.setText(String.format(getString(R.string.order_email_pay), detail.order.yunfei));
        }

        // 其他信息(订单时间+备注)
        mOrderNo.setText(detail.order.orderNo);    //订单编号
        // The 1000L literal makes the multiply long, so a seconds value such as 60 becomes 60000
        // milliseconds without int overflow on large timestamps.
        Date createDate = new Date(detail.order.wTime * 1000L);   // 服务器时间戳是 秒
        qianbao_list.setAdapter(new PayWalletAdapter(this, detail.order.pay_info_arr)); // 支付方式
        String createTime = mTimeFormatter.format(createDate);
        mOrderTime.setText(createTime);

        // Each optional time row is only switched visible when its seconds value is positive; this
        // method never hides them.
        if (detail.order.payTime > 0) {
            Date payDate = new Date(detail.order.payTime * 1000L);
            String payTime = mTimeFormatter.format(payDate);
            mPayTimeLayout.setVisibility(View.VISIBLE);
            mPayTime.setText(payTime);
        }
        if (detail.order.transTime > 0) {
            Date transDate = new Date(detail.order.transTime * 1000L);
            String transTime = mTimeFormatter.format(transDate);
            mTransTimeLayout.setVisibility(View.VISIBLE);
            mTransTime.setText(transTime);
        }
        if (detail.order.appTime > 0) {
            Date transDate = new Date(detail.order.appTime * 1000L);
            String appTime = mTimeFormatter.format(transDate);
            mAppTimeLayout.setVisibility(View.VISIBLE);
            mAppTime.setText(appTime);
        }
        if (detail.order.returnTime > 0) {
            Date transDate = new Date(detail.order.returnTime * 1000L);
            String returnTime = mTimeFormatter.format(transDate);
            mReturnTimeLayout.setVisibility(View.VISIBLE);
            mReturnTime.setText(returnTime);
        }


        if (!TextUtils.isEmpty(detail.order.desc)) {
            mOrderRemark.setText(detail.order.desc);
        } else {
            mOrderRemark.setText(getString(R.string.order_remark_null));
        }


        // Kept for onClick, which starts the chat with mSellerUserId and mSellerName.
        mSellerUserName = detail.order.supplyUsername;
        mSellerUserId = detail.order.supplyId;       // 卖家id
        mSellerPhone = detail.supply.tel;
        mSellerName = detail.supply.name;

        // The confirm time is formatted by AllUtils.times from its string form rather than by
        // mTimeFormatter, and unlike the other time rows it is hidden explicitly when not
        // positive.
        if (detail.order.confirm_time > 0) {
            app_shouhuo_layout.setVisibility(View.VISIBLE);
            app_shouhuotime.setText(AllUtils.times(detail.order.confirm_time + ""));

        } else {
            app_shouhuo_layout.setVisibility(View.GONE);
        }

    }


    /**
     * The dialog is dismissed before the result is examined so it closes on every outcome; a
     * success with null data leaves the screen unfilled without any message, while any failure,
     * including a null result, goes to showErrorResult.
     */
    private void getData() {
        mProgressDialog.show();
        mRepository.getOrderDetail(mOrderId, IS_SUPPLY, result -> {
            mProgressDialog.dismiss();
            if (null != result && result.isSuccess()) {
                Order.OrderDetail data = result.getData();
                if (null != data) {
                    init(data);
                }
            } else {
                showErrorResult(result);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        // Before a detail has loaded, or when it carries no supplyId, this only shows a message;
        // otherwise it builds a Chat for the seller and lets ContactSellerUtil choose how to open
        // it.
        if (v.getId() == R.id.contact_seller) {
            if (TextUtils.isEmpty(mSellerUserId)) {
                showResult(getString(R.string.seller_name_null));
            } else {
                Chat chat = new Chat(0, mSellerUserId, mSellerName, true);
                ContactSellerUtil.selectChatWay(this, "", chat);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early on a missing id, so there are no bindings to clear.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

}
