/*
 * Shows the general IM settings screen. It inflates the layout, binds its views with ButterKnife,
 * reads the shared ImSetting from XsyInitData and gives the title bar a left item that closes the
 * host activity. The base class makes the lifecycle calls to getBundleData, initViews and
 * initEvents.
 */
package com.welvozo.app.im.ui.fragment.setting.item.common;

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
import com.welvozo.app.xsyimlibray.R;

public class ImSettingCommonFragment extends BaseFragment<ImSettingCommonContract.Presenter> implements ImSettingCommonContract.View {

    TopBackBar mImSettingCommonTopbar;
    TextView mImSettingCommonLang;
    TextView mImSettingCommonFont;
    TextView mImSettingCommonPicVideo;

    private ImSetting mImSetting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_setting_common, container, false);
        // The view fields stay null until this bind, so initViews must run after it. The binder is
        // kept in the base class's mUnbinder field.
        mUnbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    protected void getBundleData(boolean isNew) {
        super.getBundleData(isNew);
        // Takes the settings object from the XsyInitData singleton, not from the fragment's
        // arguments.
        mImSetting = XsyInitData.getInstance().getImSetting();
    }

    @Override
    protected void initViews() {
        // The left item shows the screen title and finishes the whole host activity, not just this
        // fragment.
        mImSettingCommonTopbar.setLeftTv(R.string.im_seeting_msg_common, R.color.default_text_color, v -> mActivity.finish());
    }

    @Override
    protected void initEvents() {

    }
}
