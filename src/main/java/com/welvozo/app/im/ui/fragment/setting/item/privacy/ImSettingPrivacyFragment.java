/*
 * Shows the privacy settings screen. It inflates the layout and lets ButterKnife fill the two view
 * fields, then reads the shared ImSetting from XsyInitData. It gives the title bar a back action
 * and sends taps on the blacklist entry to BlackListFragment by class name.
 */
package com.welvozo.app.im.ui.fragment.setting.item.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.XsyInitData;
import com.welvozo.app.im.model.entity.ImSetting;
import com.welvozo.app.im.ui.fragment.setting.item.blacklist.BlackListFragment;
import com.welvozo.app.xsyimlibray.R;

public class ImSettingPrivacyFragment extends BaseFragment<ImSettingPrivacyContract.Presenter> implements ImSettingPrivacyContract.View {

    /**
     * Package-private so the binding class in this package can assign it. It is null until
     * ButterKnife.bind runs and again after unbind.
     */
    TopBackBar mImSettingPrivacyTopbar;
    TextView mImSettingPrivacyBlcaklist;

    private ImSetting mImSetting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_im_setting_privacy, container, false);
        // ButterKnife.bind finds ImSettingPrivacyFragment_ViewBinding by class name and assigns
        // both view fields. The returned unbinder is kept in mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void getBundleData(boolean bundle) {
        super.getBundleData(bundle);
        mImSetting = XsyInitData.getInstance().getImSetting();
    }

    @Override
    protected void initViews() {

        // The back label finishes the whole host activity.
        mImSettingPrivacyTopbar.setLeftTv(R.string.im_seeting_msg_privacy, R.color.default_text_color, v -> mActivity.finish());
    }

    @Override
    protected void initEvents() {
        mImSettingPrivacyBlcaklist.setOnClickListener(v -> targetFragment(BlackListFragment.class.getName()));
    }
}
