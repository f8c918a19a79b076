/*
 * Page that attaches the third-party profile from the Account argument to an existing user name
 * and password. On Next, input is checked and turned into a parameter map with iscreate set to 0,
 * which the presenter sends for binding; on success the same credentials log in, and a successful
 * login posts Notice type 1 on RxBus, opens the main activity and finishes this one. initViews
 * creates the presenter, which attaches itself through setPresenter.
 */
package com.welvozo.app.lg4e.ui.fragment.bind.item;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.ui.fragment.bind.BindContract;
import com.welvozo.app.lg4e.ui.fragment.bind.BindPresenter;
import com.welvozo.app.utils.digest.EAICoderUtil;

import java.util.HashMap;
import java.util.Map;

public class BindExsitAccountFragment extends BaseFragment implements BindContract.View {


    RoundImageView mBindIvAvatar;
    TextView mBindNickName;
    EditText mInputPwd;
    Button mBindNext;
    EditText mBindPhone;

    private BindContract.Presenter mPresenter;

    /**
     * initViews and initEvents read this without a null check, so the parameter data must be an
     * Account.
     */
    Account mInfo;
    @Override
    protected void getBundleData(boolean isFirst) {
        super.getBundleData(true);
        if (mParamData instanceof Account) {
            mInfo = (Account) mParamData;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_exist, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initViews() {
        // The constructor calls setPresenter, which fills mPresenter; the returned object need not
        // be kept.
        new BindPresenter(this);
        mBindNickName.setText(mInfo.nickName);
    }
    @Override
    protected void initEvents() {
        ShowImageUtils.loadAvatar(mActivity,mInfo.ico,mBindIvAvatar);
        mBindNext.setOnClickListener(v -> {
            Map map =checkInput();
            if(map!=null){
                mPresenter.bindUser(map);
            }
        });
    }


    /**
     * Checks the user name first, then the password; on an empty field it shows a message and
     * returns null, otherwise it returns the bind parameters.
     */
    private Map checkInput(){
        String pwd = mInputPwd.getText().toString().trim();
        // pwd2 holds the trimmed text of mBindPhone and is sent below as name.
        String pwd2 = mBindPhone.getText().toString().trim();
        if (TextUtils.isEmpty(pwd2)) {
            showMsg(R.string.user_patter_error);
            return null;
        }
        if (TextUtils.isEmpty(pwd)) {
            showMsg(R.string.user_pwd_error);
            return null;
        }
        // The password goes through getRSAPublicCode before entering the map; the plain value
        // stays in the field and is read again for login.
        pwd = EAICoderUtil.getRSAPublicCode(pwd);
        Map<String, String> params = new HashMap<String, String>();
        params.put("iscreate", "0");
        params.put("type", mInfo.type);
        params.put("openid", mInfo.openid);
        params.put("name", pwd2);
        params.put("pass", pwd);
        params.put("nickname", mInfo.nickName);
        params.put("logo", mInfo.ico);
        params.put("sex", mInfo.gender);
        params.put("unionid", mInfo.unionid);
        return params;
    }

    @Override
    public void succeed(Object data) {
        if(data instanceof Notice){
            Notice notice= (Notice) data;
            if(1==notice.mType||3==notice.mType){
                mActivity.finish();
            }
        }
    }

    @Override
    public void setPresenter(BindContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void bindSuccess() {

        // Login reuses the raw field values, not the encoded ones sent for binding.
        String name = mBindPhone.getText().toString().trim();
        String pwd = mInputPwd.getText().toString().trim();
        mPresenter.login(name, pwd);

    }

    @Override
    public void lgSuccess() {
        // Type 1 is a value that succeed here and in BindFragment treat as a reason to finish.
        RxBus.getInstance().post(new Notice(1));
        mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        mActivity.finish();
    }
}
