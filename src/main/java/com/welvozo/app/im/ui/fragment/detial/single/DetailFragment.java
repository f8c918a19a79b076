/*
 * Shows one user's profile: avatar, nickname, remark name, phone, disturb and shield switches, and
 * buttons to chat or change friend status. The screen opens with either a Chat or a ready Friends
 * object. With a Chat, the presenter fetches the user and returns it through setFriends. showInfo
 * renders whatever mFriends holds and runs both at start and after each load. Most user actions
 * forward mFriends to the presenter, and clearing history deletes the conversation locally and
 * then notifies a content URI.
 */
package com.welvozo.app.im.ui.fragment.detial.single;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.base.view.SlideSwitchButton;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.ui.dialog.deleteMessage.DeleteMessage;
import com.welvozo.app.im.ui.dialog.edit.EditDialogFragment;
import com.welvozo.app.im.ui.fragment.con_search.ConversionSearchFragment;
import com.welvozo.app.im.ui.fragment.conversion.ConversionFragment;
import com.welvozo.app.im.ui.fragment.pic.vp.PicFragment;
import com.welvozo.app.im.ui.view.NoUnderlineSpan;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;

public class DetailFragment extends BaseFragment<DetailContract.Presenter> implements DetailContract.View {


    private static final String TAG = "DetailFragment";

    @BindView(R.id.detial_topbar)
    TopBackBar mDetialTopbar;
    @BindView(R.id.detial_ico)
    RoundImageView mDetialIco;
    @BindView(R.id.detial_nick_name)
    TextView mDetialNickName;
    @BindView(R.id.detial_id)
    TextView mDetialId;

    TextView mDetialLcoal;
    @BindView(R.id.lin_ts) TextView lin_ts;

    @BindView(R.id.detial_album)
    TextView mDetialAlbum;

    TextView mDetialContent;
    @BindView(R.id.detial_ck_nick_name)
    TextView mDetialCkNickName;
    TextView mDetialDisturbing;
    TextView mDetialShield;
    @BindView(R.id.detial_me)
    RelativeLayout mDetialMe;
    @BindView(R.id.detial_disturbing_slide)
    SlideSwitchButton mDetialDisturbingSlide;
    @BindView(R.id.detial_shield_slide)
    SlideSwitchButton mDetialShieldSlide;
    @BindView(R.id.detial_clearCache)
    TextView mDetialClearCache;
    @BindView(R.id.detial_line)
    View mDetialLine;
    @BindView(R.id.detial_chat)
    Button mDetialChat;
    @BindView(R.id.detial_focus)
    Button mDetialFocus;

    private Chat mChat;
    private Friends mFriends;

    /**
     * Origin of the screen, read from the activity intent's "from" extra. Only the chat button
     * consults it.
     */
    private int fromView = 0;

    /**
     * Type 0 plus uid and gid become the Chat that getBundleData later reads back from mParamData.
     */
    public static Intent getIntent(Context ctx, String uid, String gid) {
        Chat chat = new Chat(0, uid, gid);
        return getParIntent(ctx, chat, DetailFragment.class.getName());
    }

    @Override
    protected void getBundleData(boolean needData) {
        super.getBundleData(true);
        if (mParamData instanceof Chat) {
            mChat = (Chat) mParamData;
            // Read only for Chat arguments; a Friends argument leaves fromView at 0.
            fromView = getActivity().getIntent().getIntExtra("from", 0);//0 会话,1好友列表
        } else if (mParamData instanceof Friends) {
            mFriends = (Friends) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_dital, container, false);

        mUnbinder = ButterKnife.bind(this, mView);

        // Opens the bug-submission activity by class name through ActivityRouter.
        lin_ts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ActivityRouter.getIntent(getActivity(), "com.welvozo.app.my.BugSubmitActivity"));
            }
        });

        return mView;
    }

    @Override
    protected void initViews() {
        // Created first because its constructor sets mPresenter, which the lines below use.
        new DetailPresenter(this);
        mDetialTopbar.setLeftTv(v -> mActivity.finish())
                .setMiddleTv(R.string.detial_title, R.color.default_titlebar_title_color);
        setRightDrawable(mDetialContent, R.drawable.righter_arrow_selector);
        setRightDrawable(mDetialClearCache, R.drawable.righter_arrow_selector);

        mPresenter.subscribe();
        // Precondition: either mFriends or mChat is set. Type 1 fetches the user within group gid,
        // and any other type fetches by uid alone. Either way the data arrives later through
        // setFriends.
        if (mFriends == null) {
            if(mChat.getType()==1){
               mPresenter.getFriendInfo(mChat.getId(), mChat.getGid());
            }else {
                mPresenter.getFriendInfo(mChat.getId());
            }

        }
            // While mFriends is still null this only hides the phone row. setFriends calls
            // showInfo again once the data loads.
            showInfo();
            // Hidden for every user, whatever showInfo sets.
            mDetialAlbum.setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {
        // Opens ConversionSearchFragment with the bare JID, taken from the Chat or, when no Chat
        // was given, from the Friends. If there is neither, or the JID is empty, nothing happens.
        mDetialContent.setOnClickListener(v -> {
            String to = "";
            if (mChat != null) {
                to = mChat.getBareJid();
            } else if (mFriends != null) {
                to = mFriends.getBareJid();
            }
            if (TextUtils.isEmpty(to))
                return;
            targetFragment4S(ConversionSearchFragment.class.getName(), to);
        });

        mDetialCkNickName.setOnClickListener(v -> {
            mDialogFragment = EditDialogFragment.getInstance(getString(R.string.input_remarks_name),
                    getString(R.string.input_remarks_name_hint), true);
            mDialogFragment.show(getChildFragmentManager(), mDialogFragment.getClass().getSimpleName());
            // Empty input only shows a toast and never reaches the presenter. mFriends must
            // already be loaded for the save.
            mDialogFragment.setOkOnclick((v1, s) -> {
                if (TextUtils.isEmpty(s)) {
                    showMsg(R.string.market_name_not_empty);
                    return;
                }
                mPresenter.saveRearkName(mFriends, s);
            });
        });

        mDetialIco.setOnClickListener(v -> {
            // Enlarges the avatar only once a Friends object is available.
            if (mFriends != null)
                targetFragment4SList(PicFragment.class.getName(), PicFragment.getSingleLogoData(mFriends.avatar));
        });

        mDetialChat.setOnClickListener(v -> {
            // Opened with a Friends, it starts a type-0 Chat built from the account and nickname.
            // Opened with a Chat, it reopens the conversation only when the chat is type 1 or the
            // screen came from a conversation (from = 0), and resets the type to 0 first. For
            // example, from the friend list (from = 1) with a type-0 chat it just closes. The
            // activity finishes in every case.
            if (mChat == null) {
                mFriends.getAccount();
                Chat chat = new Chat(0, mFriends.getAccount(), mFriends.getNickName());
                targetFragment4P(ConversionFragment.class.getName(), chat);
            } else {
                mActivity.finish();
                if (mChat.getType() == 1 || fromView == 0) {
                    mChat.setType(0);
                    targetFragment4P(ConversionFragment.class.getName(), mChat);
                }
            }
            mActivity.finish();
        });

        mDetialFocus.setOnClickListener(v -> {
            mPresenter.changeFoucus(mFriends);
        });

        // isOpen is the switch's new state, and each change is sent to the presenter together with
        // mFriends.
        mDetialDisturbingSlide.setSlideListener((isOpen, view) -> {
            if (isOpen) {
                mPresenter.doDisturb(mFriends);
            } else {
                mPresenter.unDisturb(mFriends);
            }
        });

        // Same pattern as the disturb switch, for shielding.
        mDetialShieldSlide.setSlideListener((isOpen, view) -> {
            if (isOpen) {
                mPresenter.doShiled(mFriends);
            } else {
                mPresenter.unShiled(mFriends);
            }
        });
        // The dialog field is assigned just below. The lambda reads it on click, after initEvents
        // has finished.
        mDetialClearCache.setOnClickListener(v -> mDeleteMessage.show());

        mDeleteMessage = new DeleteMessage(mActivity, R.style.ButtomDialogStyle, v -> {
            showMsg(R.string.delete_message_ok);
            String id = "";
            String account = "";

            // Identity comes from the Chat if present, otherwise from the Friends. The bare JID
            // picks the conversation to delete, and the account forms the notified URI.
            if (mChat != null) {
                id = mChat.getBareJid();
                account = mChat.getId();
            } else if (mFriends != null) {
                id = mFriends.getBareJid();
                account = mFriends.getAccount();
            }

            if (TextUtils.isEmpty(id))
                return;
            //清空本地数据库
            XsyIMClient.getInstance().chatManager().deleteConversation(id, true);
            //清空内存中的数据
            Uri uri = Uri.withAppendedPath(Uri.parse("content://com.welvozo.bfhsc.notify.provider/msg/id"), account);
            // The account is appended as the last path segment of the provider URI. The
            // notification reaches any observer registered on that URI.
            mActivity.getContentResolver().notifyChange(uri, null);
        });

        mDetialAlbum.setOnClickListener(v -> {
            if (mFriends != null) {
                // Passes the friend's username, and the account as uid, to the dynamics activity,
                // which is opened by class name.
                Intent intent = ActivityRouter.getIntent(mActivity, "com.welvozo.app.my.MyDynamic");
                intent.putExtra("username", mFriends.userName);
                intent.putExtra("uid",mFriends.account);
                startActivity(intent);
            }

        });
    }

    private DeleteMessage mDeleteMessage;
    private EditDialogFragment mDialogFragment;

    /**
     * Each call redraws from mFriends. When mFriends is null, only the phone row is touched.
     */
    private void showInfo() {

        if (mFriends != null) {
            Log.d(TAG, "showInfo" + Log.getStackTraceString(new Exception("test")) + mFriends.toString());
            ShowImageUtils.loadAvatar(mActivity, mFriends.getAvatar(), mDetialIco);
            // The nickname falls back to userName and goes into the id view. The remark name, or a
            // set-remark prompt, goes into the nick-name view.
            String nick = mFriends.nickName;
            if (TextUtils.isEmpty(nick)) {
                nick = mFriends.userName;
            }
            mDetialId.setText(nick);

            if (!TextUtils.isEmpty(mFriends.remarkName)) {
                mDetialNickName.setText(mFriends.remarkName);
            } else {//之前没有备注名，现在需要备注或添加
                mDetialNickName.setText(R.string.gdetial_setting_remark);
            }

            LogUtil.i(TAG, mFriends.toString());

            // Switches start in the stored states, where 1 means on and any other value means off.
            mDetialDisturbingSlide.setDefaultState(mFriends.isBother == 1);

            mDetialShieldSlide.setDefaultState(mFriends.isShield == 1);

            LogUtil.i(TAG, mFriends.toString());

            // The button label offers adding a non-friend or deleting an existing friend.
            if (!mFriends.isMyFriends()) {
                mDetialFocus.setText(R.string.im_friends_add_btn);
            } else {
                mDetialFocus.setText(R.string.im_friends_del_btn);
            }

            // The phone row shows only for a non-empty mobile. The span covering the whole
            // formatted text is applied only when the TextView holds a Spannable.
            if (TextUtils.isEmpty(mFriends.mobile)) {
                mDetialLcoal.setVisibility(View.GONE);
            } else {
                mDetialLcoal.setVisibility(View.VISIBLE);
                mDetialLcoal.setText(String.format(getString(R.string.detial_show_phone), mFriends.mobile));
                NoUnderlineSpan myURLSpan = new NoUnderlineSpan();
                if (mDetialLcoal.getText() instanceof Spannable) {
                    Spannable spannableString = (Spannable) mDetialLcoal.getText();
                    spannableString.setSpan(myURLSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

        } else {
            mDetialLcoal.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    public void setFriends(Friends result) {
        mFriends = result;
        // The presenter is given the loaded friend before the view redraws.
        mPresenter.setFirend(mFriends);
        showInfo();
    }

    @Override
    public void changeDisturbStatus() {
        // Toggles by setting the switch's default state to the opposite of its current open state.
        mDetialDisturbingSlide.setDefaultState(!mDetialDisturbingSlide.isOpen());
    }

    @Override
    public void changeShildStatus(int state) {

    }


}
