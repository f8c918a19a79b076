/*
 * Runs a search screen whose mode comes from the Search parameter: contacts, groups, chat messages
 * or an online lookup. The fragment builds a SearchPresenter over its own friend and group lists,
 * so the presenter fills those lists and the adapters read them in place. Each edit goes through
 * afterTextChanged, which sends the trimmed text to a presenter query chosen by mode and, for
 * contacts, by the Search's type; the presenter then calls back showData or showLocalData. Tapping
 * the online-search row runs doOnlineSearch, whose first hit opens through toDetial, and tapping a
 * list row forwards a message, opens a profile or opens a group.
 */
package com.welvozo.app.im.ui.fragment.search;

import android.app.Activity;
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

public class SearchFragment extends BaseFragment<SearchContract.Presenter>
        implements SearchContract.View {
    private static final String TAG = "SearchFragment";
    public static final String PARAM_SEARCH_CHAT_MESSAGE = "PARAM_SEARCH_CHAT_MESSAGE";
    public static final String PARAM_SEARCH_CONTACT = "PARAM_SEARCH_CONTACT";
    public static final String PARAM_SEARCH_GROUP = "PARAM_SEARCH_GROUP";
    public static final String PARAM_SEARCH_ONLINE = "PARAM_SEARCH_ONLINE";
    /**
     * The view fields below are filled by SearchFragment_ViewBinding and set back to null by its
     * unbind.
     */
    ImageView mSearchBack;
    Button mSearchButton;
    EditText mSearchContent;
    TextView mSearchEmpty;
    ListView mSearchList;
    TextView mSearchSearchText;
    LinearLayout mOnlineSearch;
    View mSearchLine;
    private FriendsAdapter mFriendsAdapter;
    private List<Friends> mFriendses = new ArrayList<>();
    private ImGroupAdapter mImGroupAdapter;
    private List<ImGroup> mGroups = new ArrayList<>();
    /**
     * Default mode, kept whenever the parameter is not a Search.
     */
    private String mType = PARAM_SEARCH_CONTACT;
    /**
     * Never changed in this class, so it stays 0 and the empty-text checks in afterTextChanged
     * reduce to an empty query.
     */
    private int beforelength = 0;
    /**
     * When non-null, tapping a contact forwards this data instead of opening the contact.
     */
    private ForwardData mForwardData;
    /**
     * Its type picks which local contact query runs in contact mode.
     */
    private Search mSearch;

    @Override
    protected void getBundleData(boolean reVisible) {
        // Passes true whatever reVisible is, then takes the mode from mParamData if that is a
        // Search; otherwise mType keeps PARAM_SEARCH_CONTACT.
        super.getBundleData(true);
        if (mParamData instanceof Search) {
            mSearch = (Search) mParamData;
            mType = mSearch.mSearchType;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Fills the view fields through SearchFragment_ViewBinding; the returned Unbinder is
        // stored in mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // The online-search row starts hidden; an online-mode edit or an empty local result shows
        // it.
        showSearch(false);
        setLeftDrawable(mSearchContent, R.drawable.common_search, DisplayUtils.dp2px(mActivity, 26.0F));
        // Each switch in this class numbers the modes its own way, so a code means nothing outside
        // its method: here contact is 1 and group 2, afterTextChanged uses 2 and 1, and the item
        // click uses 1 and 3.
        int ttype = -1;
        switch (mType) {
            case PARAM_SEARCH_CONTACT:
                ttype = 1;
                break;
            case PARAM_SEARCH_GROUP:
                ttype = 2;
                break;
            case PARAM_SEARCH_CHAT_MESSAGE:
                ttype = 0;
                break;
            case PARAM_SEARCH_ONLINE:
                ttype = 3;
                break;
            default:
                break;
        }
        switch (ttype) {
            // Chat-message mode keeps the search button and shows mSearchEmpty whenever the list
            // has no rows.
            case 0:
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.VISIBLE);
                mSearchEmpty.setVisibility(View.VISIBLE);
                mSearchList.setEmptyView(mSearchEmpty);
                mFriendsAdapter = new FriendsAdapter(mActivity, mFriendses);
                mSearchList.setAdapter(mFriendsAdapter);
                break;
            case 1:
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.GONE);
                mFriendsAdapter = new FriendsAdapter(mActivity, mFriendses);
                mSearchList.setAdapter(mFriendsAdapter);
                mSearchEmpty.setVisibility(View.GONE);
                break;
            case 2:
                mSearchList.setVisibility(View.VISIBLE);
                mSearchButton.setVisibility(View.GONE);
                mImGroupAdapter = new ImGroupAdapter(mActivity, mGroups);
                mSearchList.setAdapter(mImGroupAdapter);
                mSearchEmpty.setVisibility(View.GONE);
                break;
            // Online mode creates no adapter and hides the list; results only reach the screen
            // through the online-search row.
            case 3:
                mSearchList.setVisibility(View.GONE);
                mSearchButton.setVisibility(View.GONE);
                mSearchEmpty.setVisibility(View.GONE);
            default:
                break;
        }
        // The constructor clears both lists, which the adapters already hold, and registers itself
        // with this view through setPresenter.
        new SearchPresenter(this, mFriendses, mGroups);

        // Read once here; if present, contact taps forward this data.
        mForwardData = ThreadLocalForward.getInstance().getClearMessage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the online-search row, which its own click handler disables.
        mSearchSearchText.setEnabled(true);
    }

    /**
     * Shows or hides the online-search row and its divider line together.
     */
    private void showSearch(boolean visible) {
        if (visible) {
            mOnlineSearch.setVisibility(View.VISIBLE);
            mSearchLine.setVisibility(View.VISIBLE);
        } else {
            mOnlineSearch.setVisibility(View.GONE);
            mSearchLine.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initEvents() {

        mSearchBack.setOnClickListener(v -> exit());
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit also re-enables the online-search row after a tap disabled it.
                mSearchSearchText.setEnabled(true);
                String content = mSearchContent.getText().toString().trim();
                // Here chat is 0, group 1, contact 2, online 3; chat mode has no case below, so
                // typing does nothing there.
                int ttype = -1;
                switch (mType) {
                    case PARAM_SEARCH_CONTACT:
                        ttype = 2;
                        break;
                    case PARAM_SEARCH_GROUP:
                        ttype = 1;
                        break;
                    case PARAM_SEARCH_CHAT_MESSAGE:
                        ttype = 0;
                        break;
                    case PARAM_SEARCH_ONLINE:
                        ttype = 3;
                        break;
                    default:
                        break;
                }
                switch (ttype) {
                    case 1:
                        // With beforelength at 0 this holds only for an empty trimmed query, which
                        // clears the results locally and sends no query.
                        if (content.length() <= 0 && beforelength >= content.length()) {
                            mGroups.clear();
                            mImGroupAdapter.notifyDataSetChanged();
                        } else {
                            // The span runs from 0 to 3, covering exactly the three-character
                            // prefix; typing ab gives the label 搜索：ab.
                            mSearchSearchText.setText(SpanString.getSpannableString("搜索：" + content,
                                    0, 3, (int) mSearchSearchText.getTextSize(), R.color.default_titlebar_title_color));
                            mImGroupAdapter.setSearchContent(content);
                            mPresenter.searchGroup(content);
                        }
                        break;
                    case 2: {
                        if (content.length() <= 0 && beforelength >= content.length()) {
                            mFriendses.clear();
                            mFriendsAdapter.notifyDataSetChanged();
                        } else {
                            mSearchSearchText.setText(SpanString.getSpannableString("搜索：" + content,
                                    0, 3, (int) mSearchSearchText.getTextSize(), R.color.default_titlebar_title_color));
                            mFriendsAdapter.setSearchContent(content);
                            // Type 0 runs inqueryLocalUser, 1 searchFriends, 2 searchFocus and 3
                            // searchFans; any other value sends no query.
                            switch (mSearch.type) {
                                case 0:
                                    mPresenter.inqueryLocalUser(content);
                                    break;
                                case 1:
                                    mPresenter.searchFriends(content);
                                    break;
                                case 2:
                                    mPresenter.searchFocus(content);
                                    break;
                                case 3:
                                    mPresenter.searchFans(content);
                                    break;
                            }

                        }
                    }
                    break;
                    case 3: {
                        // Online mode only previews the query: non-empty text shows the row
                        // labelled with it, empty text hides the row and blanks its label, and
                        // nothing is searched until the row is tapped.
                        if (content.length() > 0) {
                            showSearch(true);

                            mSearchSearchText.setText(SpanString.getSpannableString("搜索：" + content,
                                    0, 3, (int) mSearchSearchText.getTextSize(), R.color.default_titlebar_title_color));
                        } else {
                            showSearch(false);
                            mSearchSearchText.setText("");
                        }
                    }
                    break;
                    default:
                        break;
                }

            }
        });

        mSearchSearchText.setOnClickListener(v -> {
            // Stays disabled until onResume or the next edit; the presenter returns early on an
            // empty query, so tapping with no text leaves it disabled and runs no lookup.
            mSearchSearchText.setEnabled(false);
            String content = mSearchContent.getText().toString().trim();
            mPresenter.doOnlineSearch(content);
        });

        mSearchList.setOnItemClickListener((parent, view, position, id) -> {
            // Here chat is 0, contact 1, online 2, group 3; only contact and group rows react to a
            // tap.
            int ttype = -1;
            switch (mType) {
                case PARAM_SEARCH_CONTACT:
                    ttype = 1;
                    break;
                case PARAM_SEARCH_GROUP:
                    ttype = 3;
                    break;
                case PARAM_SEARCH_CHAT_MESSAGE:
                    ttype = 0;
                    break;
                case PARAM_SEARCH_ONLINE:
                    ttype = 2;
                    break;
                default:
                    break;
            }
            switch (ttype) {
                case 0:
                    break;
                case 1: {
                    Friends info = (Friends) mFriendsAdapter.getItem(position);
                    // With forward data pending the tapped friend goes to
                    // ForWardDialog.forwardFriends; otherwise toDetial opens it.
                    if (mForwardData != null) {
                        ForWardDialog.forwardFriends(info, mForwardData, getChildFragmentManager());
                    } else {
                        toDetial(info);
                    }
                }
                break;
                case 3:
                    ImGroup group = (ImGroup) mImGroupAdapter.getItem(position);
                    // mInGroup of 1 opens the group's detail with a Chat of type 1 built from its
                    // id and name; any other value opens the group browser keyed by groupId.
                    if (group.mInGroup == 1) {
                        Chat chat = new Chat(1, group.groupId, group.groupName);
                        targetFragment4P(GDetialFragment.class.getName(), chat);
                    } else {
                        targetFragment4S(GroupBrowserFragment.class.getName(), group.groupId);
                    }
                    break;
                default:
                    break;
            }

        });
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private void exit() {
        // Reports RESULT_OK to the calling activity before finishing, then applies the search exit
        // and enter animations.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.search_exit, R.anim.search_enter);
    }


    @Override
    public void showData() {
        // Same numbering as initViews: contact 1, group 2, chat 0, online 3; chat mode refreshes
        // nothing.
        int ttype = -1;
        switch (mType) {
            case PARAM_SEARCH_CONTACT:
                ttype = 1;
                break;
            case PARAM_SEARCH_GROUP:
                ttype = 2;
                break;
            case PARAM_SEARCH_CHAT_MESSAGE:
                ttype = 0;
                break;
            case PARAM_SEARCH_ONLINE:
                ttype = 3;
                break;
            default:
                break;
        }
        switch (ttype) {
            case 0:
                break;
            case 1:
                mFriendsAdapter.notifyDataSetChanged();
                break;
            case 2:
                LogUtil.i("SearchPresenter", "============");
                mImGroupAdapter.notifyDataSetChanged();
                break;
            case 3:
                mFriendsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void toDetial(Friends friends) {
        // With no signed-in account, or a friend whose account differs from innerAccount, the
        // friend's DetailFragment opens; a match on the user's own account opens the personal-info
        // activity by class name instead.
        Account account = AppApplication.getInstance().getAccount();
        if (account == null || !TextUtils.equals(friends.account, account.innerAccount)) {
            targetFragment4P(DetailFragment.class.getName(), friends);
        } else {
            ActivityRouter.startActivity(mActivity, "com.welvozo.app.my.personal_info.PersonalInfoActivity");
        }
    }

    @Override
    public void showLocalData() {
        // An empty result hides the list and shows the online-search row, offering a lookup beyond
        // local data; otherwise the row hides and the list redraws.
        if (mFriendsAdapter.getCount() == 0) {
            mSearchList.setVisibility(View.GONE);
            showSearch(true);
            return;
        }
        showSearch(false);
        mSearchList.setVisibility(View.VISIBLE);
        mFriendsAdapter.notifyDataSetChanged();
    }
}
