/*
 * Screen where the user enters an amount and an optional remark and places a quick order to pay
 * the account named by the intro extra. onCreate reads four Intent extras and registers the
 * activity as the response listener of its OkHttps client. initView pre-fills the amount and
 * remark, and initData asks GETOTHERINFO for that account, whose reply OnMessageResponse shows as
 * logo, name and phone. Tapping the xinzeng button runs onViewClicked, which sends the order
 * through MallApi. On success it opens PaymentOptions with the returned order id and table name,
 * then finishes.
 */
package com.welvozo.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.mall.bean.QuickOrderEntity;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.TreeMap;

public class PersonalReceiptActivity extends BaseActivity implements BusinessResponse {
    TitleBarView titleBar;
    ImageView userLogo;
    TextView userName;
    EditText payPrice;
    EditText remarkEdit;
    Button xinzeng;

    private OkHttps httpclient;
    private String userid;
    TextView userTel;
    private String intro;
    private String total;
    private String remark;
    private MallApi mApi = new MallApi();
    /**
     * Request code that ties the startActivityForResult call in onViewClicked to the check in
     * onActivityResult.
     */
    private final int REQUST_CODE_PAY = 400;
    private String order_id;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userid = getIntent().getStringExtra("userid");
        intro = getIntent().getStringExtra("intro");
        total = getIntent().getStringExtra("total");
        remark = getIntent().getStringExtra("remark");

        httpclient = new OkHttps(this);
        // Registering this activity is what routes the GETOTHERINFO reply to OnMessageResponse.
        httpclient.addResponseListener(this);
        LogUtil.d("xucc", intro + "  " + userid + "  " + total + "  " + remark);
        setView(R.layout.activity_personal_receipt);
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        // Each field is pre-filled only when its extra is non-empty; otherwise the layout's own
        // content stays.
        if (!TextUtils.isEmpty(total)) {
            payPrice.setText(total);
        }
        if (!TextUtils.isEmpty(remark)) {
            remarkEdit.setText(remark);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        String[] keys = new String[]{"username"};
        String[] values = new String[]{intro};
        // The account is looked up by the intro extra under the key username. The userid extra is
        // read in onCreate but not sent here.
        httpclient.httppost(Common.GETOTHERINFO, httpclient.getCanshuPaixu(keys, values), false, 4);
    }

    @Override
    public void OnMessageResponse(int what, String jo) {
        // A null reply, or one Gson parses to null, leaves the header views unchanged. The what
        // code passed to httppost is not checked here.
        if (jo != null) {
            UserInfo userInfo = httpclient.getGson().fromJson(jo, new TypeToken<UserInfo>() {
            }.getType());
            if (userInfo == null) {
                return;
            }
            GlideUtil.showImg(this, userInfo.getLogo(), userLogo);
            // Nickname and true name are joined with no separator.
            userName.setText(userInfo.getNickname() + userInfo.getSuoTruename());
            userTel.setText(userInfo.getMobile());
        }
    }

    /**
     * Called through the debounced click listener that PersonalReceiptActivity_ViewBinding puts on
     * the xinzeng button.
     */
    public void onViewClicked() {
        // An amount that is empty after trimming shows the mall_172 toast and sends nothing. Any
        // other text is sent as typed, with no numeric check.
        if (TextUtils.isEmpty(payPrice.getText().toString().trim())) {
            ToastUtil.showToast(getString(R.string.mall_172));
            return;
        }
        Map<String,Object> paramsMap = new TreeMap<>();
        // Appending an empty string turns a null intro into the text "null" instead of a null map
        // value.
        paramsMap.put("supply_name",intro+"");
        paramsMap.put("pay_total",payPrice.getText().toString().trim()+"");
        String trim = remarkEdit.getText().toString().trim();
        // The remark key is added only when the trimmed remark is non-empty, so a blank remark
        // leaves the key out of the request.
        if (!TextUtils.isEmpty(trim)) {
            paramsMap.put("remark",trim);
        }
        mApi.getQuickOrder(paramsMap).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this){
            @Override
            public void onNexts(BaseEntity baseEntity) {
                if (baseEntity.getStatus() == 1){
                    // The data is converted back to JSON and parsed again, which turns whatever
                    // shape getData returns into a QuickOrderEntity.
                    QuickOrderEntity quickOrderEntity = gson.fromJson(gson.toJson(baseEntity.getData()), QuickOrderEntity.class);
                    order_id = quickOrderEntity.getOrder_id();
                    Intent intent = new Intent(PersonalReceiptActivity.this, PaymentOptions.class);
                    intent.putExtra(PaymentOptions.KEY_PARAMS_ID,order_id);
                    intent.putExtra(PaymentOptions.KEY_PARAMS_ORDER_TYPE,quickOrderEntity.getTable_name());
                    intent.putExtra(PaymentOptions.KEY_PARAMS_MONEY,"0");
                    intent.putExtra(PaymentOptions.KEY_PARAMS_FROM_PAGE,PaymentOptions.FROM_PAGE_USER);
                    startActivityForResult(intent,REQUST_CODE_PAY);
                    finish();
                } else {
                    if (baseEntity == null || TextUtils.isEmpty(baseEntity.getInfo())) {
                        toast("支付失败！");
                    } else {
                        toast(baseEntity.getInfo());
                    }
                }
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the payment screen started with REQUST_CODE_PAY closes this
        // screen.
        if (resultCode == RESULT_OK && requestCode == REQUST_CODE_PAY){
            finish();
        }
    }
}
