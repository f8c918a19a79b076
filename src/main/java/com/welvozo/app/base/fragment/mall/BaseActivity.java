package com.welvozo.app.base.fragment.mall;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvozo.app.R;
import com.welvozo.app.ui.view.MyProgressDialog;

/**
 * Base of the shop-home screens: onCreate sets the layout from initContentView(), then runs
 * initUiAndListener() and initData(). mDialog is the loading dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected MyProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialog = new MyProgressDialog(this, getString(R.string.hold_on));
        setContentView(initContentView());
        initUiAndListener();
        initData();
    }

    public abstract int initContentView();

    public abstract void initUiAndListener();

    public abstract void initData();

    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
