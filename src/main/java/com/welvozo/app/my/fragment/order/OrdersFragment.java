/*
 * Shows one tab of the user's shop orders and lets each order be paid, cancelled, confirmed,
 * rated, tracked or invoiced from its row. The tab's status picks a server filter; getData fetches
 * pages from MallDataRepository into the shared list data, which OrdersFragmentAdapter draws. Row
 * buttons carry their position as a view tag and all land in onClick, which either opens another
 * screen for a result or calls the repository behind a progress dialog. After a change succeeds,
 * the tab reloads page 1 and asks the hosting Orders activity to refresh the tabs the order left
 * or moved to. The first load runs once, when both loadData has been called and the view exists,
 * in whichever order those happen.
 */
package com.welvozo.app.my.fragment.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvozo.app.RxBus;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.invoice.EnterInvoiceActivity;
import com.welvozo.app.invoice.InvoiceDetilActivity;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.mall.PaymentOptions;
import com.welvozo.app.mall.PeisongDetailActivity;
import com.welvozo.app.model.MallDataRepository;
import com.welvozo.app.my.Evaluate;
import com.welvozo.app.my.Logistics;
import com.welvozo.app.my.OrderDetailActivity;
import com.welvozo.app.my.OrderRejectActivity;
import com.welvozo.app.my.Orders;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.my.adapter.OrdersFragmentAdapter;
import com.welvozo.app.my.reevaluate.ReEvaluationActivity;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.pojo.Order;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PwdInputDialog;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.ContactSellerUtil;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Row buttons built by the adapter receive this fragment as their click listener, so onClick must
 * read each view's tag as an Integer row position.
 */
public class OrdersFragment extends Fragment implements View.OnClickListener {

    /**
     * dataView and emptyView are swapped by getData so that exactly one of them is visible after a
     * refresh or reload.
     */
    private View dataView;
    private View emptyView;

    /**
     * Tab codes passed to newInstance; onCreateView turns each into the status filter sent to the
     * server.
     */
    public static final int ORDER_STATUS_ALL = -1;        // 全部
    public static final int ORDER_STATUS_WAIT_PAY = 1;    // 待付款
    public static final int ORDER_STATUS_WAIT_SEND = 2;   // 待发货
    public static final int ORDER_STATUS_WAIT_GET = 3;    // 待收货
    public static final int ORDER_STATUS_WAIT_RATE = 4;    //待评价
    public static final int ORDER_STATUS_REFUND = 5;        //退货退款
    public static final int ORDER_STATUS_COMPLETED = 6;        //交易完成

    private MyProgressDialog Progress;
    private Button mAllPayBtn;
    private LinearLayout mCheckLayout;
    private CheckBox mCheckAll;
    private TextView mCheckAllTv;

    private OrdersFragmentAdapter adapter;


    /**
     * Status filter sent to getShopOrders; it is the empty string for the All and refund tabs.
     */
    private String mNowStatus;

    /**
     * Distinct request codes let onActivityResult tell which screen returned and which tabs must
     * be refreshed.
     */
    private final int REQUST_CODE_PAY = 400;
    private final int REQUST_CODE_EXPRESS = 300;
    private final int REQUST_CODE_EVALUAT = 200;
    private final int REQUST_CODE_REJECT = 100;
    private final int REQUST_CODE_RE_EVALUAT = 500;
    private final int REQUST_CODE_RE_INVOICE = 600;//再次开发票

    /**
     * The adapter is given this same list in initData, and nothing reassigns the field, so it is
     * cleared and appended in place and the adapter is then told to redraw.
     */
    private List<Order.OrderInfo> data = new ArrayList<>();
    private MallDataRepository mRepository = MallDataRepository.getInstance();
    /**
     * Pages start at 1. A pull refresh or a reload resets this to 1 and load-more increments it,
     * then getData overwrites it with the page number the server reports.
     */
    private int currentPag = 1;

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String ARG_STATUS = "orderStatus";
    private static final String ARG_TYPE = "orderType";

    private String orderType;
    /**
     * Set from the products' logisticsType just before payOrder; it changes the payment screen's
     * extras and, when the payment returns, picks which tab to refresh.
     */
    private boolean mNoSendProduct;//立即购买的服务询区域，不需要供应商发货

    /**
     * Status and type travel in the arguments bundle, so they are read again in onCreateView
     * rather than kept in fields here.
     */
    public static OrdersFragment newInstance(@StatusFragment int status, String orderType) {
        OrdersFragment fragment = new OrdersFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        args.putString(ARG_TYPE, orderType);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * mHasLoadData makes the first automatic load happen once; mIsLoading is true from the start
     * of a getData request until its callback runs.
     */
    private boolean mHasLoadData = false;
    private boolean mIsLoading = false;
    /**
     * The order of steps matters: orderStatus must be read before initData, which builds the
     * adapter with it and checks it to decide on the first load, and initView must run first
     * because initData uses the views it finds.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments, orderStatus stays 0 and mNowStatus stays null, since 0 matches no
        // case of the switch below.
        if (getArguments() != null) {
            orderStatus = getArguments().getInt(ARG_STATUS);
            orderType = getArguments().getString(ARG_TYPE);
            // ORDER_STATUS_REFUND asks for every order, as the All tab does, and judeOrder keeps
            // its refund statuses.
            switch (orderStatus) {
                case ORDER_STATUS_ALL:
                case ORDER_STATUS_REFUND:
                    mNowStatus = "";
                    break;
                case ORDER_STATUS_WAIT_PAY:
                    mNowStatus = "waitPay";//待付款
                    break;
                case ORDER_STATUS_WAIT_SEND:
                    mNowStatus = "waitSend";//待发货
                    break;
                case ORDER_STATUS_WAIT_GET:
                    mNowStatus = "waitConfirm";//待收货
                    break;
                case ORDER_STATUS_COMPLETED:
                    mNowStatus = "success";//已完成
                    break;
                case ORDER_STATUS_WAIT_RATE:
                    mNowStatus = "waitRate";//待评价
                    break;
            }
        }
        View v = inflater.inflate(R.layout.ordersallfragment, container, false);
        // A non-null rootView is how loadData knows that the view, and so ptrl, already exist.
        rootView = v;
        initView(v);
        initData();
        return v;
    }
    /**
     * Set once in onCreateView and never cleared in this class.
     */
    private View rootView;  //缓存Fragment view
    private final String TAG = "OrdersallFragment";
    /**
     * Finds the views by id; the progress dialog is created here, so Progress exists only after
     * the view has been created.
     */
    private void initView(View v) {
        ptrl = (PullToRefreshLayout) v.findViewById(R.id.refresh_view);
        listview = (ListView) v.findViewById(R.id.list_view);
        emptyView = v.findViewById(R.id.nodata);
        dataView = v.findViewById(R.id.data);
        Progress = new MyProgressDialog(getContext(), getResources().getString(R.string.hold_on));
        mCheckLayout = (LinearLayout) v.findViewById(R.id.allPayLayout);
        mCheckAllTv = (TextView) v.findViewById(R.id.check_all_txt);
        mCheckAll = (CheckBox) v.findViewById(R.id.check_all);
        mAllPayBtn = (Button) v.findViewById(R.id.allpayBtn);
    }
    /**
     * May be called before the view exists. In that case it only sets mReadLoad, and initData
     * calls it again once the view is built.
     */
    public void loadData() {
        mReadLoad = true;
        LogUtil.d("xucc", "mHasLoadData=" + mHasLoadData + ",mIsLoading=" + mIsLoading+",rootView="+rootView);
        if (rootView != null) {
            // The load runs only the first time, and not while a request is running. For example,
            // a second call after the first autoRefresh finds mHasLoadData true and does nothing.
            if (!mHasLoadData && !mIsLoading) {    //只有没有加载过的Fragment才进行加载
                mReadLoad = false;
                // mHasLoadData is set only when the refresh layout exists, so a call that finds
                // ptrl null can still load on a later call.
                if (ptrl != null) {
                    mHasLoadData = true;
                    ptrl.autoRefresh();
                }
            }
        }
    }

    /**
     * Records a loadData call that came too early, so that initData runs the deferred load.
     */
    private boolean mReadLoad = false;

    /**
     * Wires the pull-to-refresh, select-all and pay-all controls, builds the adapter, then starts
     * the first load if this tab needs it.
     */
    private void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull reload starts again from page 1; getData clears data because a refresh
                // layout is passed.
                currentPag = 1;
                getData(false, pullToRefreshLayout, null);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more asks for the next page and passes the layout as the load argument, so
                // getData appends the results instead of clearing the list.
                currentPag++;
                getData(false, null, pullToRefreshLayout);
            }
        });
        // The adapter also gets this fragment, which it uses as the click listener for its row
        // buttons.
        adapter = new OrdersFragmentAdapter(getActivity(), data, orderStatus, this);
        listview.setAdapter(adapter);
        adapter.setReEvaluateBtnLisener(mReEvaluateBtnLisener);
        // Adds a blank footer 51 dp high at the end of the list.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AllUtils.dp2px(getContext(), 51)));
        linearLayout.requestLayout();
        listview.addFooterView(linearLayout);

        // Select-all sets the flag on every order loaded so far and redraws. Orders that arrive
        // later on load-more start with whatever flag the parser gives them.
        mCheckAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).isChecked = true;
                }
                adapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).isChecked = false;
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Pays every checked order in one go: their ids are joined with commas and sent with an
        // empty amount.
        mAllPayBtn.setOnClickListener(v -> {
            String orderid = "";
            // 服务需要区域
            List<String> tem4 = new ArrayList<>();
            List<String> temOther = new ArrayList<>();
            // tem4 and temOther are not reset between orders, so after the loop mNoSendProduct is
            // true only if every product of every checked order has logisticsType "4".
            for (int i = 0; i < data.size(); i++) {
                Order.OrderInfo orderInfo = data.get(i);
                if (orderInfo.isChecked == true) {
                    orderid = orderid + orderInfo.id + ",";

                    if (orderInfo.ext != null && orderInfo.ext.size() > 0) {
                        for (int j = 0; j < orderInfo.ext.size(); j++) {
                            Order.OrderProduct product = orderInfo.ext.get(j);
                            if (product != null && "4".equals(product.logisticsType)) {
                                tem4.add(product.logisticsType);
                            } else {
                                temOther.add(product.logisticsType);
                            }
                        }
                    }
                    // For example, checked orders with products of types "4","4" and "4" give
                    // true, while "4" and "1" give false.
                    if (tem4.size() > 0 && temOther.size() == 0) {
                        mNoSendProduct = true;
                    } else {
                        mNoSendProduct = false;
                    }

                }
            }
            // With nothing checked, orderid stays empty and no payment screen opens.
            if (!TextUtils.isEmpty(orderid)) {
                // Drops the trailing comma: ids a and b build "a,b," and become "a,b".
                if (orderid.endsWith(",")) {
                    orderid = orderid.substring(0, orderid.length() - 1);
                }
                payOrder(orderid, "");
            }
        });
        // The All tab loads as soon as its view exists. Other tabs load only if loadData was
        // already requested before the view was built.
        if (orderStatus == ORDER_STATUS_ALL) {
            loadData();
        }else{
            if (mReadLoad){
                loadData();
            }
        }
    }

    /**
     * One of the ORDER_STATUS_ codes taken from the arguments; 0 if the fragment was created
     * without them.
     */
    private int orderStatus;

    @Override
    public void onStart() {
        super.onStart();
    }

    private PullToRefreshLayout ptrl;

    private ListView listview;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called by the adapter with the products of an order; an empty or null list opens nothing.
     */
    private OrdersFragmentAdapter.ReEvaluateBtnLisener mReEvaluateBtnLisener = new OrdersFragmentAdapter.ReEvaluateBtnLisener() {
        @Override
        public void reEvaluate(ArrayList<Order.OrderProduct> orderProductList) {
            if (orderProductList != null && orderProductList.size() > 0) {
                goReEvulateActivity(orderProductList);
            }
        }
    };

    /**
     * Shows nothing for empty text, or once the fragment no longer has a context.
     */
    private void showResult(String result) {
        if (!TextUtils.isEmpty(result) && getContext() != null) {
            Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 通知刷新数据
     *
     * @param status
     */
    public void notifyDataChanged(@StatusFragment int status, boolean repeatload) {
        ((Orders) getActivity()).refreshData(status, repeatload);
    }

    /**
     * This reloads from page 1, as a pull refresh does, and replaces the whole list with it.
     */
    public void refreshData() {
        // Passing true resets currentPag to 1 and clears data when the response arrives.
        getData(true, null, null);
    }

    /**
     * Lint-only check (source retention) that limits the int arguments of newInstance and
     * notifyDataChanged to the seven tab codes.
     */
    @IntDef({ORDER_STATUS_ALL,
            ORDER_STATUS_WAIT_PAY,
            ORDER_STATUS_WAIT_SEND,
            ORDER_STATUS_WAIT_GET,
            ORDER_STATUS_WAIT_RATE,
            ORDER_STATUS_REFUND,
            ORDER_STATUS_COMPLETED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusFragment {
    }

    /**
     * The action runs only when the user taps Yes; either button then closes the dialog.
     */
    private void showMyAlert(String hit_message, YesClick activity) {
        MyAlertDialog dialog = new MyAlertDialog(getContext(), hit_message);
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                activity.yes();
                dialog.dismiss();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Action run when a confirmation dialog is accepted.
     */
    public interface YesClick {
        void yes();
    }

    /**
     * Each row button shares this handler; the row comes from the view's tag and the action from
     * the view's id.
     */
    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // A click whose tagged position is beyond the current list is ignored, so a row index from
        // before a reload can't read past the end.
        if (position >= data.size()) {
            return;
        }
        Order.OrderInfo orderInfo = data.get(position);
        String orderId = orderInfo.id;
        switch (v.getId()) {
            case R.id.contact_seller_btn:
                contactSeller(orderInfo.supplyName, orderInfo.supplyId, orderInfo.supplyTel);
                break;
            case R.id.pay_btn:
                // Same logisticsType rule as the pay-all button, applied to this order alone: true
                // only if it has products and every one is type "4".
                List<String> tem4 = new ArrayList<>();
                List<String> temOther = new ArrayList<>();

                if (orderInfo.ext != null && orderInfo.ext.size() > 0) {
                    for (int i = 0; i < orderInfo.ext.size(); i++) {
                        Order.OrderProduct product = orderInfo.ext.get(i);
                        if (product != null && "4".equals(product.logisticsType)) {
                            tem4.add(product.logisticsType);
                        } else {
                            temOther.add(product.logisticsType);
                        }
                    }
                }
                if (tem4.size() > 0 && temOther.size() == 0) {
                    mNoSendProduct = true;
                } else {
                    mNoSendProduct = false;
                }
                payOrder(orderId, orderInfo.sellPriceTotal);
                break;
            case R.id.refund_btn:
                // Refund and cancel ask for confirmation first; the repository call runs only on
                // Yes.
                showMyAlert(getString(R.string.order_refund_msg), () -> refund(orderId));
                break;
            case R.id.get_confirm_btn:
                // Confirming receipt needs the pay password from the input dialog, which is passed
                // through to the repository.
                showPwdAlert(orderId, payPwd -> receipt(position, orderId, payPwd));
                break;
            case R.id.rate_btn:
                // Collects the id of every product in the order; openEvaluation refuses an empty
                // list.
                ArrayList<String> tids = new ArrayList<>();
                for (Order.OrderProduct product : orderInfo.ext) {
                    tids.add(product.id);
                }
                openEvaluation(orderId, tids);
                break;
            case R.id.cancel_order_btn:
                showMyAlert(getString(R.string.order_cancel_msg), () -> closeOrder(orderId, position));
                break;
            case R.id.look_peisong_btn:
                Intent intent = new Intent(getActivity(), PeisongDetailActivity.class);
                intent.putExtra("delivery_id", orderInfo.delivery_id);
                intent.putExtra("supply_id", orderInfo.supplyId);
                startActivity(intent);
                break;
            case R.id.look_email_btn:
                lookExpress(orderId, orderInfo.numberTotal, orderInfo.ext.get(0).image);
                break;
            case R.id.return_goods_btn:
                reject(orderId);
                break;
            case R.id.ll_product_list:
                showDetail(orderId);
                break;
            case R.id.notice_send_btn:
                remindOrderSend(orderId);
                break;
            case R.id.checkpay:
                // The pay-all bar is shown the first time any row's check box is tapped and is
                // never hidden here.
                if (mCheckLayout.getVisibility() != View.VISIBLE) {
                    mCheckLayout.setVisibility(View.VISIBLE);
                }
                // The order's flag copies the box's new state, which the pay-all button reads
                // later.
                CheckBox checkBox = (CheckBox) v;
                boolean isChecked = checkBox.isChecked();
                if (isChecked) {
                    orderInfo.isChecked = true;
                } else {
                    orderInfo.isChecked = false;
                }
                break;
            // Only the products the order reports as re-evaluable are sent on; none means no
            // screen opens.
            case R.id.re_evluate_btn:
                //查看可以评价的产品
                if (orderInfo.getCanReEvulateProduct() != null && orderInfo.getCanReEvulateProduct().size() > 0) {
                    goReEvulateActivity(orderInfo.getCanReEvulateProduct());
                }
                break;
            case R.id.diff_price_btn:
                // 商品详细界面
                String diffid = orderInfo.fill_price_difference_product_id;
                // Without a product id, a message is shown and nothing opens.
                if (TextUtils.isEmpty(diffid)) {
                    showResult(getString(R.string.producterror));
                    return;
                }
                Intent intent_diff = new Intent(getActivity(), CommodityDetails.class);
                intent_diff.putExtra("productId", diffid);
                intent_diff.putExtra("diffPriceOrderId", orderId);
                getActivity().startActivity(intent_diff);
                break;
            case R.id.invoice_btn:  //开发票
                // is_open_invoice selects the screen: -1 shows a message, 0 opens invoice entry, 1
                // and 2 open invoice details, and any other value does nothing.
                switch (orderInfo.is_open_invoice){
                    case -1:
                        //状态未知
                        showResult(getString(R.string.ddycgqtwqq));
                        break;
                    // Both the entry and detail screens report back under REQUST_CODE_RE_INVOICE,
                    // which reloads this tab.
                    case 0:
                        //开发票
                        Intent intent_invoice = new Intent(getContext(), EnterInvoiceActivity.class);
                        intent_invoice.putExtra("orderno",orderInfo.orderNo);
                        startActivityForResult(intent_invoice,REQUST_CODE_RE_INVOICE);
                        break;
                    case 1:  //发票信息
                        //显示发票信息
                        Intent intent_invoice_detil = new Intent(getContext(), InvoiceDetilActivity.class);
                        intent_invoice_detil.putExtra("orderno",orderInfo.orderNo);
                        startActivityForResult(intent_invoice_detil,REQUST_CODE_RE_INVOICE);
                        break;

                    case 2: //开据发票
                        Intent intent_invoice_detil1 = new Intent(getContext(), InvoiceDetilActivity.class);
                        intent_invoice_detil1.putExtra("orderno",orderInfo.orderNo);
                        startActivityForResult(intent_invoice_detil1,REQUST_CODE_RE_INVOICE);
                        break;
                }

                break;
        }
    }

    /**
     * The products go as a parcelable list, and a RESULT_OK return reloads the tab through
     * onActivityResult.
     */
    private void goReEvulateActivity(ArrayList<Order.OrderProduct> products) {
        Intent intent = new Intent(getActivity(), ReEvaluationActivity.class);
        intent.putParcelableArrayListExtra(ReEvaluationActivity.KEY_ORDER_PRODUCTS, products);
        startActivityForResult(intent, REQUST_CODE_RE_EVALUAT);
    }

    /**
     * Shows the server's message; a null result shows nothing.
     */
    private void showErrorResult(Result resultBean) {
        if (resultBean != null) {
            showResult(resultBean.getInfo());
        }
    }

    /**
     * Opens the order's detail screen without waiting for a result, so nothing reloads when it
     * closes.
     */
    private void showDetail(String orderId) {
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        intent.putExtra(OrderDetailActivity.KEY_PARAMS_ID, orderId);
        startActivity(intent);
    }

    /**
     * The same pattern is used by refund, closeOrder and receipt: show progress, call the
     * repository, and handle the reply in a callback.
     */
    private void remindOrderSend(String orderId) {
        Progress.show();
        mRepository.remindOrderSend(orderId, result -> {
            // The dialog is dismissed before the isAdded check, so it still closes when the reply
            // arrives after the fragment has been detached.
            Progress.dismiss();
            // getString and getContext need an attached fragment, so a late reply is dropped here.
            if (!isAdded()) {
                return;
            }
            if (result != null && result.isSuccess()) {
                showResult(getString(R.string.mall_402));
            } else {
                showErrorResult(result);
            }

        });
    }

    /**
     * 支付订单
     *
     * @param orderId
     */
    private void payOrder(String orderId, String ddmoney) {
        // The id may be one order or a comma-joined list from pay-all; for pay-all the money is
        // the empty string.
        Intent intent = new Intent(getContext(), PaymentOptions.class);
        intent.putExtra(PaymentOptions.KEY_PARAMS_ID, orderId);
        intent.putExtra(PaymentOptions.KEY_PARAMS_MONEY, ddmoney);
        intent.putExtra(PaymentOptions.KEY_PARAMS_FROM_PAGE, PaymentOptions.FROM_PAGE_ORDERS);
        // The noSendProduct extra is added only when true, so in the false case the payment screen
        // finds no such extra.
        if (mNoSendProduct == true) {
            intent.putExtra("noSendProduct", mNoSendProduct);
        }
        startActivityForResult(intent, REQUST_CODE_PAY);
    }

    /**
     * The product image is turned into a full URL by GlideUtil before being passed to the
     * logistics screen.
     */
    private void lookExpress(String orderId, String number, String image) {
        Intent intent = new Intent(getContext(), Logistics.class);
        intent.putExtra(Logistics.KEY_ORDERID_PARAM, orderId);
        intent.putExtra(Logistics.KEY_PRODUCT_NUMBER, number);
        intent.putExtra(Logistics.KEY_PRODUCT_IMG, GlideUtil.getHttpUrl(image));
        startActivityForResult(intent, REQUST_CODE_EXPRESS);
    }

    /**
     * An empty or null product list shows a message and opens nothing.
     */
    private void openEvaluation(String orderId, ArrayList<String> productId) {
        if (productId == null || productId.size() == 0) {
            showResult(getString(R.string.mall_403));
            return;
        }
        Intent intent = new Intent(getContext(), Evaluate.class);
        intent.putExtra(Evaluate.KEY_ORDERID_PARAM, orderId);
        intent.putStringArrayListExtra(Evaluate.KEY_PRODUCTES_ID_PARAM, productId);
        startActivityForResult(intent, REQUST_CODE_EVALUAT);
    }

    /**
     * 联系卖家
     *
     * @param sellername，username
     */
    private void contactSeller(String sellername, String username, String sellerPhone) {
        // username holds the supplier id; chat and phone each show a message instead when their
        // value is empty.
        showContactPop(new ContactWay() {
            @Override
            public void byChat() {
                if (TextUtils.isEmpty(username)) {
                    showResult(getString(R.string.seller_name_null));
                    return;
                }
                ContactSellerUtil.toChat(getActivity(), new Chat(0, username, sellername, true));
            }

            @Override
            public void byMobile() {
                if (TextUtils.isEmpty(sellerPhone)) {
                    showResult(getString(R.string.seller_phone_null));
                    return;
                }
                ContactSellerUtil.toPhone(getActivity(), sellerPhone);
            }

            @Override
            public void byQQ() {
                // The QQ option is given the same sellerPhone value the phone option uses.
                ContactSellerUtil.toQQ(getActivity(), sellerPhone);
            }
        });
    }

    /**
     * The reject screen returns under REQUST_CODE_REJECT, which reloads this tab.
     */
    private void reject(String orderId) {
        Intent intent = new Intent(getContext(), OrderRejectActivity.class);
        intent.putExtra(OrderRejectActivity.KEY_ORDERID_PARAM, orderId);
        startActivityForResult(intent, REQUST_CODE_REJECT);
    }

    /**
     * Callbacks for the three contact options of the popup built by showContactPop.
     */
    public interface ContactWay {
        void byChat();

        void byMobile();

        void byQQ();
    }

    /**
     * Here data is the returned Intent, which hides the order list field of the same name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed screens change nothing; only RESULT_OK triggers a reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Each case reloads this tab from page 1, then tells the host activity which other tab to
        // refresh: the All tab tells the tab the order left, and any other tab tells the All tab
        // (-1).
        switch (requestCode) {
            // Paying from the wait-pay tab, for example, refreshes this tab, then the All tab,
            // then the wait-send tab, or the wait-rate tab when every product was logistics type
            // "4".
            case REQUST_CODE_PAY://支付订单回掉
                RxBus.getInstance().post(new RxNotice(9));
                getData(true, null, null);
                if (orderStatus == ORDER_STATUS_ALL) {
                    notifyDataChanged(ORDER_STATUS_WAIT_PAY, false);
                } else {
                    notifyDataChanged(-1, false);
                }
                // Uses the flag set when payment started, so it describes the orders that were
                // just paid.
                if (mNoSendProduct == true) {
                    notifyDataChanged(ORDER_STATUS_WAIT_RATE, true);
                } else {
                    notifyDataChanged(ORDER_STATUS_WAIT_SEND, true);
                }
                break;
            // A rated order moves on, so the completed tab is refreshed with repeatload true.
            case REQUST_CODE_EVALUAT://评价订单回掉
                RxBus.getInstance().post(new RxNotice(9));
                getData(true, null, null);
                if (orderStatus == ORDER_STATUS_ALL) {
                    notifyDataChanged(ORDER_STATUS_WAIT_RATE, false);
                } else {
                    notifyDataChanged(-1, false);
                }
                notifyDataChanged(ORDER_STATUS_COMPLETED, true);
                break;
            // After an after-sales request, the All tab tells the wait-receive tab; RxNotice(9) is
            // posted for all four of the first cases.
            case REQUST_CODE_REJECT://申请售后回掉
                RxBus.getInstance().post(new RxNotice(9));
                getData(true, null, null);
                if (orderStatus == ORDER_STATUS_ALL) {
                    notifyDataChanged(ORDER_STATUS_WAIT_GET, false);
                } else {
                    notifyDataChanged(-1, false);
                }
                break;
            // Re-evaluation and invoice changes post no RxNotice; they refresh this tab, plus the
            // completed tab when this is the All tab, or the All tab when it is not.
            case REQUST_CODE_RE_EVALUAT:
            case REQUST_CODE_RE_INVOICE:
                getData(true, null, null);
                if (orderStatus == ORDER_STATUS_ALL) {
                    notifyDataChanged(ORDER_STATUS_COMPLETED, false);
                } else {
                    notifyDataChanged(-1, false);
                }
                break;
        }


    }

    /**
     * On success the All tab tells the wait-send tab, and any other tab tells the All tab.
     */
    private void refund(String orderId) {
        Progress.show();
        mRepository.refund(orderId, result -> {
            // Same order as in remindOrderSend: close the progress dialog, then drop the reply if
            // the fragment has been detached.
            Progress.dismiss();
            if (!isAdded()) {
                return;
            }
            if (result != null && result.isSuccess()) {
                showResult(getString(R.string.order_refund_success));
                RxBus.getInstance().post(new RxNotice(9));
                getData(true, null, null);
                if (orderStatus == ORDER_STATUS_ALL) {
                    notifyDataChanged(ORDER_STATUS_WAIT_SEND, false);
                } else {
                    notifyDataChanged(-1, false);
                }
            } else {
                showErrorResult(result);
            }
        });
    }

    /**
     * On success the order leaves wait-pay, so the All tab refreshes that tab.
     */
    private void closeOrder(String orderId, int position) {
        Progress.show();
        mRepository.closeOrder(orderId, result -> {
            Progress.dismiss();
            if (!isAdded()) {
                return;
            }
            if (result != null && result.isSuccess()) {
                showResult(getString(R.string.order_cancel_success));
                RxBus.getInstance().post(new RxNotice(9));
                getData(true, null, null);
                if (orderStatus == ORDER_STATUS_ALL) {
                    notifyDataChanged(ORDER_STATUS_WAIT_PAY, false);
                } else {
                    notifyDataChanged(-1, false);
                }
            } else {
                showErrorResult(result);
            }
        });
    }

    /**
     * On success the order moves from wait-receive to wait-rate, so both are refreshed, the second
     * with repeatload true.
     */
    private void receipt(int position, String orderId, String password) {
        Progress.show();
        mRepository.receipt(orderId, password, result -> {
            Progress.dismiss();
            if (!isAdded()) {
                return;
            }
            if (result != null && result.isSuccess()) {
                showResult(getString(R.string.order_receipt_success));
                RxBus.getInstance().post(new RxNotice(9));
                getData(true, null, null);
                if (orderStatus == ORDER_STATUS_ALL) {
                    notifyDataChanged(ORDER_STATUS_WAIT_GET, false);
                } else {
                    notifyDataChanged(-1, false);
                }
                notifyDataChanged(ORDER_STATUS_WAIT_RATE, true);
            } else {
                showErrorResult(result);
            }
        });
    }

    /**
     * Used only when this is not the All tab. Statuses 0 to 3 are always kept; 6 to 10 are kept
     * only on the refund tab; any other status is dropped. For example, status 7 shows on the
     * refund tab but not on the wait-pay tab.
     */
    private void judeOrder(Order.OrderInfo data1) {
        switch (data1.status) {
            case 0:
                data.add(data1);
                break;
            case 1:
                data.add(data1);
                break;
            case 2:
                data.add(data1);
                break;
            case 3:
                data.add(data1);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                if (orderStatus == ORDER_STATUS_REFUND) {
                    data.add(data1);
                }
                break;
        }
    }

    /**
     * isrefresh is a programmatic reload from page 1; refresh is a pull refresh layout to finish;
     * load is a load-more layout to finish. Callers pass at most one of these.
     */
    private void getData(boolean isrefresh, PullToRefreshLayout refresh, PullToRefreshLayout load) {
        // Cleared again at the start of the callback, before the isAdded check, so a detached
        // fragment does not stay marked as loading.
        mIsLoading = true;
        if (isrefresh) {
            currentPag = 1;
        }
        mRepository.getShopOrders(String.valueOf(currentPag), String.valueOf(mNowStatus), orderType, result -> {
            mIsLoading = false;
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                List<Order.OrderInfo> mOrderInfo = null;
                if (result.isSuccess()) {
                    // Pull refresh and reload replace the list; load-more keeps it and appends the
                    // new page.
                    if (refresh != null || isrefresh) {
                        data.clear();
                    }
                    Order orders = result.getData();
                    if (orders != null) {
                        if (orders.list != null) {
                            mOrderInfo = orders.list.getData();
                            // The page number the server reports is stored, so the next load-more
                            // asks for the page after it.
                            currentPag = orders.list.getCurrent_page();
                            if (mOrderInfo.size() > 0) {
                                // The All tab keeps everything the server returns; other tabs
                                // filter each order through judeOrder.
                                if (orderStatus == ORDER_STATUS_ALL) {
                                    data.addAll(mOrderInfo);
                                } else {
                                    for (Order.OrderInfo data1 : mOrderInfo) {
                                        judeOrder(data1);
                                    }
                                }
                            }
                        }
                    }
                    // Redraws even when the page was empty, so a cleared list shows as empty.
                    adapter.notifyDataSetChanged();

                } else {
                    showResult(result.getInfo());
                }

                // The argument 0 finishes the pull as a success; the failure branch below passes
                // 1.
                if (refresh != null) {
                    refresh.refreshFinish(0);
                }
                // After load-more the data view always stays visible, even if nothing came back.
                // After a refresh or reload the empty view shows when the list is empty.
                boolean isEndd = true;
                if (load != null) {
                    if (mOrderInfo == null || mOrderInfo.size() == 0) {
                        showResult(getString(R.string.wallet_change_result));
                    }
                    load.loadmoreFinish(0);
                    isEndd = false;
                }
                // Uses this.data because data is the list here; the name refers to the field.
                if (isEndd) {
                    if (this.data.size() == 0) {
                        dataView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        dataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                    dataView.setVisibility(View.VISIBLE);
                }
            } else {
                // A failed request ends the pull it came from, so the next refresh can start, and
                // a failed load-more gives its page back, so the next one asks for it again.
                if (refresh != null) {
                    refresh.refreshFinish(1);
                }
                if (load != null) {
                    currentPag--;
                    load.loadmoreFinish(1);
                }
            }

        });
    }

    /**
     * The order id is not used here; the watcher receives the entered password.
     */
    private void showPwdAlert(String orderId, PwdInputDialog.PwdWatcher watcher) {
        PwdInputDialog pwdInputDialog = PwdInputDialog.newInstance(getActivity());
        pwdInputDialog.show(watcher);
    }

    /**
     * Sets the transparency of the hosting activity's whole window.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Builds a full-width dialog anchored to the bottom of the screen with no title, padding or
     * background, using the dialogAnim style for its animation.
     */
    private void showContactPop(final ContactWay callback) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = mLayoutInflater.inflate(R.layout.pop_contact_seller, null);
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.dialogAnim;
        window.setAttributes(params);
        // btn1 and view_2 are made visible before the dialog is shown.
        v.findViewById(R.id.btn1).setVisibility(View.VISIBLE);
        v.findViewById(R.id.view_2).setVisibility(View.VISIBLE);
        dialog.show();

        // btn3 is QQ, btn1 chat and btn2 phone. Each runs its callback, if one was given, and then
        // closes the dialog.
        v.findViewById(R.id.btn3).setOnClickListener(v1 -> {
            if (callback != null) {
                callback.byQQ();
            }
            dialog.dismiss();
        });

        v.findViewById(R.id.btn1).setOnClickListener(v12 -> {
            if (callback != null) {
                callback.byChat();
            }
            dialog.dismiss();
        });
        v.findViewById(R.id.btn2).setOnClickListener(v13 -> {
            if (callback != null) {
                callback.byMobile();
            }
            dialog.dismiss();
        });
        // Cancel closes the dialog without calling the callback.
        v.findViewById(R.id.btn_cancel).setOnClickListener(v14 -> dialog.dismiss());
    }


}
