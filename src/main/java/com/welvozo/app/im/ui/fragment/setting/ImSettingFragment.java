/*
 * Shows the messaging settings menu: a top bar that closes the activity and five rows that each
 * open a sub-settings page through targetFragment. getIntent builds an intent that shows this
 * fragment inside ContentActivity. onCreateView inflates the layout and binds the fields that
 * initViews and initEvents then use.
 */
package com.welvozo.app.im.ui.fragment.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.activity.ContentActivity;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.ui.fragment.setting.item.chat.ImSettingChatFragment;
import com.welvozo.app.im.ui.fragment.setting.item.common.ImSettingCommonFragment;
import com.welvozo.app.im.ui.fragment.setting.item.disturb.ImSettingDisturbFragment;
import com.welvozo.app.im.ui.fragment.setting.item.notice.ImSettingNoticeFragment;
import com.welvozo.app.im.ui.fragment.setting.item.privacy.ImSettingPrivacyFragment;
import com.welvozo.app.xsyimlibray.R;

public class ImSettingFragment extends BaseFragment<ImSettingContract.Presenter> implements ImSettingContract.View {

    /**
     * Package-private so the binding class in this package can fill them; null until onCreateView
     * binds the layout.
     */
    TopBackBar mImSeetingTopbar;
    TextView mImSeetingMsgNotice;
    TextView mImSeetingMsgNotDisturb;
    TextView mImSeetingMsgChat;
    TextView mImSeetingMsgPrivacy;
    TextView mImSeetingMsgCommon;


    public static Intent getIntent(Context mContext) {
        Intent intent = new Intent(mContext, ContentActivity.class);
        Bundle bundle = new Bundle();
        // The extras carry TYPE 0 and this fragment's class name under CLASS.
        bundle.putInt("TYPE", 0);
        bundle.putString("CLASS", ImSettingFragment.class.getName());
        intent.putExtras(bundle);
        return intent;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_im_setting, container, false);
        // The unbinder goes into the base class's mUnbinder so the bindings can be released later.
        mUnbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    protected void initViews() {
        // Tapping the bar's left text finishes the hosting activity.
        mImSeetingTopbar.setLeftTv(R.string.im_chat_setting, R.color.default_text_color, view -> mActivity.finish());
    }

    /**
     * Each row hands its own settings fragment's class name to targetFragment; a new row needs a
     * field, a binding line and a listener.
     */
    @Override
    protected void initEvents() {
        //新消息提醒
        mImSeetingMsgNotice.setOnClickListener(view -> targetFragment(ImSettingNoticeFragment.class.getName()));
        //消息免打扰
        mImSeetingMsgNotDisturb.setOnClickListener(view -> targetFragment(ImSettingDisturbFragment.class.getName()));
        //聊天设置
        mImSeetingMsgChat.setOnClickListener(view -> targetFragment(ImSettingChatFragment.class.getName()));
        //隐私设置
        mImSeetingMsgPrivacy.setOnClickListener(view -> targetFragment(ImSettingPrivacyFragment.class.getName()));
        //通用设置
        mImSeetingMsgCommon.setOnClickListener(view -> targetFragment(ImSettingCommonFragment.class.getName()));

    }
}
