/*
 * Connects OrderDetailActivity's view fields to the inflated layout for ButterKnife: the
 * constructor looks up each required view by id under source and casts it to the field's type, and
 * unbind sets every field back to null. The two lists must stay in step, so a field added to one
 * needs a matching line in the other. The target reference doubles as the marker that the bindings
 * are still live.
 */
package com.welvozo.app.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollListView;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks it to detect a repeated call.
     */
    protected T target;

    /**
     * Each lookup throws when the id is absent from source or the view has another type, naming
     * the field from its description string, so a layout change surfaces at bind time.
     */
    public OrderDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecName = Utils.findRequiredViewAsType(source, R.id.rec_name, "field 'mRecName'", TextView.class);
        target.mRecMobile = Utils.findRequiredViewAsType(source, R.id.rec_mobile, "field 'mRecMobile'", TextView.class);
        target.mRecAddr = Utils.findRequiredViewAsType(source, R.id.rec_addr, "field 'mRecAddr'", TextView.class);
        // The contact_seller view is bound here as a LinearLayout, while the activity's initView
        // also attaches its click listener and makes it visible by the same id.
        target.mContactSeller = Utils.findRequiredViewAsType(source, R.id.contact_seller, "field 'mContactSeller'", LinearLayout.class);
        target.mShopname = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'mShopname'", TextView.class);
        target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'mOrderStatus'", TextView.class);
        target.mLlProductList = Utils.findRequiredViewAsType(source, R.id.ll_product_list, "field 'mLlProductList'", LinearLayout.class);
        target.mProductNumInfo = Utils.findRequiredViewAsType(source, R.id.product_num_info, "field 'mProductNumInfo'", TextView.class);
        target.mProductPriceInfo = Utils.findRequiredViewAsType(source, R.id.product_price_info, "field 'mProductPriceInfo'", TextView.class);
        target.mProductEmailInfo = Utils.findRequiredViewAsType(source, R.id.product_email_info, "field 'mProductEmailInfo'", TextView.class);
        target.mOrderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'mOrderNo'", TextView.class);
        target.mOrderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'mOrderTime'", TextView.class);
        target.mOrderRemark = Utils.findRequiredViewAsType(source, R.id.order_remark, "field 'mOrderRemark'", TextView.class);
        target.mPayTimeLayout = Utils.findRequiredViewAsType(source, R.id.pay_time_layout, "field 'mPayTimeLayout'", LinearLayout.class);
        target.mTransTime = Utils.findRequiredViewAsType(source, R.id.trans_time, "field 'mTransTime'", TextView.class);
        target.mTransTimeLayout = Utils.findRequiredViewAsType(source, R.id.trans_time_layout, "field 'mTransTimeLayout'", LinearLayout.class);
        target.mReturnTime = Utils.findRequiredViewAsType(source, R.id.return_time, "field 'mReturnTime'", TextView.class);
        target.mReturnTimeLayout = Utils.findRequiredViewAsType(source, R.id.return_time_layout, "field 'mReturnTimeLayout'", LinearLayout.class);
        target.mPayTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'mPayTime'", TextView.class);
        target.mAppTime = Utils.findRequiredViewAsType(source, R.id.app_time, "field 'mAppTime'", TextView.class);
        target.mAppTimeLayout = Utils.findRequiredViewAsType(source, R.id.app_time_layout, "field 'mAppTimeLayout'", LinearLayout.class);
        target.mWalletInfo = Utils.findRequiredViewAsType(source, R.id.wallet_info, "field 'mWalletInfo'", TextView.class);
        target.app_shouhuo_layout = Utils.findRequiredViewAsType(source, R.id.app_shouhuo_layout, "field 'app_shouhuo_layout'", LinearLayout.class);
        target.app_shouhuotime = Utils.findRequiredViewAsType(source, R.id.app_shouhuotime, "field 'app_shouhuotime'", TextView.class);
        // init gives this list a PayWalletAdapter built from the order's pay_info_arr.
        target.qianbao_list = Utils.findRequiredViewAsType(source, R.id.qianbao_list, "field 'qianbao_list'", NoScrollListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the activity's references to the views; code that touches these
        // fields after unbind sees null.
        target.mRecName = null;
        target.mRecMobile = null;
        target.mRecAddr = null;
        target.mContactSeller = null;
        target.mShopname = null;
        target.mOrderStatus = null;
        target.mLlProductList = null;
        target.mProductNumInfo = null;
        target.mProductPriceInfo = null;
        target.mProductEmailInfo = null;
        target.mOrderNo = null;
        target.mOrderTime = null;
        target.mOrderRemark = null;
        target.mPayTimeLayout = null;
        target.mTransTime = null;
        target.mTransTimeLayout = null;
        target.mReturnTime = null;
        target.mReturnTimeLayout = null;
        target.mPayTime = null;
        target.mAppTime = null;
        target.mAppTimeLayout = null;
        target.mWalletInfo = null;
        target.app_shouhuo_layout = null;
        target.app_shouhuotime = null;
        target.qianbao_list = null;

        // Cleared last so the guard above catches every later call.
        this.target = null;
    }
}
