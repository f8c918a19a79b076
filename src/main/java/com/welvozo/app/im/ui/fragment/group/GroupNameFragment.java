/*
 * Screen where the user names a new group and creates it. Member ids come from the fragment's
 * parameter and are passed to a GroupNamePresenter, which registers itself with this view. The
 * button sends the trimmed name to the presenter. When the presenter reports the created group,
 * any pending forwarded message is sent there and the screen closes; otherwise the group's chat is
 * opened and the screen closes.
 */
package com.welvozo.app.im.ui.fragment.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.RxBus;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.ForwardData;
import com.welvozo.app.im.pojo.ThreadLocalForward;
import com.welvozo.app.im.ui.fragment.conversion.ConversionFragment;
import com.welvozo.app.xsyimlibray.R;

/**
 * 创建群 的Fragment
 */

public class GroupNameFragment extends BaseFragment<GroupNameContract.Presenter> implements
        GroupNameContract.View {

    private static final String TAG = "GroupNameFragment";
    @BindView(R.id.group_name_top_bar)
    TopBackBar mGroupNameTopBar;
    @BindView(R.id.group_name_ed_name)
    EditText mGroupNameEdName;
    @BindView(R.id.group_name_bt_create)
    Button mGroupNameBtCreate;

    private ForwardData mForwardData;
    private String memberIds;

    public GroupNameFragment() {

    }

    @Override
    protected void getBundleData(boolean add) {
        // The add argument is ignored and true is passed on; only a String parameter becomes
        // memberIds, and anything else leaves it null.
        super.getBundleData(true);
        if (mParamData instanceof String) {
            memberIds = (String) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_name, container, false);
        // 绑定view
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // The instance is not kept here because its constructor hands itself to setPresenter on
        // this view.
        new GroupNamePresenter(this, memberIds);
        mGroupNameTopBar.setLeftTv(R.string.set_group_name, R.color.default_text_color, view -> mActivity.finish());
        // Read once when the views are set up; a non-null value means the screen was opened to
        // forward a message into the new group.
        mForwardData = ThreadLocalForward.getInstance().getMessage();
    }

    @Override
    protected void initEvents() {

        // 创建群
        mGroupNameBtCreate.setOnClickListener(view -> {
            // An empty name is still passed on, and brief and both photos are always sent as empty
            // strings.
            String name = mGroupNameEdName.getText().toString().trim();
            mPresenter.createGroup(name, "", "", "");
        });

    }

    @Override
    public void toGroupConversion(ImGroup imGroup) {
        // Forward mode: the message goes to the new group and the screen closes without opening
        // the chat.
        if (mForwardData != null) {

            forwardData(imGroup);
            RxBus.getInstance().post(new Notice(8));
            showMsg(R.string.forward_success);
            mActivity.finish();
            return;
        }
        Chat chat = new Chat(imGroup.groupId, imGroup.groupName,
                imGroup.invitePeople, 0);
        targetFragment4P(ConversionFragment.class.getName(), chat);
        mActivity.finish();
    }


    private void forwardData(ImGroup imUserInfo) {
        // Type 4097 sends an image, 4098 text and 4099 a share; any other type sends nothing but
        // still reports success.
        switch (mForwardData.getType()) {
            case 4097:
                mPresenter.sendImage(imUserInfo.groupId, mForwardData.getData());
                break;
            case 4098:
                mPresenter.sendText(imUserInfo.groupId, mForwardData.getData());
                break;
            case 4099:
                mPresenter.sendShare(imUserInfo.groupId, mForwardData.getShareData());
                break;
        }
    }

}
