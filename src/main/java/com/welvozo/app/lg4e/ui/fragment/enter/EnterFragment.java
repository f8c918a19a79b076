/*
 * Shows the first screen of the sign-in flow, with two buttons that open the login or the register
 * fragment. Views are bound in onCreateView and click handlers are attached in initEvents. A
 * Notice of type 1 or 3 delivered to succeed closes the host activity.
 */
package com.welvozo.app.lg4e.ui.fragment.enter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.lg4e.ui.fragment.login.LoginFragment;
import com.welvozo.app.lg4e.ui.fragment.register.RegisterFragment;

public class EnterFragment extends BaseFragment<EnterContract.Presenter>
    implements EnterContract.View {
    private static final String TAG = "EnterFragment";
    Button mEnterLogin;
    Button mEnterRegister;


    public EnterFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_enter, container, false);
        // ButterKnife.bind uses EnterFragment_ViewBinding to fill both button fields, which stay
        // null until this runs, so initEvents only works after it.
        mUnbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void initViews() {}

    @Override
    protected void initEvents() {
        mEnterLogin.setOnClickListener(view -> targetFragment(LoginFragment.class.getName()));
        mEnterRegister.setOnClickListener(view -> targetFragment(RegisterFragment.class.getName()));
    }

    @Override
    public void succeed(Object result) {
        if(result instanceof Notice){
            Notice notice = (Notice) result;
            // Any other notice type, or a result that is not a Notice, is ignored.
            if(1 == notice.mType || 3 == notice.mType){
                mActivity.finish();
            }
        }
    }
}
