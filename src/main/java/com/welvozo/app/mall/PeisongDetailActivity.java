/*
 * Shows the contact name, mobile number and address of one delivery station. onCreate reads the
 * station and supply ids from the launching Intent, initView fits the layout under the status bar
 * and wires the back button, and initData sends both ids to MallApi.getDelivery. The reply is
 * handled on the main thread: when its status is 1, its data is parsed into a PeisongzhanBean and
 * copied into the three text views. The ids are read before setView, and initData uses them when
 * it builds the request.
 */
package com.welvozo.app.mall;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.mall.bean.PeisongzhanBean;
import com.welvozo.app.shop.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.TreeMap;

public class PeisongDetailActivity extends BaseActivity {

    /**
     * Filled in by PeisongDetailActivity_ViewBinding when ButterKnife.bind runs in initView; null
     * until then.
     */
    ImageView btnTitlebarLeft;
    RelativeLayout view;
    TextView username;
    TextView phoneNum;
    TextView peisongAddress;
    private MallApi mApi = new MallApi();
    private Gson gson = new Gson();
    private String delivery_id,supply_id; // 配送站ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delivery_id = getIntent().getStringExtra("delivery_id");
        supply_id = getIntent().getStringExtra("supply_id");
        setView(R.layout.activity_peisongzhan);
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        // On every API level except 22 the status bar is made translucent, so the layout would be
        // drawn under it; the top padding of the status bar's height moves the content back below
        // it.
        if (Build.VERSION.SDK_INT != 22) {
            Eyes.setTranslucent(this);
            int statusBarHeight = Eyes.getStatusBarHeight(this);
            view.setPadding(0, statusBarHeight, 0, 0);
        }
        btnTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // TreeMap keeps the keys sorted, so delivery_id always comes before supply_id. A missing
        // extra is stored as a null value, not left out.
        Map<String,Object> paramsMap = new TreeMap<>();
        paramsMap.put("delivery_id",delivery_id);
        paramsMap.put("supply_id",supply_id);

        // observeOn moves the callback to the main thread, which the setText calls below need.
        mApi.getDelivery(paramsMap).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this){
            @Override
            public void onNexts(BaseEntity baseEntity) {
                // Any status other than 1 leaves the text views as the layout set them, with no
                // message.
                if (baseEntity.getStatus() == 1){
                    PeisongzhanBean peisongzhanBean = gson.fromJson(baseEntity.getData(), PeisongzhanBean.class);
                    username.setText(peisongzhanBean.getContact());
                    phoneNum.setText(peisongzhanBean.getMobile());
                    peisongAddress.setText(peisongzhanBean.getAddress());
                }
            }
        });
    }
}
