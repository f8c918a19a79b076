/*
 * Acts as one facade over the IM layer. Each overridden method forwards to a network
 * implementation (ImNetContract) or a local-storage implementation (ImLocalContract) held in a
 * field, and most wrap the result with io_main so the subscription starts on the IO scheduler and
 * the caller's observer is called on the Android main thread. Write operations usually ask the
 * server first. Only when it answers true or returns an entity do they update the local database,
 * through nested fire-and-forget subscriptions that report to the private success and fail helpers
 * rather than to the caller. Local rows are keyed by the owner string from getAccount, so the
 * signed-in account decides which data is read or written. The only instance comes from the lazily
 * created singleton behind getInstance.
 */
package com.welvozo.app.im.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.welvozo.app.AppApplication;
import com.welvozo.app.ErrorPush;
import com.welvozo.app.Injection;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.model.entity.AddNewFriends;
import com.welvozo.app.im.model.entity.BaseImGroup;
import com.welvozo.app.im.model.entity.BlackUser;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.model.entity.ImPic;
import com.welvozo.app.im.model.entity.ImSetting;
import com.welvozo.app.im.model.entity.LocalContact;
import com.welvozo.app.im.model.entity.SearchEntity;
import com.welvozo.app.im.model.local.ImLocalContract;
import com.welvozo.app.im.model.local.im_addfriends.ImAddNewFriendsImpl;
import com.welvozo.app.im.model.local.im_contact.ImContactImpl;
import com.welvozo.app.im.model.local.im_friends.ImFriendsImpl;
import com.welvozo.app.im.model.local.im_group.ImGroupmpl;
import com.welvozo.app.im.model.local.im_group_member.ImGroupMembermpl;
import com.welvozo.app.im.model.local.im_pic.ImPicImpl;
import com.welvozo.app.im.model.local.im_search.SearchEmtityImpl;
import com.welvozo.app.im.model.local.im_setting.ImLSettingImpl;
import com.welvozo.app.im.model.net.ImNetContract;
import com.welvozo.app.im.model.net.im_chat.ImChatDaoImpl;
import com.welvozo.app.im.model.net.im_common.ImCommonImpl;
import com.welvozo.app.im.model.net.im_friends.ImChatFriendsImpl;
import com.welvozo.app.im.model.net.im_group.ImChatGroupImpl;
import com.welvozo.app.im.model.net.im_redpacket.ImRedPacketImpl;
import com.welvozo.app.im.model.net.im_setting.ImSettingImpl;
import com.welvozo.app.im.model.protocol.im_contact.PRContactList;
import com.welvozo.app.im.model.protocol.im_contact.PSContactList;
import com.welvozo.app.im.pojo.GoodsSend;
import com.welvozo.app.im.pojo.GroupArticleBean;
import com.welvozo.app.im.pojo.GroupInvitateInfo;
import com.welvozo.app.im.pojo.Share2Con;
import com.welvozo.app.im.pojo.ShareData;
import com.welvozo.app.im.pojo.redpacket.RedPacketInfo;
import com.welvozo.app.im.pojo.redpacket.RedPactetRList;
import com.welvozo.app.im.pojo.redpacket.RedPactetSList;
import com.welvozo.app.im.pojo.redpacket.RedPaketSBack;
import com.welvozo.app.im.pojo.redpacket.TransferInfo;
import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.model.CommonDataRepository;
import com.welvozo.app.pojo.ResultList;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.NetUtils;
import com.welvozo.app.utils.PinyinUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.app.xsylog.LogggerUtil;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.XsyImConversation;
import com.welvozo.im.chat.XsyMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

/**
 * Implements eleven data contracts on one object, so presenters reach groups, members, friends,
 * contacts, settings, pictures, search history, red packets and chat sending through a single
 * reference. No data is cached in fields here: every call goes to the collaborator objects below,
 * and their local-store calls take the current account string as the owner key.
 */
public class ImDataRepository implements ImDataContract.IGroupMember,
        ImDataContract.ChatDao, ImDataContract.ImChatGroup, ImDataContract.ImChatFriends,
        ImDataContract.LContactD, ImDataContract.ImCommon,
        ImDataContract.ISearchEntity, ImDataContract.ISetting,
        ImDataContract.IPic, ImDataContract.IRedPacket, ImDataContract.ImAddNewFriends {
    /**
     * Chat DAO behind every message sender in this class and behind sendRelationChange in the
     * shield methods. It is package-private while the other collaborators are private, so other
     * classes in this package can reach it directly.
     */
    ImNetContract.ImChatDao mChatDao = new ImChatDaoImpl();
    private ImNetContract.ImChatGroup mChatGroup = new ImChatGroupImpl();
    /**
     * Local group table. Every server-side group change that should persist (create, audit,
     * rename, disturb flags, background, visibility, leave, destroy) ends in saveGroup or delGroup
     * on this object.
     */
    private ImLocalContract.IGroup mIGroup = new ImGroupmpl();
    /**
     * Local member store used for saving, reading and deleting group members. A second, separate
     * ImGroupMembermpl instance is kept in mIGroupMember, and only searchGroupmember uses that
     * one.
     */
    private ImLocalContract.IGroupMember mGroupMembermpl = new ImGroupMembermpl();
    private ImNetContract.ImChatFriends mChatFriends = new ImChatFriendsImpl();
    private ImLocalContract.IFrineds mIFrineds = new ImFriendsImpl();
    private ImLocalContract.IAddNewFrineds mIAddNewFrineds = new ImAddNewFriendsImpl();
    private ImLocalContract.IContact mIContact = new ImContactImpl();
    private ImNetContract.ImCommon mImCommon = new ImCommonImpl();
    private ImLocalContract.ISearchEntity mSearchEntity = new SearchEmtityImpl();
    /**
     * Separate member-store instance from mGroupMembermpl; only searchGroupmember goes through it.
     */
    private ImLocalContract.IGroupMember mIGroupMember = new ImGroupMembermpl();

    /**
     * Local and network setting stores work as a pair. The network one flips a switch on the
     * server, and updateLocal writes the ImSetting row through the local one only when the server
     * answers true.
     */
    private ImLocalContract.ISetting mLSetting = new ImLSettingImpl();
    private ImNetContract.ISetting mNSetting = new ImSettingImpl();
    private ImLocalContract.IPic mIPic = new ImPicImpl();
    /**
     * Public red-packet and transfer network client. No local store exists for red packets, so
     * every red-packet method here passes the server result straight to the caller, except
     * drawRedPacket and transferReject, which add one follow-up call.
     */
    public ImNetContract.IRedPacket mRedPacket = new ImRedPacketImpl();

    /**
     * Private so that getInstance is the only way to obtain the repository, keeping one set of
     * collaborator objects for the whole app.
     */
    private ImDataRepository() {
    }

    /**
     * Double-checked locking. The unsynchronised null test keeps the common path lock-free once
     * the instance exists, and the lock is taken only on the first calls.
     */
    public static ImDataRepository getInstance() {
        if (null == mDataRepository) {
            synchronized (ImDataRepository.class) {
                // Rechecked under the class lock. Two threads that both passed the outer test
                // would otherwise each construct a repository and one caller would keep a stray
                // instance.
                if (null == mDataRepository) {
                    mDataRepository = new ImDataRepository();
                }
            }
        }
        return mDataRepository;
    }

    /**
     * volatile is what makes the double-checked lock in getInstance correct: a thread that sees a
     * non-null reference is guaranteed to see the constructor's field assignments.
     */
    private static volatile ImDataRepository mDataRepository;

    /**
     * Shared scheduler transformer. For example, mIGroup.getGroups(...).compose(io_main()) runs
     * the database query on an IO thread and then calls the presenter's onNext, onError and
     * onComplete on the main thread, so UI code may touch views there. For Observable.create
     * blocks, subscribeOn(io) is also what moves the block's body off the caller's thread.
     */
    public static <T> ObservableTransformer<T, T> io_main() {
        return observable -> observable
                .subscribeOn(Schedulers.io())//请求数据在io线程
                .observeOn(AndroidSchedulers.mainThread());//回调到主线程
    }

    private static final String TAG = "ImDataRepository";

    /**
     * Calls the DAO directly on the caller's thread with no Rx wrapper and no scheduler switch, so
     * any blocking work in the DAO blocks the caller.
     */
    @Override
    public void sendVoiceMsg(String toId, String localPath, boolean isGroup, boolean originPicture) {
        mChatDao.sendVoiceMsg(toId, localPath, isGroup, originPicture);
    }

    /**
     * Subscribes the caller's observer without io_main, so the threads of its callbacks are
     * whatever the DAO's returned observable uses.
     */
    @Override
    public void sendProduct(String toId, GoodsSend goodsSend, boolean isSecret, DisposableObserver<XsyMessage> next) {
        mChatDao.sendProduct(toId, goodsSend, isSecret).subscribe(next);
    }

    /**
     * Fire-and-forget send pattern repeated by most senders below. The create block calls the DAO
     * and then completes. Because of io_main the block runs on an IO thread, and the caller gets
     * no handle and no result.
     */
    @Override
    public void sendInvitateGroupConfim(String toId, String nickName, String groupId, String mBody) {
        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    mChatDao.sendInvitateGroupConfim(toId, nickName, groupId, mBody);
                    // Completion is signalled only after the DAO call returns, and no onNext is
                    // ever emitted, so the success lambda is never reached from these senders. An
                    // exception thrown by the DAO inside the create block becomes onError and is
                    // passed to fail for reporting.
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * Besides direct UI use, the focus and agree-friend flows call this with type 0 and a
     * formatted text in the nickName slot, so that argument carries a whole message there rather
     * than only a name.
     */
    @Override
    public void sendFocus(final int type, final String userId, final String nickName) {
        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    mChatDao.sendFocus(type, userId, nickName);
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * Sends a shared item to a single chat or a group according to chatType; the Share2Con object
     * is passed through unchanged.
     */
    @Override
    public void sendShare(int chatType, String toId, Share2Con mShareData) {
        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    mChatDao.sendShare(chatType, toId, mShareData);
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * Sends a live-reward message. The two log calls bracket the DAO call, so only the first one
     * appears in the log if the DAO throws.
     */
    @Override
    public void sendLiveRewardSend(int chatType, String toId, String rewardId, String rewardName) {

        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    LogUtil.i("hah", "================ccccccccccccccc");
                    mChatDao.sendLiveRewardSend(chatType, toId, rewardId, rewardName);
                    LogUtil.i("hah", "================1");
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * Sends a notice through the chat DAO for the given conversation. Like the other senders it
     * reports nothing back to the caller.
     */
    @Override
    public void sendLocalNotice(int chatType, String toId, String msg) {

        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    mChatDao.sendLocalNotice(chatType, toId, msg);
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * Runs synchronously on the caller's thread, unlike the sendGroupNameChange wrapper next to
     * it, which is moved to an IO thread.
     */
    @Override
    public void refershGroupUser(String groupId, String groupName) {
        mChatDao.refershGroupUser(groupId, groupName);
    }

    @Override
    public void sendGroupNameChange(int chatType, String toId, String msg) {

        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    mChatDao.sendGroupNameChange(chatType, toId, msg);
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * Sends a live-gift message carrying gift name, icon URL and gift id. The id is the last
     * argument here and in the DAO call.
     */
    @Override
    public void sendLiveGift(int chatType, String toId, String giftName, String iconUrl, String giftId) {

        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    LogUtil.i("hah", "================ccccccccccccccc");
                    mChatDao.sendLiveGift(chatType, toId, giftName, iconUrl, giftId);
                    LogUtil.i("hah", "================1");
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * Sends the transfer-collected message. The log line comes after the DAO call, so it appears
     * only when the DAO call returned without throwing.
     */
    @Override
    public void sendTransferCollect(int chatType, String toId, String name, String customMsg, String balanceTag) {

        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    mChatDao.sendTransferCollect(chatType, toId, name, customMsg, balanceTag);
                    LogUtil.i("hah", "===============");
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * Also used internally by transferReject, which passes sendId as toId and the message,
     * transfer id and balance as the following three strings.
     */
    @Override
    public void sendTransferReject(int chatType, String toId, String name, String customMsgId, String customMsg) {

        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    mChatDao.sendTransferReject(chatType, toId, name, customMsgId, customMsg);
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * Sends the chat message for a transfer. The transfer itself is created separately, through
     * the four-argument sendTransfer overload that goes to the red-packet service.
     */
    @Override
    public void sendTransfer(int chatType, String toId, String note, String money, String transferId) {

        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    mChatDao.sendTransfer(chatType, toId, note, money, transferId);
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * Sends the group-creation chat notice only; the group record is created and stored through
     * createGroup, not here.
     */
    @Override
    public void sendCreateGroup(final int type, final String groupId, final String groupName) {
        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    mChatDao.sendCreateGroup(type, groupId, groupName);
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }


    /**
     * Sends the red-packet-received notice for a single chat. The group variant below adds a type
     * string after the amount.
     */
    @Override
    public void sendReadPacketReceive(int chatType, String toId, String packetId, String amount) {

        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    LogUtil.i("hah", "================ccccccccccccccc");
                    mChatDao.sendReadPacketReceive(chatType, toId, packetId, amount);
                    LogUtil.i("hah", "================1");
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * Group red-packet-received notice. It differs from the single-chat sender only in the extra
     * type argument passed through to the DAO.
     */
    @Override
    public void sendGroupReadPacketReceive(int chatType, String toId, String packetId, String amount, String type) {

        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    LogUtil.i("hah", "================ccccccccccccccc");
                    mChatDao.sendGroupReadPacketReceive(chatType, toId, packetId, amount, type);
                    LogUtil.i("hah", "================1");
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * Sends the invite notice for one member id. The member list itself is changed on the server
     * by addGroupMembers.
     */
    @Override
    public void sendInvateMember(final int type, final String groupId, final String memberId) {

        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    mChatDao.sendInvateMember(type, groupId, memberId);
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * Sends the removal notice for one member id. The server-side removal is done by
     * delGroupMembers.
     */
    @Override
    public void sendDelMember(final int type, final String groupId, final String memberId) {


        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    mChatDao.sendDelMember(type, groupId, memberId);
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * Forwards type, userId, status and action to the DAO as given; nothing is checked here.
     */
    @Override
    public void sendReadPacket(final int type, final String userId, final String status, final String action) {
        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    mChatDao.sendReadPacket(type, userId, status, action);
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }


    /**
     * Plain text sender. type selects single or group chat inside the DAO, toId is the
     * conversation target and content is sent unchanged.
     */
    @Override
    public void sendText(final int type, final String toId, final String content) {

        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    mChatDao.sendText(type, toId, content);
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * len is the voice duration value passed straight to the DAO; nothing here checks it against
     * the file at path.
     */
    @Override
    public void sendVoice(final int type, final String toId, final String path, final int len) {

        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    mChatDao.sendVoice(type, toId, path, len);
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * Video sender; the thumbnail path and length are forwarded as given, and no file is read
     * here.
     */
    @Override
    public void sendVideo(final int type, final String toId, final String path, final String thumb, final int len) {

        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    mChatDao.sendVideo(type, toId, path, thumb, len);
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * sendOriginal is forwarded so the DAO can decide between the original image and a reduced
     * copy.
     */
    @Override
    public void sendImage(final int type, final String toId, final String path, final boolean sendOriginal) {
        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    mChatDao.sendImage(type, toId, path, sendOriginal);
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));

    }


    /**
     * Hands the whole path list to one DAO call, so all images go out from a single IO task, one
     * after another or in a batch as the DAO decides. An exception stops that task and reaches
     * fail once.
     */
    @Override
    public void sendImages(final int type, final String toId, final List<String> paths, final boolean sendOriginal) {

        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    mChatDao.sendImages(type, toId, paths, sendOriginal);
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * Coordinates are floats, so they carry about seven significant digits; the address text is
     * forwarded as given.
     */
    @Override
    public void sendLocation(final int type, final String toId, final float latitude, final float longitude, final String locationAddress) {
        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    mChatDao.sendLocation(type, toId, latitude, longitude, locationAddress);
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * Sends the file at filePath; size limits, if any, are the DAO's concern.
     */
    @Override
    public void sendFile(final int type, final String toId, final String filePath) {

        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    mChatDao.sendFile(type, toId, filePath);
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }


    /**
     * Unlike the other senders, this one returns the revoke message to the caller. The DAO builds
     * it synchronously on the IO thread, and the consumer receives it on the main thread.
     */
    @Override
    public void sendRevokeMessage(final int chatType, final String toChatUserId, final String revokedMsgId, final String username, Consumer<XsyMessage> consumer) {
        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    XsyMessage xsyMessage = mChatDao.sendRevokeMessage(chatType, toChatUserId, revokedMsgId, username);
                    // The stream emits at most one value and never completes: a null message from
                    // the DAO leaves the consumer uncalled.
                    if (e != null && xsyMessage != null) {
                        e.onNext(xsyMessage);
                    }
                }
        ).compose(io_main())
                .subscribe(
                        consumer);
    }


    /**
     * Owner key for every local-store call in this class. Without a signed-in account it returns
     * an empty string, so reads and writes made before login use that empty owner instead of
     * throwing.
     */
    private String getAccount() {
        AppApplication instance = AppApplication.getInstance();
        return null == instance.getAccount() ? "" : instance.getAccount().innerAccount;
    }


    /**
     * Looks up a group by its QR token on the server; nothing is stored locally.
     */
    @Override
    public void groupQrInfo(String qrToken, DisposableObserver<ImGroup> stringDisposableObserver) {
        mChatGroup.groupQrInfo(qrToken).compose(io_main())
                .subscribe(stringDisposableObserver);
    }

    /**
     * Approves or rejects a group join request. The side work runs in doOnNext, before the
     * observeOn switch to the main thread. The caller's observer receives the server's ImGroup
     * whether or not the local updates that follow succeed.
     */
    @Override
    public void groupAudit(String auditId, int auditType,
                           DisposableObserver<ImGroup> observer) {
        mChatGroup.groupAudit(auditId, auditType)
                .doOnNext(imGroup -> {
                    // A group without an id means the audit produced nothing to persist, so both
                    // the invite-message update and the local save are skipped.
                    if (null != imGroup && null != imGroup.getGroupId()) {
                        //更新invite消息的状态
                        if (!TextUtils.isEmpty(auditId)) {
                            //设置该邀请确认消息为已处理
                            String xmppId = Chat.getMucBarejid(imGroup.getGroupId());
                            Log.d(TAG, "groupAudit() set invitedState" + Thread.currentThread());
                            // The conversation is looked up by the MUC bare JID built from the
                            // group id. It can be absent when the user never opened or received
                            // that group chat, in which case no message is touched.
                            XsyImConversation conversation = XsyIMClient.getInstance().chatManager().getConversation(xmppId);
                            if (conversation != null) {
                                // Loads every message of the conversation in one list, without
                                // paging, so the scan cost grows with the history length.
                                List<XsyMessage> xmpps = conversation.getAllMessagesNoPage();
                                if (null != xmpps && 0 < xmpps.size()) {
                                    for (int i = 0; i < xmpps.size(); i++) {
                                        XsyMessage xsyMessage = xmpps.get(i);
                                        // Only invite-confirmation messages whose GROUP_INVITE_ID
                                        // equals auditId are rewritten. For example, with three
                                        // invite messages carrying ids a1, a2 and a1 and auditId
                                        // a1, the first and third are updated and the second is
                                        // left alone.
                                        if (ConversionUtils.isInvitatedConfirm(xsyMessage)) {
                                            if (!TextUtils.isEmpty(xsyMessage.getStringAttribute("GROUP_INVITE_ID"))) {
                                                if (auditId.equals(xsyMessage.getStringAttribute("GROUP_INVITE_ID"))) {
                                                    // Setting MSG_TYPE to GROUP_INVITE_CONFIRM and
                                                    // calling updateMessage persists the new type, which
                                                    // marks the invitation as handled for whoever reads
                                                    // that attribute.
                                                    xsyMessage.setAttribute("MSG_TYPE", "GROUP_INVITE_CONFIRM");
                                                    XsyIMClient.getInstance().chatManager().updateMessage(xsyMessage);
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                        //保存group到本地
                        mIGroup.saveGroup(imGroup, getAccount()).subscribe(
                                isSave -> {
                                    // Members are fetched only after the group row is saved. A
                                    // false save result stops the chain, so members are never
                                    // written for a group that is not stored locally.
                                    if (isSave) {
                                        //获取群成员，保存群成员到本地
                                        mChatGroup.getAllGroupMembers(imGroup.groupId)
                                                .doOnNext(mGroupMembers -> {
                                                    // Replaces the stored member list for this group
                                                    // under the current owner. Failures go to fail and
                                                    // are not reported to the caller's observer.
                                                    mGroupMembermpl.saveGroupMembers(mGroupMembers, imGroup.groupId, getAccount())
                                                            .subscribe(
                                                                    success -> success(success),
                                                                    error -> fail(error)
                                                            );
                                                })
                                                .subscribe(
                                                        success -> success(success),
                                                        error -> fail(error)
                                                );
                                    }
                                },
                                error -> fail(error)
                        );


                    }

                }).compose(io_main())
                .subscribe(observer);
    }

    /**
     * 更新群主
     *
     * @param groupX 群id
     * @param uid    用户ID
     */
    @Override
    public void updateMaster4Group(String groupX, String uid, DisposableObserver<Boolean> disposableObserver) {
        // compose(io_main) comes before doOnNext here, so the owner change on the IM client runs
        // on the main thread after the server answers.
        mChatGroup.updateMaster4Group(groupX, uid)
                .compose(io_main())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A false answer from the server leaves the IM client untouched; the
                        // observer still receives false.
                        if (!aBoolean) return;
                        try {
                            Log.d("xuccXsyGroupManager", "setNewGroupOwner()" + groupX + ",ids=" + uid);
                            // Updates the IM server's group owner first, then updates the group
                            // member entry for the current account.
                            XsyIMClient.getInstance().groupManager().setNewGroupOwner(groupX, uid);
                            XsyIMClient.getInstance().groupManager().setGroupMember(groupX,getAccount());
                        } catch (JaxmppException e) {
                            // A JaxmppException from either call is only logged. The observer
                            // still gets true because the server-side transfer already succeeded.
                            Log.e("xuccXsyGroupManager", "" + e);
                        }
                    }
                }).subscribe(disposableObserver);
    }

    /**
     * Fetches invitation details for the given id straight from the server; nothing is stored.
     */
    @Override
    public void invitateInfo(String id, DisposableObserver<GroupInvitateInfo> disposableObserver) {
        mChatGroup.invitateInfo(id)
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * On a true answer, reloads group info and saves it locally in a detached subscription. Note
     * that auditId is also the id passed to getSingleGroupInfo.
     */
    @Override
    public void groupInvitateOwner(String auditId, NextSubscriber<Boolean> nextSubscriber) {
        mChatGroup.groupInvitateOwner(auditId)
                .doOnNext(
                        bool -> {
                            if (bool) {
                                mChatGroup.getSingleGroupInfo(auditId)
                                        .doOnNext(imGroup -> mIGroup.saveGroup(imGroup, getAccount())
                                                .subscribe(
                                                        success -> success(success),
                                                        error -> fail(error))
                                        ).subscribe(
                                        success -> success(success),
                                        error -> fail(error)
                                );
                            }
                        }).compose(io_main())
                .subscribe(nextSubscriber);
    }


    /**
     * The observer receives the member returned by the server while the local save runs
     * separately, so a failed save is not visible to the caller.
     */
    @Override
    public void updateMemberGroup(String uid, String groupId, DisposableObserver<GroupMember> mDisposableObserver) {
        mChatGroup.updateMemberGroup(uid, groupId)
                .doOnNext(
                        //存在本地数据库
                        mGroupMember -> {
                            // The owner is set to the current account before saving, so the member
                            // row belongs to this user's local data set.
                            mGroupMember.owner = getAccount();
                            mGroupMembermpl.saveGroupMember(mGroupMember, groupId, getAccount())
                                    .compose(io_main())
                                    .subscribe(success -> success(success), error -> fail(error));
                        }
                ).compose(io_main())
                .subscribe(mDisposableObserver);


    }

    /**
     * Same pattern as groupInvitateOwner: when the server answers true, the group info is fetched
     * again by groupId and stored locally, and the observer gets the original boolean.
     */
    @Override
    public void groupMemberInvitate(String groupId, NextSubscriber<Boolean> nextSubscriber) {

        mChatGroup.groupMemberInvitate(groupId)
                .doOnNext(
                        bool -> {
                            if (bool) {
                                mChatGroup.getSingleGroupInfo(groupId)
                                        .doOnNext(new Consumer<ImGroup>() {
                                            @Override
                                            public void accept(ImGroup imGroup) throws Exception {

                                                mIGroup.saveGroup(imGroup, getAccount())
                                                        .subscribe(success -> success(success), error -> fail(error));
                                            }
                                        }).subscribe(
                                        success -> success(success),
                                        error -> fail(error)
                                );
                            }
                        }).compose(io_main())
                .subscribe(nextSubscriber);


    }

    /**
     * Mirrors groupMemberInvitate for the free-invite switch. Only a true answer triggers the
     * refresh and local save of the group.
     */
    @Override
    public void groupfreeInvitate(String groupId, NextSubscriber<Boolean> nextSubscriber) {
        mChatGroup.groupfreeInvitate(groupId)
                .doOnNext(
                        bool -> {
                            if (bool) {
                                mChatGroup.getSingleGroupInfo(groupId)
                                        .doOnNext(new Consumer<ImGroup>() {
                                            @Override
                                            public void accept(ImGroup imGroup) throws Exception {

                                                mIGroup.saveGroup(imGroup, getAccount())
                                                        .subscribe(success -> success(success), error -> fail(error));
                                            }
                                        }).subscribe(
                                        success -> success(success),
                                        error -> fail(error)
                                );
                            }
                        }).compose(io_main())
                .subscribe(nextSubscriber);
    }


    /**
     * Always passes the detailed server group to the observer, but writes it locally only for the
     * membership case below.
     */
    @Override
    public void updateOnlineGroupInfo(String groupId, DisposableObserver<ImGroup> observer) {
        mChatGroup.getDetialGroupInfo(groupId)
                .doOnNext(
                        imGroup -> {
                            LogUtil.d("zhaojihao", new Gson().toJson(imGroup));
                            // mInGroup equal to 1 marks the current user as a member. Any other
                            // value keeps the group out of the local table, so viewing a group the
                            // user has not joined does not add it to the joined list.
                            if (1 == imGroup.mInGroup)
                                mIGroup.saveGroup(imGroup, getAccount())
                                        .subscribe(o -> success(o), e -> fail(e));
                        }
                ).compose(io_main())
                .subscribe(observer);
    }

    /**
     * Mutates the caller's GroupMember: gid and owner are overwritten before the save, so the
     * object reflects the stored row afterwards.
     */
    @Override
    public void saveGroupMember(GroupMember mGroupMember, String groupId, NextSubscriber<Boolean> nextSubscriber) {
        mGroupMember.gid = groupId;
        mGroupMember.owner = getAccount();
        mGroupMembermpl.saveGroupMember(mGroupMember, groupId, getAccount()).compose(io_main())
                .subscribe(
                        nextSubscriber
                );

    }

    /**
     * Fetches the group id list for owner from the server; nothing is stored locally.
     */
    @Override
    public void getGroupIds(String owner, NextSubscriber<List<String>> nextSubscriber) {
        mChatGroup.getGroupIds(owner)
                .compose(io_main())
                .subscribe(nextSubscriber);
    }

    /**
     * Two-stage update: the local logo path is uploaded first, and the server is told the new URL
     * only in the upload callback. The caller's observer is subscribed inside that callback, so it
     * hears nothing until the upload finishes.
     */
    @Override
    public void changeGroupIco(ImGroup group, DisposableObserver<Boolean> disposableObserver) {

        // Callback given to uploadImFile. It decides the logo value, updates the server, and then
        // saves the group locally.
        Consumer<Result<String>> consumer = new Consumer<Result<String>>() {
            @Override
            public void accept(Result<String> rst) throws Exception {
                // A missing or unsuccessful upload result clears the logo to an empty string
                // rather than keeping the local path. For example, a failed upload sends "" to
                // updateIco, and on a true answer "" is saved locally as well.
                if (null != rst && rst.isSuccess()) {
                    group.groupLogo = (String) rst.getData();
                } else
                    group.groupLogo = "";
                mChatGroup.updateIco(group.groupId, group.groupLogo)
                        .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(@NonNull Boolean bool) throws Exception {

                                // Local save happens only when the server accepted the new logo;
                                // otherwise the observer receives false and the local group keeps
                                // its old row.
                                return bool ?
                                        mIGroup.saveGroup(group, getAccount())
                                        : Observable.just(bool);
                            }
                        })
                        .compose(io_main())
                        .subscribe(disposableObserver);
            }
        };

        // The upload is started from doOnNext on an IO thread. The subscribe has no handlers, so
        // an error thrown here is not passed to the caller's observer.
        Observable.just(group.getGroupLogo())
                .doOnNext(
                        uri -> CommonDataRepository.getInstance().uploadImFile("avatar", group.getGroupLogo(), consumer)
                ).compose(io_main())
                .subscribe();

    }

    /**
     * Reads groups for uId from the local table only; no server call is made.
     */
    @Override
    public void getGroups(String uId, DisposableObserver<List<ImGroup>> mDisposableObserver) {
        mIGroup.getGroups(uId, getAccount())
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Reads a member from the local store only. A row with no id is treated as absent.
     */
    @Override
    public void getGroupFriend(String groupId, String friendId, DisposableObserver<GroupMember> disposableObserver) {
        mGroupMembermpl.getGroupMember(groupId, friendId, getAccount())
                .flatMap(
                        new Function<GroupMember, ObservableSource<GroupMember>>() {
                            @Override
                            public ObservableSource<GroupMember> apply(@NonNull GroupMember gm) throws Exception {

                                // When no row exists locally, the observer receives a new, empty
                                // GroupMember instead of an error, so callers must check its
                                // fields rather than expect onError.
                                return gm.getId() == null ?
                                        Observable.just(new GroupMember())
                                        : Observable.just(gm);
                            }
                        }
                )
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    @Override
    public void searchImGroup(String keyword, DisposableObserver<List<ImGroup>> mDisposableObserver) {
        mIGroup.searchImGroup(keyword, getAccount())
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Despite going through the local group implementation, the result type is a server Result
     * wrapper; the query itself happens inside that implementation.
     */
    @Override
    public void searchGroupOnLine(String keyword, DisposableObserver<Result<List<ImGroup>>> mDisposableObserver) {
        mIGroup.searchGroupOnLine(keyword, getAccount()).compose(io_main())
                .subscribe(mDisposableObserver);
    }


    /**
     * Creates the group on the server and then, in nested subscriptions, stores the group and its
     * full member list. The observer receives the created group as soon as the server returns,
     * before these saves finish.
     */
    @Override
    public void createGroup(String groupName, String logo, String description, String intro, DisposableObserver<ImGroup> mDisposableObserver) {
        mChatGroup.createGroup(groupName, logo, description, intro)
                .doOnNext(
                        //存在本地数据库
                        imGroup -> mIGroup.saveGroup(imGroup, getAccount())
                                .subscribe(
                                        //群存在本地后，转查看群成员
                                        success -> mChatGroup.getAllGroupMembers(imGroup.groupId)
                                                .doOnNext(
                                                        mGroupMembers -> {
                                                            // Runs only after the group row was saved, so the
                                                            // members of a newly created group are stored under
                                                            // an existing group. Errors are passed to fail.
                                                            mGroupMembermpl.saveGroupMembers(mGroupMembers, imGroup.groupId, getAccount())
                                                                    .subscribe(
                                                                            ok -> success(ok),
                                                                            error -> fail(error)
                                                                    );
                                                        })
                                                .subscribe(
                                                        ok -> success(ok),
                                                        error -> fail(error)
                                                )
                                )

                ).compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Cache-first lookup. A locally stored group is returned without any network call, and a
     * remote fetch happens only when the local store returns a group with no id.
     */
    @Override
    public void getSingleGroupInfo(String groupId, DisposableObserver<ImGroup> mDisposableObserver) {
        //从数据库查看
        mIGroup.getGroupById(groupId, getAccount())
                .flatMap(
                        new Function<ImGroup, ObservableSource<ImGroup>>() {
                            @Override
                            public ObservableSource<ImGroup> apply(@NonNull final ImGroup mImGroup)
                                    throws Exception {
                                //存在本地显示本地
                                if (null != mImGroup.groupId)
                                    return Observable.just(mImGroup);
                                //不存在本地，获取远端后保存数据库
                                else
                                    return
                                            mChatGroup.getSingleGroupInfo(groupId)
                                                    .doOnNext(
                                                            new Consumer<ImGroup>() {
                                                                // Stores a remotely fetched group so the next lookup
                                                                // is answered from the local table.
                                                                @Override
                                                                public void accept(final ImGroup imGroup) throws Exception {

                                                                    // Groups with a null or empty id are not saved,
                                                                    // which keeps rows without a key out of the local
                                                                    // table.
                                                                    if (null != imGroup && !TextUtils.isEmpty(imGroup.groupId)) {
                                                                        // The save subscribes and observes on the IO
                                                                        // scheduler and has no handlers, so it never touches
                                                                        // the main thread and its errors are not reported to
                                                                        // the caller.
                                                                        LogggerUtil.d(TAG, "tosaveGroupId= " + imGroup.groupId);
                                                                        //保存到数据库
                                                                        mIGroup.saveGroup(imGroup, getAccount())
                                                                                .subscribeOn(Schedulers.io())
                                                                                .observeOn(Schedulers.io())
                                                                                .subscribe();
                                                                    }
                                                                }
                                                            }
                                                    );
                            }
                        }
                )
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }


    /**
     * 改查数据库，将members在其中
     */
    @Override
    public void getDetialGroupInfo(String gid, DisposableObserver<ImGroup> observer) {
        // The top members are attached to the group inside doOnNext through a separate
        // subscription. They are in place when the group reaches the observer only if
        // getTopGroupMembers emits before returning.
        mIGroup.getGroupById(gid, getAccount())
                .doOnNext(imGroup ->
                        mGroupMembermpl.getTopGroupMembers(gid, getAccount())
                                .subscribe(mUserList -> {
                                    imGroup.mUserList = mUserList;
                                })
                )
                .compose(io_main()).subscribe(observer);
    }

    /**
     * This overload reads joined groups from the local table for the current account. The overload
     * below asks the server for uId instead.
     */
    @Override
    public void getJionedGroup(DisposableObserver<List<ImGroup>> mDisposableObserver) {
        mIGroup.getAllGroup(getAccount())
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Server-side list of groups joined by uId; the result is not written to the local table.
     */
    @Override
    public void getJionedGroup(String uId, DisposableObserver<List<ImGroup>> mDisposableObserver) {
        mChatGroup.getJionedGroup(uId)
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }


    /**
     * The sort value is passed through to the online query unchanged.
     */
    @Override
    public void getAllGroup(int sort, DisposableObserver<BaseImGroup> mDisposableObserver) {
        mChatGroup.getAllGroupOnLine(sort)
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }


    /**
     * May call onNext twice: first with the locally stored members, then, when a network
     * connection exists, with the server list, which is also saved locally.
     */
    @Override
    public void getAllGroupMembers(final String groupId, final DisposableObserver<List<GroupMember>> mDisposableObserver) {

        mGroupMembermpl.getAllGroupMember(groupId, getAccount())
                .flatMap(new Function<List<GroupMember>, ObservableSource<List<GroupMember>>>() {
                    @Override
                    public ObservableSource<List<GroupMember>> apply(@NonNull final List<GroupMember> members) throws Exception {
                        // The connection check runs when the local list arrives, not when this
                        // method is called.
                        if (NetUtils.isNetworkConnected(Injection.provideContext())) {
                            LogUtil.i("GDetialPresenter", "============online");
                            // concat keeps the order: the cached list is delivered first, and the
                            // server request starts after it. For example, with 5 cached members
                            // and 7 on the server, the observer sees a list of 5 and then a list
                            // of 7.
                            return Observable.concat(
                                    Observable.just(members),
                                    mChatGroup.getAllGroupMembers(groupId)
                                            .doOnNext(mGroupMembers -> {
                                                        // Server members replace the stored list for this
                                                        // group. Errors are only logged and do not reach the
                                                        // observer.
                                                        mGroupMembermpl.saveGroupMembers(mGroupMembers, groupId, getAccount())
                                                                .subscribe(
                                                                        $ -> {
                                                                        },
                                                                        error -> LogUtil.e(TAG, error + "")
                                                                );
                                                    }
                                            )
                            );
                        } else {
                            // Without a connection, the observer receives only the cached list,
                            // possibly empty, and then completes.
                            LogUtil.i("GDetialPresenter", "============offline"+members.toString());
                            return Observable.just(members);
                        }
                    }
                })
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    @Override
    public void getGroupAvatar(String groupId, DisposableObserver<String> mDisposableObserver) {
        mChatGroup.getGroupAvatar(groupId)
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * After the server removes the member, the returned group is saved and the member list is
     * fetched again and stored. userId is the value passed as the group id to getAllGroupMembers
     * and saveGroupMembers in that refresh.
     */
    @Override
    public void delGroupMembers(String userId, String memberId, DisposableObserver<ImGroup> mDisposableObserver) {
        mChatGroup.delGroupMembers(userId, memberId)
                .doOnNext(
                        imGroup -> {
                            LogUtil.i("Packet", "delGroupMembers" + imGroup.toString());
                            mIGroup.saveGroup(imGroup, getAccount())
                                    .subscribe(
                                            $ -> {
                                                LogUtil.i("Packet", "delGroupMembers" + $);
                                                // The member refresh starts only after the group row
                                                // is saved; if the save fails, fail is called and no
                                                // refresh happens.
                                                mChatGroup.getAllGroupMembers(userId)
                                                        .doOnNext(
                                                                new Consumer<List<GroupMember>>() {
                                                                    @Override
                                                                    public void accept(final List<GroupMember> mGroupMembers) throws Exception {
                                                                        mGroupMembermpl.saveGroupMembers(mGroupMembers, userId, getAccount
                                                                                ())
                                                                                .subscribe(
                                                                                        success -> success(success),
                                                                                        error -> fail(error)
                                                                                );
                                                                    }
                                                                }
                                                        ).subscribe(
                                                        success -> success(success),
                                                        error -> fail(error)
                                                );
                                            },
                                            error -> fail(error)
                                    );
                        }
                ).compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * The server call always runs, but the local group and member refresh happens only when type
     * is 2. For other types the observer gets the group and nothing is stored locally.
     */
    @Override
    public void addGroupMembers(String userId, String memberId, int type, DisposableObserver<ImGroup> mDisposableObserver) {
        mChatGroup.addGroupMembers(userId, memberId)
                .doOnNext(
                        //存在本地数据库
                        imGroup -> {
                            if (type == 2) {
                                mIGroup.saveGroup(imGroup, getAccount())
                                        .subscribe(
                                                //如果群存在本地成功，转查看群成员
                                                $ -> mChatGroup.getAllGroupMembers(
                                                        imGroup.groupId)
                                                        .subscribe(
                                                                mGroupMembers -> {
                                                                    mGroupMembermpl.saveGroupMembers(
                                                                            mGroupMembers,
                                                                            imGroup.groupId,
                                                                            getAccount())
                                                                            .subscribe(
                                                                                    success ->
                                                                                            success(success),
                                                                                    error ->
                                                                                            fail(error)
                                                                            );
                                                                }
                                                                ,
                                                                error -> fail(error)
                                                        ),
                                        error -> fail(error)
                                );
                            }
                        }
                ).compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Success sink for detached side effects; it only writes a log line and ignores the value.
     */
    private void success(Object object) {
        LogUtil.i("Packet", "GDetialPresenter=====================");
    }

    /**
     * Failure sink for detached side effects. It reports the stack trace through ErrorPush with
     * fixed tag and code strings, then logs it. Nothing is passed back to any caller.
     */
    private void fail(Throwable throwable) {
        int POSITION_ALL = 1;
        String KEY_TAG = "Im";
        String DEF = "imdatarep";
        String ERROR_CODE_PATH = "100";
        String ERROR_CODE = "200";
        String ERROR_URL = "";
        String APP_ACCOUNT = "";
        String ERROR_MSG = "\n\n错误" + Log.getStackTraceString(throwable);
        // Injection.provideContext() must not be null here, since its application context is read
        // before the push.
        ErrorPush.pushAbnormal(Injection.provideContext().getApplicationContext(), POSITION_ALL, KEY_TAG, DEF, ERROR_CODE_PATH, ERROR_CODE, ERROR_URL, APP_ACCOUNT, ERROR_MSG);
        LogUtil.i("ImGroupMembermpl", Log.getStackTraceString(throwable));
    }

    /**
     * Turns the server's ImGroup into a boolean. A group with an id counts as leaving successfully
     * and triggers local cleanup; a group without an id produces false.
     */
    @Override
    public void leaveGroup(String groupId, DisposableObserver<Boolean> mDisposableObserver) {
        mChatGroup.leaveGroup(groupId, getAccount())
                .flatMap(new Function<ImGroup, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull ImGroup imGroup) throws Exception {
                        // The group and member deletes are fire-and-forget: true is emitted
                        // without waiting for them, so the observer may see true while local rows
                        // still exist for a moment.
                        if (null != imGroup.groupId) {
                            mIGroup.delGroup(groupId, getAccount()).subscribe(
                                    $ -> success($),
                                    error -> fail(error)
                            );

                            mGroupMembermpl.delAllMembers(groupId, getAccount()).subscribe(
                                    $ -> success($),
                                    error -> fail(error)
                            );
                            return Observable.just(true);
                        }
                        // false means the server returned no group id; local data is left as it
                        // is.
                        return Observable.just(false);
                    }
                })
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Local group and member rows are deleted only when the server answers true.
     */
    @Override
    public void destoryGroup(String groupId, DisposableObserver<Boolean> mDisposableObserver) {
        mChatGroup.destoryGroup(groupId)
                .doOnNext(
                        bool -> {
                            // Returning early on false keeps the local rows; the observer still
                            // receives false.
                            if (!bool) return;
                            mIGroup.delGroup(groupId, getAccount()).subscribe(
                                    $ -> success($),
                                    error -> fail(error)
                            );

                            mGroupMembermpl.delAllMembers(groupId, getAccount()).subscribe(
                                    $ -> success($),
                                    error -> fail(error)
                            );
                        }
                ).compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Deprecated group shield toggle. It only calls the server and does not change the local group
     * row.
     */
    @Deprecated
    @Override
    public void doShiled(String groupId, DisposableObserver<Boolean> mDisposableObserver) {
        mChatGroup.doShiled(groupId)
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    @Deprecated
    @Override
    public void doUnShiled(String groupId, DisposableObserver<Boolean> mDisposableObserver) {
        mChatGroup.doUnShiled(groupId)
                .compose(io_main())
                .subscribe

                        (mDisposableObserver);
    }

    /**
     * The local row is updated only after the server accepts. The observer then gets the result of
     * saveGroup rather than the server's true, so a failed local save shows up as the save's
     * outcome.
     */
    @Override
    public void doDisturb(ImGroup mGroup, DisposableObserver<Boolean> mDisposableObserver) {
        mChatGroup.doDisturb(mGroup.groupId)
                .flatMap(
                        new Function<Boolean, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(@NonNull Boolean bool) throws Exception {
                                if (bool) {
                                    // isBother 1 stores do-not-disturb as on; doUnDisturb writes 0
                                    // with the same flow.
                                    mGroup.setIsBother(1);
                                    return
                                            mIGroup.saveGroup(mGroup, getAccount());
                                }
                                return Observable.just(bool);
                            }
                        }
                )
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Only the server is updated; the per-group nickname is not written to the local group or
     * member rows here.
     */
    @Override
    public void updateNickName4Group(String groupId, String nickName, DisposableObserver<Boolean> mDisposableObserver) {
        mChatGroup.updateNickName4Group(groupId, nickName)
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Clears do-not-disturb with the same flow as doDisturb: server first, then isBother 0 saved
     * locally, and the observer gets the save result.
     */
    @Override
    public void doUnDisturb(ImGroup mGroup, DisposableObserver<Boolean> mDisposableObserver) {
        mChatGroup.doUnDisturb(mGroup.groupId)
                .flatMap(
                        new Function<Boolean, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(@NonNull Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    mGroup.setIsBother(0);
                                    return
                                            mIGroup.saveGroup(mGroup, getAccount());
                                }
                                return Observable.just(aBoolean);
                            }
                        }
                )
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * The caller's ImGroup gets the new name only after the server accepts, so a rejected rename
     * leaves both the object and the local row unchanged.
     */
    @Override
    public void updateGroupName(ImGroup mGroup, String groupName, DisposableObserver<Boolean> mDisposableObserver) {
        mChatGroup.updateGroupName(mGroup.groupId, groupName)
                .flatMap(
                        new Function<Boolean, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(@NonNull Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    mGroup.groupName = groupName;
                                    return
                                            mIGroup.saveGroup(mGroup, getAccount());
                                }
                                return Observable.just(aBoolean);
                            }
                        }
                )
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }


    /**
     * Article operations take a raw parameter map that is passed to the server unchanged; its keys
     * are set by the caller.
     */
    @Override
    public void delGroupArticle(Map params, DisposableObserver<Boolean> mDisposableObserver) {
        mChatGroup.delGroupArticle(params)
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    @Override
    public void getGroupArticles(Map params, DisposableObserver<ResultList<GroupArticleBean>> mDisposableObserver) {
        mChatGroup.getGroupArticles(params)
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    @Override
    public void getMyGroupArticles(Map map, DisposableObserver<ResultList<GroupArticleBean>> observer) {
        mChatGroup.getMyGroupArticles(map)
                .compose(io_main())
                .subscribe(observer);
    }

    @Override
    public void doTopGroupArticle(Map params, DisposableObserver<Boolean> mDisposableObserver) {
        mChatGroup.doTopGroupArticle(params)
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * doOnNext comes after compose(io_main), so the local save is started from the main thread
     * once the server answers. The observer receives the server's boolean, not the save result.
     */
    @Override
    public void setGroupBg(ImGroup mGroup, String bg, DisposableObserver<Boolean> mDisposableObserver) {
        // Raw map with the keys id and background. The same updateGroupSet endpoint handles
        // auth_see in setGroupAuthSee, chosen by which key is present.
        Map params = new HashMap();
        params.put("id", mGroup.groupId);
        params.put("background", bg);
        mChatGroup.updateGroupSet(params)
                .compose(io_main())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The background is written to the caller's group object only on a true
                        // answer, so the object and the local row stay in step with the server.
                        if (aBoolean) {
                            mGroup.background = bg;
                            LogUtil.d(TAG, "saveGroupBg()");
                            mIGroup.saveGroup(mGroup, getAccount())
                                    .subscribe(
                                            $ -> success($),
                                            error -> fail(error)
                                    );
                        }
                    }
                })
                .subscribe(mDisposableObserver);
    }

    @Override
    public void setGroupAuthSee(ImGroup mGroup, int auth_see, DisposableObserver<Boolean> mDisposableObserver) {
        Map params = new HashMap();
        params.put("id", mGroup.groupId);
        // auth_see is sent as a string, for example 2 becomes "2", while the local field keeps the
        // int.
        params.put("auth_see", auth_see + "");
        mChatGroup.updateGroupSet(params)
                .compose(io_main())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            mGroup.auth_see = auth_see;
                            LogUtil.d(TAG, "saveAuthSee()");
                            mIGroup.saveGroup(mGroup, getAccount())
                                    .subscribe(
                                            $ -> success($),
                                            error -> fail(error)
                                    );
                        }
                    }
                })
                .subscribe(mDisposableObserver);
    }

    /**
     * Local friend list for userId under the current owner; no network call.
     */
    @Override
    public void getFriends(String userId, DisposableObserver<List<Friends>> mDisposableObserver) {
        mIFrineds.getFriends(userId, getAccount())
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Follows a user by id. On success the user's profile is fetched and saved locally, and the
     * observer receives the result of that save.
     */
    @Override
    public void focusSomeOne(String someOne, DisposableObserver<Boolean> mDisposableObserver) {
        // Logs the call together with a stack trace built from a new Exception, so the log shows
        // which code asked to follow the user; nothing is thrown.
        Log.d(TAG, "focusSomeOne()" + someOne + Log.getStackTraceString(new Exception("test")));
        mChatFriends.focusSomeOne(someOne)
                .flatMap(
                        new Function<Boolean, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(@NonNull Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    return mChatFriends.getUserInfo(someOne)
                                            .flatMap(new Function<Friends, ObservableSource<Boolean>>() {
                                                @Override
                                                public ObservableSource<Boolean>
                                                apply(@NonNull Friends friends)
                                                        throws Exception {
                                                    return mIFrineds.saveFriend(friends, getAccount());
                                                }
                                            });
                                }
                                // A false server answer skips the profile fetch and is passed on
                                // as false.
                                return Observable.just(aBoolean);
                            }
                        }
                ).compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Same flow as focusSomeOne: after the server drops the follow, the profile is fetched again
     * and saved, so the local relation matches the server's.
     */
    @Override
    public void unFocusSomeOne(final String someOne, DisposableObserver<Boolean> mDisposableObserver) {
        Log.d(TAG, "unFocusSomeOne()" + someOne + Log.getStackTraceString(new Exception("test")));
        mChatFriends.unFocusSomeOne(someOne)
                .flatMap(
                        new Function<Boolean, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(@NonNull Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    return mChatFriends.getUserInfo(someOne)
                                            .flatMap(new Function<Friends, ObservableSource<Boolean>>() {
                                                @Override
                                                public ObservableSource<Boolean>
                                                apply(@NonNull Friends friends)
                                                        throws Exception {
                                                    return mIFrineds.saveFriend(friends, getAccount());
                                                }
                                            });
                                }
                                return Observable.just(aBoolean);
                            }
                        }
                ).compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Keyword search over locally stored users only.
     */
    @Override
    public void searchLocalFriends(String keyword, DisposableObserver<List<Friends>> mDisposableObserver) {
        mIFrineds.searchUser(keyword, getAccount())
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * After the server accepts the remark, updates the friend's remark and its pinyin index fields
     * together so local sorting and search use the new name.
     */
    @Override
    public void reMarkUserName(Friends friends, String nickName, DisposableObserver<Boolean> mDisposableObserver) {
        mChatFriends.reMarkUserName(friends.account, nickName)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            friends.setRemarkName(nickName);
                            // The pinyin is built from the remark, not from the original nickname.
                            friends.pinyin = PinyinUtil.formatToPinYin(nickName);
                            // firstPinyin is taken from the pinyin just computed, so the remark's
                            // first letter decides which alphabetical section the friend is listed
                            // under.
                            friends.firstPinyin = PinyinUtil.firstPinYin(friends.pinyin);
                            LogUtil.i("NewFriendsPresenter", friends.toString());
                            mIFrineds.updateUserInfo(friends, getAccount())
                                    .subscribe(
                                            $ -> success($),
                                            error -> fail(error)
                                    );
                        }
                    }
                })
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Uploads the phone contact list and returns the server's matches; nothing is stored here.
     */
    @Override
    public void synLocalContact(PSContactList psContactList, DisposableObserver<PRContactList> mDisposableObserver) {
        mChatFriends.synLocalContact(psContactList)
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * On a true answer, notifies the IM server with an add-contact message, sets the relation to
     * focusType, sends a chat notice, and updates the local friend. The observer receives the
     * server's boolean.
     */
    @Override
    public void focusSomeOne(Friends friends, int focusType, DisposableObserver<Boolean> mDisposableObserver) {
        mChatFriends.focusSomeOne(friends.account)
                .doOnNext(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // Sends the add-contact message with the friend's nickname
                                    // before the relation is changed locally.
                                    XsyIMClient.getInstance().chatManager().sendAddContactMessage(
                                            friends.account, friends.nickName);
                                    friends.setRelation(focusType);
                                    Account account = AppApplication.getInstance().getAccount();
                                    // Falls back to the user name when the account has no
                                    // nickname, so the notice always names the sender.
                                    // AppApplication must hold an account at this point.
                                    String nickName = TextUtils.isEmpty(account.getNickName()) ? account.getUserName() : account.getNickName();
                                    String msg = String.format(
                                            Injection.provideContext().getString(R.string.addnewfriends_some_one),
                                            nickName
                                    );
                                    // The formatted notice goes in sendFocus's nickName slot, with
                                    // type 0 and the friend's account as target.
                                    sendFocus(0, friends.account, msg);
                                    mIFrineds.updateUserInfo(friends, getAccount())
                                            .subscribe(
                                                    $ -> success($),
                                                    error -> fail(error));
                                }
                            }
                        }
                )
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }


    /**
     * Reads the nickname straight from the current account without a null check on the account.
     */
    private String getNickName() {
        return AppApplication.getInstance().getAccount().nickName;
    }

    /**
     * Follows a phone contact. On success it sends the add-contact message and a notice, marks the
     * contact as followed, and stores the contact. The observer then receives the result of
     * fetching and saving the user's profile.
     */
    @Override
    public void localFocus(final LocalContact contact, DisposableObserver<Boolean> mDisposableObserver) {
        Log.d(TAG, "localFocus()" + contact.account + Log.getStackTraceString(new Exception("test")));
        mChatFriends.focusSomeOne(contact.account)
                .flatMap(
                        new Function<Boolean, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(@NonNull Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // The contact's account is passed as both the user id and the
                                    // display name, because a LocalContact supplies no separate
                                    // nickname here.
                                    XsyIMClient.getInstance().chatManager().sendAddContactMessage(
                                            contact.account, contact.account);
                                    Account account = AppApplication.getInstance().getAccount();
                                    String nickName = TextUtils.isEmpty(account.getNickName()) ? account.getUserName() : account.getNickName();
                                    String msg = String.format(
                                            Injection.provideContext().getString(R.string.addnewfriends_some_one),
                                            nickName
                                    );
                                    sendFocus(0, contact.account, msg);
                                    contact.isFocus = 1;
                                    // Stores the contact with isFocus set to 1. The
                                    // NextSubscriber's dealData is empty, so the result of this
                                    // save is not acted on.
                                    saveContact(contact, new NextSubscriber<Boolean>() {
                                        @Override
                                        public void dealData(Boolean aBoolean) {

                                        }
                                    });
                                    // The profile fetch and save become the stream the observer
                                    // sees, so its final value is saveFriend's result, not the
                                    // follow answer.
                                    return mChatFriends.getUserInfo(contact.account)
                                            .flatMap(new Function<Friends, ObservableSource<Boolean>>() {
                                                @Override
                                                public ObservableSource<Boolean>
                                                apply(@NonNull Friends friends)
                                                        throws Exception {
                                                    return mIFrineds.saveFriend(friends, getAccount());
                                                }
                                            });
                                }
                                return Observable.just(aBoolean);
                            }
                        }
                ).compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * On a true answer, sends a remove-contact message to the IM server and stores the new
     * relation locally. Unlike following, no chat notice is sent.
     */
    @Override
    public void unFocusSomeOne(Friends friends, int focusType, DisposableObserver<Boolean> mDisposableObserver) {
        mChatFriends.unFocusSomeOne(friends.account)
                .doOnNext(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    XsyIMClient.getInstance().chatManager().sendRemoveContactMessage(
                                            friends.account, friends.nickName);
                                    friends.setRelation(focusType);
                                    mIFrineds.updateUserInfo(friends, getAccount())
                                            .subscribe(
                                                    $ -> success($),
                                                    error -> fail(error));
                                }
                            }
                        }
                )
                .compose(io_main())
                .subscribe(mDisposableObserver);

    }

    /**
     * Fans, friends and followed users are separate local queries for the current account; none
     * calls the server.
     */
    @Override
    public void getChatFans(DisposableObserver<List<Friends>> mDisposableObserver) {
        mIFrineds.getAllFans(getAccount())
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    @Override
    public void getChatFriends(DisposableObserver<List<Friends>> mDisposableObserver) {
        mIFrineds.getAllFriends(getAccount())
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    @Override
    public void getChatFllowers(DisposableObserver<List<Friends>> mDisposableObserver) {
        mIFrineds.getAllFocus(getAccount())
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Cache-first profile lookup. The id is first run through ConversionUtils.isRobotId, and that
     * returned value is used for both the local and the remote lookup.
     */
    @Override
    public void getUserInfo(final String userId, DisposableObserver<Friends> disposableObserver) {
        mIFrineds.getLUserInfo(ConversionUtils.isRobotId(userId), getAccount())
                .flatMap(
                        new Function<Friends, ObservableSource<Friends>>() {
                            @Override
                            public ObservableSource<Friends> apply(@NonNull Friends friends) throws Exception {
                                LogUtil.i("ChatFragment", userId + "\t" + ConversionUtils.isRobotId(userId) + "\t" + (null == friends.account) + "\t" + friends.toString());
                                // A friend with a null account means there is no local row, so the
                                // server is asked instead.
                                if (friends.account == null) {
                                    Observable<Friends> observable = mChatFriends.getUserInfo(ConversionUtils.isRobotId(userId));
                                    // The same remote observable is subscribed twice: once inside
                                    // saveFriends to store the result, and once by the caller's
                                    // observer through the returned stream.
                                    saveFriends(observable);
                                    return observable;
                                }
                                return Observable.just(friends);
                            }
                        }
                )
                .compose(io_main())
                .subscribe(disposableObserver);

    }

    /**
     * Always fetches the profile from the server and stores it. For a confirmed friend it also
     * updates matching rows in the new-friend request table.
     */
    @Override
    public void getOnlineUserInfo(String other, DisposableObserver<Friends> disposableObserver) {
        mChatFriends.getUserInfo(other)
                .doOnNext(new Consumer<Friends>() {
                    @Override
                    public void accept(@NonNull Friends friends) throws Exception {
                        // Saves before the null check below, with no handlers on the subscription,
                        // so a failing save is not reported.
                        mIFrineds.saveFriend(friends, getAccount()).subscribe();
                        // Only an existing friend with a non-empty account has its pending
                        // new-friend rows updated; other users skip this step.
                        if (friends != null && !TextUtils.isEmpty(friends.account) && friends.isMyFriends()) {
                            mIAddNewFrineds.getNewFriends(friends.account, getAccount()).subscribeOn(Schedulers.io())
                                    .subscribeOn(Schedulers.io()).subscribe(list -> {
                                // The update is applied only when at least one request row exists
                                // for that account, so a new-friend row is never created from a
                                // profile fetch.
                                if (list != null && list.size() > 0) {
                                    mIAddNewFrineds.updateNewFriend(friends.getNewFriends(), getAccount()).subscribe();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {

                                }
                            });

                        }
                    }
                }).compose(io_main()).subscribe(disposableObserver);

    }

    /**
     * Subscribes to the given profile stream only to save each value locally. Values and errors
     * are both dropped, so the caller's own subscription decides what the user sees.
     */
    private void saveFriends(Observable<Friends> friendsObservable) {
        friendsObservable.doOnNext(new Consumer<Friends>() {
                    @Override
                    public void accept(@NonNull Friends friends) throws Exception {
                        mIFrineds.saveFriend(friends, getAccount()).subscribe();
                    }
                })
                .subscribe(new Consumer<Friends>() {
                    @Override
                    public void accept(Friends friends) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * On a true answer, sets isShield to 1, sends a relation-change message of type 0 to the
     * friend, and updates the local row. The observer receives the server's boolean.
     */
    @Override
    public void doSingleShiled(Friends friends, DisposableObserver<Boolean> mDisposableObserver) {
        mChatFriends.doSingleShiled(friends.account)
                .doOnNext(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    friends.setIsShield(1);
                                    // The relation-change message goes out before the local
                                    // update, so the other side is notified even if the local save
                                    // fails.
                                    mChatDao.sendRelationChange(0, friends.account);

                                    mIFrineds.updateUserInfo(friends, getAccount())
                                            .subscribe(
                                                    $ -> success($),
                                                    error -> fail(error));
                                }
                            }
                        }
                )
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Unshield mirrors doSingleShiled: isShield 0, the same relation-change message, then the
     * local update.
     */
    @Override
    public void doSingleUnShiled(Friends friends, DisposableObserver<Boolean> mDisposableObserver) {
        mChatFriends.doSingleUnShiled(friends.account)
                .doOnNext(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    friends.setIsShield(0);
                                    mChatDao.sendRelationChange(0, friends.account);

                                    mIFrineds.updateUserInfo(friends, getAccount())
                                            .subscribe(
                                                    $ -> success($),
                                                    error -> fail(error));
                                }
                            }
                        }
                )
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Do-not-disturb for one friend. Only the local isBother flag is changed after the server
     * agrees; no chat message is sent.
     */
    @Override
    public void doSingleDisturb(Friends friends, DisposableObserver<Boolean> mDisposableObserver) {
        mChatFriends.doSingleDisturb(friends.account)
                .doOnNext(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    friends.setIsBother(1);

                                    mIFrineds.updateUserInfo(friends, getAccount())
                                            .subscribe(
                                                    $ -> success($),
                                                    error -> fail(error));
                                }
                            }
                        }
                )
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Clears the friend's do-not-disturb flag locally once the server answers true.
     */
    @Override
    public void doSingleUnDisturb(Friends friends, DisposableObserver<Boolean> mDisposableObserver) {
        mChatFriends.doSingleUnDisturb(friends.account)
                .doOnNext(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    friends.setIsBother(0);
                                    mIFrineds.updateUserInfo(friends, getAccount())
                                            .subscribe(
                                                    $ -> success($),
                                                    error -> fail(error));
                                }
                            }

                        }
                )
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Server-side user search; results are not saved locally.
     */
    @Override
    public void search(String keyword, DisposableObserver<List<Friends>> mDisposableObserver) {
        mChatFriends.search(keyword)
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * searchFriends, searchFocus and searchFans differ only in which local relation set they
     * filter by keyword.
     */
    @Override
    public void searchFriends(String keyword, DisposableObserver<List<Friends>> mDisposableObserver) {
        mIFrineds.searchFriends(keyword, getAccount())
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    @Override
    public void searchFocus(String keyword, DisposableObserver<List<Friends>> mDisposableObserver) {
        mIFrineds.searchFocus(keyword, getAccount())
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }

    @Override
    public void searchFans(String keyword, DisposableObserver<List<Friends>> mDisposableObserver) {
        mIFrineds.searchFans(keyword, getAccount())
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }


    /**
     * Accepts a friend request by sending "1" to the server. compose(io_main) comes first, so the
     * doOnNext below starts on the main thread and moves the local lookup to an IO thread.
     */
    @Override
    public void agreeAddFriends(final String friendId, DisposableObserver<Boolean> disposableObserver) {
        mChatFriends.dealFriendsFocus(friendId, "1")
                .compose(io_main())
                .doOnNext(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(final Boolean isAgree) throws Exception {
                                if (isAgree) {
                                    Log.d(TAG, "update local friends()");
                                    // The local follow-up runs only for a user already stored
                                    // locally. A user without a local row still counts as accepted
                                    // on the server, but no messages are sent and nothing is
                                    // updated here.
                                    mIFrineds.getLUserInfo(friendId, getAccount())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(Schedulers.io())
                                            .subscribe(new Consumer<Friends>() {
                                                @Override
                                                public void accept(@NonNull final Friends friends) throws Exception {
                                                    if (friends != null && !TextUtils.isEmpty(friends.account)) {
                                                        //好友
                                                        Log.d(TAG, "friends" + friends.account + ", " + friends.relation);
                                                        XsyIMClient.getInstance().chatManager().sendAgreeContactMessage(
                                                                friends.account, friends.getNickName());
                                                        // Relation 1 is set before the account check below.
                                                        // If that check returns early, the change stays only
                                                        // on this in-memory object and is not saved.
                                                        friends.setRelation(1);
                                                        Account account = AppApplication.getInstance().getAccount();
                                                        // Without a signed-in account the notice cannot be
                                                        // formatted, so the notice and the local update are
                                                        // both skipped.
                                                        if (account == null) {
                                                            return;
                                                        }
                                                        String nickName = TextUtils.isEmpty(account.getNickName()) ? account.getUserName() : account.getNickName();
                                                        String msg = String.format(
                                                                Injection.provideContext().getString(R.string.focus_some_one),
                                                                nickName
                                                        );
                                                        // Sends the acceptance notice in the same way as the
                                                        // follow flows, with type 0 and the formatted text
                                                        // in the nickName slot.
                                                        sendFocus(0, friends.account, msg);
                                                        mIFrineds.updateUserInfo(friends, getAccount())
                                                                .subscribe(
                                                                        $ -> success($),
                                                                        error -> fail(error));
                                                    }
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {

                                                }
                                            });
                                }
                            }
                        }
                )
                .subscribe
                        (disposableObserver);
    }

    /**
     * Rejects a request by sending "0". The remove-contact message is sent for any emitted value,
     * including false, with friendId as both id and name.
     */
    @Override
    public void disAgreeAddFriends(final String friendId, DisposableObserver<Boolean> disposableObserver) {
        mChatFriends.dealFriendsFocus(friendId, "0")
                .compose(io_main())
                .doOnNext(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean refuseSucess) throws Exception {
                                XsyIMClient.getInstance().chatManager().sendRemoveContactMessage(
                                        friendId, friendId);
                            }
                        }
                )
                .subscribe(disposableObserver);
    }

    /**
     * Contact methods go straight to the local contact store; they take no owner argument, unlike
     * the friend and group stores.
     */
    @Override
    public void saveContact(LocalContact mLocalContact, DisposableObserver<Boolean> disposableObserver) {
        mIContact.saveContact(mLocalContact)
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * Bulk save of phone contacts in one local call; the observer receives the store's single
     * boolean.
     */
    @Override
    public void saveContact(List<LocalContact> mLocalContacts, DisposableObserver<Boolean>
            disposableObserver) {
        mIContact.saveContacts(mLocalContacts)
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    @Override
    public void getAllContacts(DisposableObserver<List<LocalContact>>
                                       disposableObserver) {
        mIContact.getAllContacts()
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * Finds one stored contact by phone number.
     */
    @Override
    public void getContact(String invitePhoneNo, DisposableObserver<LocalContact>
            disposableObserver) {
        mIContact.getContact(invitePhoneNo)
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * Returns the locally stored contacts that the store marks as registered; which field decides
     * that is set by the contact store.
     */
    @Override
    public void getRegisterContact(DisposableObserver<List<LocalContact>> disposableObserver) {
        mIContact.getRegisterContact()
                .compose(io_main())
                .subscribe(disposableObserver);
    }


    /**
     * Fetches SMS share content from the server for inviting contacts.
     */
    @Override
    public void getSmsShare(DisposableObserver<ShareData> disposableObserver) {
        mImCommon.getSmsShare()
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * Sends the parameter map to the server as given; the result goes to the NextSubscriber on the
     * main thread.
     */
    @Override
    public void addGroupManager(Map<String, String> params, NextSubscriber<Boolean> mDisposableObserver) {
        mImCommon.addGroupManager(params)
                .compose(io_main())
                .subscribe(mDisposableObserver);
    }


    /**
     * Search history is stored under the current owner, so each account keeps its own history.
     */
    @Override
    public void saveSearchEntity(List<SearchEntity> searchEntitys, DisposableObserver<Boolean>
            searchEntityDisposableObserver) {
        mSearchEntity.saveSearchEntity(searchEntitys, getAccount())
                .compose(io_main())
                .subscribe(searchEntityDisposableObserver);
    }

    @Override
    public void searchEntity(String keyword, DisposableObserver<List<SearchEntity>>
            searchEntitysDisposableObserver) {
        mSearchEntity.searchEntity(keyword, getAccount())
                .compose(io_main())
                .subscribe(searchEntitysDisposableObserver);
    }

    /**
     * Member search through the second member-store instance, limited to one group and the current
     * owner.
     */
    @Override
    public void searchGroupmember(String groupId, String search, DisposableObserver<List<GroupMember>> disposableObserver) {
        mIGroupMember.searchGroupmember(groupId, search, getAccount())
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * Local blacklist search for toId under the current owner.
     */
    @Override
    public void searchBlackUser(String toId, DisposableObserver<List<BlackUser>> disposableObserver) {
        mLSetting.searchBlackUser(toId, getAccount())
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * Picks the source once, when this method runs. Online, the server list is delivered and saved
     * locally; offline, only the stored list is delivered. Both observables are built first, but
     * only the chosen one is subscribed.
     */
    @Override
    public void getBlackUser(DisposableObserver<List<BlackUser>> disposableObserver) {
        Observable<List<BlackUser>> lobservable = mLSetting.getBlackUser(getAccount());
        Observable<List<BlackUser>> observable = mNSetting.getBlackUser();
        // The server list replaces the local blacklist in a detached save whose errors go to fail,
        // while the observer receives the server list.
        if (NetUtils.isNetworkConnected(Injection.provideContext())){
            observable.doOnNext(
                    new Consumer<List<BlackUser>>() {
                        @Override
                        public void accept(List<BlackUser> blackUsers) throws Exception {
                            mLSetting.saveBlackUser(blackUsers, getAccount())
                                    .subscribe(
                                            $ -> success($),
                                            error -> fail(error)
                                    );
                        }
                    }
            ).compose(io_main())
                    .subscribe(disposableObserver);
        }else
            lobservable.compose(io_main())
                    .subscribe(disposableObserver);

    }

    /**
     * Reads this account's settings row from the local store only.
     */
    @Override
    public void getImSeeting(DisposableObserver<ImSetting> disposableObserver) {
        mLSetting.getImSeeting(getAccount())
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * Each setting toggle follows one pattern: the field already set to 1 on the ImSetting chooses
     * the "open" endpoint, and any other value the "close" one. updateLocal then stores the whole
     * object if the server accepts.
     */
    @Override
    public void setRNotice(ImSetting setting, DisposableObserver<Boolean> disposableObserver) {
        Observable<Boolean> observable =
                1 == setting.rNotice ?
                        mNSetting.setRNoticeOpen()
                        : mNSetting.setRNoticeClose();
        updateLocal(setting, disposableObserver, observable);
    }

    @Override
    public void setSNotice(ImSetting setting, DisposableObserver<Boolean> disposableObserver) {
        Observable<Boolean> observable =
                1 == setting.sNotice ?
                        mNSetting.setSNoticeOpen()
                        : mNSetting.setSNoticeClose();
        updateLocal(setting, disposableObserver, observable);
    }

    @Override
    public void setVoiceAvailable(ImSetting setting, DisposableObserver<Boolean> disposableObserver) {
        Observable<Boolean> observable =
                1 == setting.voiceAvailable ?
                        mNSetting.setVoiceAvailableOpen()
                        : mNSetting.setVoiceAvailableClose();
        updateLocal(setting, disposableObserver, observable);
    }

    @Override
    public void setVibrateAvailable(ImSetting setting, DisposableObserver<Boolean> disposableObserver) {
        Observable<Boolean> observable =
                1 == setting.vibrateAvailable ?
                        mNSetting.setVibrateAvailableOpen()
                        : mNSetting.setVibrateAvailableClose();
        updateLocal(setting, disposableObserver, observable);
    }

    /**
     * Value 1 sends the quiet-hours window from beginTime and endTime. Any other value calls the
     * no-argument variant, which turns the pattern off.
     */
    @Override
    public void setDisturbPattern(ImSetting setting, DisposableObserver<Boolean> disposableObserver) {
        Observable<Boolean> observable =
                1 == setting.disturbPattern ?
                        mNSetting.disturbPattern(setting.beginTime, setting.endTime)
                        : mNSetting.disturbPattern();
        updateLocal(setting, disposableObserver, observable);
    }

    @Override
    public void setReceiver2Voice(ImSetting setting, DisposableObserver<Boolean> disposableObserver) {
        Observable<Boolean> observable =
                1 == setting.receiver2Voice ?
                        mNSetting.setReceiver2VoiceOpen()
                        : mNSetting.setReceiver2VoiceClose();
        updateLocal(setting, disposableObserver, observable);
    }

    /**
     * Candy-send sender. Its first log line also records chatType, toId and rewardName.
     */
    @Override
    public void sendLiveCandySend(int chatType, String toId, String rewardId, String rewardName) {
        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    LogUtil.i("hah", "================ccccccccccccccc"+chatType+"--"+toId+"---"+rewardName);
                    mChatDao.sendLiveCandySend(chatType, toId, rewardId, rewardName);
                    LogUtil.i("hah", "================1");
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    /**
     * Candy-back sender, wrapped like the other live senders.
     */
    @Override
    public void sendLiveCandyBack(int chatType, String toId, String rewardId, String rewardName) {
        Observable.create(
                (ObservableOnSubscribe<XsyMessage>) e -> {
                    LogUtil.i("hah", "================ccccccccccccccc");
                    mChatDao.sendLiveCandyBack(chatType, toId, rewardId, rewardName);
                    LogUtil.i("hah", "================1");
                    e.onComplete();
                }
        ).compose(io_main())
                .subscribe(
                        next -> success(next),
                        error -> fail(error));
    }

    @Override
    public void setEnter4SendMsg(ImSetting setting, DisposableObserver<Boolean> disposableObserver) {
        Observable<Boolean> observable =
                1 == setting.enter4SendMsg ?
                        mNSetting.setEnter4SendMsgOpen()
                        : mNSetting.setEnter4SendMsgClose();
        updateLocal(setting, disposableObserver, observable);
    }

    /**
     * Shared tail of the setting toggles. A true server answer becomes the result of
     * updateImSeeting, so the observer learns whether the local write succeeded; false skips the
     * write and is passed through.
     */
    private void updateLocal(final ImSetting setting,
                             final DisposableObserver<Boolean> disposableObserver,
                             Observable<Boolean> observable) {
        observable.flatMap(
                new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean)
                            return mLSetting.updateImSeeting(setting, getAccount());
                        return Observable.just(aBoolean);
                    }
                }
        ).compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * Sets the picture's owner to the current account before saving, so each account's pictures
     * stay separate.
     */
    @Override
    public void savePic(ImPic mImPic, DisposableObserver<Boolean> mDisposableObserver) {
        mImPic.owner = getAccount();
        mIPic.savePic(mImPic).compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Same owner stamping as savePic. This variant returns the stored ImPic instead of a boolean.
     */
    @Override
    public void savePicBackPack(ImPic mImPic, DisposableObserver<ImPic> mDisposableObserver) {
        mImPic.owner = getAccount();
        mIPic.savePicBackPack(mImPic).compose(io_main())
                .subscribe(mDisposableObserver);
    }


    /**
     * The owner comes first in the call, then the chat partner, so only pictures this account
     * exchanged with chatWith are returned.
     */
    @Override
    public void getPics(String chatWith, DisposableObserver<List<ImPic>> mDisposableObserver) {
        mIPic.getPics(getAccount(), chatWith).compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Deletes pictures selected by mo for the current owner; what mo matches is decided by the
     * picture store.
     */
    @Override
    public void delPics(String mo, DisposableObserver<Boolean> mDisposableObserver) {
        mIPic.delPics(getAccount(), mo).compose(io_main())
                .subscribe(mDisposableObserver);
    }

    /**
     * Forwards the packet request for toId and the type string; no chat message is sent here.
     */
    @Override
    public void packet(String toId, String redpacketType, DisposableObserver<Boolean> disposableObserver) {
        mRedPacket.packet(toId, redpacketType)
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * On success, sends a transfer-reject chat message with chat type 0. sendId is passed as
     * toId, followed by message, transferId and balance in that order.
     */
    @Override
    public void transferReject(String transferId, String sendId, final String balance, final String message,
                               DisposableObserver<Boolean> disposableObserver) {
        mRedPacket.transferReject(transferId)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The chat message is sent only after the server confirms the rejection,
                        // so the other side is never told about a rejection the server refused.
                        if (aBoolean)
                            sendTransferReject(0, sendId, message, transferId, balance);
                    }
                })
                .compose(io_main())
                .subscribe(disposableObserver);
    }


    @Override
    public void getTransferInfo(String transferId, DisposableObserver<TransferInfo> disposableObserver) {
        mRedPacket.getTransferInfo(transferId)
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * Creates the transfer on the server and returns its result. Sending the chat message is left
     * to the caller, for example through the five-argument sendTransfer.
     */
    @Override
    public void sendTransfer(String toId, String money, String note, DisposableObserver<RedPaketSBack> disposableObserver) {
        mRedPacket.sendTransfer(toId, money, note)
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * Confirms receipt of a transfer or packet by id on the server; nothing is stored locally.
     */
    @Override
    public void receiveConfirm(String id, DisposableObserver<Boolean> disposableObserver) {
        mRedPacket.receiveConfirm(id)
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * Single-chat red packet. The amount is a float, so it is passed through as a binary value and
     * not as a decimal string.
     */
    @Override
    public void sendSingelRedPacket(String toId, float totalMoney, String redpacket_remark,
                                    DisposableObserver<RedPaketSBack> disposableObserver) {
        mRedPacket.sendSingelRedPacket(toId, totalMoney, redpacket_remark)
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * Random-split group packet: num is the number of shares as a string and totalMoney is divided
     * by the server.
     */
    @Override
    public void sendGroupRandomRedPacket(String toId, float totalMoney, String num,
                                         String redpacket_remark, DisposableObserver<RedPaketSBack> disposableObserver) {
        mRedPacket.sendGroupRandomRedPacket(toId, totalMoney, num, redpacket_remark)
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * Fixed-amount group packet; the arguments match the random variant and only the server
     * endpoint differs.
     */
    @Override
    public void sendGroupRedPacket(String toId, float totalMoney, String num,
                                   String redpacket_remark, DisposableObserver<RedPaketSBack> disposableObserver) {
        mRedPacket.sendGroupRedPacket(toId, totalMoney, num, redpacket_remark)
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    @Override
    public void getRedPacketInfo(String id, DisposableObserver<RedPacketInfo> disposableObserver) {
        mRedPacket.getRedPacketInfo(id)
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * Paged history of packets sent; page is passed through as given.
     */
    @Override
    public void getSendRedPacketList(String id, int page, DisposableObserver<RedPactetSList> disposableObserver) {
        mRedPacket.getSendRedPacketList(id, page)
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * Paged history of packets received; page is passed through as given.
     */
    @Override
    public void getReceiveRedPacketList(String id, int page, DisposableObserver<RedPactetRList> disposableObserver) {
        mRedPacket.getReceiveRedPacketList(id, page)
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * After a successful draw, asks the server to move the balance into the wallet in a detached
     * call. The observer gets the draw result whether or not that transfer succeeds.
     */
    @Override
    public void drawRedPacket(String id, DisposableObserver<Boolean> disposableObserver) {
        mRedPacket.drawRedPacket(id)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            mRedPacket.letBalance2Wallet()
                                    .subscribe(
                                            $ -> success($),
                                            error -> fail(error)
                                    );
                        }
                    }
                })
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * Single-chat draw without the balance-to-wallet step that drawRedPacket adds.
     */
    @Override
    public void drawSingleRedPacket(String id, DisposableObserver<Boolean> disposableObserver) {
        mRedPacket.drawSingleRedPacket(id)
                .compose(io_main())
                .subscribe(disposableObserver);
    }

    /**
     * Pending friend requests for the current account, read from the local store.
     */
    @Override
    public void getNewRequestFriends(DisposableObserver<List<AddNewFriends>> observer) {
        mIAddNewFrineds.getNewRequestFriends(getAccount()).compose(io_main())
                .subscribe(observer);
    }

    /**
     * Writes the given request list back under the current owner; the observer receives the
     * store's boolean.
     */
    @Override
    public void updateNewFriendList(List<AddNewFriends> list ,DisposableObserver<Boolean> observer) {
        mIAddNewFrineds.updateNewFriendList(list,getAccount()).compose(io_main())
                .subscribe(observer);
    }
}
