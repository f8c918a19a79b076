/*
 * Shows the chat settings page with two switches and a clear-messages action. Both switches start
 * from the settings provider. Sliding a switch writes 1 or 0 into the ImSetting taken from
 * XsyInitData and hands that setting to the presenter to save. When a save fails, the presenter
 * calls setReceiver2Voice or setEnter4SendMsg, which set the field and the switch to the opposite
 * of the switch's current state.
 */
package com.welvozo.app.im.ui.fragment.setting.item.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.SlideSwitchButton;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.XsyInitData;
import com.welvozo.app.im.model.entity.ImSetting;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

/**
 * <p>
 * 设置
 */

public class ImSettingChatFragment extends BaseFragment<ImSettingChatContract.Presenter> implements ImSettingChatContract.View {
    private static final String TAG = "ImSettingChatFragment";
    TopBackBar mImSettingChatTopbar;
    SlideSwitchButton mImSettingChatVoiceSlide;
    SlideSwitchButton mImSettingChatEnterSlide;
    TextView mImSettingChatBg;
    TextView mImSettingChatBak;
    TextView mImSettingChatClearMsg;

    private ImSetting mImSetting;

    /**
     * Builds an intent through the base helper, keyed by this fragment's class name.
     */
    public static Intent getEmptyIntent(Context from) {
        return getEmptyIntent(from, ImSettingChatFragment.class.getName());
    }

    @Override
    protected void getBundleData(boolean hasLastData) {
        super.getBundleData(hasLastData);
        // mImSetting comes from XsyInitData, and the switch handlers below write their 1 or 0
        // values into it.
        mImSetting = XsyInitData.getInstance().getImSetting();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_setting_chat, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // The presenter's constructor calls setPresenter on this view, and that sets mPresenter
        // for the handlers below.
        new ImSettingChatPresenter(this);
        mImSettingChatTopbar.setLeftTv(R.string.im_seeting_msg_chat, R.color.default_titlebar_title_color, (view) -> {
            mActivity.finish();
        });
        // The starting switch states are read from the settings provider, not from mImSetting.
        mImSettingChatVoiceSlide.setDefaultState(XsyInitData.getInstance().getSettingsProvider().isReceiver2VoiceOpen());
        mImSettingChatEnterSlide.setDefaultState(XsyInitData.getInstance().getSettingsProvider().isEnter4SendMsg());

    }

    @Override
    protected void initEvents() {
        mImSettingChatVoiceSlide.setSlideListener((isOpen, v) -> {
            LogUtil.i(TAG, mImSetting.toString());
            mImSetting.receiver2Voice = isOpen ? 1 : 0;
            LogUtil.i(TAG, mImSetting.toString());
            mPresenter.receiver2Voice(mImSetting);
        });

        mImSettingChatEnterSlide.setSlideListener((isOpen, v) -> {
            mImSetting.enter4SendMsg = isOpen ? 1 : 0;
            mPresenter.enter4SendMsg(mImSetting);
        });

        mImSettingChatClearMsg.setOnClickListener((v) -> {
            mPresenter.clearMsg();
        });
    }

    @Override
    public void setReceiver2Voice() {
        LogUtil.i(TAG, mImSetting.toString());
        // Example: if the switch is open, receiver2Voice becomes 0 and the switch is set closed;
        // if the switch is closed, receiver2Voice becomes 1 and the switch is set open.
        mImSetting.receiver2Voice = !mImSettingChatVoiceSlide.isOpen() ? 1 : 0;
        mImSettingChatVoiceSlide.setDefaultState(mImSetting.receiver2Voice == 1);
    }

    @Override
    public void setEnter4SendMsg() {
        mImSetting.enter4SendMsg = !mImSettingChatEnterSlide.isOpen() ? 1 : 0;
        mImSettingChatEnterSlide.setDefaultState(mImSetting.enter4SendMsg == 1);
    }
}
