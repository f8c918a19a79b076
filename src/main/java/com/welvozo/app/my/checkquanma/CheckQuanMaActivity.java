/*
 * Reads a ticket number typed into mInputEdit and opens QuanMaInfoActivity with it. Tapping the
 * scan image instead opens a QR code fragment through ActivityRouter. initContentView supplies the
 * layout and the view binding fills the three view fields. initData then wires both click
 * listeners, so the views must be bound before initData runs.
 */
package com.welvozo.app.my.checkquanma;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.R;
import com.welvozo.app.mvvm.base.BaseActivity;

public class CheckQuanMaActivity extends BaseActivity {
    @BindView(R.id.input_edit)
    EditText mInputEdit;
    @BindView(R.id.saoyiso_btn)
    ImageView mSaoyisoBtn;
    @BindView(R.id.check_btn)
    Button mCheckBtn;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_checkquanma;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void initData() {
        mCheckBtn.setOnClickListener(view -> {
            // Trimming makes input of only spaces count as empty, so "  " becomes "" and shows the
            // hint toast instead of opening the details.
            final String ticketNo = mInputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(ticketNo)){
                showToast(R.string.quanma_input_hint);
                return;
            }
            //跳转到详情页面
            Intent intent = new Intent(this, QuanMaInfoActivity.class);
            // QuanMaInfoActivity.initParam reads this extra back under the same key and closes
            // that screen if the value is missing or empty.
            intent.putExtra(QuanMaInfoActivity.KEY_TICKET_NO, ticketNo);
            startActivity(intent);
        });

        mSaoyisoBtn.setOnClickListener(view -> {
            // The fragment is named by its full class name as a String, so renaming or moving that
            // class is not caught at compile time.
            ActivityRouter.startEmptyContentActivity(CheckQuanMaActivity.this, "com.welvozo.app.im.ui.fragment.qrcode.QRCodeFragment");
        });
    }


}
