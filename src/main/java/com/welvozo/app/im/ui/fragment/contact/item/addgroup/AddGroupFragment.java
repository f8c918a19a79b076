/*
 * Shows a search bar and two entries, and both entries open the group-creation screen with the
 * same GROUP_CREATE type. Tapping the search bar slides the whole content block up until the bar
 * sits just under the status bar, then opens a search screen for a result. When a result with
 * request code 1 comes back, the block slides back down. The slide distance is kept in mHeight
 * between the click and the result, and a Notice event of type 9 closes the host activity.
 */
package com.welvozo.app.im.ui.fragment.contact.item.addgroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.im.event.Search;
import com.welvozo.app.im.ui.fragment.group.select_meb.CreateGroupFragment;
import com.welvozo.app.im.ui.fragment.search.SearchFragment;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.xsyimlibray.R;

/**
 * Description :创建群组
 */

public class AddGroupFragment extends BaseFragment {

    @BindView(R.id.search)
    TextView mSearch;
    @BindView(R.id.add_group_chat)
    TextView mAddGroupChat;
    @BindView(R.id.add_group_group)
    TextView mAddGroupGroup;
    @BindView(R.id.group_add_parent)
    LinearLayout mGroupAddParent;
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_group, container, false);
        // Keeps the Unbinder returned by the binding; the annotated view fields stay null until
        // this call fills them.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        mSearch.setText(R.string.add_group);
        setLeftDrawable(mSearch, R.drawable.add_group_search);
    }

    @Override
    public void succeed(Object o) {
        if (o instanceof Notice) {
            if (((Notice) o).mType == 9) {
                mActivity.finish();
            }
        }
    }

    /**
     * Distance in pixels the content block is currently shifted up, shared by the search click and
     * onActivityResult; zero means the block is in its normal place.
     */
    int mHeight;

    @Override
    protected void initEvents() {
        // Both entries build an identical GroupType, so they lead to the same screen state.
        mAddGroupChat.setOnClickListener(view -> {
            CreateGroupFragment.GroupType type = new CreateGroupFragment.GroupType(
                    "GROUP_CREATE", "");
            targetFragment4P(CreateGroupFragment.class.getName(), type);
        });
        mAddGroupGroup.setOnClickListener(view -> {
            CreateGroupFragment.GroupType type = new CreateGroupFragment.GroupType(
                    "GROUP_CREATE", "");
            targetFragment4P(CreateGroupFragment.class.getName(), type);
        });
        mSearch.setOnClickListener(view -> {
            int[] location = new int[2];
            mSearch.getLocationOnScreen(location);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Measures from the bar's on-screen top to just below the status bar, then subtracts
            // the bar's own top margin. For example, a bar at y=400 with a 50 px status bar and a
            // 10 px margin gives 340, so the block moves up 340 px.
            mHeight = location[1] - DisplayUtils.getStatusBarHeight() - params.topMargin;
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -mHeight);
            animation.setDuration(100);
            // Keeps the block at its moved position after the 100 ms slide; without this it would
            // snap back before the search screen opens.
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The search screen opens only after the slide ends, with type 4, the same
                    // offset and the group-search type.
                    Search searchFragment = new Search(4, mHeight);
                    searchFragment.mSearchType = "PARAM_SEARCH_GROUP";
                    targetFragment4PForResult(SearchFragment.class.getName(), searchFragment);
                    mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mGroupAddParent.startAnimation(animation);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1){
            // Slides from -mHeight back to 0 and resets mHeight, so a later result with nothing
            // shifted plays no animation.
            if(mHeight!=0){
                TranslateAnimation animation = new TranslateAnimation(0, 0, -mHeight, 0);
                animation.setDuration(100);
                animation.setFillAfter(true);
                mGroupAddParent.startAnimation(animation);
                mHeight = 0;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private int getSize(TextView view) {
        // Rounds the text size to the nearest whole pixel; for example, 14.6 becomes 15.
        return (int) (view.getTextSize() + 0.5f);
    }
}
