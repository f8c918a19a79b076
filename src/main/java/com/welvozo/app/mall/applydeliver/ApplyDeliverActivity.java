/*
 * Shows one shop's delivery-station application screen and submits a new application.
 * initContentView reads the shop id and phone from Intent extras. initView binds the views and
 * observes the view model's two LiveData values, and initData requests the screen data; its
 * arrival runs showData to fill the shop details, the current status and any earlier answers.
 * Submitting validates the form, builds the request from the text fields plus mSelectedArea, and
 * calls the view model; a true result toasts and closes the screen. The area comes either from an
 * earlier application or from AreaSelectActivity's result.
 */
package com.welvozo.app.mall.applydeliver;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.mall.bean.ApplyDeliverInfoBean;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.mvvm.base.BaseActivity;
import com.welvozo.app.my.AreaSelectActivity;
import com.welvozo.app.pojo.Area;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 申请配送站页面
 */
public class ApplyDeliverActivity extends BaseActivity<ApplyDeliverViewModel> {


    TitleBarView titleBar;
    TextView shopname;
    TextView shopClass;
    TextView shopTel;
    TextView applyDeliverStatus;
    TextView shopQuyu;
    TextView shopAddress;
    TextView shopDesc;
    TextView tiaojian1;
    TextView tiaojian2;
    TextView tiaojian3;
    TextView tiaojian4;
    EditText applyDeliverName;
    EditText applyDeliverUsername;
    EditText applyDeliverPhone;
    TextView applyDeliverQuyu;
    EditText applyDeliverAddress;
    EditText applyDeliverRemark;
    TextView applyDeliverCishu;
    TextView btnSubmit;
    LinearLayout bottomView;
    private Intent intent;
    /**
     * Holds the province, city and county whose names and ids are sent on submit. showData sets it
     * from an earlier application, and onActivityResult sets it after the user picks an area.
     */
    private AreaSelectActivity.SelectedArea mSelectedArea = null;
    private final int REQUEST_CODE_AREA = 100;
    private ApplyDeliverInfoBean mBean;
    private String shopId;
    /**
     * Guards against submitting twice. It is set at the start of a submit and cleared on each
     * validation failure and whenever the applyDelivery result arrives.
     */
    private boolean ispush = false;
    private String shopPhone;

    public ApplyDeliverActivity() {
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        // Read before the layout is returned so that initData already has the id. It is sent as
        // "id" when loading and as "suid" when submitting.
        shopId = getIntent().getStringExtra("shop_id");
        shopPhone = getIntent().getStringExtra("shop_phone");
        return R.layout.activity_applydeliver;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Views must be bound before either observer can fire, because both callbacks write to
        // them.
        ButterKnife.bind(this);

        getViewModel().observe(getViewModel().applyDelivery, new android.arch.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Cleared for true and false alike, so a failed submission (the view model posts
                // false from onError) lets the user press submit again; only true closes the
                // screen.
                ispush = false;
                if (aBoolean) {
                    ToastUtil.showToast(R.string.caozuo_success);
                    finish();
                }
            }
        });
        getViewModel().observe(getViewModel().applyDeliveryInfo, new android.arch.lifecycle.Observer<ApplyDeliverInfoBean>() {
            @Override
            public void onChanged(ApplyDeliverInfoBean bean) {
                mBean = bean;
                showData();
            }
        });
    }

    private void showData() {
        shopname.setText(mBean.getSupply().getName());
        shopClass.setText(mBean.getSupply().getIndustry_name());
        shopTel.setText(shopPhone);
        // Built from getApply_num; for 3 the message says three application chances remain.
        applyDeliverCishu.setText("请认真填写资料，您还有" + mBean.getApply_num() + "次申请本店配送站的机会");

        // An earlier application counts only when it exists and has a non-empty name. Otherwise
        // the screen shows the not-applied status and the form.
        if (mBean.getDelivery() != null && !TextUtils.isEmpty(mBean.getDelivery().getName())) {
            // Status 0 and 1 hide the bottom form, and 2 shows it so a refused applicant can apply
            // again. Any other value leaves the status text and form visibility as they were.
            if (mBean.getDelivery().getStatus() == 0) {
                applyDeliverStatus.setText("审核中");
                bottomView.setVisibility(View.GONE);
            } else if (mBean.getDelivery().getStatus() == 1) {
                applyDeliverStatus.setText("已通过");
                bottomView.setVisibility(View.GONE);
            } else if (mBean.getDelivery().getStatus() == 2) {
                applyDeliverStatus.setText("已拒绝");
                bottomView.setVisibility(View.VISIBLE);
            }

            applyDeliverName.setText(mBean.getDelivery().getName());
            applyDeliverUsername.setText(mBean.getDelivery().getContact());
            applyDeliverPhone.setText(mBean.getDelivery().getMobile());
            applyDeliverQuyu.setText(mBean.getDelivery().getProvince() + "  " + mBean.getDelivery().getCity() + "  " + mBean.getDelivery().getCounty());
            applyDeliverAddress.setText(mBean.getDelivery().getDetail());
            applyDeliverRemark.setText(mBean.getDelivery().getRemark());

            // Rebuilt from the stored codes and names so that resubmitting without picking a new
            // area still sends both.
            mSelectedArea = new AreaSelectActivity.SelectedArea();
            mSelectedArea.province = new Area(mBean.getDelivery().getProvince_code(), mBean.getDelivery().getProvince());
            mSelectedArea.city = new Area(mBean.getDelivery().getCity_code(), mBean.getDelivery().getCity());
            mSelectedArea.country = new Area(mBean.getDelivery().getCounty_code(), mBean.getDelivery().getCounty());

        } else {
            applyDeliverStatus.setText("未申请");
            bottomView.setVisibility(View.VISIBLE);

        }

        shopQuyu.setText(mBean.getSupply().getProvince() + "  " + mBean.getSupply().getCity() + "  " + mBean.getSupply().getCounty());
        shopAddress.setText(mBean.getSupply().getAddress());
        if (TextUtils.isEmpty(mBean.getSupply().getDesc())) {
            shopDesc.setText("暂无");
        } else {
            shopDesc.setText(mBean.getSupply().getDesc());
        }

        // Up to four condition rows are filled in order. For a list of two, tiaojian1 and
        // tiaojian2 are filled and made visible, the other two keep their existing visibility, and
        // entries past the fourth are not shown.
        List<String> conditions = mBean.getSupply().getConditions();
        if (conditions != null && conditions.size() > 0) {
            tiaojian1.setText(conditions.get(0));
            tiaojian1.setVisibility(View.VISIBLE);
            if (conditions.size() > 1) {
                tiaojian2.setText(conditions.get(1));
                tiaojian2.setVisibility(View.VISIBLE);
            }
            if (conditions.size() > 2) {
                tiaojian3.setText(conditions.get(2));
                tiaojian3.setVisibility(View.VISIBLE);
            }
            if (conditions.size() > 3) {
                tiaojian4.setText(conditions.get(3));
                tiaojian4.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        addSubscription(subscribeEvents());

        // TreeMap keeps the parameters ordered by key.
        Map<String, String> param = new TreeMap<>();
        param.put("id", shopId);
        getViewModel().applyDeliveryInfo(param);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apply_deliver_status:
                break;
            case R.id.btnSubmit:
                //防止点击多次
                if (ispush) {
                    // Returning here drops the click while a submission is still pending.
                    return;
                }
                ispush = true;
                String name1 = applyDeliverName.getText().toString().trim();
                String contact = applyDeliverUsername.getText().toString().trim();
                String mobile = applyDeliverPhone.getText().toString().trim();
                // Only the displayed area text is checked for emptiness; the values actually sent
                // are read from mSelectedArea.
                String province1 = applyDeliverQuyu.getText().toString().trim();
                String detail = applyDeliverAddress.getText().toString().trim();

                String remark = applyDeliverRemark.getText().toString().trim();

                if (TextUtils.isEmpty(name1)) {
                    ispush = false;
                    ToastUtil.showToast("请输入配送站的名称");
                    return;
                }
                if (TextUtils.isEmpty(contact)) {
                    ispush = false;
                    ToastUtil.showToast("请输入联系人名称");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    ispush = false;
                    ToastUtil.showToast("请输入联系电话");
                    return;
                }
                if (TextUtils.isEmpty(province1)) {
                    ispush = false;
                    ToastUtil.showToast("请选择配送区域");
                    return;
                }
                if (TextUtils.isEmpty(detail)) {
                    ispush = false;
                    ToastUtil.showToast("请输入您的详细地址");
                    return;
                }

                Map<String, String> params = new TreeMap<>();
                params.put("suid", shopId);
                params.put("name", name1);
                params.put("contact", contact);
                params.put("mobile", mobile);
                params.put("remark", remark);
                // Names and ids are read from mSelectedArea, not from the displayed area text.
                params.put("province",mSelectedArea.province.getName() );
                params.put("city", mSelectedArea.city.getName());
                params.put("county", mSelectedArea.country.getName());
                params.put("province_code", mSelectedArea.province.getId());
                params.put("city_code", mSelectedArea.city.getId());
                params.put("county_code", mSelectedArea.country.getId());
                params.put("detail",detail);

                getViewModel().applyDelivery(params);
                break;
            case R.id.apply_deliver_quyu:
                // The picked area comes back in onActivityResult under REQUEST_CODE_AREA.
                intent = new Intent(this, AreaSelectActivity.class);
                startActivityForResult(intent, REQUEST_CODE_AREA);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, cancelled picks or a missing Intent leave the current area
        // unchanged.
        if (requestCode == REQUEST_CODE_AREA && resultCode == Activity.RESULT_OK && data != null) {
            mSelectedArea = data.getParcelableExtra("addressInfo");
            // Shown as province-city-county joined by hyphens, whereas showData joins them with
            // two spaces. Both pass the submit check, because it only tests for empty text.
            String text = String.format("%s-%s-%s", mSelectedArea.province.getName(),
                    mSelectedArea.city.getName(),
                    mSelectedArea.country.getName());
            applyDeliverQuyu.setText(text);
        }
    }
}
