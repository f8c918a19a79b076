/*
 * Page for creating a new account tied to the third-party profile in the Account argument. Get
 * Code validates the phone, shows a confirmation dialog and, once confirmed, asks the presenter to
 * send an SMS and starts a 60-second countdown that keeps the button disabled. Next validates
 * phone, code and passwords, builds a parameter map with iscreate set to 1 and hands it to the
 * presenter to bind. On success the same phone and password log in, and a successful login posts
 * Notice type 1, opens the main activity and finishes the current one.
 */
package com.welvozo.app.lg4e.ui.fragment.bind.item;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.welvozo.app.lg4e.ui.dialog.info.InfoDialog;
import com.welvozo.app.lg4e.ui.fragment.bind.BindContract;
import com.welvozo.app.lg4e.ui.fragment.bind.BindPresenter;
import com.welvozo.app.utils.digest.EAICoderUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewAccountFragment extends BaseFragment implements BindContract.View {


    RoundImageView mBindIvAvatar;
    TextView mBindNickName;
    EditText mBindPhone;
    EditText mVerCode;
    EditText mInputPwd;
    EditText mInputPwd2;
    EditText mBindReP;
    Button mBindNext;
    Button mGetCode;
    Account mInfo;

    /**
     * Counts down 60 seconds in 1-second ticks, showing whole seconds left plus the time_text
     * suffix, then re-enables Get Code with its original label; for example, 42,500 ms remaining
     * shows 42 and the suffix.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mGetCode.setText( millisUntilFinished / 1000 + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            mGetCode.setEnabled(true);
            mGetCode.setText(R.string.register_sms);
        }
    };
    RelativeLayout mCodeLayout;


    @Override
    protected void getBundleData(boolean isFirst) {
        super.getBundleData(true);
        if (mParamData instanceof Account) {
            mInfo = (Account) mParamData;
        }
    }

    private BindContract.Presenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_create, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initViews() {
        // Constructing the presenter registers it through setPresenter.
        new BindPresenter(this);
        mBindNickName.setText(mInfo.nickName);
    }

    @Override
    protected void initEvents() {
        ShowImageUtils.loadAvatar(mActivity,mInfo.ico,mBindIvAvatar);
        mBindNext.setOnClickListener(v -> {
            Map map = checkInput();
            if (map != null) {
                mPresenter.bindUser(map);
            }
        });
        mGetCode.setOnClickListener(v -> {
            if (checkPhone()) {
                String phone = mBindPhone.getText().toString().trim();
                InfoDialog dialog = new InfoDialog();
                dialog.setArguments(InfoDialog.getBundle(getString(R.string.code_tip), phone));
                // The SMS request, countdown start and button disabling happen only in the
                // dialog's confirm callback, not on the first click.
                dialog.setInfoClick(() -> {

                    mPresenter.getSms(phone);
                    mCountDownTimer.start();
                    mGetCode.setEnabled(false);
                });
                dialog.show(getChildFragmentManager(),dialog.getTag());
            }

        });
    }


    /**
     * Checks run in order: phone, code, both passwords, then length and match, stopping at the
     * first failure with a message and returning null. For example, abc12 typed twice fails the
     * 6-character minimum, while abc123 and abc124 fail the match.
     */
    private Map checkInput() {
        // nickName holds the phone field text and is sent as name.
        String nickName = mBindPhone.getText().toString().trim();
        String mCode = mVerCode.getText().toString().trim();
        String pwd = mInputPwd.getText().toString().trim();
        String pwd2 = mInputPwd2.getText().toString().trim();
        String intro = mBindReP.getText().toString().trim();
        if (!checkPhone()) {
            return null;
        }

        if (TextUtils.isEmpty(mCode)) {
            showMsg(getString(R.string.input_ver_code));
            return null;
        }

        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
            showMsg(getString(R.string.input_pwd));
            return null;
        }

        // Only the first password's length is checked; since the two must be equal, this covers
        // the second.
        if (pwd.length() < 6 || !pwd.equals(pwd2)) {
            showMsg(getString(R.string.pwd_patter_error));
            return null;
        }
        // The map gets only the encoded password; the plain one stays in the field for the later
        // login.
        pwd = EAICoderUtil.getRSAPublicCode(pwd);

        Map<String, String> params = new HashMap<String, String>();
        params.put("iscreate", "1");
        params.put("type", mInfo.type);
        params.put("openid", mInfo.openid);
        params.put("name", nickName);
        // intro is optional and left out of the map when blank.
        if (!TextUtils.isEmpty(intro)) {
            params.put("intro", intro);
        }
        params.put("pass", pwd);
        params.put("verify", mCode);
        params.put("nickname", mInfo.nickName);
        params.put("logo", mInfo.ico);
        params.put("sex", mInfo.gender);
        params.put("unionid", mInfo.unionid);
        return params;
    }

    private boolean checkPhone() {
        String phone = mBindPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showMsg(getString(R.string.phone_bind_code_err));
            return false;
        }
        // Accepts exactly 11 digits beginning with 1 after trimming: 13812345678 passes, while
        // 23812345678 and the 10-digit 1381234567 fail.
        Pattern p = Pattern.compile("^1[0-9]{10}$");
        Matcher m = p.matcher(phone);
        if (!m.matches()) {
            showMsg(getString(R.string.phone_pattern_err));
            return false;
        }
        return true;
    }

    @Override
    public void succeed(Object data) {
        if (data instanceof Notice) {
            Notice notice = (Notice) data;
            if (1 == notice.mType || 3 == notice.mType) {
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

        String name = mBindPhone.getText().toString().trim();
        String pwd = mInputPwd.getText().toString().trim();
        mPresenter.login(name, pwd);

    }

    @Override
    public void lgSuccess() {
        RxBus.getInstance().post(new Notice(1));
        mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        mActivity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops onTick from writing to mGetCode after the view is destroyed.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }
}
