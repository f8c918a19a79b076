/*
 * Lets the user send an amount of one currency to an address. The currency code arrives as the
 * "wallet_type" extra. The button handler checks both inputs, and getdata sends them through
 * CommonMallApi's getWithdraw. A successful send opens WalletOutHitoryListActivity for the same
 * currency, just as the title bar's right button does. The isPush flag is shared by the click
 * handler and both response callbacks, and it blocks a second submit while one is still pending.
 */
package com.welvozo.app.my.wallet.walletdetail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welvozo.app.R;
import com.welvozo.app.base.fragment.mall.api.CommonMallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.mvvm.base.BaseActivity;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.TitleBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.TreeMap;

/**
 * 钱包转出
 */
public class WalletOutActivity extends BaseActivity {


    TitleBarView titleBar;
    EditText newUserid;
    EditText number;
    Button go;
    /**
     * Set true before the inputs are checked and cleared on every path that ends a submit: each
     * failed check, a response, or an error. While it is true, further taps return at once.
     */
    private boolean isPush = false;//是否触发操作
    private MyProgressDialog progressDialog;
    private String walletType;//币种
    private String walletName;//币名称
    private CommonMallApi mApi = new CommonMallApi();

    @Override
    public void initView(View bindView) {
        // The screen can't work without a currency code, so an empty or missing "wallet_type"
        // closes it before any listener is attached.
        super.initView(bindView);
        //绑定butterknife
        ButterKnife.bind(this);
        walletType = getIntent().getStringExtra("wallet_type");
        walletName = getIntent().getStringExtra("wallet_title");
        if (TextUtils.isEmpty(walletType)) {
            finish();
            return;
        }
        // On every API level except 22, the status bar is made translucent and the title bar is
        // padded down by the status bar height, so its content sits below the bar.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            Eyes.setTranslucent(this);    //设置全透明状态栏
            titleBar.setPadding(0, Eyes.getStatusBarHeight(this), 0, 0);
        }

        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                Intent historyIntent = new Intent(WalletOutActivity.this, WalletOutHitoryListActivity.class);
                historyIntent.putExtra("wallet_type", walletType);
                startActivity(historyIntent);
            }
        });
        progressDialog = new MyProgressDialog(WalletOutActivity.this, getResources().getString(R.string.hold_on));
        // Both inputs are trimmed first, so an address of only spaces counts as empty and shows
        // the hint toast instead of reaching the server.
        go.setOnClickListener(v -> {
            String address = newUserid.getText().toString().trim();
            String amounts = number.getText().toString().trim();
            if (isPush) {
                return;
            }

            isPush = true;

            if (TextUtils.isEmpty(address)) {
                ToastUtil.showToast(R.string.mudidizhi_hint);
                isPush = false;
                return;
            }

            if (TextUtils.isEmpty(amounts)) {
                ToastUtil.showToast(R.string.num_hint);
                isPush = false;
                return;
            }

            getdata(address, amounts);
        });
    }

    /**
     * Shows the progress dialog, then sends the three parameters. Results are observed on the main
     * thread because the callbacks touch views, toasts and the dialog.
     */
    private void getdata(String address, String amounts) {
        progressDialog.show();
        // A TreeMap iterates its keys in sorted order: address, amount, coin_symbol.
        Map<String, Object> parameters = new TreeMap<>();
        parameters.put("coin_symbol", walletType);//币种标识
        parameters.put("address", address);//目标地址
        parameters.put("amount", amounts);//数量
        mApi.getWithdraw(parameters)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(this) {
                    @Override
                    public void onNexts(BaseEntity baseModel) {
                        isPush = false;
                        progressDialog.dismiss();
                        // Status 1 counts as success. Any other status shows the server's info
                        // text and leaves the typed inputs in place for another try.
                        if (baseModel.getStatus() == 1) {
                            ToastUtil.showToast(R.string.caozuo_success);
                            Intent historyIntent = new Intent(WalletOutActivity.this, WalletOutHitoryListActivity.class);
                            historyIntent.putExtra("wallet_type", walletType);
                            startActivity(historyIntent);
                        } else {
                            ToastUtil.showToast(baseModel.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The parent handling runs first, then the flag and the dialog are reset
                        // so the button responds again.
                        super.onError(e);
                        isPush = false;
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Supplies the layout for this screen; the view fields are bound from it in initView.
     */
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_wallet_out;
    }

}
