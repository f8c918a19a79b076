/*
 * Screen that lists a group's members and lets the user hand group ownership to one of them. The
 * fragment, its presenter and the adapter all share mFriendsList: the presenter refills it in
 * place, and the view callbacks only call notifyDataSetChanged. Tapping an enabled row opens a
 * confirmation dialog, and confirming asks the presenter to change the owner. On success the
 * screen posts a notice, sends a group message naming the new owner and finishes. Each edit in the
 * search box reruns the member search.
 */
package com.welvozo.app.im.ui.fragment.group.changeowner;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.welvozo.app.RxBus;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.ui.dialog.group_owner.GroupOwnerFragment;
import com.welvozo.app.im.ui.fragment.group.changeowner.adapter.ChangeGroupOwnerAdapter;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.List;

public class ChangeGroupOwnerFragment extends BaseFragment<ChangeGroupOwnerContract.Presenter> implements ChangeGroupOwnerContract.View {

    TextView mDelLeftTv;
    TextView mDelMiddleTv;
    TextView mDelTv;
    EditText mGdetialDelSearch;
    ListView mGdetialDelList;
    private ChangeGroupOwnerAdapter mAdapter;
    private String mGroupId;
    /**
     * Backing list handed to both the presenter and the adapter; it must stay the same object,
     * because both keep a reference to it.
     */
    private List<GroupMember> mFriendsList = new ArrayList<>();
    private List<GroupMember> mDelList = new ArrayList<>();
    private GroupOwnerFragment mGroupOwnerFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_change_group_owner, container, false);
        mUnbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    protected void getBundleData(boolean isNewCreate) {
        super.getBundleData(true);
        // The group id is taken only when the parameter is a String; otherwise mGroupId stays null
        // and is passed as null to every presenter call.
        if (mParamData instanceof String) {
            mGroupId = (String) mParamData;
        }
    }

    @Override
    protected void initViews() {
        setLeftDrawable(mDelLeftTv,R.drawable.top_left_drawable_selector);
        mDelLeftTv.setOnClickListener(v -> {
            mActivity.setResult(0, null);
            mActivity.finish();
        });
        mDelMiddleTv.setText("群主转让");
        // The presenter constructor calls setPresenter on this view, which is how mPresenter
        // becomes available for the calls below, so this must run before getAllMember.
        new ChangeGroupOwnerPresenter(this, mFriendsList);
        mAdapter = new ChangeGroupOwnerAdapter(mActivity, mFriendsList);
        mAdapter.setOnClick((ck, groupMember) -> {
            mGroupOwnerFragment = GroupOwnerFragment.getInstance(groupMember.nickName);
            mGroupOwnerFragment.show(getChildFragmentManager(), mGroupOwnerFragment.getTag());
            mGroupOwnerFragment.setIOk(() ->
            {
                // The name used in the success message falls back from nickName to userName to an
                // empty string.
                String name;
                if (!TextUtils.isEmpty(groupMember.nickName)) {
                    name = groupMember.nickName;
                } else {
                    name = TextUtils.isEmpty(groupMember.userName) ? "" : groupMember.userName;
                }
                mPresenter.changeGroupOwner(mGroupId, groupMember.account,name);
            });
        });
        mGdetialDelList.setAdapter(mAdapter);
        mPresenter.getAllMember(mGroupId);
    }

    @Override
    protected void initEvents() {
        mGdetialDelSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed text is searched on every edit, so clearing the box sends an empty
                // query.
                String name = mGdetialDelSearch.getText().toString().trim();
                name = name == null ? "" : name;
                mPresenter.searchFriends(name, mGroupId);
            }
        });

    }

    @Override
    public void showMembers() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addSuccess() {
        mActivity.finish();
    }

    @Override
    public void showSearchData() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void changeSuccess(String nickname) {
        // Announces the transfer on RxBus before the activity is finished.
        RxBus.getInstance().post(new Notice(13));
        mActivity.finish();
        Toast.makeText(mActivity, "群主转让成功", Toast.LENGTH_SHORT).show();

        // The group message is built from the new owner's name followed by a fixed suffix, and is
        // sent through the repository with type 1.
        String s = nickname + "成为新的群主";
        ImDataRepository.getInstance().sendGroupNameChange(1, mGroupId, s);
    }
}
