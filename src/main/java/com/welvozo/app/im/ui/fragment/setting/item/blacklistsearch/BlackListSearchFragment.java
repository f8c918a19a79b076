/*
 * Lets the user type a key, see the matching blacklisted users and open a user's detail page. Text
 * changes in the search box go to the presenter, which calls back showBlackList, and that list is
 * handed to the adapter behind the ListView. The presenter is wired in initViews, where its
 * constructor registers itself as this fragment's presenter.
 */
package com.welvozo.app.im.ui.fragment.setting.item.blacklistsearch;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.model.entity.BlackUser;
import com.welvozo.app.im.ui.fragment.detial.single.DetailFragment;
import com.welvozo.app.im.ui.fragment.setting.item.blacklistsearch.adapter.BlackListSearchAdapter;
import com.welvozo.app.xsyimlibray.R;

import java.util.List;

/**
 * <p>
 * 黑名单搜索
 */

public class BlackListSearchFragment extends BaseFragment<BlackListSearchContract.Presenter> implements BlackListSearchContract.View {
    ImageView mBlackSearchBack;
    Button mBlackSearchButton;
    EditText mSearchContent;
    TextView mBlackSearchSearchText;
    LinearLayout mBlackOnlineSearch;
    View mBlackSearchLine;

    ListView mBlackSearchList;
    TextView mBlackSearchEmpty;
    private BlackListSearchAdapter mBlackListSearchAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_black_list_search, container, false);
        // The Unbinder returned by binding is stored in the base class's mUnbinder field.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        mBlackSearchButton.setVisibility(View.GONE);
        mBlackListSearchAdapter = new BlackListSearchAdapter(mActivity);
        // The presenter's constructor calls setPresenter on this view, and that is how mPresenter
        // gets set; the new instance is not kept anywhere else here.
        new BlackListSearchPresenter(this);//形成MVP环状绑定
        mBlackSearchList.setAdapter(mBlackListSearchAdapter);
    }

    @Override
    protected void initEvents() {
        mBlackSearchBack.setOnClickListener((view) -> {
            getActivity().finish();
        });

        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole box text is read and trimmed, so "  ab " searches for "ab" while "   "
                // counts as empty.
                String key = mSearchContent.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    mPresenter.searchBlackList(key);
                } else {
                    // Passing null clears the list, because the adapter reports a count of 0 for a
                    // null list.
                    mBlackListSearchAdapter.setBlackUsers(null);
                }
            }
        });

        mBlackSearchList.setOnItemClickListener((parent, view, position, id) -> {
            // The row's BlackUser is turned into a Chat built from its account, nick name and
            // avatar, and that Chat is passed to DetailFragment by class name.
            BlackUser blackUser = (BlackUser) mBlackListSearchAdapter.getItem(position);
            Chat chat = new Chat(0, blackUser.getAccount(), blackUser.getNickName(), blackUser.avatar);
            targetFragment4P(DetailFragment.class.getName(), chat);
        });
    }

    @Override
    public void showBlackList(List<BlackUser> mBlackUsers) {
        mBlackListSearchAdapter.setBlackUsers(mBlackUsers);
    }
}
