/*
 * Binds an email address to the account after the user enters their password and the address. The
 * password is run through EAICoderUtil.getRSAPublicCode and sent with the email and mVerifyToken
 * to bindEmail. On success it posts RxNotice(6), which BindAccount listens for to reload its bind
 * status, then shows the server message and closes; on failure the screen stays open and shows the
 * error.
 */
package com.welvozo.app.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.digest.EAICoderUtil;

import java.util.HashMap;
import java.util.Map;

public class BindEmail extends BaseActivity {
    TitleBarView titleBar;
    LinearLayout phoneLayout;
    Button bindBtn;
    private Unbinder mUnbinder;
    private DataRepository mRepository=DataRepository.getInstance();
    /**
     * Its text is read as the password; mCode's text is read as the email address.
     */
    EditText mPhone;
    EditText mCode;
    private MyProgressDialog mProgressDialog;
private int mNowStep;
    private final int STEP_UNBIND_OLD = 1;
    private final int STEP_BIND_NEW = 2;
    private String mNowPhone;
    private String mVerifyToken = "";
    private String mIputPwd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_bind_email);
    }
    @Override
    protected void initView() {
        super.initView();
        mUnbinder = ButterKnife.bind(this);
        mProgressDialog=new MyProgressDialog(this,getString(R.string.hold_on));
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
        bindBtn.setOnClickListener((View view)->{
            // Input is trimmed and checked first, so empty or whitespace-only input never reaches
            // the request.
            if(checkPhone()){
                String pwd=mPhone.getText().toString().trim();
                String email=mCode.getText().toString().trim();
                //加密   pwd
                String pwd_encrypt= EAICoderUtil.getRSAPublicCode(pwd);
                Map<String,String> params=new HashMap<>();
                params.put("pwd",pwd_encrypt);
                params.put("email",email);
                params.put("token",mVerifyToken);

                mProgressDialog.show();
                mRepository.bindEmail(params,result ->{
                    mProgressDialog.dismiss();
                    if(result!=null&&result.isSuccess()){
                        // Posted before finish so BindAccount, if open, refreshes its list.
                        RxBus.getInstance().post(new RxNotice(6));
                        showResult(result.getInfo());
                        finish();
                    }else{
                        showErrorResult(result);
                    }
                });
            }
        });
    }
    /**
     * Checks the password first, then the email, and stops at the first empty one with its own
     * message; returns true only when both have text after trimming.
     */
    private boolean checkPhone(){
        String pwd=mPhone.getText().toString().trim();
        String email=mCode.getText().toString().trim();
        if(TextUtils.isEmpty(pwd)){
            showResult(getString(R.string.app_string_390));
            return false;
        }
        if(TextUtils.isEmpty(email)){
            showResult(getString(R.string.app_string_391));
            return false;
        }
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views; the null check covers an activity closed before initView bound
        // them.
        if(mUnbinder!=null){
            mUnbinder.unbind();
        }
    }
}
