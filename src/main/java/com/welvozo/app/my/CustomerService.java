/*
 * Shows a customer-service contact fetched from the server and offers a phone call or a chat with
 * it. ButterKnife.bind in initView fills the view fields and routes clicks to onViewClicked, so it
 * must run before initData uses titleBar; onDestroy undoes the binding. initData requests
 * myService, turns the reply's data into a list of CoustomerServiceBean with Gson, and keeps the
 * first entry in mEntitiy. onViewClicked needs mEntitiy, so clicks do nothing until a reply with
 * at least one entry arrives.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.R;
import com.welvozo.app.base.fragment.mall.api.CommonMallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.my.beans.CoustomerServiceBean;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.GlideUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.TreeMap;

/**
 * 我的 - 客服中心
 */

public class CustomerService extends BaseActivity{


    /**
     * Not private, so the binding class in the same package can assign these fields.
     */
    TitleBarView titleBar;
    ImageView customerLogo;
    TextView customerName;
    TextView customerContent;
    TextView customer_call_phone;
    private Intent intent;
    private Unbinder mUnbinder;
    private CommonMallApi mApi = new CommonMallApi();
    private Gson gson = new Gson();
    private List<CoustomerServiceBean> mlist;
    private CoustomerServiceBean mEntitiy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_customer_service);
    }

    @Override
    protected void initView() {
        super.initView();
        mUnbinder = ButterKnife.bind(this);
        customer_call_phone.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        // The request is sent with an empty parameter map.
        TreeMap<String, Object> map = new TreeMap<>();
        mApi.myService(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(this) {
                    @Override
                    public void onNexts(BaseEntity entity) {
                        // Status 1 counts as success. Any other status shows the reply's info text
                        // as a toast.
                        if (entity.getStatus() == 1) {
                            // The untyped data is written back to JSON and read again with a
                            // TypeToken to get a typed List<CoustomerServiceBean>.
                            String s = gson.toJson(entity.getData());
                            mlist = gson.fromJson(s, new TypeToken<List<CoustomerServiceBean>>() {
                            }.getType());
                            // Only the first entry is used. A null or empty list leaves mEntitiy
                            // null and the views unchanged.
                            if (null != mlist && mlist.size() > 0) {
                                mEntitiy = mlist.get(0);
                                customerName.setText(mEntitiy.getNickname());
                                GlideUtil.showImg(CustomerService.this, mEntitiy.getLogo(), customerLogo);
                            }
                        } else {
                            ToastUtil.showToast(entity.getInfo());
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields and click listeners set by bind. A second unbind would throw an
        // IllegalStateException.
        mUnbinder.unbind();
    }

    public void onViewClicked(View view) {
        if (null == mEntitiy) {
            return;
        }
        switch (view.getId()) {
            case R.id.customer_call_phone_sys:
                // ACTION_DIAL opens the dialer with the contact's number filled in; it does not
                // place the call.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mEntitiy.getMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.customer_call_phone:
                // Opens a chat with the contact's id and nickname, naming the conversation
                // fragment by its class name.
                ActivityRouter.startPContentActivity(this,
                        "com.welvozo.app.im.ui.fragment.conversion.ConversionFragment",
                        new Chat(0, mEntitiy.getId(),mEntitiy.getNickname(),true));
                break;
        }
    }
}
