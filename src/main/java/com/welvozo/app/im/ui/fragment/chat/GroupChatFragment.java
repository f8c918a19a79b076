/*
 * Runs the group-chat list screen: a ListView of conversations with a search row above it and a
 * footer of group shortcuts below it. A ChatPresenter fills the shared mConversions list, and
 * showData makes the EMChatAdapter redraw from it. Taps open a conversation and long presses open
 * a ChatDialog. The top bar's plus button opens a bubble popup that dims the window until it is
 * dismissed. Network notices show or hide the mNetErr banner. The static isOnResume and needNotify
 * flags decide whether onResume asks the presenter to reload.
 */
package com.welvozo.app.im.ui.fragment.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.event.NetNotices;
import com.welvozo.app.im.event.Search;
import com.welvozo.app.im.ui.dialog.chat.ChatDialog;
import com.welvozo.app.im.ui.fragment.chat.adapter.EMChatAdapter;
import com.welvozo.app.im.ui.fragment.chat.pojo.ConversionEntity;
import com.welvozo.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import com.welvozo.app.im.ui.fragment.conversion.ConversionFragment;
import com.welvozo.app.im.ui.fragment.group.NewGroupNameFragment;
import com.welvozo.app.im.ui.fragment.net_check.NetStateCheckFragment;
import com.welvozo.app.im.ui.fragment.new_chat.AllGroupChat;
import com.welvozo.app.im.ui.fragment.new_chat.MyGroupChat;
import com.welvozo.app.im.ui.fragment.qrcode.QRCodeFragment;
import com.welvozo.app.im.ui.fragment.search.NewSearchFragment;
import com.welvozo.app.im.ui.fragment.search.SearchFragment;
import com.welvozo.app.im.ui.view.bubble.BubbleLayout;
import com.welvozo.app.im.ui.view.bubble.BubblePopupHelper;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.List;

public class GroupChatFragment extends BaseFragment<ChatContract.Presenter> implements ChatContract.View {

    private static final String TAG = "ChatFragment";

    /**
     * One list object is shared: the presenter fills it and the adapter reads it, so edits must go
     * through this same instance rather than a new list.
     */
    private List<ConversionEntity> mConversions = new ArrayList<>();
    private EMChatAdapter mEMChatAdapter;
    TopBackBar mChatTopBar;
    ListView mChatRcv;
    LinearLayout mChatParent;
    TextView mNetErr;
    /**
     * 是否正在前台显示
     */
    public static boolean isOnResume;
    /**
     * 是否需要判定更新数据
     */
    public static boolean needNotify;

    private PopupWindow mPopupWindow;
    private LinearLayout mOpendQrCode, mCreateGroup, mAddFriends, mLookGroup;

    private ChatDialog mChatDialog;
    /**
     * Last search request started from the search row; onActivityResult reads its height to slide
     * the layout back, and it stays null until the search row or the popup's create-group entry is
     * used.
     */
    private Search mSearch;
    private View searchHeader,bottomView;
    TextView createGroup;
    TextView lookGroup;
    TextView lookAllGroup;



    public GroupChatFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group_chat, container, false);
        // The status-bar spacing is added on every API level except 22 (LOLLIPOP_MR1).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            /*状态栏透明和间距处理*/
            Eyes.addStatusBar(getActivity(), (ViewGroup) rootView, -1);
        }
        // Binding fills mChatTopBar, mChatRcv, mChatParent and mNetErr, so it must come before the
        // lines below that use mChatRcv.
        mUnbinder = ButterKnife.bind(this, rootView);
        searchHeader=LayoutInflater.from(mActivity).inflate(R.layout.common_search, null);
        bottomView=LayoutInflater.from(mActivity).inflate(R.layout.bottom_group_chat, null);
        // The search row becomes list position 0, so every item position is shifted by the header
        // count, which the click listeners subtract again.
        mChatRcv.addHeaderView(searchHeader, null, true);
        mChatRcv.addFooterView(bottomView,null,true);
         createGroup=(TextView)bottomView.findViewById(R.id.create_group);
         lookGroup=(TextView)bottomView.findViewById(R.id.look_group);
        lookAllGroup=(TextView)bottomView.findViewById(R.id. look_youlike);
        final TextView searchView = (TextView) rootView.findViewById(R.id.search);
        searchView.setText(R.string.enter_name_seach_shequn);
        searchView.setOnClickListener(v -> searchHeaderOnclick());
        return rootView;
    }

    public static Intent getEmptyIntent(Context context) {
        String fragmentName = GroupChatFragment.class.getName();
        return BaseFragment.getEmptyIntent(context, fragmentName);
    }

    @Override
    protected void initViews() {
        // The list and the mode value 1 go to the presenter; mPresenter is read on the next line
        // but is never assigned in this class.
        new ChatPresenter(this, mConversions, 1);
        mEMChatAdapter = new EMChatAdapter(this, mConversions, mPresenter,0);
        mChatRcv.setHeaderDividersEnabled(false);
        mChatRcv.setAdapter(mEMChatAdapter);
        // Subscribing comes after the adapter is set, so data the presenter loads has an adapter
        // to show it.
        mPresenter.subscribe();
        createGroup.setOnClickListener(view -> targetFragment(NewGroupNameFragment.class.getName()));
        lookGroup.setOnClickListener(view -> {
            Intent intent=new Intent(getActivity(), MyGroupChat.class);
            getActivity().startActivity(intent);
        });
        lookAllGroup.setOnClickListener(view -> {
            Intent intent=new Intent(getActivity(), AllGroupChat.class);
            getActivity().startActivity(intent);
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        isOnResume = true;
        // needNotify is only read here and is not reset, so while it stays true every return to
        // the foreground reloads the list.
        if (needNotify) {
            mPresenter.refersh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnResume = false;
    }

    /**
     * 需要网络状态改变广播
     */
    @Override
    public void succeed(Object object) {
        if (object instanceof NetNotices) {
            NetNotices state = (NetNotices) object;
            // An IM state of 0 shows the network-error banner; any other value hides it.
            if (state.getImState() == 0) {
                setNetFlag(false);
            } else {
                setNetFlag(true);
            }
        }
    }

    @Override
    protected void initEvents() {
        mChatTopBar.setMiddleTv(R.string.shequn, R.color.default_titlebar_title_color)
                .setRighterDrawableListener(R.drawable.chat_rigth_topjiahao, R.drawable.chat_rigth_topjiahao, view -> {
                    // The window is dimmed to 0.8 before showing. The popup's left edge is the
                    // button's x minus the popup width: for a button at x=1000 and popu_width=300
                    // the popup opens at x=700. The popu_height dimension is used directly as the
                    // y position.
                    if (!mPopupWindow.isShowing()) {
                        backgroundAlpha(0.8f);
                        int[] location = new int[2];
                        view.getLocationInWindow(location);
                        int with = getDimension(R.dimen.popu_width);
                        int height = getDimension(R.dimen.popu_height);
                        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - with,
                                height);
                    }
                });
        // The popup is built after the listener is attached, which is enough because the listener
        // only reads mPopupWindow when the button is clicked.
        initPopuWindow();
        mChatRcv.setOnItemClickListener((parent, view, position, id) -> {
            int header = mChatRcv.getHeaderViewsCount();
            // Taps on the search row are ignored. For an item at list position 3 with one header,
            // adapter item 2 is opened.
            if (position >= header) {
                ConversionEntity item = (ConversionEntity) mEMChatAdapter.getItem(position - header);
                if (item == null)
                    return;
                item.mConversation.markAllMessagesAsRead();//把消息变为已读
                // The conversation is marked read and its last message is flagged as not unread
                // before the chat opens.
                item.mConversation.getLastMessage().setAttribute("UPDATE_MESSAGE_UNREAD",false);
                // 标记聊天类型
                int type = item.mConversation.isGroup() ? 1 : 0;
                // Chat type is 1 for a group conversation and 0 otherwise; the robot-group flag is
                // added as 1 or 0 in the same way.
                Chat event = new Chat(type, item.mConversation.conversationId(), item.mName, item.mIco);
                Log.d("xuccXsyImCon", "befor to " + item.mConversation.hashCode() + "," + item.mConversation.isRobotGroup());
                event.setIsRobotGroup(item.mConversation.isRobotGroup() ? 1 : 0);
                targetFragment4P(ConversionFragment.class.getName(), event);
            }
        });
        //网络异常
        mNetErr.setOnClickListener(view -> netErrOnclick());
        mChatRcv.setOnItemLongClickListener((adapterView, view, position, id) -> {
            int header = mChatRcv.getHeaderViewsCount();
            // A long press returns true in every branch, so it is consumed and no tap follows it.
            if (position >= header) {
                ConversionEntity item = (ConversionEntity) mEMChatAdapter.getItem(position - header);
                if (item == null)
                    return true;
                mChatDialog = ChatDialog.newInstance(item.mConversation.conversationId(), false, item.mConversation.isGroup());
                mChatDialog.show(getChildFragmentManager(), mChatDialog.getClass().getSimpleName());
            } else {
                // On a header row, only position 1 opens the network check; the search row at
                // position 0 does nothing.
                if (1 == position) {
                    netErrOnclick();
                }
            }
            return true;
        });
    }

    /**
     * 网络异常的点击
     */
    private void netErrOnclick() {
        targetFragment(NetStateCheckFragment.class.getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is treated as the return from search. The layout slides from
        // -mSearch.height back to 0 over 100 ms, and fillAfter keeps it in that place.
        if (requestCode == 1) {
            if (mSearch != null) {
                //让整个布局从上方滑回原位
                TranslateAnimation ani = new TranslateAnimation(0, 0, -mSearch.height, 0);
                ani.setDuration(100);
                ani.setFillAfter(true);
                mChatParent.startAnimation(ani);
            }
        }
    }

    /**
     * 搜索搜索框点击
     */
    private void searchHeaderOnclick() {
        mSearch = new Search(0);
        mSearch.mSearchType = "PARAM_SEARCH_GROUP";
        // The search request is kept in mSearch so that onActivityResult can undo the slide when
        // the search returns.
        targetFragment4PForResult(NewSearchFragment.class.getName(), mSearch);
        // Called right after the navigation so the search screen uses the custom enter and exit
        // animations.
        mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
    }

    private void initPopuWindow() {
        BubbleLayout view = (BubbleLayout) LayoutInflater.from(mActivity).inflate(R.layout.common_bubble_popup, null);
        mPopupWindow = BubblePopupHelper.create(mActivity, view);
        mOpendQrCode = (LinearLayout) view.findViewById(R.id.tv_open_qrcode);
        mCreateGroup = (LinearLayout) view.findViewById(R.id.tv_create_group);
        mAddFriends = (LinearLayout) view.findViewById(R.id.tv_add_friends);
        mLookGroup = (LinearLayout) view.findViewById(R.id.tv_look_group);
        mAddFriends.setOnClickListener(v -> {
            //添加联系人
            targetFragment4S(NewInvitationFragment.class.getName(), "PARAM_SEARCH_CONTACT");
            mPopupWindow.dismiss();
        });
        mOpendQrCode.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            targetFragment(QRCodeFragment.class.getName());
        });
        // This entry runs the same group search as the search row, not the group-name screen.
        mCreateGroup.setOnClickListener(v -> {
            searchHeaderOnclick();
            mPopupWindow.dismiss();
        });
        mLookGroup.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            // This search is local and is not stored in mSearch, so its return does not trigger
            // the slide-back animation.
            Search search = new Search(0);
            search.mSearchType = "PARAM_SEARCH_CONTACT";
            targetFragment4PForResult(SearchFragment.class.getName(), search);
            mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
        });
        // Every way of closing the popup, including its own entries, brings the window back to
        // full opacity.
        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1.0f));
    }

    /**
     * Changes the whole activity window's alpha. FLAG_DIM_BEHIND is added on each call and is
     * never cleared here.
     */
    public void backgroundAlpha(float bgAlpha) {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void showData() {
        setEmptyView();
        mEMChatAdapter.notifyDataSetChanged();
    }

    private void setEmptyView() {
        // The footer's chat_top_view is only ever made visible here, never hidden again, even if
        // the list later becomes empty.
        if(mEMChatAdapter.getCount()>0){
            bottomView.findViewById(R.id.chat_top_view).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setNetFlag(boolean flag) {
        if (flag) {
            // The null checks skip the change when the fragment has no activity or its views are
            // unbound.
            if (null!=getActivity()&& null != mNetErr) {
                mNetErr.setVisibility(View.GONE);
            }
        } else {
            if (null!=getActivity() && null != mNetErr) {
                mNetErr.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void refershListData() {
        // Clears each entry's cached name before the presenter reloads the shared list.
        for (int i = 0; i < mConversions.size(); i++) {
            mConversions.get(i).mName = null;
        }
        mPresenter.refersh();
    }
}
