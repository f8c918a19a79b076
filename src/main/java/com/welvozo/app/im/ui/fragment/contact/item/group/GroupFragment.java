/*
 * Lists the groups loaded by GroupPresenter in a pull-down-only list, with a footer showing the
 * count; a non-empty is_icreate value switches the presenter to its filtered fetch. initViews
 * builds the presenter over the shared mGroups list, and the presenter replaces that list whole on
 * each load before calling showData. Tapping a row with no share text forwards a pending
 * ForwardData through ForWardDialog, or opens the group conversation if there is none; with share
 * text it starts a publish activity by class name and finishes the host activity. setShare and
 * setIsIcreate must be called before initViews to take effect.
 */
package com.welvozo.app.im.ui.fragment.contact.item.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.ForwardData;
import com.welvozo.app.im.pojo.ThreadLocalForward;
import com.welvozo.app.im.ui.dialog.forward.ForWardDialog;
import com.welvozo.app.im.ui.fragment.contact.item.group.adapter.GroupAdapter;
import com.welvozo.app.im.ui.fragment.conversion.ConversionFragment;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.List;

public class GroupFragment extends BaseFragment<GroupContract.Presenter> implements GroupContract.View {


    ImageView mGroupEmptyImg;
    TextView mGroupEmptyMessage;
    RelativeLayout mGroupEmpty;
    PullableListView mGroupList;
    PullToRefreshLayout refreshView;

    private List<ImGroup> mGroups = new ArrayList<>();
    private GroupAdapter mGroupAdapter;
    private View mButtomView;
    private ForwardData mForwardData;
    private String sharestr = "";
    private String path = "";
    private List<String> shareimglist;
    private String shareurl;
    /**
     * An empty value makes the presenter use the unfiltered fetch; it is read only once, when
     * initViews builds the presenter.
     */
    private String is_icreate = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void setShare(String str, String path, List<String> imgpathlist,String url) {
        this.sharestr = str;
        this.path = path;
        this.shareimglist = imgpathlist;
        this.shareurl = url;
    }

    public void setIsIcreate(String is_icreate){
        this.is_icreate = is_icreate;
    }

    @Override
    protected void initViews() {
        // Pull-up is disabled because the presenter loads the whole list in one request, with no
        // paging.
        refreshView.onlyPullDown();
        new GroupPresenter(this, mGroups,is_icreate);
        mGroupAdapter = new GroupAdapter(mActivity, mGroups, mPresenter);
        // Inflated without a parent and later cast to TextView in showData, so the layout's root
        // must be a TextView.
        mButtomView = LayoutInflater.from(mActivity).inflate(R.layout.contact_buttom_count, null);
        // The footer takes a list position after the last group, which the click guard below
        // excludes.
        mGroupList.addFooterView(mButtomView, null, true);
        mGroupList.setFooterDividersEnabled(false);
        mGroupList.setAdapter(mGroupAdapter);
        mPresenter.subscribe();

        mForwardData = ThreadLocalForward.getInstance().getMessage();
    }

    @Override
    protected void initEvents() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh calls subscribe again, which registers the same observer again and
                // reloads.
                mPresenter.subscribe();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        mGroupList.setOnItemClickListener((parent, view, position, id) -> {
            if (position <= mGroupAdapter.getCount() - 1) {
                ImGroup group = (ImGroup) mGroupAdapter.getItem(position);
                // An empty sharestr selects the forward or chat path; any other value, including
                // null, selects the publish path.
                if("".equals(sharestr)){
                    if (mForwardData != null) {
                        ForWardDialog.forwardData(group.groupId,group.groupName,true,mForwardData,getChildFragmentManager());
                    } else {
                        Chat chat = new Chat(1,group.groupId,group.groupName);
                        targetFragment4P(ConversionFragment.class.getName(), chat);
                    }
                }else {
                    try {
                        // Loaded by name at run time; any exception here, such as the class not
                        // being found or the image list not being an ArrayList, is caught and
                        // nothing further happens.
                        Class c = Class.forName("com.welvozo.app.my.Publish");
                        Intent intent = new Intent(getActivity(), c);
                        intent.putExtra("sharetext",sharestr);
                        intent.putExtra("shareurl",shareurl);
                        intent.putExtra("groupId",group.getGroupId());
                        intent.putStringArrayListExtra("imglist", (ArrayList<String>) shareimglist);
                        startActivity(intent);
                        // Finishes the host activity once the publish screen has started, so going
                        // back does not return to this list.
                        getActivity().finish();
                    } catch (Exception e) {

                    }
                }
            }
        });
    }


    @Override
    public void showData() {
        // The count text is rebuilt on each load; e.g. 3 groups fill the group_item_count format
        // with "3".
        TextView mText = (TextView) mButtomView;
        mText.setHeight(DisplayUtils.dp2px(getContext(), 50));
        mText.setGravity(Gravity.CENTER);
        mText.setText(String.format(getString(R.string.group_item_count), String.valueOf(mGroups.size())));

        LogUtil.d("shop", new Gson().toJson(mGroups));

        mGroupAdapter.notifyDataSetChanged();
        // An empty list hides the whole refresh layout, footer included.
        if(mGroups.size()<1){
            refreshView.setVisibility(View.GONE);
        }else {
            refreshView.setVisibility(View.VISIBLE);
        }
        // Ends the pull-down spinner on every load, whether it succeeded or failed.
        refreshView.refreshFinish(0);
    }
}
