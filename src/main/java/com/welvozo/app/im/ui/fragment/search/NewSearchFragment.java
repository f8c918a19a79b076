/*
 * Runs a search screen whose behaviour is chosen by a mode string: contact lookup, group lookup,
 * an online search row, or a chat-message list. getBundleData sets the mode and a Search
 * parameter. initViews then shows the views and creates the adapter for that mode, creates the
 * presenter over the same friend and group lists the adapters display, and picks up any pending
 * forward data. Typing drives the per-mode queries, showData and showLocalData refresh the views,
 * and list taps open a detail page, a group page or a forward dialog.
 */
package com.welvozo.app.im.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.event.Search;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.ForwardData;
import com.welvozo.app.im.pojo.ThreadLocalForward;
import com.welvozo.app.im.ui.dialog.forward.ForWardDialog;
import com.welvozo.app.im.ui.fragment.detial.group.GDetialFragment;
import com.welvozo.app.im.ui.fragment.detial.single.DetailFragment;
import com.welvozo.app.im.ui.fragment.group.circle.browse.GroupBrowserFragment;
import com.welvozo.app.im.ui.fragment.search.adapter.FriendsAdapter;
import com.welvozo.app.im.ui.fragment.search.adapter.ImGroupAdapter;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.SpanString;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.List;

public class NewSearchFragment extends BaseFragment<SearchContract.Presenter> implements SearchContract.View {

    private static final String TAG = "SearchFragment";

    /**
     * Mode values matched against mType in every switch; a switch on String compares content, so
     * each value must stay distinct.
     */
    public static final String PARAM_SEARCH_CONTACT = "PARAM_SEARCH_CONTACT";
    public static final String PARAM_SEARCH_GROUP = "PARAM_SEARCH_GROUP";
    public static final String PARAM_SEARCH_CHAT_MESSAGE = "PARAM_SEARCH_CHAT_MESSAGE";


    public static final String PARAM_SEARCH_ONLINE = "PARAM_SEARCH_ONLINE";

    ImageView mSearchBack;
    EditText mSearchContent;
    TextView mSearchEmpty;
    ListView mSearchList;
    TextView mSearchSearchText;
    Button mSearchButton;
    LinearLayout mOnlineSearch;
    View mSearchLine;
    private FriendsAdapter mFriendsAdapter;
    /**
     * Shared with the friends adapter and the presenter and never reassigned here; it is only
     * cleared in place, so all three keep the same instance.
     */
    private List<Friends> mFriendses = new ArrayList<>();

    private Search mSearch;

    /**
     * Contact mode is used when no Search parameter is supplied.
     */
    private String mType = PARAM_SEARCH_CONTACT;
    private ImGroupAdapter mImGroupAdapter;
    private List<ImGroup> mGroups = new ArrayList<>();
    /**
     * Never changes from 0 in this class, so the empty-keyword tests below come down to the
     * keyword being empty.
     */
    private int beforelength = 0;
    /**
     * When this is non-null, a contact tap opens the forward dialog instead of the detail page.
     */
    private ForwardData mForwardData;

    /**
     * Hands the Search object and this class's name to getParIntent; getBundleData expects that
     * object back as mParamData.
     */
    public static Intent getIntent(Context context, Search type) {
        return getParIntent(context, type, NewSearchFragment.class.getName());
    }

    @Override protected void getBundleData(boolean prepareLoad) {
        // Calls the base with true whatever prepareLoad is, before mParamData is read.
        super.getBundleData(true);

        // Any other parameter leaves mSearch null and the mode at contact; typing then shows the
        // prompt but starts no contact query.
        if (mParamData instanceof Search) {
            mSearch = (Search) mParamData;
            mType = mSearch.mSearchType;
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override protected void initViews() {
        // The online row starts hidden and appears only when text is typed in online mode or a
        // local lookup finds nothing.
        showSearch(false);
        // The icon size is 26dp converted to pixels for this screen's density.
        setLeftDrawable(mSearchContent, R.drawable.common_search, DisplayUtils.dp2px(mActivity, 26));

        // A mode outside the four constants matches no case and leaves both adapters null.
        switch (mType) {
            // Only this mode shows the button and attaches the empty view, so an empty list shows
            // the empty text on its own.
            case PARAM_SEARCH_CHAT_MESSAGE:
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.VISIBLE);
                mSearchEmpty.setVisibility(View.VISIBLE);
                mSearchList.setEmptyView(mSearchEmpty);
                mFriendsAdapter = new FriendsAdapter(mActivity, mFriendses);
                mSearchList.setAdapter(mFriendsAdapter);
                break;
            case PARAM_SEARCH_CONTACT:
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.GONE);
                mFriendsAdapter = new FriendsAdapter(mActivity, mFriendses);
                mSearchList.setAdapter(mFriendsAdapter);
                mSearchEmpty.setVisibility(View.GONE);
                break;
            case PARAM_SEARCH_GROUP:
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.GONE);
                mImGroupAdapter = new ImGroupAdapter(mActivity, mGroups);
                mSearchList.setAdapter(mImGroupAdapter);
                mSearchEmpty.setVisibility(View.GONE);
                break;
            // Online mode builds no adapter and keeps the list hidden.
            case PARAM_SEARCH_ONLINE:
                mSearchList.setVisibility(View.GONE);
                mSearchButton.setVisibility(View.GONE);
                mSearchEmpty.setVisibility(View.GONE);
                break;
        }


        //实例化一个presenter
        new SearchPresenter(this, mFriendses, mGroups);

        // Read once per view creation; it decides what a contact tap does for as long as the view
        // lives.
        mForwardData = ThreadLocalForward.getInstance().getClearMessage();
    }

    @Override public void onResume() {
        super.onResume();

        // Undoes the disable set when the search row is tapped, so the row can be tapped again
        // each time the fragment resumes.
        mSearchSearchText.setEnabled(true);

    }

    /**
     * The online row and its divider line always change visibility together.
     */
    private void showSearch(boolean show) {
        if (show) {
            mOnlineSearch.setVisibility(View.VISIBLE);
            mSearchLine.setVisibility(View.VISIBLE);
        } else {
            mOnlineSearch.setVisibility(View.GONE);
            mSearchLine.setVisibility(View.GONE);

        }
    }

    @Override protected void initEvents() {

        mSearchBack.setOnClickListener(v -> {
            exit();
        });

        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override public void afterTextChanged(Editable s) {


                // Any edit re-enables the search row, which a tap on it disables.
                mSearchSearchText.setEnabled(true);

                // The text is trimmed, so input of only spaces counts as empty.
                String keyword = mSearchContent.getText().toString().trim();


                // In each mode that searches, the row text becomes the three-character prefix 搜索：
                // plus the keyword, and SpanString receives the range 0 to 3, which covers exactly
                // that prefix. Typing ab gives 搜索：ab with indices 0 to 2 in the range.
                switch (mType) {
                    case PARAM_SEARCH_GROUP:
                        // Because beforelength is 0, this branch runs only for an empty keyword:
                        // the results are dropped and no query is sent.
                        if (keyword.length() <= 0 && beforelength >= keyword.length()) {
                            mGroups.clear();
                            mImGroupAdapter.notifyDataSetChanged();
                        } else {
                            mSearchSearchText.setText(SpanString.getSpannableString("搜索：" + keyword,
                                    0, 3, (int) mSearchSearchText.getTextSize(), R.color.default_titlebar_title_color));
                            // The adapter gets the new keyword before the old results are dropped
                            // and the query is sent.
                            mImGroupAdapter.setSearchContent(keyword);
                            // The list is cleared and the adapter notified. The group adapter is
                            // refreshed again in showData.
                            mGroups.clear();
                            mImGroupAdapter.notifyDataSetChanged();
                            ((SearchContract.Presenter) mPresenter).searchGroupOnLine(keyword);
                        }
                        break;
                    case PARAM_SEARCH_CONTACT:
                        // Same empty-keyword rule as the group case, applied to the friends list.
                        if (keyword.length() <= 0 && beforelength >= keyword.length()) {
                            mFriendses.clear();
                            mFriendsAdapter.notifyDataSetChanged();
                        } else {
                            mSearchSearchText.setText(SpanString.getSpannableString("搜索：" + keyword, 0, 3,
                                    (int) mSearchSearchText.getTextSize(), R.color.default_titlebar_title_color));
                            mFriendsAdapter.setSearchContent(keyword);
                            // mSearch.type picks the contact source: 0 local lookup, 1 friends, 2
                            // followed, 3 fans. Any other value, or no Search parameter, runs no search.
                            if (mSearch != null) switch (mSearch.type) {
                                case 0:
                                    ((SearchContract.Presenter) mPresenter).inqueryLocalUser(keyword);
                                    break;
                                case 1:
                                    //好友
                                    ((SearchContract.Presenter) mPresenter).searchFriends(keyword);
                                    break;
                                case 2:
                                    //关注
                                    ((SearchContract.Presenter) mPresenter).searchFocus(keyword);
                                    break;
                                case 3:
                                    //粉丝
                                    ((SearchContract.Presenter) mPresenter).searchFans(keyword);
                                    break;
                            }
                        }
                        break;
                    case PARAM_SEARCH_CHAT_MESSAGE:
                        // Typing in chat-message mode starts nothing.
                        break;
                    case PARAM_SEARCH_ONLINE:
                        // Online mode only shows or hides the row here; the search itself waits
                        // for a tap on the row.
                        if (keyword.length() > 0) {
                            showSearch(true);
                            mSearchSearchText.setText(SpanString.getSpannableString("搜索：" + keyword, 0, 3,
                                    (int) mSearchSearchText.getTextSize(), R.color.default_titlebar_title_color));
                        } else {
                            showSearch(false);
                            mSearchSearchText.setText("");
                        }
                        break;
                }
            }
        });


        mSearchSearchText.setOnClickListener(v -> {

            // Disabled at once so repeated taps cannot send the same online search again; typing
            // or onResume turns it back on.
            mSearchSearchText.setEnabled(false);

            // The query uses the trimmed field text, with no length check, so an empty keyword can
            // be sent.
            String keyword = mSearchContent.getText().toString().trim();

            ((SearchContract.Presenter) mPresenter).doOnlineSearch(keyword);

        });


        mSearchList.setOnItemClickListener((parent, view, position, id) -> {

            switch (mType) {
                case PARAM_SEARCH_GROUP:
                    ImGroup imGroup = (ImGroup) mImGroupAdapter.getItem(position);

                    // A group whose mInGroup is 1 opens the group detail page with a Chat built
                    // from its id and name. Any other value opens the browser page with only the
                    // id, as text.
                    if (imGroup.mInGroup == 1) {
                        Chat chat = new Chat(1, imGroup.id + "", imGroup.groupName);
                        targetFragment4P(GDetialFragment.class.getName(), chat);
                    } else {
                        targetFragment4S(GroupBrowserFragment.class.getName(), imGroup.id + "");
                    }

                    break;
                case PARAM_SEARCH_CONTACT:
                    Friends friends = (Friends) mFriendsAdapter.getItem(position);

                    // When forward data is pending, the tapped friend becomes the forward target
                    // and no detail page opens.
                    if (mForwardData != null) {
                        ForWardDialog.forwardFriends(friends, mForwardData, getChildFragmentManager());
                    } else {
                        toDetial(friends);
                    }

                    break;
                // Taps in online mode, and in chat-message mode (which has no case here), do
                // nothing.
                case PARAM_SEARCH_ONLINE:
                    break;
            }


        });
    }

    /**
     * Back behaves the same as the back icon.
     */
    @Override public void onBackPressed() {
        exit();
    }

    /**
     * Sets RESULT_OK for the caller, finishes, and then replaces the default transition with the
     * search exit and enter animations; overridePendingTransition has to follow finish to affect
     * this close.
     */
    private void exit() {
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.search_exit, R.anim.search_enter);
    }

    /**
     * Refreshes the view for the current mode after the shared lists change.
     */
    @Override public void showData() {
        switch (mType) {
            case PARAM_SEARCH_GROUP:
                LogUtil.i("SearchPresenter", "============");
                // An empty group result swaps the list for the empty text; any result swaps them
                // back.
                if (mGroups == null || mGroups.size() < 1) {
                    mSearchEmpty.setVisibility(View.VISIBLE);
                    mSearchList.setVisibility(View.GONE);
                } else {
                    mSearchEmpty.setVisibility(View.GONE);
                    mSearchList.setVisibility(View.VISIBLE);
                }
                mImGroupAdapter.notifyDataSetChanged();
                break;
            case PARAM_SEARCH_CONTACT:
            // Contact and online modes share the friends list refresh.
            case PARAM_SEARCH_ONLINE:
                mFriendsAdapter.notifyDataSetChanged();
                break;
            case PARAM_SEARCH_CHAT_MESSAGE:
                break;
        }

    }

    @Override public void toDetial(Friends friends) {
        // the logged-in user's own entry opens the personal info page
        Account account = AppApplication.getInstance().getAccount();
        // With no logged-in account every entry goes to the detail page; TextUtils.equals accepts
        // null on either side.
        if (account != null && TextUtils.equals(friends.account, account.innerAccount)) {
            ActivityRouter.startActivity(mActivity, "com.welvozo.app.my.personal_info.PersonalInfoActivity");
        } else {
            targetFragment4P(DetailFragment.class.getName(), friends);
        }


    }

    /**
     * After a local lookup with no matches, the list is hidden and the online row is shown so a
     * remote search can be started from it. Otherwise the row is hidden and the list is refreshed.
     */
    @Override public void showLocalData() {

        if (mFriendsAdapter.getCount() == 0) {
            mSearchList.setVisibility(View.GONE);
            showSearch(true);
        } else {
            showSearch(false);
            mSearchList.setVisibility(View.VISIBLE);
            mFriendsAdapter.notifyDataSetChanged();
        }
    }
}
