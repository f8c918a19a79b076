/*
 * Collects an amount and a second value for the receiving code and returns them to the caller as a
 * result. The type extra, read in onCreate, decides in initView whether the second field gets note
 * hints for a personal code or numeric input for a business code. The add button requires a
 * non-empty amount, then returns xiaofei and nojoin with RESULT_OK and closes the screen.
 */
package com.welvozo.app.mall;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;

public class ReceiptCodeSettingActivity extends BaseActivity {

    TitleBarView titleBar;
    LinearLayout top;
    EditText xiaofeiPrice;
    EditText notJoinMoney;
    Button xinzeng;
    private int type = 0;       //0 个人 1商家

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra defaults to personal (0).
        type = intent.getIntExtra("type", 0);
        setView(R.layout.activity_receipt_code_setting);
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            Eyes.setTranslucent(this);
            this.top.setPadding(0, Eyes.getStatusBarHeight(this), 0, 0);
        }
        if (type == 0) {
            xiaofeiPrice.setHint(getString(R.string.input_jine));
            notJoinMoney.setHint(getString(R.string.input_beizhu));
        } else {
            // Business mode limits the second field to decimal numbers because the caller sends it
            // as the fixed amount; personal mode leaves it as free text for a note.
            notJoinMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                ReceiptCodeSettingActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });
        xinzeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed. An empty amount stops here with a toast, while an empty
                // second value is sent as an empty string.
                String xiaofeiNum = xiaofeiPrice.getText().toString().trim();
                String nojoin = notJoinMoney.getText().toString().trim();
                if (TextUtils.isEmpty(xiaofeiNum)) {
                    ToastUtil.showToast(getString(R.string.mall_186));
                    return;
                }
                if (TextUtils.isEmpty(nojoin)) {
                    nojoin = "";
                }
                // The class set on this intent does not affect delivery: setResult returns the
                // intent to ReceiptCodeActivity's onActivityResult, which reads the two extras.
                Intent intent = new Intent(ReceiptCodeSettingActivity.this,ReceiptCodeActivity.class);
                intent.putExtra("xiaofei",xiaofeiNum);
                intent.putExtra("nojoin",nojoin);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

}
