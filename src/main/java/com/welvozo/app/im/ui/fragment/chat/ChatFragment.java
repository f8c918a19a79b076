/*
 * Shows the conversation list with a top bar whose plus button opens a bubble popup menu, entries
 * for contacts and for adding contacts, an empty state and a network-error banner. initViews
 * builds a ChatPresenter whose result is discarded, yet mPresenter is used right after, so the
 * constructor must set it through the view. The adapter shares mConversions with the presenter,
 * and showData redraws from it. A tap opens a conversation after marking it read, and a long press
 * opens a ChatDialog for it. The static flags are shared by the whole process.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.welvozo.app.im.ui.fragment.contact.ContactFragment;
import com.welvozo.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import com.welvozo.app.im.ui.fragment.conversion.ConversionFragment;
import com.welvozo.app.im.ui.fragment.net_check.NetStateCheckFragment;
import com.welvozo.app.im.ui.fragment.qrcode.QRCodeFragment;
import com.welvozo.app.im.ui.fragment.search.NewSearchFragment;
import com.welvozo.app.im.ui.fragment.search.SearchFragment;
import com.welvozo.app.im.ui.view.bubble.BubbleLayout;
import com.welvozo.app.im.ui.view.bubble.BubblePopupHelper;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseFragment<ChatContract.Presenter> implements ChatContract.View {
    private static final String TAG = "ChatFragment";
    private PopupWindow mPopupWindow;
    /**
     * True between onResume and onPause of the latest instance; static, so code outside this class
     * can read it.
     */
    public static boolean isOnResume;
    /**
     * Read in onResume to decide whether to refresh; nothing in this class sets it.
     */
    public static boolean needNotify;
    TopBackBar mChatTopBar;
    TextView mNetErr;
    RelativeLayout mChatEmpty;
    ImageView mChatEmptyImg;
    TextView mChatEmptyMessage;
    LinearLayout mChatParent;
    LinearLayout addLianxiren;
    LinearLayout lianxiren;
    ListView mChatRcv;
    private LinearLayout mLookGroup;
    private LinearLayout mCreateGroup;
    private LinearLayout mOpendQrCode;
    private LinearLayout mAddFriends;
    private EMChatAdapter mEMChatAdapter;
    /**
     * The same list object goes to the presenter and the adapter, so whatever the presenter puts
     * in it shows after showData.
     */
    private List<ConversionEntity> mConversions = new ArrayList<>();
    private View searchHeader;
    private ChatDialog mChatDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parseView = inflater.inflate(R.layout.fragment_chat, container, false);
        // The status bar spacer is added on every API level except 22.
        if (Build.VERSION.SDK_INT != 22)
            Eyes.addStatusBar(getActivity(), (ViewGroup) parseView, -1);
        mUnbinder = ButterKnife.bind(this, parseView);
        return parseView;
    }

    public static Intent getEmptyIntent(Context context) {
        return getEmptyIntent(context, ChatFragment.class.getName());
    }

    @Override
    protected void initViews() {
        //preparedata
        new ChatPresenter(this, mConversions, 0);
        // The adapter gets the same list and the presenter that was just set.
        mEMChatAdapter = new EMChatAdapter(this, mConversions, mPresenter, 1);
        mChatRcv.setAdapter(mEMChatAdapter);
        // Runs after the adapter is attached, so the first results have a list to show in.
        mPresenter.subscribe();


    }

    @Override
    public void onResume() {
        super.onResume();
        isOnResume = true;
        if (needNotify) {
            mPresenter.refersh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnResume = false;
    }

    @Override
    public void succeed(Object msg) {
        // An IM state of 0 shows the error banner; any other value hides it.
        if (msg instanceof NetNotices) {
            if (((NetNotices) msg).getImState() == 0) {
                setNetFlag(false);
            } else {
                setNetFlag(true);
            }
        }
    }

    @Override
    protected void initEvents() {
        //标题+号功能
        mChatTopBar.
                setMiddleTv(R.string.chat_middle_tb, R.color.default_titlebar_title_color)
                .setRighterDrawableListener(R.drawable.chat_rigth_topjiahao, R.drawable.chat_rigth_topjiahao, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click does nothing while the popup is already open. Otherwise the
                        // window is dimmed to 0.8, and the popup's top-left is placed at the
                        // button's window x minus popu_width, with y equal to popu_height. For
                        // example, a button at x 1000 with a width of 300 puts the popup at x 700.
                        if (!mPopupWindow.isShowing()) {
                            backgroundAlpha(0.8f);
                            int[] location = new int[2];
                            view.getLocationInWindow(location);
                            int wb = getDimension(R.dimen.popu_width);
                            int hb = getDimension(R.dimen.popu_height);
                            LogUtil.d("zhaojihao", wb + " ");
                            mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, (location[0] - wb), hb);
                        }
                    }
                });
        //弹出框
        initPopuWindow();

        //按下查看联系人 进入通讯录
        lianxiren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                targetFragment(ContactFragment.class.getName());
            }
        });


        //添加联系人入口
        addLianxiren.setOnClickListener(view -> {
            targetFragment4S(NewInvitationFragment.class.getName(), "PARAM_SEARCH_CONTACT");

        });

        //EMChat点击进入详情页面
        mChatRcv.setOnItemClickListener((parent, view, position, id) -> {
            // Subtracting the header count turns a list position into an adapter index; with one
            // header, position 3 is entry 2. Taps on headers are ignored.
            int pos = mChatRcv.getHeaderViewsCount();
            //点击后去除红点
            if (position >= pos) {
                ConversionEntity entity = (ConversionEntity) mEMChatAdapter.getItem(position - pos);
                // Marks the conversation read and clears the unread attribute on its last message
                // before opening it.
                entity.mConversation.markAllMessagesAsRead();
                entity.mConversation.getLastMessage().setAttribute("UPDATE_MESSAGE_UNREAD", false);
                // Chat type is 1 for a group and 0 otherwise.
                Chat chat = new Chat(entity.mConversation.isGroup() ? 1 : 0, entity.mConversation.conversationId(), entity.mName, entity.mIco);
                Log.d("xuccXsyImCon", "befor to " + entity.mConversation.hashCode() + "," + entity.mConversation.isRobotGroup());
                chat.setIsRobotGroup(entity.mConversation.isRobotGroup() ? 1 : 0);
                targetFragment4P(ConversionFragment.class.getName(), chat);
            }
        });

        //链接问题
        {
            mNetErr.setOnClickListener(view -> netErrOnclick());

        }

        // Rows at or after the headers open the chat dialog. A press on the first header, which
        // sits below the header count, opens the network check.
        mChatRcv.setOnItemLongClickListener((parent, view, position, id) -> {
            int pos = mChatRcv.getHeaderViewsCount();
            if (position >= pos) {
                ConversionEntity entity = (ConversionEntity) mEMChatAdapter.getItem(position - pos);
                mChatDialog = ChatDialog.newInstance(entity.mConversation.conversationId(), false, entity.mConversation.isGroup());
                mChatDialog.show(getChildFragmentManager(), mChatDialog.getClass().getSimpleName());
            } else if (position == 0) {
                netErrOnclick();
            }

            //只用返回true就可以使得touch事件失效。触发点击拉起alertdialog
            return true;
        });

    }

    private void netErrOnclick() {
        targetFragment(NetStateCheckFragment.class.getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Opens SearchFragment for a result in contact mode with the search animations; only the
     * look-group popup item calls it.
     */
    private void searchHeaderOnclick() {
        Search search = new Search(0);
        search.mSearchType = "PARAM_SEARCH_CONTACT";
        targetFragment4PForResult(SearchFragment.class.getName(), search);
        mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
    }

    private void initPopuWindow() {
        BubbleLayout popuContent = (BubbleLayout) LayoutInflater.from(mActivity).
                inflate(R.layout.common_bubble_popup, null);

        mPopupWindow = BubblePopupHelper.create(mActivity, popuContent);

        mCreateGroup = (LinearLayout) popuContent.findViewById(R.id.tv_create_group);
        mAddFriends = (LinearLayout) popuContent.findViewById(R.id.tv_add_friends);
        mOpendQrCode = (LinearLayout) popuContent.findViewById(R.id.tv_open_qrcode);
        mLookGroup = (LinearLayout) popuContent.findViewById(R.id.tv_look_group);

        mCreateGroup.setOnClickListener(view -> {
            Search search = new Search(0);
            search.mSearchType = "PARAM_SEARCH_GROUP";
            targetFragment4PForResult(NewSearchFragment.class.getName(), search);
            mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
            mPopupWindow.dismiss();
        });


        mAddFriends.setOnClickListener(view -> {
            targetFragment4S(NewInvitationFragment.class.getName(), "PARAM_SEARCH_CONTACT");
            mPopupWindow.dismiss();

        });

        mOpendQrCode.setOnClickListener(view -> {
            mPopupWindow.dismiss();
            targetFragment(QRCodeFragment.class.getName());
        });
        // Every way the popup closes restores full window alpha.
        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1f));

        mLookGroup.setOnClickListener(view -> {
            mPopupWindow.dismiss();
            searchHeaderOnclick();
        });
    }

    /**
     * Changes the alpha of the whole activity window. FLAG_DIM_BEHIND is added on every call and
     * is not cleared here.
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

    /**
     * With a count of zero or less, the list is hidden and the empty view shown; otherwise the
     * reverse.
     */
    private void setEmptyView() {
        if (mEMChatAdapter.getCount() <= 0) {
            mChatRcv.setVisibility(View.GONE);
            mChatEmpty.setVisibility(View.VISIBLE);
        } else {
            mChatRcv.setVisibility(View.VISIBLE);
            mChatEmpty.setVisibility(View.GONE);
        }

    }

    /**
     * The banner is changed only while the fragment has an activity and the view is bound. True
     * hides it and false shows it.
     */
    @Override
    public void setNetFlag(boolean netFlag) {
        if (netFlag) {
            if (getActivity() != null) {
                if (mNetErr != null) mNetErr.setVisibility(View.GONE);
            }
        } else {
            if (getActivity() != null) {
                if (mNetErr != null) mNetErr.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void refershListData() {
        // Clears the name on every entry, so no old name is left on any entry when refresh runs.
        for (int i = 0; i < mConversions.size(); i++) {
            mConversions.get(i).mName = null;
        }
        mPresenter.refersh();
    }
}
