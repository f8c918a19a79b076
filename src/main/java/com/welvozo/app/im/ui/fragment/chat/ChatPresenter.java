/*
 * Loads the chat list's conversations from the IM client, filters them by the screen's type
 * (personal chats or group chats) and writes them into a list shared with the view, then asks the
 * view to redraw. subscribe() registers a content observer and triggers an immediate load. Later
 * provider notifications either redraw the current rows or schedule a reload through a one-second
 * debounce on the handler. Each load runs loadConversations and hands the result to succeed. The
 * loadName methods fetch user or group details per row and use the TextView's tag to ignore
 * answers for rows that have since been rebound.
 */
package com.welvozo.app.im.ui.fragment.chat;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.res.ColorStateList;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvozo.app.AppApplication;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.NameIco;
import com.welvozo.app.im.ui.fragment.chat.pojo.ConversionEntity;
import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.RxSchedulers;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.app.xsylog.LogggerUtil;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.XsyImConversation;
import com.welvozo.im.chat.XsyMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatPresenter implements ChatContract.Presenter {
    private static final String TAG = "ChatPresenter";
    /**
     * This is the handler's only message code. Removing it before each post keeps at most one
     * refresh pending.
     */
    private static final int MSG_REFRESH = 0;

    private ChatContract.View mView;
    private CompositeDisposable mDisposable;
    private Activity mActivity;
    private ImDataRepository mRepository;


    /**
     * Also chooses which provider URI is observed. getData overwrites it with the type it is
     * called with.
     */
    private int type = 0; //0:我的 1.工会群
    /**
     * This is the same list object the caller passed in. It is cleared in the constructor and
     * refilled in place by succeed, so any holder of that reference sees each new result.
     */
    private List<ConversionEntity> mData;

    private Gson mGson ;

    /**
     * Registers itself with the view right away, so the view must already be able to return its
     * Activity. codeType is 0 for personal chats and 1 for group chats.
     */
    public ChatPresenter(ChatContract.View view, List<ConversionEntity> data, int codeType) {
        mGson = new Gson();
        this.mView = view;
        mActivity = mView.getActivity();
        this.mView.setPresenter(this);
        mData = data;
        mData.clear();
        type = codeType;
        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    /**
     * Debounce: each call cancels a pending refresh and schedules one a second later. A burst of
     * notifications 200 ms apart therefore yields a single load, one second after the last
     * notification.
     */
    @Override
    public void refersh() {
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessageDelayed(MSG_REFRESH,1000);
    }


    @Override
    public void subscribe() {
        registerContentObserver();
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    @Override
    public void unsubscribe() {
        unregisterContentObserver();
        mDisposable.clear();
        mView = null;
    }

    /**
     * With notifyForDescendants set to true, sub-paths such as .../msg/id/<n> or .../imgroup/del
     * also reach the observer. Type 1 watches group data and any other type watches friend data;
     * conversations and messages are watched for both.
     */
    private void registerContentObserver(){
        ContentResolver resolver = mActivity.getContentResolver();
        List<Uri> uris = new ArrayList<>();
        if (type == 1){
            uris.add(Uri.parse("content://com.welvozo.bfhsc.notify.provider/imgroup"));
        }else {
            uris.add(Uri.parse("content://com.welvozo.bfhsc.notify.provider/friends"));
        }
        uris.add(Uri.parse("content://com.welvozo.bfhsc.notify.provider/conversion"));
        uris.add(Uri.parse("content://com.welvozo.bfhsc.notify.provider/msg/id"));
        if(uris.size()<1){
            return;
        }
        for (int i = 0; i < uris.size(); i++) {
            resolver.registerContentObserver(uris.get(i),true, mContentObserver);
        }
    }

    private void unregisterContentObserver(){
        ContentResolver contentResolver = mActivity.getContentResolver();
        contentResolver.unregisterContentObserver(mContentObserver);
    }

    /**
     * Handler() binds to the Looper of the thread that creates the presenter, so each getData call
     * starts on that thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    LogUtil.d(TAG,"handle msg MSG_REFRESH");
                    // With no account the refresh is dropped without querying.
                    if (AppApplication.getInstance().getAccount() == null) return;
                    getData(type);
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Change callbacks are posted to a Handler bound to the constructing thread's Looper.
     */
    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Notifications that arrive after unsubscribe, or while the view has no Activity, are
            // ignored.
            if (mView == null || mView.getActivity() == null) return;
            LogggerUtil.i(TAG,"onChange()"+uri.toString()+",selfChange="+selfChange);
            // Exact friend or group URIs only make the view redraw its current rows. Exact
            // group-delete and conversation URIs schedule a full reload.
            switch (uri.toString()){
                case "content://com.welvozo.bfhsc.notify.provider/friends":
                    LogggerUtil.i(TAG,"111111");
                    mView.refershListData();
                    break;
                case "content://com.welvozo.bfhsc.notify.provider/imgroup/del":
                    LogggerUtil.i(TAG,"3333333");
                    refersh();
                    break;
                case "content://com.welvozo.bfhsc.notify.provider/imgroup":
                    LogggerUtil.i(TAG,"22222222");
                    mView.refershListData();
                    break;
                case "content://com.welvozo.bfhsc.notify.provider/conversion":
                    LogggerUtil.i("ChatFragment","444444");
                    refersh();
                    break;
                default:
                    // Anything else is matched by prefix. For example, .../msg/id/42 starts with
                    // .../msg/id and schedules a reload; URIs matching none of the prefixes are
                    // ignored.
                    LogggerUtil.i("ChatFragment","5555555");
                    String s = uri.toString();
                    if (s != null) {
                        if (s.startsWith("content://com.welvozo.bfhsc.notify.provider/msg/id")
                                || s.startsWith("content://com.welvozo.bfhsc.notify.provider/imgroup/del")
                                || s.startsWith("content://com.welvozo.bfhsc.notify.provider/imgroup")||s.startsWith("content://com.welvozo.bfhsc.notify.provider/conversion")
                                ) {
                            refersh();
                        }
                    }
                    break;
            }
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
        }
    };

    @Override
    public void getData(final int type) {
        this.type = type;
        final ChatPresenter presenter = this;
        Observable.create(new ObservableOnSubscribe<List<ConversionEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ConversionEntity>> emitter) throws Exception {
                emitter.onNext(loadConversations(type));
            }
        })
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<List<ConversionEntity>>() {
                    @Override
                    public void accept(List<ConversionEntity> result) throws Exception {
                        presenter.succeed(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        presenter.failure(throwable);
                    }
                });
    }

    /**
     * @param type //0:我的 1.工会群
     */
    private List<ConversionEntity> loadConversations(int type) {
        // Walks every conversation known to the chat manager while holding a lock on its map, and
        // skips conversations with no messages. The "robot" conversation is always kept, and its
        // robot-group flag is set to match the requested type. Other conversations are kept when
        // they are groups for type 1 or non-groups for type 0, so any other type value yields only
        // the robot. The result is sorted with ConversionEntity.sortConByLastTime.
        LogUtil.d(TAG,"loadConversations()"+type);
        Map<String, XsyImConversation> allConversations = XsyIMClient.getInstance().chatManager().getAllConversations();
        List<ConversionEntity> ConList = new ArrayList<>();
        // A null map from the client gives an empty list.
        if (allConversations==null){
            return new ArrayList<>();
        }
        // Iterates while holding the map's monitor. This guards only against other code that also
        // locks on this map.
        synchronized (allConversations) {
            for (Map.Entry<String, XsyImConversation> item : allConversations.entrySet()) {
                XsyImConversation conversation = item.getValue();
                // The flag is rewritten on every load, so switching type flips it on the shared
                // conversation object.
                if ("robot".equals(conversation.singleConversationId())){
                    if (type == 1){
                        conversation.setRobotGroup(true);
                    } else {
                        conversation.setRobotGroup(false);
                    }
                    Log.d("xuccXsyImConversion","conversion"+conversation.hashCode()+",robotGroup:"+conversation.isRobotGroup());
                }
                if (conversation.getAllMsgCount()!=0) {//去除没有聊天记录的会话
                    ConversionEntity conversionEntity = new ConversionEntity();
                    conversionEntity.mConversation = conversation;
                    if ("robot".equals(conversation.singleConversationId())){//机器人的会话不区分类型，都要展示
                        Log.d("xuccChatPre","addRobot "+conversation.conversationId());
                        ConList.add(conversionEntity);
                    } else {
                        if (type == 1 && conversionEntity.mConversation.isGroup()){
                            ConList.add(conversionEntity);
                        } else if (type == 0 && !conversionEntity.mConversation.isGroup()){
                            ConList.add(conversionEntity);
                        }
                    }
                }
            }
        }
        Log.d(TAG, "getConversations() list=" + ConList.size());
        ConversionEntity.sortConByLastTime(ConList);

        return ConList;
    }

    private void succeed(List<ConversionEntity> result) {
        // clear plus addAll keeps the same list object, so holders of mData see the new content.
        mData.clear();
        mData.addAll(result);
        if (mView != null) {
            mView.showData();
        }
    }

    private void failure(Throwable e) {
        LogggerUtil.e(TAG, Log.getStackTraceString(e));
    }

    //每次加载名字和头像的时候才去请求，selectNameIco
    @Override
    public void loadName(String numberId, TextView valueText, ArrayMap<String, NameIco> selectNameIco) {
        mRepository.getUserInfo(numberId, new NextSubscriber<Friends>() {
            @Override
            public void dealData(Friends friends) {
                //如果根据userId获取的对象和当前view的tag一致就显示名字
                if (numberId.equals(valueText.getTag())) {
                    if (friends == null) return;
                    NameIco nameIco = new NameIco();
                    nameIco.ico = friends.avatar;
                    nameIco.tag = false;
                    if (!TextUtils.isEmpty(friends.remarkName)) {
                        nameIco.name = friends.remarkName;
                    } else if (!TextUtils.isEmpty(friends.nickName)) {
                        nameIco.name = friends.nickName;
                    } else {
                        nameIco.name = friends.userName;
                    }

                    // Checked here because the view's Context is needed for the format string, and
                    // unsubscribe may have cleared the view in the meantime.
                    if (mView == null) return;
                    String format = mView.getContext().getString(R.string.revoke_group_msg);
                    String msgContent = String.format(format, nameIco.name);
                    valueText.setText(msgContent);

                    selectNameIco.put(numberId, nameIco);
                }
            }
        });
    }

    @Override
    public void loadName(final ConversionEntity entity, final TextView textName, final ImageView ivIcon, final TextView textCount, final ArrayMap<String, NameIco> selectNameIco) {
        final String conversationId = entity.mConversation.singleConversationId();
        if (conversationId.equals(textName.getTag())) {
            return;
        }
        textName.setTag(conversationId);
        if (entity.mConversation.isGroup()) {
            ImDataRepository.getInstance().getSingleGroupInfo(conversationId, new NextSubscriber<ImGroup>() {
                @Override
                protected void dealError(Throwable e) {
                    // Clearing the tag on error lets the next bind of this row request again
                    // instead of returning early.
                    failure(e);
                    if (conversationId.equals(textName.getTag())) {
                        textName.setTag(null);
                    }
                }

                @Override
                public void dealData(ImGroup imGroup) {
                    LogggerUtil.i(TAG, imGroup.toString());
                    // Group answers are matched by group id against the tag, since the row may now
                    // show another conversation. Results are cached by group id.
                    if (TextUtils.equals(imGroup.getGroupId(), textName.getTag().toString())) {
                        entity.mName = imGroup.groupName;
                        entity.mIco = imGroup.groupLogo;
                        entity.mCount = imGroup.mMemberCount;
                        showNameIcoCount(entity, textName, ivIcon, textCount);
                        NameIco nameIco = new NameIco();
                        nameIco.ico = imGroup.groupLogo;
                        nameIco.name = imGroup.groupName;
                        nameIco.memberCount = imGroup.mMemberCount;
                        selectNameIco.put(imGroup.getGroupId(), nameIco);
                    }
                }
            });

        } else {
            ImDataRepository.getInstance().getUserInfo(conversationId, new NextSubscriber<Friends>() {
                @Override
                public void dealData(Friends friends) {
                    LogggerUtil.i(TAG, friends.toString());
                    if (TextUtils.equals(conversationId, textName.getTag().toString())) {
                        entity.mName = ConversionUtils.getFriendsShowName(friends);
                        entity.mIco = friends.avatar;
                        showNameIcoCount(entity, textName, ivIcon, textCount);
                        NameIco nameIco = new NameIco();
                        nameIco.ico = friends.avatar;
                        nameIco.name = ConversionUtils.getFriendsShowName(friends);
                        // Friend entries are cached under friends.account, not under
                        // conversationId.
                        selectNameIco.put(friends.account, nameIco);
                    }
                }

                @Override
                protected void dealError(Throwable e) {
                    failure(e);
                    if (conversationId.equals(textName.getTag())) {
                        textName.setTag(null);
                    }
                }
            });
        }
    }

    //如果最后一条消息发送失败，名字前显示错误图标
    private void showNameIcoCount(ConversionEntity entity, TextView textName, ImageView ivIcon, TextView textCount) {
        String conversationId = entity.mConversation.singleConversationId();
        // Re-stores the tag from the entity so that it matches what is now drawn.
        textName.setTag(entity.mConversation.singleConversationId());
        setName(entity, textName);
        // The robot conversation gets a local drawable instead of a loaded avatar.
        if (TextUtils.equals(conversationId, "robot")){
            GlideUtil.showImg(mActivity, R.drawable.robot_notice_ico, ivIcon);
        } else {
            ShowImageUtils.loadAvatar(mActivity, entity.mIco, ivIcon);
        }
        // textCount is optional. When it is given, mCount is shown through the member_count
        // format.
        if (textCount != null) {
            textCount.setVisibility(View.VISIBLE);
            String count = String.valueOf(entity.mCount);
            String format = ConversionUtils.getString(R.string.member_count);
            textCount.setText(String.format(format, count));
        }
    }

    /**
     * 设置名字信息
     */
    public void setName(ConversionEntity entity, TextView textName) {
        XsyMessage lastMessage = entity.mConversation.getLastMessage();
        // When the last message failed, the 7-character placeholder "[smile]" is drawn as the
        // error drawable, and everything from index 7 on takes the error color at the TextView's
        // text size. For mName "Ann", the text "[smile] Ann" has length 11: the image covers 0–7
        // and the color covers 7–11.
        if (lastMessage != null && lastMessage.status() == XsyMessage.Status.FAIL) {
            SpannableString spanString = new SpannableString("[smile] " + entity.mName);
            Drawable d = ContextCompat.getDrawable(mActivity, R.drawable.con_msg_err);
            // An ImageSpan needs drawable bounds; here they are the drawable's intrinsic size.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            spanString.setSpan(span, 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ColorStateList colors = ColorStateList.valueOf(ContextCompat.getColor(mActivity, R.color.default_error_color));
            TextAppearanceSpan appearanceSpan = new TextAppearanceSpan("default", 0, (int) textName.getTextSize(), colors, null);
            spanString.setSpan(appearanceSpan, 7, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textName.setText(spanString);
        } else {
            textName.setText(entity.mName);
        }
    }

}
