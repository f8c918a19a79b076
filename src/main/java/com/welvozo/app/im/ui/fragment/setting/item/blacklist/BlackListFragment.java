/*
 * Shows the blacklist as a RecyclerView with a search row on top, a letter sidebar and an
 * empty-state layout. initViews creates mData and hands it to a BlackListPresenter, which fills it
 * and then calls showData. The same list is given to BlackListAdapter, so the presenter writes one
 * list and the adapter reads it. Tapping the search row opens BlackListSearchFragment, and tapping
 * a user opens DetailFragment. Dragging on the sidebar scrolls the list to the first user whose
 * firstPinYin matches the touched letter.
 */
package com.welvozo.app.im.ui.fragment.setting.item.blacklist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.event.Search;
import com.welvozo.app.im.model.entity.BlackUser;
import com.welvozo.app.im.ui.fragment.detial.single.DetailFragment;
import com.welvozo.app.im.ui.fragment.setting.item.blacklist.adapter.BlackListAdapter;
import com.welvozo.app.im.ui.fragment.setting.item.blacklistsearch.BlackListSearchFragment;
import com.welvozo.app.im.ui.view.CenterTipView;
import com.welvozo.app.im.ui.view.RecyclerViewDivider;
import com.welvozo.app.im.ui.view.RightIndexView;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.app.xsyimlibray.R2;

import java.util.ArrayList;

/**
 * Description:黑名单列表
 */
public class BlackListFragment extends BaseFragment<BlackListFragmentContract.Presenter> implements BlackListFragmentContract.View {


    @BindView(R2.id.im_black_list_topbar)
    TopBackBar mImBlackListTopbar;
    @BindView(R2.id.im_black_list_list)
    RecyclerView mImBlackListList;
    @BindView(R2.id.im_black_list_center_tip)
    CenterTipView mImBlackListCenterTip;
    @BindView(R2.id.im_black_list_container)
    RightIndexView mImBlackListContainer;
    @BindView(R2.id.im_black_list_empty)
    RelativeLayout mImBlackListEmpty;
    //数据集合
    private ArrayList<BlackUser> mData;
    //字母列表
    private ArrayList<String> mAlphIndex = new ArrayList<>();
    private BlackListAdapter mBlackListAdapter;
    private LinearLayoutManager mLayoutManager;
    private Search mSearch;
    private int mHeight;

    /**
     * Passes this class's name to the inherited two-argument helper, so the resulting intent names
     * this fragment.
     */
    public static Intent getEmptyIntent(@NonNull Context context) {
        return getEmptyIntent(context, BlackListFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_black_list, container, false);
        // Fills the @BindView fields through BlackListFragment_ViewBinding; they stay null until
        // this runs, and initViews reads all of them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initViews() {
        mImBlackListTopbar.setLeftTv((View v) -> mActivity.finish())
                .setMiddleTv(R.string.balck_list, R.color.default_titlebar_title_color);
        mData = new ArrayList<>();
        // The constructor calls setPresenter on this view, which is what makes mPresenter usable
        // on the next line; mData goes in by reference so the presenter's writes reach the
        // adapter.
        new BlackListPresenter(this, mData);
        mPresenter.subscribe();
        mBlackListAdapter = new BlackListAdapter(mData, mActivity);
        // mData is normally still empty here, so the empty layout shows until showData runs this
        // check again.
        initEmptyView();
        //设置RecyclerView管理器
        mLayoutManager = new LinearLayoutManager(mActivity);
        mImBlackListList.setLayoutManager(mLayoutManager);
        //添加分割线
        mImBlackListList.addItemDecoration(new RecyclerViewDivider(DividerItemDecoration.VERTICAL, Color.LTGRAY, mActivity));
        mImBlackListList.setAdapter(mBlackListAdapter);
        iniRecyData();
    }

    private void iniRecyData() {
        // Position 0 is the search header, whose click supplies a view and a null user; user rows
        // supply the user and a null view, so each branch reads only what its row provides.
        mBlackListAdapter.setOnItemClickListener((position, mUser, view) -> {
            if (position == 0) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                ViewGroup.LayoutParams layoutParams = mImBlackListList.getLayoutParams();
                // location[1] is the row's top on the screen; e.g. 300 minus a 60 px status bar
                // gives 240, its offset below the status bar.
                mHeight = location[1] - DisplayUtils.getStatusBarHeight();//搜索栏在屏幕上的纵坐标 - 状态栏高度
                mSearch = new Search(2, mHeight);
                targetFragment(BlackListSearchFragment.class.getName());
            } else {
                Chat chat = new Chat(0, mUser.getAccount(), mUser.getNickName(), mUser.avatar);
                targetFragment4P(DetailFragment.class.getName(), chat);
            }
        });
        // Cleared first so a repeated call does not append a second alphabet; the sidebar gets 29
        // entries: two resource strings, A to Z, then "#".
        mAlphIndex.clear();
        mAlphIndex.add(getString(R.string.contact_up));
        mAlphIndex.add(getString(R.string.contact_star));
        for (int i = 0; i < 26; i++) {
            // 65 is 'A', so i = 0 gives "A" and i = 25 gives "Z".
            mAlphIndex.add(String.valueOf((char) (i + 65)));
        }
        mAlphIndex.add("#");
        mImBlackListContainer.setData(mAlphIndex);
        //侧边字母列表表滑动事件处理
        mImBlackListContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void showTip(int tipShow, String selectString, boolean flag) {
                if (flag) {
                    mImBlackListCenterTip.setVisibility(View.VISIBLE);
                    mImBlackListCenterTip.setText(selectString);
                } else {
                    mImBlackListCenterTip.setVisibility(View.INVISIBLE);
                }
                // The presenter sorts mData with "#" users last, so the first match is the top of
                // that letter's group and the loop stops there; a letter with no users leaves the
                // list where it is.
                for (int j = 0; j < mData.size(); j++) {
                    String key = mData.get(j).firstPinYin;
                    if (key.equals(selectString)) {
                        mImBlackListList.stopScroll();
                        //如果在当前显示的列表位置上面，会跳到最上面
                        int firstToShowPos = mLayoutManager.findFirstVisibleItemPosition();
                        int lastToShowPos = mLayoutManager.findLastVisibleItemPosition();
                        // Adapter position 0 is the search header, so user j sits at j + 1.
                        int pos = j + 1;
                        // Example with first visible 2 and last visible 9: pos 1 scrolls straight
                        // to it; pos 5 is on screen, so the list scrolls by the top of child 5 − 2
                        // = 3, moving that row to the top; pos 12 is below the screen and
                        // scrollToPosition just brings it into view.
                        if (pos <= firstToShowPos) {
                            //如果指定位置j 在当前第一条可未见之前，那么直接跳到指定位置
                            mImBlackListList.scrollToPosition(pos);
                        } else if (pos <= lastToShowPos) {
                            //如果指定位置j在当前最后一个可显示的项之前，则mRecyclerView已经显示了
                            //该项，我们通过获取该项在RecyclerView中显示的位子，
                            //调用view的scrollBy来移动一段距离
                            int top = mImBlackListList.getChildAt(pos - firstToShowPos).getTop();
                            mImBlackListList.scrollBy(0, top);
                        } else {
                            //如果指定位置j在当前最后一个可见项之下，那么直接跳到指定位置
                            mImBlackListList.scrollToPosition(pos);
                        }
                        break;
                    }
                }
            }
        });
    }

    private void initEmptyView() {
        //数据列表为空时，初始化视图
        boolean dataEmpty = mData.isEmpty();
        mImBlackListEmpty.setVisibility(dataEmpty ? View.VISIBLE : View.GONE);
        mImBlackListContainer.setVisibility(dataEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showData() {
        //黑名单列表更新后，通知RecyclerView更新列表数据
        initEmptyView();
        mBlackListAdapter.notifyDataSetChanged();
    }
}
