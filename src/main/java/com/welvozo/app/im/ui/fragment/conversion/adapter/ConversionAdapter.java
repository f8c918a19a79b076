/*
 * Feeds a chat screen's list with the messages of one IM conversation and builds a row view for
 * each message. The constructor resolves or creates the conversation on an io thread through
 * initMessage, which may first load a page of stored messages and then asks for a refresh. Refresh
 * requests go through a Handler that keeps at most one MSG_REFRESH pending; refersh reads every
 * message off the main thread, then on the main thread swaps them into the mMessages array, marks
 * them read and notifies the list. getCount, getItem and getItemViewType all read that array;
 * getItemViewType maps each message to a numbered row type, which createChatRow turns into a
 * BaseConRow subclass that getView rebinds. Rows read sender info, record widths and the presenter
 * back through this adapter's getters.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.welvozo.app.AppApplication;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.pojo.NameIco;
import com.welvozo.app.im.pojo.RobotNotice;
import com.welvozo.app.im.ui.fragment.conversion.ConversionContract;
import com.welvozo.app.im.ui.fragment.conversion.ConversionFragment;
import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.BaseConRow;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConPushAddGroup;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConPushType_1;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConPushType_2;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConPushType_3;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConRowError;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConRowFile;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConRowGoods;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConRowGoodsLocal;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConRowGroupAdv;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConRowImage;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConRowLocation;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConRowNotice;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConRowPush;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConRowReadPacket;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConRowText;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConRowTextShare;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConRowTransfer;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConRowVedioCall;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConRowVideo;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConRowVoice;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ConRowVoiceCall;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.app.xsylog.LogggerUtil;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.XsyImConversation;
import com.welvozo.im.chat.XsyMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public class ConversionAdapter extends BaseAdapter {

    private static final String TAG = "xuccConversionAdapter";

    /**
     * Row type ids, numbered 0 to 32 to match the 33 reported by getViewTypeCount. getItemViewType
     * returns them and createChatRow switches on them. Most come as a sent/received pair that
     * share one row class.
     */
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    private static final int MESSAGE_TYPE_SENT_LOCATION = 3;
    private static final int MESSAGE_TYPE_RECV_LOCATION = 4;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 5;
    private static final int MESSAGE_TYPE_SENT_VOICE = 6;
    private static final int MESSAGE_TYPE_RECV_VOICE = 7;
    private static final int MESSAGE_TYPE_SENT_VIDEO = 8;
    private static final int MESSAGE_TYPE_RECV_VIDEO = 9;
    private static final int MESSAGE_TYPE_SENT_FILE = 10;
    private static final int MESSAGE_TYPE_RECV_FILE = 11;
    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 12;
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 13;
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 14;
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 15;
    private static final int MESSAGE_TYPE_SENT_SHARE = 16;
    private static final int MESSAGE_TYPE_RECV_SHARE = 17;
    private static final int MESSAGE_TYPE_SENT_RED_PACKET = 18;
    private static final int MESSAGE_TYPE_RECV_RED_PACKET = 19;
    private static final int MESSAGE_TYPE_SEND_TRANSFER = 20;
    private static final int MESSAGE_TYPE_RECV_TRANSFER = 21;
    private static final int MESSAGE_TYPE_NOTICE = 22;
    private static final int MESSAGE_TYPE_SERVER_PUSH_NOTICE = 23;
    private static final int MESSAGE_TYPE_1_PUSH_NOTICE = 24;
    private static final int MESSAGE_TYPE_2_PUSH_NOTICE = 25;
    private static final int MESSAGE_TYPE_3_PUSH_NOTICE = 26;
    private static final int MESSAGE_TYPE_PRODUCT_LOCAL = 27;
    private static final int MESSAGE_TYPE_PRODUCT_RECEIVE = 28;
    private static final int MESSAGE_TYPE_PRODUCT_SEND = 29;
    private static final int MESSAGE_TYPE_ADD_GROUP = 30;
    private static final int MESSAGE_TYPE_SENT_GROUP_ADV = 31;
    private static final int MESSAGE_TYPE_RECV_GROUP_ADV = 32;

    /**
     * Stays null until initMessage has run on its io thread, so a caller reaching this right after
     * construction can get null.
     */
    public XsyImConversation getEMConversation() {
        return mEMConversation;
    }
    /**
     * Created by initIcoData only for a one-to-one chat; a group chat leaves it alone and uses
     * mGroupInfo instead.
     */
    private NameIco mPersonInfo;

    public Chat getChat() {
        return mChat;
    }

    public ConversionContract.Presenter getPresenter() {
        return mPresenter;
    }

    public void setPresenter(ConversionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Both record widths are fixed once in the constructor from the screen width.
     */
    public int getMinRecordWidth() {
        return minRecordWidth;
    }

    public int getMaxRecordWidth() {
        return maxRecordWidth;
    }
    /**
     * Set to 26% and 50% of the screen width with the fraction cut off: a 1080 px screen gives 280
     * (from 280.8) and 540.
     */
    private int minRecordWidth;
    private int maxRecordWidth;

    /**
     * The map is created empty by initIcoData for group chats; what fills it happens elsewhere.
     */
    public ArrayMap<String, NameIco> getGroupInfo() {
        return mGroupInfo;
    }

    public void setGroupInfo(ArrayMap<String, NameIco> mGroupInfo) {
        this.mGroupInfo = mGroupInfo;
    }

    private ArrayMap<String, NameIco> mGroupInfo;

    /**
     * If either the icon or the name is empty, both are overwritten from the Chat's icon and
     * title, so a set name with an empty icon is still replaced by the title. Needs mPersonInfo to
     * be non-null, which initIcoData ensures only for one-to-one chats unless setPersonInfo was
     * called.
     */
    public NameIco getPersonInfo() {
        if(TextUtils.isEmpty(mPersonInfo.ico)||TextUtils.isEmpty(mPersonInfo.name))
        {
            mPersonInfo.ico = mChat.getIco();
            mPersonInfo.name = mChat.getTitle();
        }
        return mPersonInfo;
    }

    public void setPersonInfo(NameIco personInfo) {
        this.mPersonInfo = personInfo;
    }

    /**
     * The listener is passed to each row on every getView call, so rows bound before it is set
     * receive null.
     */
    public void setItemClickListener(MessageItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    private MessageItemClickListener mItemClickListener;
    private Chat mChat;
    private ConversionContract.Presenter mPresenter;

    private Activity mActivity;
    private IToButtom mIToButtom;

    /**
     * Static, so every construction overwrites them for all instances; filled by initDir from the
     * app's private files directory.
     */
    private static String IMAGE_DIR;
    private static String VOICE_DIR;
    private static String VIDEO_DIR;
    /**
     * Number of messages loaded from the database per page, used both for the first page in
     * initMessage and in loadMore.
     */
    private static final int PAGE_SZIE = 20;
    private static final int MSG_REFRESH = 2;
    /**
     * True until the first refresh reaches the main thread; it makes the scroll-to-bottom callback
     * fire only once.
     */
    private boolean isCreate = true;

    /**
     * Built with no Looper argument, so it runs on the Looper of the thread that constructs the
     * adapter. Only MSG_REFRESH is acted on; any other message is ignored.
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH: {
                    LogggerUtil.d(TAG, "handle MSG_REFRESH");
                    refersh();
                    break;
                }
                default:
                    break;
            }
        }
    };
    private ConversionFragment mFragment;
    /**
     * Snapshot of the conversation's messages, replaced wholesale on the main thread by refersh.
     * Null until the first refresh, so the list shows zero rows until then.
     */
    private XsyMessage[] mMessages = null;
    private XsyImConversation mEMConversation;

    /**
     * Writes numbers as JSON strings and drops a trailing ".0": Double 3.0 becomes "3", 2.5 stays
     * "2.5", Integer 7 becomes "7". In this file mGson only parses, and these serializers take no
     * part in parsing.
     */
    private static JsonSerializer<Number> numberJsonSerializer = new JsonSerializer<Number>() {
        @Override
        public JsonElement serialize(Number src, Type typeOfSrc, JsonSerializationContext context) {
            String result = String.valueOf(src);
            if (result.endsWith(".0")) {
                result = result.substring(0, result.indexOf("."));
            }
            return new JsonPrimitive(result);
        }
    };
    private static Gson mGson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, numberJsonSerializer)
            .registerTypeAdapter(Long.class, numberJsonSerializer)
            .registerTypeAdapter(Float.class, numberJsonSerializer)
            .registerTypeAdapter(Double.class, numberJsonSerializer)
            .create();


    /**
     * mChat and mPresenter are assigned before initIcoData, which reads mChat, and before the
     * background task, which reads mChat, mPresenter and mActivity.
     */
    public ConversionAdapter(ConversionFragment fragment, ConversionContract.Presenter presenter, Chat chat, IToButtom toButtom) {
        mFragment = fragment;
        mChat = chat;
        mPresenter = presenter;
        initIcoData();
        mActivity = mFragment.getActivity();
        mIToButtom = toButtom;
        LogggerUtil.d(TAG, "ConversionAdapter()");
        // Runs initMessage on an io thread and emits nothing, so the constructor returns before
        // the conversation is known. A conversation that exists, is not the "robot" one and has no
        // stored messages gets a local notice with the R.string.message_jiami text, passing 1 for
        // a group chat and 0 otherwise.
        Observable.create((ObservableEmitter<Object> e) -> {
            initMessage();
            if(mEMConversation != null && !"robot".equals(mEMConversation.singleConversationId())
                    && mEMConversation.getAllMsgCount() <= 0)
                mPresenter.sendLocalNotice(ConversionUtils.isGroup(mChat) ? 1:0,chat.getBareJid(), mActivity.getString(R.string.message_jiami));

            LogggerUtil.d(TAG, "after initmssage ConversionAdapter()");
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe();
        initDir(mFragment.getActivity());

        float screenWidth = DisplayUtils.getScreenWidthPixels(fragment.getActivity());
        minRecordWidth = (int)(screenWidth * 0.26F);
        maxRecordWidth = (int)(screenWidth * 0.5F);
    }

    /**
     * Creates exactly one of mGroupInfo or mPersonInfo depending on whether the chat is a group;
     * the other field keeps its earlier value, which is null on first construction.
     */
    public void initIcoData() {
        if(ConversionUtils.isGroup(mChat)){
            mGroupInfo = new ArrayMap<>();
        }else{
            mPersonInfo = new NameIco();
        }
    }

    /**
     * Needs mEMConversation, which initMessage sets asynchronously.
     */
    public String getEMConversationId() {
        return mEMConversation.conversationId();
    }

    /**
     * Unlike the image and audio paths, VIDEO_DIR has no trailing separator, so a caller appending
     * a file name must add one.
     */
    private void initDir(Context context) {
        IMAGE_DIR = context.getFilesDir() + "/chat/image/";
        VOICE_DIR = context.getFilesDir() + "/chat/audio/";
        VIDEO_DIR = context.getFilesDir() + "/chat/video";
    }

    /**
     * 发送刷新消息，已有待处理的刷新时不重复发送
     */
    public void refershMessage() {
        LogggerUtil.d(TAG, "refershMessage");
        // Bursts of requests collapse: three calls before the handler runs lead to a single
        // refresh.
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    /**
     * The lock covers only building and subscribing the chain. Messages are read later on an io
     * thread, and the result is applied on the main thread.
     */
    private synchronized void refersh() {
        LogggerUtil.d(TAG, "handle refersh()");
        Observable.create((ObservableEmitter<List<XsyMessage>> e) ->
        {
            LogggerUtil.d(TAG, "handle refersh() ui thread");
            // With no conversation nothing is emitted, so the subscriber never runs and the list
            // keeps its current rows.
            if (mEMConversation == null) {
                return;
            }
            LogggerUtil.d(TAG, "refresh conversionId=" + mEMConversation.conversationId());
            List<XsyMessage> var = mEMConversation.getAllMessages();
            LogggerUtil.d(TAG, "var.size="+(var == null ? 0 : var.size()));
            // A null list becomes empty so that toArray below still works; the result is zero
            // rows.
            if (var == null) {
                var = new ArrayList<>();
            }
            LogggerUtil.d(TAG, "after handle refersh() ui thread");
            e.onNext(var);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(messages -> {
                    LogggerUtil.d(TAG, "notify DataSetChanged ui thread");
                    //判断是否刚刚进来，是的话，设置选中为最后一行
                    if (isCreate) {
                        isCreate = false;
                        mIToButtom.toButtom(mEMConversation);
                    }
                    // Copying into a fresh array means later changes to the conversation's list do
                    // not alter what getItem returns until the next refresh.
                    mMessages = messages.toArray(new XsyMessage[messages.size()]);
                    // Every refresh marks the whole conversation as read, not only the rows that
                    // are visible.
                    mEMConversation.markAllMessagesAsRead();
                    notifyDataSetChanged();
                });
    }

    /**
     * A page is loaded only when at least one row exists, because getItem returns null on an empty
     * list. It is anchored on the conversation's last message id. A refresh is requested either
     * way.
     */
    public void loadMore() {
        if (getItem(0) != null) {
            String id = mEMConversation.getLastMessage().getMsgId();
            mEMConversation.loadMoreMsgFromDB(id, PAGE_SZIE);
        }

        refershMessage();
    }

    /**
     * Returns early without a chat or bare JID, leaving mEMConversation null, so later refreshes
     * do nothing. An existing conversation is looked up first; if none is found, one is created as
     * group or single chat, and a JaxmppException is only logged.
     */
    public void initMessage() {
        if (mChat == null || mChat.getBareJid() == null) return;
        mEMConversation = XsyIMClient.getInstance().chatManager().getConversation(mChat.getBareJid());
        if (mEMConversation == null) {
            XsyImConversation.EMConversationType mConversationType = ConversionUtils.isGroup(mChat) ? XsyImConversation.EMConversationType.GroupChat : XsyImConversation.EMConversationType.Chat;

            try {
                mEMConversation = XsyIMClient.getInstance().chatManager().getConversation(mChat.getBareJid(), mConversationType, true);
            } catch (JaxmppException e) {
                LogUtil.d(TAG, "mEMConversation" + e.getMessage());
                e.printStackTrace();
            }
        }
        if (mEMConversation == null) {
            LogUtil.d(TAG, "mEMConversation是空的");
            return;
        }
        // Chat carries the robot flag as an int; only the value 1 counts as true.
        mEMConversation.setRobotGroup(mChat.getIsRobotGroup() == 1);
        LogggerUtil.d(TAG, "toConversion " + mEMConversation.conversationId() + "," + mEMConversation.hashCode() + ",isrobot" + mEMConversation.isRobotGroup());
        List<XsyMessage> messages = mEMConversation.getAllMessages();
        int messageCount = messages != null ? messages.size() : 0;
        // A first page is loaded only when the database holds more than memory and memory holds
        // fewer than 20. For example, 5 in memory out of 50 total loads 20 more before
        // messages[0]; 25 in memory loads nothing. With nothing in memory the anchor is null.
        if (messageCount < mEMConversation.getAllMsgCount() && messageCount < PAGE_SZIE) {
            String msgId;
            if (messages != null && messages.size() > 0) {
                msgId = messages.get(0).getMsgId();
            } else {
                msgId = null;
            }
            mEMConversation.loadMoreMsgFromDB(msgId, PAGE_SZIE);
        }
        // A refresh is requested even when no page was loaded. Posting to the handler moves the
        // work off this io thread onto the handler's thread.
        refershMessage();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Without an access token no row is rebound: convertView is returned as it came in, and
        // a row is only built when none is passed in.
        if(!isLogin()){
            return convertView != null ? convertView : createChatRow((XsyMessage) getItem(position), position);
        }
        // A recycled convertView came from a position with the same getItemViewType, so it can be
        // cast and rebound in place with setUpView.
        XsyMessage message = (XsyMessage) getItem(position);
        if (convertView == null) {
            convertView = createChatRow(message, position);
        }
        BaseConRow row = ((BaseConRow) convertView);
        row.setUpView(message, position, mItemClickListener);
        return convertView;
    }

    /**
     * Counts as logged in only when the application holds an account with a non-empty access
     * token.
     */
    public boolean isLogin(){
        Account account = AppApplication.getInstance().getAccount();
        return (account != null && !TextUtils.isEmpty(account.accessToken));
    }

    /**
     * Sent/received pairs share one row class. MESSAGE_TYPE_2_PUSH_NOTICE builds ConPushType_3 and
     * MESSAGE_TYPE_3_PUSH_NOTICE builds ConPushType_2. Any other value, including the
     * Integer.MIN_VALUE that getItemViewType gives for unknown message types, gets ConRowError.
     */
    private BaseConRow createChatRow(XsyMessage message, int position) {
        BaseConRow row = null;
        switch (getItemViewType(position)) {
            case MESSAGE_TYPE_RECV_TXT:
            case MESSAGE_TYPE_SENT_TXT:
                row = new ConRowText(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_SENT_IMAGE:
            case MESSAGE_TYPE_RECV_IMAGE:
                row = new ConRowImage(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_SENT_LOCATION:
            case MESSAGE_TYPE_RECV_LOCATION:
                row = new ConRowLocation(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_SENT_VOICE:
            case MESSAGE_TYPE_RECV_VOICE:
                row = new ConRowVoice(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_SENT_VIDEO:
            case MESSAGE_TYPE_RECV_VIDEO:
                row = new ConRowVideo(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_SENT_FILE:
            case MESSAGE_TYPE_RECV_FILE:
                row = new ConRowFile(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_SENT_VOICE_CALL:
            case MESSAGE_TYPE_RECV_VOICE_CALL:
                row = new ConRowVoiceCall(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_SENT_VIDEO_CALL:
            case MESSAGE_TYPE_RECV_VIDEO_CALL:
                row = new ConRowVedioCall(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_SENT_SHARE:
            case MESSAGE_TYPE_RECV_SHARE:
                row = new ConRowTextShare(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_RECV_RED_PACKET:
            case MESSAGE_TYPE_SENT_RED_PACKET:
                row = new ConRowReadPacket(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_SEND_TRANSFER:
            case MESSAGE_TYPE_RECV_TRANSFER:
                row = new ConRowTransfer(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_NOTICE:
                row = new ConRowNotice(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_SERVER_PUSH_NOTICE:
                row = new ConRowPush(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_ADD_GROUP:
                row = new ConPushAddGroup(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_1_PUSH_NOTICE:
                row = new ConPushType_1(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_2_PUSH_NOTICE:
                row = new ConPushType_3(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_3_PUSH_NOTICE:
                row = new ConPushType_2(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_PRODUCT_LOCAL:
                row = new ConRowGoodsLocal(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_PRODUCT_SEND:
            case MESSAGE_TYPE_PRODUCT_RECEIVE:
                row = new ConRowGoods(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_SENT_GROUP_ADV:
            case MESSAGE_TYPE_RECV_GROUP_ADV:
                row = new ConRowGroupAdv(mFragment, message, position, this);
                break;
            default:
                row = new ConRowError(mFragment, message, position, this);
                break;
        }
        return row;
    }

    @Override
    public int getCount() {
        return mMessages != null ? mMessages.length : 0;
    }

    /**
     * Returns null only when the array is missing or empty; otherwise the position must be within
     * range.
     */
    @Override
    public Object getItem(int position) {
        if (mMessages == null || mMessages.length < 1) {
            return null;
        }
        return mMessages[position];
    }

    /**
     * Delegates to the conversation, so it needs initMessage to have set mEMConversation.
     */
    public boolean isGroup() {
        return mEMConversation.isGroup();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the ids 0 through 32 defined above.
        return 33;
    }

    /**
     * 返回消息类型 item type
     */
    @Override
    public int getItemViewType(int position) {
        // Checks run in a fixed order and the first match wins: local notice, then for text
        // messages robot notice, share, group ad, product, local product, red packet, transfer,
        // voice call, video call, server notice and finally plain text. Moving a check changes how
        // a message that matches several of them is shown.
        XsyMessage message = (XsyMessage) getItem(position);
        if(ConversionUtils.isNoice(message)){
            return MESSAGE_TYPE_NOTICE;
        }
        if (message.getType() == XsyMessage.Type.TXT) {
            if(ConversionUtils.isRobotNoticeMessage(message)){
                try {
                    String result = message.getBody().getMessage();
                    LogggerUtil.i(TAG, result);
                    // The robot notice type becomes an index and then a row type:
                    // ROBOT_NOTICE_TYPE_1 gives 24, ROBOT_NOTICE_TYPE_2 gives 26, ADD_GROUP and
                    // ADD_GROUP_FAIL give 30, and any other string gives 25. For example,
                    // "ROBOT_NOTICE_TYPE_2" leads to index 3, then 26, then ConPushType_2.
                    RobotNotice notice = mGson.fromJson(result, RobotNotice.class);
                    LogggerUtil.i(TAG, notice.getType());
                    int index = -1;
                    switch (notice.getType()){
                        case "ROBOT_NOTICE_TYPE_1":
                            index = 2;
                            break;
                        case "ROBOT_NOTICE_TYPE_2":
                            index = 3;
                            break;
                        case "ADD_GROUP":
                            index = 0;
                            break;
                        case "ADD_GROUP_FAIL":
                            index = 1;
                            break;
                    }
                    switch (index){
                        case 0:
                        case 1:
                            return MESSAGE_TYPE_ADD_GROUP;
                        case 2:
                            return MESSAGE_TYPE_1_PUSH_NOTICE;
                        case 3:
                            return MESSAGE_TYPE_3_PUSH_NOTICE;
                        default:
                            return MESSAGE_TYPE_2_PUSH_NOTICE;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    LogggerUtil.i(TAG, Log.getStackTraceString(e));
                }
            }
            if (ConversionUtils.isShare(message)) {
                return ConversionUtils.isReceive(message) ?
                        MESSAGE_TYPE_RECV_SHARE : MESSAGE_TYPE_SENT_SHARE;
            }

            if (ConversionUtils.isGroupAdvtMsg(message)) {
                return ConversionUtils.isReceive(message) ?
                        MESSAGE_TYPE_RECV_GROUP_ADV : MESSAGE_TYPE_SENT_GROUP_ADV;
            }

            if (ConversionUtils.isXsyProduct(message)) {
                return ConversionUtils.isReceive(message) ?
                        MESSAGE_TYPE_PRODUCT_RECEIVE : MESSAGE_TYPE_PRODUCT_SEND;
            }
            if (ConversionUtils.isXsyProductLocal(message)) {
                return MESSAGE_TYPE_PRODUCT_LOCAL;
            }
            if (ConversionUtils.isReadPacket(message)) {
                return ConversionUtils.isReceive(message) ?
                        MESSAGE_TYPE_RECV_RED_PACKET : MESSAGE_TYPE_SENT_RED_PACKET;
            }
            if (ConversionUtils.isTransfer(message)) {
                return ConversionUtils.isReceive(message) ?
                        MESSAGE_TYPE_RECV_TRANSFER : MESSAGE_TYPE_SEND_TRANSFER;
            }
            if (ConversionUtils.isLongVoice(message)) {
                return ConversionUtils.isReceive(message) ?
                        MESSAGE_TYPE_RECV_VOICE_CALL : MESSAGE_TYPE_SENT_VOICE_CALL;
            }
            if (ConversionUtils.isLongVedio(message)) {
                return ConversionUtils.isReceive(message) ?
                        MESSAGE_TYPE_RECV_VIDEO_CALL : MESSAGE_TYPE_SENT_VIDEO_CALL;
            }
            if (ConversionUtils.isServerNoice(message)) {
                return MESSAGE_TYPE_SERVER_PUSH_NOTICE;
            }
            // Plain text is the fallback for any text message that matched none of the special
            // checks, split only by direction.
            return !ConversionUtils.isReceive(message) ?
                    MESSAGE_TYPE_SENT_TXT : MESSAGE_TYPE_RECV_TXT;
        }
        // Non-text types are split only by direction; a type not listed here returns
        // Integer.MIN_VALUE.
        if (message.getType() == XsyMessage.Type.IMAGE) {
            return ConversionUtils.isReceive(message) ?
                    MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;

        }
        if (message.getType() == XsyMessage.Type.LOCATION) {
            return ConversionUtils.isReceive(message) ?
                    MESSAGE_TYPE_RECV_LOCATION : MESSAGE_TYPE_SENT_LOCATION;
        }
        if (message.getType() == XsyMessage.Type.VOICE) {
            return ConversionUtils.isReceive(message) ?
                    MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
        }
        if (message.getType() == XsyMessage.Type.VIDEO) {
            return ConversionUtils.isReceive(message) ?
                    MESSAGE_TYPE_RECV_VIDEO : MESSAGE_TYPE_SENT_VIDEO;
        }
        if (message.getType() == XsyMessage.Type.FILE) {
            return ConversionUtils.isReceive(message) ?
                    MESSAGE_TYPE_RECV_FILE : MESSAGE_TYPE_SENT_FILE;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Called once, with the conversation, on the first refresh that reaches the main thread.
     */
    public interface IToButtom {
        void toButtom(XsyImConversation emChatManager);
    }


    /**
     * 消息 Item Click 处理
     */
    public interface MessageItemClickListener {
        /**
         * Click Avatar
         */
        void onUserAvatarClick(String username);

        /**
         * Long Click Avatar
         */
         void onUserAvatarLongClick(String username);

        /**
         * Resend Button Click
         */
         void onResendClick(XsyMessage message, int resendType);

        /**
         * Bubble Click
         */
         boolean onBubbleClick(XsyMessage message);

        /**
         * Bubble Long Click
         */
         void onBubbleLongClick(XsyMessage message, int position);
    }
}
