/*
 * Drives the chat conversation screen. It loads contact and group details, sender names and
 * avatars, red packet info and picture saves through the shared data repository, and forwards each
 * send request straight to it. Asynchronous results come back in NextSubscriber callbacks, which
 * are mostly collected in one CompositeDisposable and then write to the view. subscribe registers
 * a content observer so that group, friend and message changes for the current chat refresh or
 * close the screen. setChat must run before such notifications arrive, because the observer reads
 * the chat id. unsubscribe unregisters the observer, cancels the collected subscribers and drops
 * the view.
 */
package com.welvozo.app.im.ui.fragment.conversion;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.model.entity.ImPic;
import com.welvozo.app.im.pojo.GoodsSend;
import com.welvozo.app.im.pojo.NameIco;
import com.welvozo.app.im.pojo.redpacket.RedPacketInfo;
import com.welvozo.app.im.utils.ShowImageUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.app.xsylog.LogggerUtil;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.XsyMessage;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话
 */
public class ConversionPresenter implements ConversionContract.Presenter {
    private static final String TAG = "xuccConversionPresenter";
    /**
     * Singleton obtained in the constructor; every network and database call of this class goes
     * through it.
     */
    private ImDataRepository mRepository;
    /**
     * Collects the subscribers handed to the repository so that unsubscribe can cancel them
     * together. clear leaves it usable for a later subscribe.
     */
    private CompositeDisposable mDisposable;
    /**
     * Set to null by unsubscribe. The observer and the revoke callback check it before use,
     * because they can run after that.
     */
    private ConversionContract.View mView;
    /**
     * Set by setChat and read by the observer. It builds the chat-specific URIs, and a type of 1
     * selects the group lookup in getContact.
     */
    private Chat mChat;

    @Override
    public void sendInvitateGroupConfim(String userId, String from, String to, String groupId) {
        mRepository.sendInvitateGroupConfim(userId, from, to, groupId);
    }

    /**
     * new Handler() binds to the looper of the thread that constructs the presenter, so onChange
     * is delivered on that thread.
     */
    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
        }

        // The observer is registered with descendants enabled, so it sees the four base URIs and
        // any deeper path, such as one ending in a chat id. Exact base paths are matched first;
        // anything else is compared against paths built from the current chat id. Example: with
        // chat id g1, a change at msg/id/g1 calls updateView and one at msg/ico/id/g1 calls
        // refershView. A message change for another chat matches nothing and is ignored.
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Notifications can still arrive after unsubscribe has nulled the view or after the
            // activity has gone away.
            if (mView == null || mView.getActivity() == null) {
                return;
            }
            LogggerUtil.i(TAG, "onChange()" + uri.toString() + ",chatId=" + mChat.getId());
            switch (uri.toString()) {
                case "content://com.welvozo.bfhsc.notify.provider/imgroup/del":
                    mView.getActivity().finish();
                    break;
                case "content://com.welvozo.bfhsc.notify.provider/imgroup":
                    // Group and friend changes both reload the contact. The type check passes
                    // isGroup true only for type 1.
                    getContact(mChat.getId(), 1 == mChat.getType());
                    break;
                case "content://com.welvozo.bfhsc.notify.provider/friends":
                    getContact(mChat.getId(), 1 == mChat.getType());
                    break;
                default:
                    String uri1 = "content://com.welvozo.bfhsc.notify.provider/msg/id/" + mChat.getId();

                    // Deletion of this chat's own group closes the screen. It is tested before the
                    // message path, and each match returns.
                    String uri2 = "content://com.welvozo.bfhsc.notify.provider/imgroup/del/" + mChat.getId();
                    if (uri2.equals(uri.toString())) {
                        mView.getActivity().finish();
                        return;
                    }
                    if (uri1.equals(uri.toString())) {
                        mView.updateView();
                        return;
                    }
                    String uri3 = "content://com.welvozo.bfhsc.notify.provider/msg/ico/id/" + mChat.getId();
                    if (uri3.equals(uri.toString())) {
                        mView.refershView();
                    }

                    break;
            }
        }
    };


    @Override
    public void getRedPacket(XsyMessage message, String id) {
        // The loading text is read from the activity, so the view and its activity must be
        // attached when this is called.
        String circleDes = mView.getActivity().getString(R.string.red_packet_loading);
        NextSubscriber<RedPacketInfo> subscriber = new NextSubscriber<RedPacketInfo>(mView, circleDes) {
            @Override
            public void dealData(RedPacketInfo data) {
                mView.toRedPacketDetial(message, id, data);
            }
        };
        mRepository.getRedPacketInfo(id, subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void savePic(ImPic pic, XsyMessage imPic) {
        // Only a true result marks the message with the MESSAGE_URL_SAVE attribute ("true") and
        // persists it through the chat manager. A false result leaves the stored message
        // untouched.
        NextSubscriber<Boolean> subscriber = new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean data) {
                LogggerUtil.i(TAG, "=============" + data);
                if (data) {
                    imPic.setAttribute("MESSAGE_URL_SAVE", String.valueOf(data));
                    XsyIMClient.getInstance().chatManager().updateMessage(imPic);
                }
            }
        };
        mRepository.savePic(pic, subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void setChat(Chat chat) {
        mChat = chat;
    }

    public ConversionPresenter(ConversionContract.View view) {
        this.mView = view;
        // The presenter registers itself with the view at once, so the view holds it before
        // subscribe is ever called.
        mView.setPresenter(this);
        mDisposable = new CompositeDisposable();
        mRepository = ImDataRepository.getInstance();
    }

    @Override
    public void revokeMsg(int chatType, String toId, String msgId, String fromId) {
        // The callback receives the sent revoke message, and its status decides the outcome; a
        // failure is only logged.
        mRepository.sendRevokeMessage(chatType, toId, msgId, fromId, result -> {
            if (result.status() == XsyMessage.Status.SUCCESS) {

                LogggerUtil.i(TAG, "====revokeMsg=========onSuccess==");
                String bareJid = result.getTo();

                String newBareJid = null;
                // The recipient id is turned into a conversation key so the revoked message is
                // looked up in the right conversation. It becomes a group (MUC) bare JID for chat
                // type 1 and a one-to-one bare JID otherwise.
                if (chatType == 1) {
                    newBareJid = Chat.getMucBarejid(bareJid);
                } else {
                    newBareJid = Chat.getChatBarejid(bareJid);
                }
                XsyMessage msg = XsyIMClient.getInstance().chatManager().getConversation(newBareJid).getMessage(msgId, false);
                // The original message is marked as a revoke action and persisted; the list redraw
                // below picks up this stored change.
                msg.setAttribute("MSG_TYPE", "REVOKE_ACTION");
                XsyIMClient.getInstance().chatManager().updateMessage(msg);
                // The view is copied to a local because unsubscribe can null the field at any
                // moment. mView is checked again inside the UI-thread task, since that task may
                // run even later.
                ConversionContract.View view = mView;
                if (view != null && view.getActivity() != null) {
                    view.getActivity().runOnUiThread(() -> {
                        if (mView != null) {
                            mView.updateView();
                        }
                    });
                }


            } else {
                LogggerUtil.i(TAG, "====revokeMsg=========onFaile==");
            }
        });
    }


    @Override
    public void getContact(String id, boolean isGroup) {
        // A group needs two requests. One fills in the group details; the other checks membership
        // through the group QR info.
        if (isGroup) {
            NextSubscriber<ImGroup> subscriber = new NextSubscriber<ImGroup>() {
                @Override
                public void dealData(ImGroup data) {
                    mView.setGroupInfo(data);
                }

                @Override
                protected void dealError(Throwable e) {

                }
            };
            mRepository.getSingleGroupInfo(id, subscriber);
            mDisposable.add(subscriber);

            subscriber = new NextSubscriber<ImGroup>() {
                @Override
                public void dealData(ImGroup data) {
                    // A membership flag of 0 is reported to the view with an empty message.
                    if (data != null && data.mInGroup == 0) {
                        mView.onGroupInfoError("", id);
                    }
                }

                @Override
                protected void dealError(Throwable e) {
                    // Only an error whose message equals this one fixed text reaches the view.
                    // Null, empty or other messages are dropped.
                    if (e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().equals("\u7fa4\u4fe1\u606f\u9519\u8bef"))
                        mView.onGroupInfoError(e.getMessage(), id);
                }
            };
            mRepository.groupQrInfo(id, subscriber);
            mDisposable.add(subscriber);
        } else {
            // Friend lookup errors are swallowed, so the view keeps whatever details it already
            // shows.
            NextSubscriber<Friends> subscriber = new NextSubscriber<Friends>() {
                @Override
                public void dealData(Friends data) {
                    mView.setFirendsInfo(data);
                }

                @Override
                protected void dealError(Throwable e) {

                }
            };
            mRepository.getUserInfo(id, subscriber);
            mDisposable.add(subscriber);

        }
    }

    /**
     * TextUtils.isEmpty covers both null and empty, so either case falls back to the ic_head
     * drawable instead of a URL load.
     */
    private void loadNameIco(TextView tv, ImageView iv, String userId, NameIco nameIco) {
        LogUtil.i("xuccConversionPresenter", "===========================" + nameIco);
        tv.setText(nameIco.name);
        if (!TextUtils.isEmpty(nameIco.ico)) {
            ShowImageUtils.loadAvatar(mView.getContext(), nameIco.ico, iv);
        } else {
            iv.setImageResource(R.drawable.ic_head);
        }

    }

    @Override
    public void getUserName(TextView tv, String userid) {

    }

    @Override
    public void getNameIco(String userid, NameIco nameIco) {
        // Mutates the caller's object when the reply arrives and touches no view. A later draw
        // must read the updated fields.
        NextSubscriber<Friends> subscriber = new NextSubscriber<Friends>() {
            @Override
            public void dealData(Friends data) {
                nameIco.ico = data.avatar;
                nameIco.tag = false;
                nameIco.name = data.nickName;
            }
        };
        mRepository.getUserInfo(userid, subscriber);
        mDisposable.add(subscriber);
    }


    @Override
    public void setNameIco(TextView tv, ImageView iv, XsyMessage xsyMessage, NameIco nameIco) {
        String from = xsyMessage.getFrom();
        // With a false tag, the cached entry is drawn immediately through the three-argument
        // overload. The lookup below then refreshes it.
        if (!nameIco.tag) {
            loadNameIco(tv, iv, nameIco);
        }

        NextSubscriber<Friends> subscriber = new NextSubscriber<Friends>() {
            @Override
            public void dealData(Friends data) {
                // The text view's tag holds the sender id it is currently showing. If that tag
                // changed before the reply arrived, or the reply is null, the result is discarded
                // so another sender's row is not overwritten.
                if (!from.equals(tv.getTag()) || data == null) {
                    return;
                }
                nameIco.ico = data.avatar;
                nameIco.tag = false;
                // Name precedence is remark name, then nickname, then user name. Example: an empty
                // remark, nickname "Li" and user name "u1" give "Li".
                if (!TextUtils.isEmpty(data.remarkName)) {
                    nameIco.name = data.remarkName;
                } else if (!TextUtils.isEmpty(data.nickName)) {
                    nameIco.name = data.nickName;
                } else {
                    nameIco.name = data.userName;
                }
                loadNameIco(tv, iv, from, nameIco);
            }
        };
        mRepository.getUserInfo(from, subscriber);
        mDisposable.add(subscriber);
    }

    /**
     * Unlike the four-argument overload, this one passes ico to the image loader even when it is
     * empty, with no default drawable.
     */
    private void loadNameIco(TextView tv, ImageView iv, NameIco nameIco) {
        tv.setText(nameIco.name);
        ShowImageUtils.loadAvatar(mView.getContext(), nameIco.ico, iv);
    }


    @Override
    public void setNameIco(TextView tv, ImageView iv, XsyMessage xsyMessage, ArrayMap<String, NameIco> nameIcos) {
        String from = xsyMessage.getFrom();
        String to = xsyMessage.getTo();
        // Works in two stages. First, the group member record of sender from in group to supplies
        // a name and avatar, which are cached under the sender and drawn. Then the sender's user
        // info replaces the entry, taking its avatar and using its remark name when present,
        // otherwise keeping the member name. Example: member nickname "Ann" with remark "Boss"
        // ends as "Boss"; with no remark it stays "Ann" but takes the user's avatar.
        NextSubscriber<GroupMember> subscriber = new NextSubscriber<GroupMember>() {
            @Override
            public void dealData(GroupMember data) {

                if (!from.equals(tv.getTag())) {
                    return;
                }
                LogUtil.i("xuccConversionPresenter", "========getGroupFriend===================");
                NameIco newIco = new NameIco();
                newIco.ico = data.avatar;
                newIco.tag = false;
                if (!TextUtils.isEmpty(data.nickName)) {
                    newIco.name = data.nickName;
                } else {
                    newIco.name = data.userName;
                }
                nameIcos.put(from, newIco);
                loadNameIco(tv, iv, from, newIco);
                // The inner request goes into the same disposable, so unsubscribe cancels it too.
                NextSubscriber<Friends> subscriber = new NextSubscriber<Friends>() {
                    @Override
                    public void dealData(Friends data) {
                        LogUtil.i("xuccConversionPresenter", "========getUserInfo===================");
                        if (!from.equals(tv.getTag()) || data == null) {
                            return;
                        }
                        NameIco nameIco1 = new NameIco();
                        nameIco1.ico = data.avatar;
                        nameIco1.tag = false;
                        if (!TextUtils.isEmpty(data.remarkName)) {
                            nameIco1.name = data.remarkName;
                        } else {
                            nameIco1.name = newIco.name;
                        }
                        nameIcos.put(from, nameIco1);
                        loadNameIco(tv, iv, from, nameIco1);
                    }
                };
                // Starts only after the member stage has passed its tag check, so the remark
                // lookup never runs for a view already tagged with another sender.
                mRepository.getUserInfo(from, subscriber);
                mDisposable.add(subscriber);
            }

            @Override
            protected void dealError(Throwable e) {

            }
        };
        mRepository.getGroupFriend(to, from, subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void sendTransferCollect(int shopType, String to, String tto, String money, String tradeNo) {
        mRepository.sendTransferCollect(shopType, to, tto, money, tradeNo);
    }

    @Override
    public void sendTransferReject(int shopType, String to, String tto, String money, String tradeNo) {
        mRepository.sendTransferReject(shopType, to, tto, money, tradeNo);
    }

    @Override
    public void sendReadPacketReceive(int shopType, String to, String packetId, String msgId) {
        LogggerUtil.i("hah", "================0000");
        mRepository.sendReadPacketReceive(shopType, to, packetId, msgId);
    }

    @Override
    public void sendGroupReadPacketReceive(int shopType, String to, String packetId, String groupId, String msgId) {
        mRepository.sendGroupReadPacketReceive(shopType, to, packetId, groupId, msgId);
    }

    @Override
    public void sendProduct(String to, GoodsSend data, boolean isShowLocalMsg) {
        mRepository.sendProduct(to, data, isShowLocalMsg, new NextSubscriber<XsyMessage>() {
            @Override
            public void dealData(XsyMessage data) {
                // The result is passed to showYwDelMsg only while a view is still attached.
                if (mView != null) {
                    mView.showYwDelMsg(data, isShowLocalMsg);
                }
            }
        });

    }

    @Override
    public void sendCreateGroup(int chatType, String to, String content) {
        mRepository.sendCreateGroup(chatType, to, content);
    }

    @Override
    public void sendInvateMember(int shopType, String to, String content) {
        mRepository.sendInvateMember(shopType, to, content);
    }

    @Override
    public void sendDelMember(int shopType, String to, String content) {
        mRepository.sendDelMember(shopType, to, content);
    }


    @Override
    public void sendReadPacket(int shopType, String to, String openMoneyId, String redPacketNo) {
        mRepository.sendReadPacket(shopType, to, openMoneyId, redPacketNo);
    }


    @Override
    public void sendText(int shopType, String to, String content) {
        // Like the other send methods, this hands its arguments unchanged to the repository and
        // reports nothing back to the view.
        mRepository.sendText(shopType, to, content);

    }

    @Override
    public void sendVoice(int shopType, String to, String filePath, int duration) {

        mRepository.sendVoice(shopType, to, filePath, duration);
    }

    @Override
    public void sendVideo(int shopType, String to, String filePath, String thumbPath, int duration) {
        mRepository.sendVideo(shopType, to, filePath, thumbPath, duration);
    }

    @Override
    public void sendImage(int shopType, String to, String imagePath, boolean isOriginal) {
        mRepository.sendImage(shopType, to, imagePath, isOriginal);
    }

    @Override
    public void sendLocation(int shopType, String to, long latitude, long longitude, String address) {
        mRepository.sendLocation(shopType, to, latitude, longitude, address);
    }

    @Override
    public void sendFile(int shopType, String to, String filePath) {
        mRepository.sendFile(shopType, to, filePath);
    }

    @Override
    public void loadName(String account, TextView tv, ArrayMap<String, NameIco> nameIcos) {

        NextSubscriber<Friends> subscriber = new NextSubscriber<Friends>() {
            @Override
            public void dealData(Friends data) {
                // The same tag check as setNameIco drops replies for a text view now tagged with
                // another account.
                if (!account.equals(tv.getTag()) || data == null) {
                    return;
                }
                NameIco nameIco = new NameIco();
                nameIco.ico = data.avatar;
                nameIco.tag = false;
                nameIco.name = data.nickName;
                // A non-empty remark name overrides the nickname set just above.
                if (!TextUtils.isEmpty(data.remarkName)) {
                    nameIco.name = data.remarkName;
                }
                // The chosen name is put into the revoke notice text through String.format, and
                // the entry is cached under the account for later rows.
                String nickNameContent = mView.getContext().getString(R.string.revoke_group_msg);
                tv.setText(String.format(nickNameContent, nameIco.name));
                nameIcos.put(account, nameIco);
            }
        };
        mRepository.getUserInfo(account, subscriber);
        mDisposable.add(subscriber);
    }


    @Override
    public void sendLocalNotice(int chatType, String to, String content) {
        mRepository.sendLocalNotice(chatType, to, content);
    }


    @Override
    public void subscribe() {
        // Needs an attached view, because registration reads its context.
        registerContentObserver();
    }

    @Override
    public void unsubscribe() {
        // Unregistering has to come before mView is nulled, because it reaches the content
        // resolver through the view's context.
        unregisterContentObserver();
        mDisposable.clear();
        mView = null;
    }

    private void registerContentObserver() {
        // These are registered as prefixes with descendants enabled, which is how per-chat paths
        // ending in the chat id, and the group deletion paths, reach the observer.
        List<Uri> messageUris = new ArrayList<>();
        messageUris.add(Uri.parse("content://com.welvozo.bfhsc.notify.provider/imgroup"));
        messageUris.add(Uri.parse("content://com.welvozo.bfhsc.notify.provider/friends"));
        messageUris.add(Uri.parse("content://com.welvozo.bfhsc.notify.provider/msg/id"));
        messageUris.add(Uri.parse("content://com.welvozo.bfhsc.notify.provider/msg/ico/id"));
        for (int i = 0; i < messageUris.size(); i++) {
            // Registration goes through the application context rather than the fragment, so it
            // stays active until unregisterContentObserver removes it.
            mView.getContext().getApplicationContext().getContentResolver()
                    .registerContentObserver(messageUris.get(i), true, mContentObserver);
        }
    }

    private void unregisterContentObserver() {
        // One unregister call removes the observer from all four URIs it was registered for.
        mView.getContext().getApplicationContext().getContentResolver().unregisterContentObserver(mContentObserver);
    }
}
