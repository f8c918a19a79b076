/*
 * Shows a scrolling record of red packets, either sent or received, and switches between the two
 * through a bottom sheet opened from the top bar's right button. initViews inflates two list
 * headers and creates the presenter, which passes itself to setPresenter before the fragment calls
 * mPresenter. It then starts on received records. The presenter answers through showReceiveData or
 * showSendData with every item gathered so far. mStatus selects the active header, adapter and
 * fetch. The stored last list for each mode serves both as the paging cursor and, while null, as
 * the sign that the header still needs filling. LoadMoreFooter calls onLoadMore to fetch the next
 * page for the current mode.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes.all;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cocosw.bottomsheet.BottomSheet;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.pojo.redpacket.RedPactetRList;
import com.welvozo.app.im.pojo.redpacket.RedPactetSList;
import com.welvozo.app.im.ui.fragment.red_envelopes.all.adapter.YearReceiveAdapter;
import com.welvozo.app.im.ui.fragment.red_envelopes.all.adapter.YearSendAdapter;
import com.welvozo.app.im.ui.view.ListView;
import com.welvozo.app.im.ui.view.LoadMoreFooter;
import com.welvozo.app.im.utils.CommonUtil;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.xsyimlibray.R;

public class YearRedPacketFragment extends BaseFragment<YearRedPacketContract.Presenter> implements YearRedPacketContract.View, LoadMoreFooter.OnLoadMoreListener {
  /**
   * These are the item ids given to the bottom sheet; the listener's which argument is matched
   * against them.
   */
  private static final int CODE_RECEIVE = 2;
  private static final int CODE_SEND = 1;
  TopBackBar mYearRedPacketTopbar;
  ListView mRedPacketYearList;
  /**
   * initViews sets this to 1 before any fetch, so the screen always opens on received records.
   */
  private int mStatus = 0; //0 为发送红包的显示界面，1 为收到红包的显示界面。

  private LoadMoreFooter mLoadMoreFooter;
  private YearReceiveAdapter mYearReceiveAdapter;
  private YearSendAdapter mYearSendAdapter;
  /**
   * This is the last list passed to a show method. While it is null, the next fetch asks for page
   * 1 and the next result also fills that mode's header. Switching mode nulls the list of the mode
   * being left.
   */
  private RedPactetRList mRedPactetRList;
  private RedPactetSList mRedPactetSList;

  private long mTime;
  /**
   * The builder is assigned in initViews after the top bar's click listener that uses it. That
   * order is fine because the listener reads it only when clicked.
   */
  private BottomSheet.Builder mBuilder;


  LinearLayout mRpSendMoneyParent;
  LinearLayout mRpReceivedReceivedCountParent;
  LinearLayout mRpReceivedBestCountParent;

  RoundImageView mRpReceivedIvAvatar;
  TextView mRpReceivedTvUsername;
  TextView mRpReceivedMoneyAmount;
  TextView mRpReceivedReceivedCount;
  TextView mRpReceivedBestCount;
  RoundImageView mRpSendIvAvatar;
  TextView mRpSendTvUsername;
  TextView mRpSendMoneyAmount;
  TextView mRpSendMoneyCount;

  /**
   * Both headers are inflated once in init and stay in memory. Only the one for the current mode
   * is attached to the list, and the header field views are found inside these two views.
   */
  private View mSendHeader;
  private View mReceiveHeader;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Eyes.setStatusBarLightMode(getActivity(), 0xFFD24F44);
    View rootView = inflater.inflate(R.layout.fragment_year_red_packet, container, false);
    // Fills mYearRedPacketTopbar and mRedPacketYearList through YearRedPacketFragment_ViewBinding.
    // mUnbinder keeps the handle that clears them.
    mUnbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  /**
   * When is is true, the send header's views are made visible and the received header's views are
   * hidden; when false, the reverse. Each field points into its own detached header, so this only
   * changes how a header looks once it is attached.
   */
  private void showSend(boolean is) {
    mRpReceivedIvAvatar.setVisibility(is ? View.GONE : View.VISIBLE);
    mRpReceivedTvUsername.setVisibility(is ? View.GONE : View.VISIBLE);
    mRpReceivedMoneyAmount.setVisibility(is ? View.GONE : View.VISIBLE);
    mRpReceivedReceivedCount.setVisibility(is ? View.GONE : View.VISIBLE);
    mRpReceivedBestCount.setVisibility(is ? View.GONE : View.VISIBLE);
    mRpReceivedReceivedCountParent.setVisibility(is ? View.GONE : View.VISIBLE);
    mRpReceivedBestCountParent.setVisibility(is ? View.GONE : View.VISIBLE);


    mRpSendIvAvatar.setVisibility(is ? View.VISIBLE : View.GONE);
    mRpSendTvUsername.setVisibility(is ? View.VISIBLE : View.GONE);
    mRpSendMoneyAmount.setVisibility(is ? View.VISIBLE : View.GONE);
    mRpSendMoneyCount.setVisibility(is ? View.VISIBLE : View.GONE);
    mRpSendMoneyParent.setVisibility(is ? View.VISIBLE : View.GONE);


  }

  @Override
  protected void initViews() {
    // init must run first because showSend and the header swaps use the views it finds.
    init();
    showSend(false);

    new YearRedPacketPresenter(this);
    mStatus = 1;
    // mStatus was just set to 1, so only this branch runs here. The else branch is the same set-up
    // for mode 0.
    if (1 == mStatus) {
      mYearReceiveAdapter = new YearReceiveAdapter(mActivity, null);
      mRedPacketYearList.addHeaderView(mReceiveHeader,null,true);
      mRedPacketYearList.setAdapter(mYearReceiveAdapter);
      // mRedPactetRList is still null here, so this asks for page 1. The time is the current epoch
      // time in whole seconds.
      mPresenter.getReceiveRedPacket(mRedPactetRList, System.currentTimeMillis() / 1000);
    } else {
      mYearSendAdapter = new YearSendAdapter(mActivity, null);
      mRedPacketYearList.addHeaderView(mSendHeader,null,true);
      mRedPacketYearList.setAdapter(mYearSendAdapter);
      mPresenter.getSendRedPacket(mRedPactetSList, System.currentTimeMillis() / 1000);
    }


    mLoadMoreFooter = new LoadMoreFooter(mActivity, mRedPacketYearList, this);
    mRedPacketYearList.setHeaderDividersEnabled(false);
    // The left button finishes the activity. The right button builds and shows a new sheet from
    // mBuilder on each click.
    mYearRedPacketTopbar.setLeftDrawableListener(R.string.close, R.color.white, R.drawable.redpacket_left_normal, R.drawable.redpacket_left_press, v -> mActivity.finish())
        .setMiddleTv(R.string.s_red_envelops_record, R.color.white)
        .setRighterTvTextOnclick(R.string.group_action, R.color.white, v -> mBuilder.build().show()).setBackground(R.color.rp_top_red_color);


    mBuilder = new BottomSheet.Builder(mActivity, com.cocosw.bottomsheet.R.style.BottomSheet_Dialog)
        .sheet(CODE_SEND,
            getString(R.string.code_send_red_packet)).sheet(CODE_RECEIVE,
            getString(R.string.code_receive_red_packet)).listener((dialog, which) -> {
          switch (which) {
            case CODE_SEND:
              // The header and adapter are swapped only when coming from the receive mode. Picking
              // send while already in send keeps them and fetches with the current
              // mRedPactetSList, which means the page after the last one shown.
              if (1 == mStatus) {
                mRedPacketYearList.removeHeaderView(mReceiveHeader);
                mRedPacketYearList.addHeaderView(mSendHeader,null,true);
                mYearSendAdapter = new YearSendAdapter(mActivity, null);
                mRedPacketYearList.setAdapter(mYearSendAdapter);
                showSend(true);
              }
              mStatus = 0;
              // Clearing the received list makes a later switch back start again at page 1 and
              // refill the received header.
              mRedPactetRList = null;
              mPresenter.getSendRedPacket(mRedPactetSList, System.currentTimeMillis() / 1000);
              break;

            case CODE_RECEIVE:
              if (mStatus == 0) {
                mRedPacketYearList.removeHeaderView(mSendHeader);
                mRedPacketYearList.addHeaderView(mReceiveHeader,null,true);
                mYearReceiveAdapter = new YearReceiveAdapter(mActivity, null);
                mRedPacketYearList.setAdapter(mYearReceiveAdapter);
                showSend(false);

              }
              mStatus = 1;
              // This mirrors the send case: clearing the sent list makes a later switch to send
              // start at page 1.
              mRedPactetSList = null;
              mPresenter.getReceiveRedPacket(mRedPactetRList, System.currentTimeMillis() / 1000);
              break;
          }
        }
    );

  }

  private void init() {
    // Both headers are inflated with no parent, so their root layout params are not taken from any
    // container.
    mSendHeader = LayoutInflater.from(mActivity).inflate(R.layout.rp_send_record_list_header, null);
    mReceiveHeader = LayoutInflater.from(mActivity).inflate(R.layout.rp_received_record_list_header, null);
    mRpSendMoneyParent = mSendHeader.findViewById(R.id.rp_send_money_parent);
    mRpReceivedReceivedCountParent = mReceiveHeader.findViewById(R.id.rp_received_received_count_parent);
    mRpReceivedBestCountParent = mReceiveHeader.findViewById(R.id.rp_received_best_count_parent);
    mRpReceivedIvAvatar = mReceiveHeader.findViewById(R.id.rp_received_iv_avatar);
    mRpReceivedTvUsername = mReceiveHeader.findViewById(R.id.rp_received_tv_username);
    mRpReceivedMoneyAmount = mReceiveHeader.findViewById(R.id.rp_received_money_amount);
    mRpReceivedReceivedCount = mReceiveHeader.findViewById(R.id.rp_received_received_count);
    mRpReceivedBestCount = mReceiveHeader.findViewById(R.id.rp_received_best_count);
    mRpSendIvAvatar = mSendHeader.findViewById(R.id.rp_send_iv_avatar);
    mRpSendTvUsername = mSendHeader.findViewById(R.id.rp_send_tv_username);
    mRpSendMoneyAmount = mSendHeader.findViewById(R.id.rp_send_money_amount);
    mRpSendMoneyCount = mSendHeader.findViewById(R.id.rp_send_money_count);
  }


  /**
   * recorder already holds the earlier pages, because the presenter puts them in front, so the
   * adapter is given the whole list each time. The header fields are filled only while
   * mRedPactetRList is still null, that is, for the first page after entering this mode.
   */
  @Override
  public void showReceiveData(RedPactetRList recorder) {
    if (mRedPactetRList == null) {
      ShowImageUtils.loadAvatar(mActivity, recorder.mIco, mRpReceivedIvAvatar);
      mRpReceivedTvUsername.setText(CommonUtil.formatStr(R.string.year_receive_format, recorder.mNickname));
      mRpReceivedMoneyAmount.setText(String.valueOf(recorder.mAmountBanlace));
      mRpReceivedReceivedCount.setText(String.valueOf(recorder.mAmountCount));
      mRpReceivedBestCount.setText(String.valueOf(recorder.mBestCount));
    }
    // Storing recorder makes its mCurrentPage the starting point for the next onLoadMore.
    mRedPactetRList = recorder;
    mYearReceiveAdapter.setRedPactetRRecorder(recorder.mRecorders.mItems);
    mYearReceiveAdapter.notifyDataSetChanged();

    // STATE_FINISHED once the adapter holds at least mTotal rows, otherwise STATE_IDLE. For
    // example, 20 rows of 45 gives STATE_IDLE.
    mLoadMoreFooter.setState(mYearReceiveAdapter.getCount() >= mRedPactetRList.mRecorders.mTotal ? LoadMoreFooter.STATE_FINISHED : LoadMoreFooter.STATE_IDLE);
  }

  /**
   * Follows the same flow as showReceiveData for the send header and adapter. The username here is
   * set to the nickname as it is, without the format string used for received records.
   */
  @Override
  public void showSendData(RedPactetSList recorder) {
    if (mRedPactetSList == null) {
      ShowImageUtils.loadAvatar(mActivity, recorder.mIco, mRpSendIvAvatar);
      mRpSendTvUsername.setText(recorder.mNickname);
      mRpSendMoneyAmount.setText(String.valueOf(recorder.mAmountBanlace));
      mRpSendMoneyCount.setText(String.valueOf(recorder.mAmountCount));
    }
    mRedPactetSList = recorder;
    mYearSendAdapter.setRedPactetSRecorders(recorder.mRecorders.mItems);
    mYearSendAdapter.notifyDataSetChanged();

    // The footer is finished once the adapter count reaches mTotal. For example, 40 rows of 40
    // gives STATE_FINISHED, and 20 of 40 leaves it idle for another load.
    mLoadMoreFooter.setState(mYearSendAdapter.getCount() >= mRedPactetSList.mRecorders.mTotal ? LoadMoreFooter.STATE_FINISHED : LoadMoreFooter.STATE_IDLE);
  }

  @Override
  protected void initEvents() {

  }

  /**
   * Fetches the page after the stored list for the current mode, or page 1 if that list is null.
   * Each call passes a fresh current time in seconds.
   */
  @Override
  public void onLoadMore() {
    if (mStatus == 0) {
      mPresenter.getSendRedPacket(mRedPactetSList, System.currentTimeMillis() / 1000);
    } else {
      mPresenter.getReceiveRedPacket(mRedPactetRList, System.currentTimeMillis() / 1000);
    }
  }
}
