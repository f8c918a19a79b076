/*
 * Receives WeChat payment results and reports them to a static PayResultListener. The API object
 * is created in onCreate, and both onCreate and onNewIntent pass their intent to handleIntent,
 * which calls onResp. onResp shows a toast for failure or cancel, notifies the listener if one is
 * set, and finishes.
 */
package com.welvozo.bfhsc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.welvozo.app.base.pay.PayResultListener;
import com.welvozo.app.common.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调类
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;
    /**
     * Static and not cleared in this class, so the same listener receives every later payment
     * result until it is replaced.
     */
    private static PayResultListener mPayResultListener;

    /**
     * 微信支付结果监听器
     */
    public static void setPayResultListener(PayResultListener listenner) {
        mPayResultListener = listenner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the redelivered intent when this activity is
        // reused instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode + "," + resp.errStr);

        // 0 is success, -2 cancel and -1 or any other code failure; each reports and then finishes.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (mPayResultListener != null) mPayResultListener.onSuccess(null);
            finish();
        } else if (resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toast.makeText(this,this.getString(R.string.pay_result_fail),Toast.LENGTH_SHORT).show();
            if (mPayResultListener != null) mPayResultListener.onFail(null);
            finish();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toast.makeText(this,this.getString(R.string.pay_result_cancel),Toast.LENGTH_SHORT).show();
            if (mPayResultListener != null) mPayResultListener.onFail(null);
            finish();
        }
    }
}
