/*
 * Shows a paged list of every group in a pull-to-refresh list view, with an empty-state panel when
 * nothing has loaded. initViews creates an AllGroupPresenter that shares the mGroups list with the
 * GroupAdapter, so the presenter fills the list and showData only toggles visibility and tells the
 * adapter to redraw. Pull-down resets the static page counter to 1 before fetching, while pull-up
 * fetches with the counter as it stands. Tapping a row opens the group detail or the group
 * browser, depending on the row's mInGroup value.
 */
package com.welvozo.app.im.ui.fragment.contact.item.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.ForwardData;
import com.welvozo.app.im.pojo.ThreadLocalForward;
import com.welvozo.app.im.ui.fragment.contact.item.group.adapter.GroupAdapter;
import com.welvozo.app.im.ui.fragment.detial.group.GDetialFragment;
import com.welvozo.app.im.ui.fragment.group.circle.browse.GroupBrowserFragment;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有社群列表
 */
public class AllGroupFragment extends BaseFragment<GroupContract.Presenter> implements GroupContract.View {


    ImageView mGroupEmptyImg;
    TextView mGroupEmptyMessage;
    RelativeLayout mGroupEmpty;
    PullableListView mGroupList;
    PullToRefreshLayout refreshView;

    /**
     * The presenter fills and clears this list and the adapter reads it, so this instance must
     * never be reassigned.
     */
    private List<ImGroup> mGroups = new ArrayList<>();
    private GroupAdapter mGroupAdapter;
    private ForwardData mForwardData;
    private String sharestr = "";
    private String path = "";
    private List<String> shareimglist;
    private String shareurl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_allgroup, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Keeps the share text, path, link and a reference to the caller's image list as given.
     */
    public void setShare(String str, String path, List<String> imgpathlist, String url) {
        this.sharestr = str;
        this.path = path;
        this.shareimglist = imgpathlist;
        this.shareurl = url;
    }

    @Override
    protected void initViews() {
        // The constructor clears mGroups, resets page to 1 and calls setPresenter on this
        // fragment, which mPresenter relies on in the lines below.
        new AllGroupPresenter(this, mGroups);
        mGroupAdapter = new GroupAdapter(mActivity, mGroups, mPresenter);
        mGroupList.setFooterDividersEnabled(false);
        mGroupList.setAdapter(mGroupAdapter);
        // Registers the content observer and requests the current page; results arrive later
        // through showData.
        mPresenter.subscribe();
        mForwardData = ThreadLocalForward.getInstance().getMessage();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Restarting at page 1 makes dealData clear the list before adding; without the
                // reset a pull-down would append the next page instead.
                AllGroupPresenter.page = 1;
                mPresenter.getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Uses the current page, which dealData advanced after the last non-empty result;
                // e.g. after page 1 returned rows, page is 2 here.
                mPresenter.getData();
            }
        });
    }

    @Override
    protected void initEvents() {
        mGroupList.setOnItemClickListener((parent, view, position, id) -> {
            // Positions past the adapter's last row are ignored, so only real group rows are
            // opened.
            if (position <= mGroupAdapter.getCount() - 1) {
                ImGroup group = (ImGroup) mGroupAdapter.getItem(position);
                // An mInGroup of 1 opens the detail screen with a Chat of type 1 keyed by the
                // numeric id; any other value opens the browser with the id as a string.
                if (group.mInGroup == 1) {
                    Chat chat = new Chat(1, group.id + "", group.groupName);
                    targetFragment4P(GDetialFragment.class.getName(), chat);
                } else {
                    targetFragment4S(GroupBrowserFragment.class.getName(), group.id + "");
                }
            }
        });
    }


    @Override
    public void showData() {
        LogUtil.d("tester", "\u8fd9\u662f\u600e\u4e48\u4e86");
        // A null or empty list hides the whole refresh layout and shows the empty panel instead.
        if (mGroups == null || mGroups.size() < 1) {
            mGroupEmpty.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        } else {
            mGroupEmpty.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        }
        // Both finish calls run in every case, ending whichever spinner started the request,
        // including after an error.
        refreshView.refreshFinish(0);
        refreshView.loadmoreFinish(0);
        mGroupAdapter.notifyDataSetChanged();
    }
}
