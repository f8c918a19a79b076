/*
 * Lets a shop redeem a ticket code. The code is typed into yanzheng or filled in by scanning with
 * the QR code fragment. The submit button then posts it as ticket_no through
 * OfflineApi.getVerification and shows the result as a toast. yanzheng and the click routing to
 * onViewClicked come from VerificationActivity_ViewBinding.
 */
package com.welvozo.app.offlineshop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.offlineshop.api.OfflineApi;
import com.welvozo.app.shop.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.TreeMap;

public class VerificationActivity extends BaseActivity {

    EditText yanzheng;
    OfflineApi mApi=new OfflineApi();
    Gson gson=new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_verification);
    }

    @Override
    protected void initView() {
        super.initView();

    }

    /**
     * Dispatches on view id for the three views the binding wires here: back, scan and submit.
     */
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.img_back) {
            finish();
        } else if (viewId == R.id.saoyisao) {
            // onActivityResult checks only resultCode, not this 1000 request code.
            startActivityForResult(ActivityRouter.getEmptyContentIntent(this,"com.welvozo.app.im.ui.fragment.qrcode.QRCodeFragment"),1000);
        } else if (viewId == R.id.app_logout) {
            String code=yanzheng.getText().toString();
            // An empty field shows a toast and sends nothing.
            if (TextUtils.isEmpty(code)){
                ToastUtil.showToast(getString(R.string.mall_526));
                return;
            }
            Map<String,Object> map=new TreeMap<>();
            map.put("ticket_no",code);
            // getVerification subscribes on the io scheduler, so observeOn moves the toasts back
            // to the main thread.
            mApi.getVerification(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this) {
                @Override
                public void onNexts(BaseEntity entity) {
                    // Status 1 shows the local success string; any other status shows the server's
                    // info text.
                    if (entity.getStatus()==1){
                        ToastUtil.showToast(VerificationActivity.this.getString(R.string.mall_527));
                    }else {
                        ToastUtil.showToast(entity.getInfo());
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // A missing code extra gives null, which setText shows as an empty field.
                String code = data.getStringExtra("code");
                yanzheng.setText(code);
            }
        }
    }
}
