/*
 * Lets the user tick members of a group and remove them. Two lists are shared: the presenter
 * refills the member list when loading or searching, the adapter draws rows from both, and the row
 * callback edits the selection. The delete button sends the selection to the presenter, whose
 * success path finishes the activity with RESULT_OK; the back button finishes it with
 * RESULT_CANCELED.
 */
package com.welvozo.app.im.ui.fragment.detial.group.del;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.ui.fragment.detial.group.adapter.DelMemberAdapter;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.List;

public class DelMemberFragment extends BaseFragment<DelMemberContract.Presenter> implements DelMemberContract.View {


    private static final String TAG = "DelMemberFragment";
    TextView mDelTv;

    EditText mGdetialDelSearch;

    ListView mGdetialDelList;
    private DelMemberAdapter mAdapter;
    private String mDelStr;
    /**
     * Refilled in place by the presenter and never replaced, so the adapter's reference stays
     * valid.
     */
    private List<GroupMember> mFriendsList = new ArrayList<>();
    /**
     * Selection shared with the adapter; entries are removed by object, not by account.
     */
    private List<GroupMember> mDelList = new ArrayList<>();
    private  String mGroupId;
    TextView mDelLeftTv;
    TextView mDelMiddleTv;

    @Override
    protected void getBundleData(boolean isSkipTopClick) {
        // Always passes true, whatever argument was received.
        super.getBundleData(true);

        // The group id arrives as the bundle parameter; if it is not a String, mGroupId stays null
        // and is passed on as is.
        if (mParamData instanceof  String){
            mGroupId = (String) mParamData;
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_del_member, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void initViews() {
        setLeftDrawable(mDelLeftTv, R.drawable.top_left_drawable_selector);
        mDelLeftTv.setOnClickListener(view -> {
            mActivity.setResult(Activity.RESULT_CANCELED, null);
            mActivity.finish();
        });
        mDelMiddleTv.setText(R.string.del_member);
        mDelStr = getString(R.string.delete);
        mDelTv.setText(mDelStr);
        mDelTv.setOnClickListener(view -> {
            // Nothing is sent while no member is ticked.
            if (mDelList != null && mDelList.size() > 0) {
                mPresenter.deleteMembers(mGroupId, mDelList);
            }
        });

        // The presenter's constructor registers itself through setPresenter, so this must run
        // before mPresenter.getAllMember at the end of this method.
        new DelMemberPresenter(this, mFriendsList);


        mAdapter = new DelMemberAdapter(mActivity, mFriendsList, mDelList);
        mAdapter.setOnClick((mCb, mGroupMember) -> {
            // Checked rows are unticked and dropped, unticked rows are ticked and added, so each
            // tap toggles one member.
            if (mCb.isChecked()) {
                mCb.setChecked(!mCb.isChecked());
                // Removal finds the entry because the adapter passes back the very object held in
                // the selection.
                mDelList.remove(mGroupMember);
            } else {
                mCb.setChecked(!mCb.isChecked());
                mDelList.add(mGroupMember);
            }

            int size = mDelList.size();
            if (size > 0) {
                // For example, three ticked members give the label mDelStr followed by "(3)"; none
                // gives the plain label.
                mDelTv.setText(mDelStr + "(" + size + ")");
            } else {
                mDelTv.setText(mDelStr);
            }
        });
        mGdetialDelList.setAdapter(mAdapter);


        // Loading starts only after the adapter is attached, so showMembers has something to
        // notify.
        mPresenter.getAllMember(mGroupId);
    }

    @Override
    protected void initEvents() {
        mGdetialDelSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit, including clearing the field, starts a search with the trimmed text;
                // ticks survive because the adapter matches the selection by account.
                String keyword = mGdetialDelSearch.getText().toString().trim();
                if (null == keyword)
                    keyword = "";

                mPresenter.searchFriends(keyword, mGroupId);
            }
        });
    }

    @Override
    public void showMembers() {
        // The presenter has already refilled the shared list, so a refresh is enough.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSuccess() {
        // The caller receives RESULT_OK, with no data, once the deletion has gone through.
        mActivity.setResult(Activity.RESULT_OK, null);
        mActivity.finish();
    }

    @Override
    public void showSearchData() {
        mAdapter.notifyDataSetChanged();
    }

}
