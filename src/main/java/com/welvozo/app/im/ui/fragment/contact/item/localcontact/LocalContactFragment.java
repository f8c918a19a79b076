/*
 * Shows the phone's address-book contacts in a list with a letter index down the right side.
 * initViews creates the presenter, which registers itself with this view, builds the adapter over
 * the same mLocalContacts list the presenter fills, and starts loading behind a spinner. The
 * presenter refills that shared list and calls showData, which hides the spinner and refreshes the
 * adapter. Dragging on the index scrolls the first contact whose label matches to the top. Tapping
 * an unregistered contact asks the presenter to send it an SMS share.
 */
package com.welvozo.app.im.ui.fragment.contact.item.localcontact;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.model.entity.LocalContact;
import com.welvozo.app.im.ui.fragment.contact.item.localcontact.adapter.LocalContactAdapter;
import com.welvozo.app.im.ui.view.CenterTipView;
import com.welvozo.app.im.ui.view.RecyclerViewDivider;
import com.welvozo.app.im.ui.view.RightIndexView;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;

/**
 * 本地联系人界面
 */
public class LocalContactFragment extends BaseFragment<LocalContactContract.Presenter>
    implements LocalContactContract.View {

  private static final String TAG = "LocalContactFragment";
  @BindView(R.id.local_contact_topbar)
  TopBackBar mLocalcontatcTopbar;
  @BindView(R.id.lcoal_contact_recyclerView)
  RecyclerView mLcoalContactRecyclerView;
  @BindView(R.id.tv_friends_header)
  TextView mTvFriendsHeader;
  @BindView(R.id.lcoal_contact_vg_right_container)
  RightIndexView mLcoalContactVgRightContainer;
  @BindView(R.id.lcoal_default_tab_text_color_center_tip)
  CenterTipView mLcoalContactTvCenterTip;
  @BindView(R.id.lcoal_contact_create_group_empty)
  ImageView mLcoalContactCreateGroupEmpty;
  @BindView(R.id.lcoal_contact_create_group_empty_msg)
  TextView mLcoalContactCreateGroupEmptyMsg;
  @BindView(R.id.contact_loading_msg)
  TextView mContactLoadingMsg;
  @BindView(R.id.contact_loading_anim)
  ImageView mContactLoadingAnim;
  private LocalContactAdapter mContactAdapter;
  /**
   * Shared with the presenter and the adapter: the presenter is given this instance and clears and
   * refills it in place before calling showData.
   */
  private ArrayList<LocalContact> mLocalContacts = new ArrayList<>();
  private AnimationDrawable mAnim;
  private LinearLayoutManager mLayoutManager;
  /**
   * Labels for the right-side index: two string-resource labels, then A to Z, then '#', 29 entries
   * in all.
   */
  private ArrayList<String> firstList = new ArrayList<>();

  @Override
  public android.view.View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    android.view.View view = inflater.inflate(R.layout.fragment_local_contact, container, false);
    mUnbinder = ButterKnife.bind(this, view);
    return view;
  }


  @Override
  protected void initViews() {
    mLocalcontatcTopbar.setLeftTv(v -> mActivity.finish())
        .setMiddleTv(R.string.add_local_contact, R.color.default_titlebar_title_color);
    // The presenter's constructor passes itself to setPresenter on this view, so mPresenter is
    // read only after this line; the new object is not kept in a local here.
    new LocalContactPresenter(mLocalContacts, this);
    mContactAdapter = new LocalContactAdapter(mLocalContacts, mActivity);
    // subscribe starts the cache read; the spinner shown next stays up until the presenter calls
    // showData.
    mPresenter.subscribe();
    showLoading(true);

    mLayoutManager = new LinearLayoutManager(mActivity);
    mLcoalContactRecyclerView.setLayoutManager(mLayoutManager);
    mLcoalContactRecyclerView.addItemDecoration(new RecyclerViewDivider(RecyclerView.VERTICAL,
        getResources().getColor(R.color.default_dividing_line), mActivity));
    mLcoalContactRecyclerView.setAdapter(mContactAdapter);
    mContactAdapter.setOnItemClickListener((pos, localContact) -> {
      // Only contacts with isRegister 0 react to a tap, by getting an SMS share; taps on other
      // rows do nothing.
      if (localContact.isRegister == 0) {
        mPresenter.sendShare2Phone(localContact.phone);
      }
    });
    iniRecyData();
  }

  private void iniRecyData() {
    // The focus callback forwards the tapped contact to the presenter, which checks its account
    // before acting.
    mContactAdapter.setIFocus((v, localContact) -> mPresenter.doFocus(localContact));
    firstList.add(getString(R.string.contact_up));
    firstList.add(getString(R.string.contact_star));
    // 65 is the char code of 'A', so i from 0 to 25 adds 'A' through 'Z'.
    for (int i = 0; i < 26; i++) {
      firstList.add(String.valueOf((char) (i + 65)));
    }
    firstList.add("#");
    mLcoalContactVgRightContainer.setData(firstList);
    mLcoalContactVgRightContainer
        .setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
          @Override
          public void showTip(int lastYPosition, String item, boolean isShow) {
            if (isShow) {
              mLcoalContactTvCenterTip.setVisibility(android.view.View.VISIBLE);
              LogUtil.i(TAG, item);
              mLcoalContactTvCenterTip.setText(item);
            } else {
              mLcoalContactTvCenterTip.setVisibility(android.view.View.INVISIBLE);
            }

            // Matching is by exact string against firstPinyin, labels such as '*' or '#' that
            // sortContact writes; only the first match is used, and a label with no match leaves
            // the list where it is.
            for (int i = 0; i < mLocalContacts.size(); i++) {
              if (mLocalContacts.get(i).firstPinyin.equals(item)) {
                //RecyclerView滑动到指定位置
                mLcoalContactRecyclerView.stopScroll();
                //当前第一个和最后一个可见的位置;
                int first = mLayoutManager.findFirstVisibleItemPosition();
                int last = mLayoutManager.findLastVisibleItemPosition();
                // Three cases by where the target row sits: at or above the first visible row,
                // scrollToPosition puts it at the top; between the first and last visible rows, it
                // is scrolled up by its own offset; below the last visible row, scrollToPosition
                // brings it into view.
                if (i <= first) {
                  //如果是往上滑动,直接滚动到要出现的位置
                  mLcoalContactRecyclerView.scrollToPosition(i);
                } else if (i <= last) {
                  //如果这个项在显示的项之间,那么目标子控件距离顶部的高度
                  int movePosition = i - first;
                  //取出top
                  int top = mLcoalContactRecyclerView.getChildAt(movePosition).getTop();
                  // getChildAt counts from the first visible row, so with first = 10 and i = 13
                  // child 3 is taken, and scrolling by its top (say 300 px) lifts it to the top
                  // edge.
                  mLcoalContactRecyclerView.scrollBy(0, top);
                } else {
                  //如果是往下滑动,就直接滚动到列表后去
                  mLcoalContactRecyclerView.scrollToPosition(i);
                }
                break;
              }

            }
          }
        });
  }

  @Override
  protected void initEvents() {

  }


  @Override
  public void showData() {
    // Called by the presenter after each refill of mLocalContacts; the whole list is redrawn
    // because any row may have moved.
    showLoading(false);
    mContactAdapter.notifyDataSetChanged();
  }


  /**
   * true starts the frame animation and hides the list, header and index; false reverses that and
   * needs an earlier true call, since only that branch sets mAnim.
   */
  private void showLoading(boolean show) {
    if (show) {
      mContactLoadingMsg.setVisibility(android.view.View.VISIBLE);
      mContactLoadingAnim.setImageResource(R.drawable.waitting);
      mAnim = (AnimationDrawable) mContactLoadingAnim.getDrawable();
      mAnim.start();
      mLcoalContactRecyclerView.setVisibility(android.view.View.GONE);
      mTvFriendsHeader.setVisibility(android.view.View.GONE);
      mLcoalContactVgRightContainer.setVisibility(android.view.View.GONE);
    } else {
      mAnim.stop();
      mContactLoadingMsg.setVisibility(android.view.View.GONE);
      mContactLoadingAnim.setVisibility(android.view.View.GONE);
      mLcoalContactRecyclerView.setVisibility(android.view.View.VISIBLE);
      mLcoalContactVgRightContainer.setVisibility(android.view.View.VISIBLE);
      // The floating header takes the first row's label: shown for 'A' to 'Z' or '#', hidden for
      // any other first character including lowercase letters, and hidden whenever the first
      // contact is registered; for example a first label "B" shows "B", while "*" hides it.
      if (mLocalContacts != null && mLocalContacts.size() > 0) {
        LocalContact localContact = mLocalContacts.get(0);
        char c = localContact.firstPinyin.trim().charAt(0);
        if (c >= 'A' && c <= 'Z' || c == '#') {
          mTvFriendsHeader.setVisibility(android.view.View.VISIBLE);
        } else {
          mTvFriendsHeader.setVisibility(android.view.View.GONE);
        }
        mTvFriendsHeader.setText(localContact.firstPinyin);

        if (1 == localContact.isRegister) {
          mTvFriendsHeader.setVisibility(android.view.View.GONE);
        }
      }


    }
  }
}
