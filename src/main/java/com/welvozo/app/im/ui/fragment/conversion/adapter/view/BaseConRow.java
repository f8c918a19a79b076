/*
 * Base row view for one chat message: the constructor inflates the subclass layout through
 * onInflateView, finds the shared timestamp, name and avatar views (plus send-status views for
 * outgoing non-server messages), then calls onFindViewById. The adapter then calls setUpView to
 * bind a message and position. That fills the shared parts (timestamp, avatar and name, send
 * status), calls the subclass onSetUpView, and attaches click handlers that forward to the
 * adapter's item listener. Send results come back through a per-row callback registered on the
 * bound message and end in the subclass onUpdateView. A static Gson with custom number output is
 * shared by all rows for parsing and writing message bodies.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.welvozo.app.base.base.BaseActivity;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.pojo.NameIco;
import com.welvozo.app.im.ui.fragment.conversion.ConversionContract;
import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.welvozo.app.im.ui.view.bubble.BubbleLayout;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.TimeUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.app.xsylog.LogggerUtil;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.XsyImCallBack;
import com.welvozo.im.chat.XsyMessage;

import java.lang.reflect.Type;
import java.util.Date;

public abstract class BaseConRow extends LinearLayout {
    private static final String TAG = "BaseConRow";
    protected TextView mTimeStamp;
    protected BubbleLayout mBubble;
    protected ImageView mStatusFail;
    protected ProgressBar mProgress;
    protected TextView mStatus;
    private TextView mUid;
    private ImageView mIco;
    /**
     * Set on each setUpView; every handler checks it for null, so a row bound without a listener
     * ignores taps.
     */
    private ConversionAdapter.MessageItemClickListener mItemClick;
    protected TextView mPercentView;
    protected ConversionAdapter mAdapter;
    private ConversionContract.Presenter mPresenter;
    protected BaseActivity mActivity;
    protected LayoutInflater mInflater;
    /**
     * The constructor sets this for the layout choice in initView, and setUpView replaces it each
     * time the row is rebound.
     */
    protected XsyMessage mEMMessage;
    /**
     * Adapter index of the bound message; dealTime uses it to find the previous item, and the
     * long-click and resend callbacks receive it.
     */
    protected int mPosition;
    protected Context mContext;
    protected BaseFragment mFragment;
    /**
     * Only one of this and mGroupInfo is refreshed per bind: mGroupInfo for group chats, this one
     * for one-to-one chats.
     */
    private NameIco mPersonInfo;
    private ArrayMap<String, NameIco> mGroupInfo;
    protected ImDataRepository mImDataRepository;

    /**
     * Created lazily once per row and reused, so rebinding only re-registers the same object on
     * the newly bound message.
     */
    protected XsyImCallBack mMessageSendCallback = null;

    /**
     * Shared by every row and subclass; built once in the static block below.
     */
    protected static Gson mGson;

    // Writes whole-valued numbers without a trailing ".0"
    private static JsonSerializer<Number> numberJsonSerializer = new JsonSerializer<Number>() {

        @Override
        public JsonElement serialize(Number src, Type typeOfSrc, JsonSerializationContext context) {
            // The result is built from a String, so Gson writes it as a JSON string: Double 3.0
            // becomes "3" in quotes, 2.5 stays "2.5" and Integer 7 becomes "7".
            String s = String.valueOf(src);
            if (s.endsWith(".0")) {
                s = s.substring(0, s.indexOf("."));
            }
            return new JsonPrimitive(s);
        }
    };

    static {
        // The serializer is registered for the four boxed classes Integer, Long, Float and Double;
        // other Number types keep Gson's default output.
        mGson = new GsonBuilder()
                .registerTypeAdapter(Integer.class, numberJsonSerializer)
                .registerTypeAdapter(Long.class, numberJsonSerializer)
                .registerTypeAdapter(Float.class, numberJsonSerializer)
                .registerTypeAdapter(Double.class, numberJsonSerializer).create();
    }

    /**
     * The fragment and its activity are cast to BaseFragment and BaseActivity, so other types fail
     * here with ClassCastException. initView runs inside this constructor, so all views exist
     * before the adapter's first setUpView.
     */
    public BaseConRow(Fragment fragment, XsyMessage message, int position, ConversionAdapter adapter) {
        super(fragment.getContext());
        mFragment = (BaseFragment) fragment;
        mContext = fragment.getContext();
        mActivity = (BaseActivity) fragment.getActivity();
        mEMMessage = message;
        mPosition = position;
        mAdapter = adapter;
        mInflater = LayoutInflater.from(fragment.getContext());
        mImDataRepository = ImDataRepository.getInstance();
        initView();
    }

    /**
     * The subclass layout must be inflated first, since every findViewById that follows searches
     * the views it adds to this row.
     */
    private void initView() {
        onInflateView();
        mTimeStamp = (TextView) findViewById(R.id.con_timestamp);
        mUid = (TextView) findViewById(R.id.con_userid);
        mIco = (ImageView) findViewById(R.id.con_userhead);
        // Incoming messages and server notices skip these lookups, so their status fields stay
        // null; setClickListener checks mStatusFail for null before using it.
        if (!ConversionUtils.isReceive(mEMMessage) && !ConversionUtils.isServerNoice(mEMMessage)) {
            mStatus = (TextView) findViewById(R.id.send_status);
            mStatusFail = (ImageView) findViewById(R.id.msg_status);
            mProgress = (ProgressBar) findViewById(R.id.con_pb_sending);

        }
        // Runs after the shared lookups, once the inflated layout exists.
        onFindViewById();
    }

    /**
     * Binds a message to this possibly reused row. The red-packet checks run first. The bound
     * message, position, listener and adapter data are then replaced before the shared views,
     * subclass views and click handlers are set, because all three read these fields.
     */
    public void setUpView(final XsyMessage message, final int position, ConversionAdapter.MessageItemClickListener itemClickListener) {
        if (ConversionUtils.isReadPacket(message)) {
            ConversionUtils.ckeckReceive(message);
        }
        // A read-packet-back message triggers confirmReceive only when isMySendRedPacket matches
        // it against the current user.
        if (ConversionUtils.isReadPacketBack(message)) {
            if (ConversionUtils.isMySendRedPacket(message, XsyIMClient.getInstance().getCurrentUser())) {
                ConversionUtils.confirmReceive(message);
            }
        }
        mEMMessage = message;
        mPosition = position;
        mItemClick = itemClickListener;
        mPresenter = mAdapter.getPresenter();
        // initIcoAndName reads whichever of the two caches matches isGroup.
        if (mAdapter.isGroup()) {
            mGroupInfo = mAdapter.getGroupInfo();
        } else {
            mPersonInfo = mAdapter.getPersonInfo();
        }

        setUpBaseView();
        onSetUpView();
        setClickListener();
    }

    /**
     * Listeners are reassigned on every bind. They read mEMMessage and mPosition when tapped, so
     * they act on whatever message is bound at tap time.
     */
    private void setClickListener() {
        if (mBubble != null) {
            mBubble.setOnClickListener(v -> {
                if (mItemClick != null) {
                    // The item listener gets the first chance; the row's own onBubbleClick runs
                    // only when the listener returns false.
                    if (!mItemClick.onBubbleClick(mEMMessage)) {
                        onBubbleClick();
                    }

                }
            });
            mBubble.setOnLongClickListener(v -> {
                if (mItemClick != null) {
                    mItemClick.onBubbleLongClick(mEMMessage, mPosition);
                }
                // Bubble long presses are consumed even with no listener, so no ordinary click
                // follows them.
                return true;
            });
        }
        if (mStatusFail != null) {
            mStatusFail.setOnClickListener(v -> {
                if (mItemClick != null) {
                    mItemClick.onResendClick(mEMMessage, mPosition);
                }
            });
        }
        if (mIco != null) {
            // Avatar handlers are attached only for incoming messages, and robot notices return
            // early. Being the last step, the return skips nothing else.
            if (ConversionUtils.isReceive(mEMMessage)) {
                if(ConversionUtils.isRobotNoticeMessage(mEMMessage)){
                    return;
                }
                mIco.setOnClickListener(v -> {
                    if (mItemClick != null) {
                        // Direction is checked at tap time: a SEND message reports the current
                        // user, any other reports its sender id.
                        if (mEMMessage.direct() == XsyMessage.Direct.SEND) {
                            mItemClick.onUserAvatarClick(XsyIMClient.getInstance().getCurrentUser());
                        } else {
                            mItemClick.onUserAvatarClick(mEMMessage.getFrom());
                        }
                    }
                });
                mIco.setOnLongClickListener(v -> {
                    if (mItemClick != null) {
                        if (mEMMessage.direct() == XsyMessage.Direct.SEND) {
                            mItemClick.onUserAvatarLongClick(XsyIMClient.getInstance().getCurrentUser());
                        } else {
                            mItemClick.onUserAvatarLongClick(mEMMessage.getFrom());
                        }
                        return true;
                    }
                    // Without a listener the press is not consumed, so it can fall through to a
                    // normal click.
                    return false;
                });
            }
        }
    }

    private void setUpBaseView() {
        // 设置时间戳
        if (mTimeStamp != null) {
            dealTime();
        }
        // Notices, robot notices and local product messages keep whatever avatar and name their
        // layout already shows.
        if (!ConversionUtils.isNoice(mEMMessage) && !ConversionUtils.isRobotNoticeMessage(mEMMessage) && !ConversionUtils.isXsyProductLocal(mEMMessage)) {
            initIcoAndName();
        }
        if (ConversionUtils.isReceive(mEMMessage)) {
            mEMMessage.isAcked();
        } else {
            // Notices, server notices and local product messages have no send-status area, so
            // nothing is done for them.
            if (ConversionUtils.isNoice(mEMMessage) || ConversionUtils.isServerNoice(mEMMessage) || ConversionUtils.isXsyProductLocal(mEMMessage)) {
            } else {
                // 设置状态
                mStatus.setVisibility(View.GONE);
                // In group chats the fail icon and spinner start hidden, and in one-to-one chats
                // both start visible. For outgoing non-robot messages, the switch below then sets
                // them by send status.
                mStatusFail.setVisibility(mAdapter.isGroup() ? View.GONE : View.VISIBLE);
                if (mProgress != null) {
                    mProgress.setVisibility(mAdapter.isGroup() ? View.GONE : View.VISIBLE);
                }
                if (mEMMessage.direct() == XsyMessage.Direct.SEND && !ConversionUtils.isRobotNoticeMessage(mEMMessage)) {
                    setMessageSendCallback();
                    // CREATE and FAIL show only the fail icon, SUCCESS hides both, and INPROGRESS
                    // shows only the spinner. Any other status keeps the group-based defaults set
                    // above.
                    switch (mEMMessage.status()) {
                        case CREATE:
                            if (mProgress != null)
                                mProgress.setVisibility(View.GONE);
                            mStatusFail.setVisibility(View.VISIBLE);
                            break;
                        case SUCCESS:
                            if (mProgress != null)
                                mProgress.setVisibility(View.GONE);
                            mStatusFail.setVisibility(View.GONE);
                            break;
                        case FAIL:
                            if (mProgress != null)
                                mProgress.setVisibility(View.GONE);
                            mStatusFail.setVisibility(View.VISIBLE);
                            break;
                        case INPROGRESS:
                            if (mProgress != null)
                                mProgress.setVisibility(View.VISIBLE);
                            mStatusFail.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * 设置消息发送回调
     */
    protected void setMessageSendCallback() {
        if (mMessageSendCallback == null) {
            mMessageSendCallback = new XsyImCallBack() {

                @Override
                public void onSuccess() {
                    // Unlike the error path through updateView, this calls onUpdateView without
                    // posting to the UI thread.
                    onUpdateView();
                }

                @Override
                public void onProgress(final int progress, String status) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                    // The code chooses the toast text; the error string itself is not shown.
                    updateView(code, error);
                }
            };
        }

        // Registering on every bind makes the currently bound message report its result to this
        // row.
        mEMMessage.setMessageStatusCallback(mMessageSendCallback);
    }

    /**
     * Posts to the UI thread and shows a toast that joins the send-failed text with a reason
     * picked by code. 501 and 602 each get their own reason; any other code, say 500, gets the
     * connection-failure text. It then calls onUpdateView.
     */
    protected void updateView(int code, String error) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StringBuilder errorBuilder = new StringBuilder();
                switch (code) {
                    case 501://和谐词
                        errorBuilder.append(ConversionUtils.getString(R.string.send_fail)).append(ConversionUtils.getString(R.string.error_send_invalid_content));
                        break;
                    case 602://不在群组
                        errorBuilder.append(ConversionUtils.getString(R.string.send_fail)).append(ConversionUtils.getString(R.string.error_send_not_in_the_group));
                        break;
                    default:
                        errorBuilder.append(ConversionUtils.getString(R.string.send_fail)).append(ConversionUtils.getString(R.string.connect_failuer_toast));
                }
                Toast.makeText(mContext, errorBuilder.toString(), Toast.LENGTH_SHORT).show();
                onUpdateView();
            }
        });
    }

    /**
     * Subclass hook to redraw the row after a send succeeds or fails; both callback paths end
     * here.
     */
    protected abstract void onUpdateView();

    /**
     * The first row always shows its time. A later row compares its time with the previous adapter
     * item and hides its stamp when TimeUtil.isCloseEnough accepts the pair. For example, the row
     * at position 3 checks item 2, so a quick run of messages shares one stamp.
     */
    protected void dealTime() {
        if (mPosition == 0) {
            Log.d(TAG, "lastMessageTime=" + new Date(mEMMessage.getMsgTime()).toString() + "," + mEMMessage.getMsgTime());
            mTimeStamp.setText(TimeUtil.getTimestampString(new Date(mEMMessage.getMsgTime())));// 格式化小时和分钟
            mTimeStamp.setVisibility(View.VISIBLE);
        } else {
            // The adapter's items are cast to XsyMessage; index mPosition - 1 exists whenever
            // mPosition is above 0.
            XsyMessage prevMessage = (XsyMessage) mAdapter.getItem(mPosition - 1);
            long lastMessageTime = prevMessage.getMsgTime();
            if (TimeUtil.isCloseEnough(mEMMessage.getMsgTime(), lastMessageTime)) {
                mTimeStamp.setVisibility(View.GONE);
            } else {
                mTimeStamp.setText(TimeUtil.getTimestampString(new Date(mEMMessage.getMsgTime())));
                mTimeStamp.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles three cases. An incoming group message uses the cached member info or asks the
     * presenter. An incoming one-to-one message uses the peer's info and hides the name. An
     * outgoing message uses the logged-in account and hides the name.
     */
    private void initIcoAndName() {
        if (ConversionUtils.isReceive(mEMMessage)) {
            if (mAdapter.isGroup()) {
                boolean flag = true;
                // A cached member loads at once and clears flag, so flag stays true only on a
                // cache miss.
                if (mGroupInfo.containsKey(mEMMessage.getFrom())) {
                    NameIco userInfo = mGroupInfo.get(mEMMessage.getFrom());
                    loadNameIco(userInfo.ico, userInfo.name);
                    flag = false;
                }
                // On a miss, a placeholder name and the default head are shown, and the presenter
                // is asked to fill them in. This is skipped when mUid's tag equals the message id;
                // afterwards the tag holds the sender id.
                if (flag && !mEMMessage.getMsgId().equals(mUid.getTag())) {
                    mUid.setText(String.format(ConversionUtils.getString(R.string.con_chat_name), mEMMessage.getFrom()));
                    mUid.setTag(mEMMessage.getFrom());
                    mIco.setImageResource(R.drawable.ic_head);
                    mPresenter.setNameIco(mUid, mIco, mEMMessage, mGroupInfo);
                }
                mUid.setVisibility(View.VISIBLE);
            } else {
                loadNameIco(mPersonInfo.ico, mPersonInfo.name);
                mUid.setVisibility(View.GONE);
            }
        } else {
            // 获取自己的头像
            Account account = ConversionUtils.getAccount();
            if(account==null){
                // With no account, the avatar, name text and name visibility are all left as they
                // were.
                return;
            }else {
                loadNameIco(account.ico, account.nickName);
            }

            mUid.setVisibility(View.GONE);
        }
    }

    /**
     * Incoming robot messages get the bundled robot icon, and every other message loads the given
     * avatar. A name gets a trailing colon, so "abc" shows as "abc:", while a null or empty name
     * clears the text.
     */
    private void loadNameIco(String ico, String name) {
        if (ConversionUtils.isRobotMessage(mEMMessage) && ConversionUtils.isReceive(mEMMessage)) {
            GlideUtil.showImg(mContext, R.drawable.robot_notice_ico, mIco);
        } else {
            ShowImageUtils.loadAvatar(mContext, ico, mIco);
        }
        // The avatar is already set before this check, so a row without a name view still shows
        // its avatar.
        if (mUid == null) {
            LogggerUtil.d(TAG, "mUId null =" + mEMMessage.toString());
            return;
        }
        if (TextUtils.isEmpty(name)) {
            mUid.setText("");
        } else {
            mUid.setText(name + ":");
        }
    }

    /**
     * Must add the row's layout to this view. It is called from the base constructor, before the
     * subclass's own field initializers run.
     */
    protected abstract void onInflateView();

    /**
     * Because this runs inside the base constructor, a subclass field that also has a declaration
     * initializer would be reset by that initializer after this assigns it.
     */
    protected abstract void onFindViewById();

    /**
     * Fills the subclass views from mEMMessage; it runs after the shared views are bound and
     * before the click handlers are attached.
     */
    protected abstract void onSetUpView();

    /**
     * Runs on a bubble tap only when an item listener exists and returns false for that tap.
     */
    protected abstract void onBubbleClick();

}
