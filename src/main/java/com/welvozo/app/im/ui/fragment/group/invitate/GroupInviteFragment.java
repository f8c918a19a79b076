/*
 * Shows a group invitation that arrives inside an IM message and lets the user confirm it.
 * getBundleData reads the invite id from the message, and initViews builds the presenter and asks
 * it for the invitation details. The presenter answers through showInvitateInfo, which fills the
 * avatar, the nickname and the member grid. The confirm button sends the adapter's member ids to
 * groupAudit. On success, auditSuccess rewrites the stored message as confirmed and notifies
 * observers of the conversation URI.
 */
package com.welvozo.app.im.ui.fragment.group.invitate;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.pojo.GroupInvitateInfo;
import com.welvozo.app.im.ui.fragment.group.invitate.adapter.GroupInvitateAdapter;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.XsyMessage;

/**
 * 邀请进群
 */
public class GroupInviteFragment extends BaseFragment<GroupInviteContract.Presenter> implements GroupInviteContract.View {
    TopBackBar mGroupInvitateTitle;
    RoundImageView mGroupInvitateIco;
    TextView mGroupInvitateName;
    TextView mGroupInvitateContent;
    NoScrollGridView mGroupInvitateGv;
    Button mGroupInvitateConfirm;

    private String mId;
    private XsyMessage mEMMessage;

    private GroupInvitateAdapter mInvitateAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_invite, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getBundleData(boolean isRefresh) {
        super.getBundleData(true);
        if (mParamData != null && mParamData instanceof XsyMessage) {
            mEMMessage = (XsyMessage) mParamData;
            // A message without the GROUP_INVITE_ID attribute leaves mId as the empty string, and
            // that empty id is what gets sent on to the presenter.
            mId = mEMMessage.getStringAttribute("GROUP_INVITE_ID", "");
        }
    }


    @Override
    protected void initViews() {
        // The presenter's constructor hands itself to this fragment through setPresenter. It
        // therefore has to be built before mPresenter is used on the next line.
        new GroupInvitePresenter(this);

        mPresenter.getInvitateInfo(mId);

        mInvitateAdapter = new GroupInvitateAdapter(mActivity);
        mGroupInvitateGv.setAdapter(mInvitateAdapter);

        //标题
        mGroupInvitateTitle.setLeftTv(v -> mActivity.finish())
                .setMiddleTv(R.string.group_invite_title, R.color.default_titlebar_title_color);
    }

    @Override
    protected void initEvents() {
        mGroupInvitateConfirm.setOnClickListener(v -> {
            // Sends every listed member's id joined by commas, for example "7,9". An empty grid
            // sends "".
            mPresenter.groupAudit(mId, mInvitateAdapter.getInviteIds());
        });
    }

    @Override
    public void showInvitateInfo(GroupInvitateInfo userInfo) {
        ShowImageUtils.loadAvatar(mActivity, userInfo.mUserAvatar, mGroupInvitateIco);
        mGroupInvitateName.setText(userInfo.mUserNick);
        // Only the avatar, the nickname and the member grid are filled. The content text stays
        // hidden.
        mGroupInvitateContent.setVisibility(View.GONE);
        //群资料
        mInvitateAdapter.setGroupMembers(userInfo.mInvitateItemInfos);

    }

    @Override
    public void auditSuccess() {
        Log.d("xucc", "auditSuccess()" + mEMMessage.toString());
        // Changing MSG_TYPE and saving the message through the chat manager keeps it marked as
        // confirmed for later reads of the same message.
        mEMMessage.setAttribute("MSG_TYPE", "GROUP_INVITE_CONFIRM");
        XsyIMClient.getInstance().chatManager().updateMessage(mEMMessage);
        // The URI ends with the message's recipient from getTo, so observers registered on that
        // conversation's path are told to reload.
        notifyChange(Uri.parse("content://com.welvozo.bfhsc.notify.provider/msg/id/" + mEMMessage.getTo()));

    }

    private void notifyChange(Uri notifyUri) {
        mActivity.getContentResolver().notifyChange(notifyUri, null);
    }
}
