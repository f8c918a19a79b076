/*
 * Android service that logs into the IM client with the name and password from its start intent
 * and keeps local data and views in step with IM events. onCreate registers message, conversation
 * and message-state listeners, subscribes to RxBus and loads settings; after a successful login,
 * connection, group and contact listeners are added and initData loads friends, then groups, then
 * members. Incoming messages are filtered, counted, shown as notices and announced as content URI
 * changes so views reload. RxBus events drive lost-packet recovery and message deletion, and
 * onDestroy clears subscriptions and logs out.
 */
package com.welvozo.app.im.model.sevices;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.welvozo.app.AppApplication;
import com.welvozo.app.RxBus;
import com.welvozo.app.im.XsyImManager;
import com.welvozo.app.im.XsyInitData;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.event.AccountError;
import com.welvozo.app.im.event.ChatNunEvent;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.model.entity.ImSetting;
import com.welvozo.app.im.model.local.ImLocalContract;
import com.welvozo.app.im.model.local.im_addfriends.ImAddNewFriendsImpl;
import com.welvozo.app.im.model.local.im_friends.ImFriendsImpl;
import com.welvozo.app.im.model.local.im_group.ImGroupmpl;
import com.welvozo.app.im.model.local.im_group_member.ImGroupMembermpl;
import com.welvozo.app.im.model.local.im_setting.ImLSettingImpl;
import com.welvozo.app.im.model.net.ImNetContract;
import com.welvozo.app.im.model.net.im_friends.ImChatFriendsImpl;
import com.welvozo.app.im.model.net.im_group.ImChatGroupImpl;
import com.welvozo.app.im.model.net.im_redpacket.ImRedPacketImpl;
import com.welvozo.app.im.model.net.im_setting.ImSettingImpl;
import com.welvozo.app.im.pojo.DelXsyMsg;
import com.welvozo.app.im.pojo.EaseNotifier;
import com.welvozo.app.im.pojo.RefershGroupUser;
import com.welvozo.app.im.pojo.redpacket.PacketLost;
import com.welvozo.app.im.ui.fragment.conversion.ConversionFragment;
import com.welvozo.app.im.ui.fragment.conversion.ConversionUtils;
import com.welvozo.app.im.utils.CommonUtil;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.model.impl.local.AccountImpl;
import com.welvozo.app.lg4e.model.impl.local.LgLocalContract;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.NetUtils;
import com.welvozo.app.utils.NotificationUtil;
import com.welvozo.app.utils.RxSchedulers;
import com.welvozo.app.utils.SpUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.app.xsylog.LogggerUtil;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.XsyImCallBack;
import com.welvozo.im.XsyImConnectionListener;
import com.welvozo.im.chat.MessageBody;
import com.welvozo.im.chat.XsyChatManager;
import com.welvozo.im.chat.XsyContactSubcribListener;
import com.welvozo.im.chat.XsyConversationListener;
import com.welvozo.im.chat.XsyImConversation;
import com.welvozo.im.chat.XsyMessage;
import com.welvozo.im.chat.XsyMessageListener;
import com.welvozo.im.chat.XsyMessageStateListener;
import com.welvozo.im.group.GroupChangeListener;
import com.welvozo.im.utils.XsyChatUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 1。监听上下线
 * 2。监听新信息
 */
public class XsyChatService extends Service {

	private static final String TAG = "imEaseService";
	public static final String PARAM_LG_NAME = "PARAM_LG_NAME";
	public static final String PARAM_LG_PWD = "PARAM_LG_PWD";
	private ImDataRepository mDataRepository;
	private XsyChatManager mEMChatManager;
	/**
	 * Inner account of the logged-in user, set only in initData after login; GroupListener and the
	 * local store calls here use it as the owner key, so it is null until initData runs.
	 */
	String mOwner;
	private String mName;
	private String mPwd;
	/**
	 * Base URI for per-conversation change notices; a user or group id is appended, so id u1 gives
	 * this base path followed by /u1.
	 */
	Uri mConversionUri = Uri.parse("content://com.welvozo.bfhsc.notify.provider/msg/id");
	private XsyInitData mInitData;
	/**
	 * Created lazily by addSubscription and cleared in onDestroy; in this class only the RxBus
	 * subscription is added to it.
	 */
	private CompositeDisposable mDisposable;
	private Context mContext;

	/**
	 * 开启ease 后台服务
	 *
	 * @param context
	 * @param name
	 * @param pwd
	 */
	public static void startEaseService(Context context, String name, String pwd){
		// Any exception from building the intent or starting the service is caught and dropped, so
		// a failed start is not reported to the caller.
		try{
			Intent intent = new Intent(context, XsyChatService.class);
			intent.putExtras(getBundle(name,pwd));
			context.startService(intent);
		}catch (Exception e){

		}

	}

	public static Bundle getBundle(String name, String pwd) {
		// The two keys written here are the ones onStartCommand reads back before logging in.
		Bundle bundle = new Bundle();
		bundle.putString(PARAM_LG_NAME,name);
		bundle.putString(PARAM_LG_PWD,pwd);
		return bundle;
	}


	/**
	 * 聊天消息监听
	 */
	private XsyMessageListener mXsyMessageListener = new XsyMessageListener() {
		@Override
		public void onMessageReceived(List<XsyMessage> xsyMessage) {
			// get(0) needs a non-empty list, and only the first message's body is logged.
			LogggerUtil.d(TAG, "onMessageReceived()" + xsyMessage.get(0).getBody().getBody());
			// The two-argument overload is used, which posts unread counts before handling the
			// messages.
			showNotice(null, xsyMessage);
		}

		@Override
		public void onCmdMessageReceived(List<XsyMessage> emMessages) {

			// A null list is handled by the loop condition and processes nothing.
			for (int i = 0; emMessages != null && i < emMessages.size(); i++) {
				XsyMessage emMessage = emMessages.get(i);
				String msgFrom = emMessage.getFrom();
				String to = emMessage.getTo();
				String msgId = emMessage.getMsgId();
				MessageBody body = emMessage.getBody();
				// The action comes from the MSG_TYPE attribute and falls back to the body's action
				// when that attribute is empty or missing.
				String action = emMessage.getStringAttribute("MSG_TYPE");
				if(TextUtils.isEmpty(action)){
					action=body.action();
				}
				LogggerUtil.d("imEaseServicexxx", "onCmdMessageReceived()" + action + ", form=" + msgFrom);
				if ("REFERSH_GROUP_USER".equals(action)) {
					// Refreshes one member record and posts a RefershGroupUser with the group id
					// on RxBus so views showing that group can update the member.
					final String gid = emMessage.getStringAttribute("REFERSH_GROUP_ID");
					final String userId = emMessage.getStringAttribute("REFERSH_USER_ID");

					LogUtil.i(TAG, gid + "=======================" + userId);
					LogUtil.i("ImGroupMembermpl", "=======services====");
					ImDataRepository.getInstance().updateMemberGroup(gid, userId, new NextSubscriber<GroupMember>() {
						@Override
						public void dealData(GroupMember o) {
							RefershGroupUser refershGroupUser = new RefershGroupUser(gid, o);
							RxBus.getInstance().post(refershGroupUser);
						}
					});
				} else if ("REVOKE_ACTION".equals(action)) {
					try {
						String msgId2 = emMessage.getStringAttribute("CUSTOM_MSG_ID");
						String conversionId = null;
						// The conversation is the sender's bare chat jid for single chats and the
						// recipient's room jid for group chats; any other chat type falls back to
						// the sender.
						if (XsyMessage.ChatType.Chat == emMessage.getChatType()) {
							conversionId = XsyChatUtils.getChatBarejid(msgFrom);
						} else if (XsyMessage.ChatType.GroupChat == emMessage.getChatType()) {//如果是群聊消息
							conversionId = XsyChatUtils.getMucBarejid(to);
						} else {
							conversionId = XsyChatUtils.getChatBarejid(msgFrom);
						}
						LogggerUtil.d(TAG, "onCmdMessageReceived() msgId" + msgId2 + ", conversionId=" + conversionId + "," + to);
						XsyImConversation conversation = XsyIMClient.getInstance().chatManager().getConversation(conversionId);
						XsyMessage msg = conversation.getMessage(msgId2, false);
						// A revoke is applied only when the original message is found locally and
						// has the same sender as the revoke command; otherwise this command is
						// skipped and the loop moves to the next one.
						if (msg == null || !TextUtils.equals(msg.getFrom(), msgFrom)) {
							continue;
						}
						// The stored original is marked with MSG_TYPE REVOKE_ACTION and saved,
						// then the conversation URI is notified, keyed by group id for group chats
						// and by sender otherwise.
						msg.setAttribute("MSG_TYPE", "REVOKE_ACTION");
						LogggerUtil.d(TAG, "updateMessage" + msg.toString());
						conversation.updateMessage(msg);
						if (emMessage.getChatType() == XsyMessage.ChatType.GroupChat) {
							notifyChange(Uri.withAppendedPath(Uri.parse("content://com.welvozo.bfhsc.notify.provider/msg/id"), emMessage.getTo()));
						} else {
							notifyChange(Uri.withAppendedPath(Uri.parse("content://com.welvozo.bfhsc.notify.provider/msg/id"), emMessage.getFrom()));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("MESSAGE_RELATION_CHANGE".equals(action)) {
					// Fetches the sender's online user info; neither the result nor an error is
					// handled here.
					ImDataRepository.getInstance().getOnlineUserInfo(msgFrom, new NextSubscriber<Friends>() {
						@Override
						public void dealData(Friends o) {
						}

						@Override
						protected void dealError(Throwable e) {

						}
					});
				}
			}
		}

		@Override
		public void onMessageRead(List<XsyMessage> list) {

		}

		@Override
		public void onMessageDelivered(List<XsyMessage> emMessages) {

		}

		@Override
		public void onMessageRecalled(List<XsyMessage> list) {

		}

		@Override
		public void onMessageChanged(XsyMessage emMessage, Object change) {

		}


	};

	/**
	 * Handles contact subscription events by looking up the other user's online info for each one.
	 */
	private XsyContactSubcribListener mAddFriendsListener = new XsyContactSubcribListener() {
		@Override
		public void onReceiveSubscribe(String entity) {
			ImDataRepository.getInstance().getOnlineUserInfo(entity, new NextSubscriber<Friends>() {
				@Override
				public void dealData(Friends friends) {
					// Only a user who is not already a friend gets a new-friend record written to
					// the local store under mOwner.
					if (!friends.isMyFriends()) {
						new ImAddNewFriendsImpl().updateNewFriend(friends.getNewFriends(), mOwner)
								.subscribeOn(Schedulers.io())
								.observeOn(Schedulers.io())
								.subscribe(s -> {
									// TODO: update ui
								}, e -> {
								});
					}
				}

				@Override
				protected void dealError(Throwable e) {

				}
			});
		}

		// The subscribed and reject events fetch the user's info but leave both result and error
		// handling empty.
		@Override
		public void onReceiveSubscribed(String entity) {
			ImDataRepository.getInstance().getOnlineUserInfo(entity, new NextSubscriber<Friends>() {
				@Override
				public void dealData(Friends friends) {

				}

				@Override
				protected void dealError(Throwable e) {

				}
			});
		}

		@Override
		public void onSubscribeReject(String entity) {
			ImDataRepository.getInstance().getOnlineUserInfo(entity, new NextSubscriber<Friends>() {
				@Override
				public void dealData(Friends friends) {

				}

				@Override
				protected void dealError(Throwable e) {

				}
			});
		}
	};
	/**
	 * One GroupListener per service instance; it is registered with the group manager only after
	 * login, in xsyImLogin's onSuccess or initLoginSucess.
	 */
	private GroupChangeListener mEMGroupChangeListener = new GroupListener(this);

	private XsyConversationListener mConversationListener = new XsyConversationListener() {
		@Override
		public void onCoversationUpdate() {
			LogggerUtil.i(TAG, "++++++++++++++++++");
			// Any conversation update notifies the conversation-list URI so that list reloads.
			notifyChange(Uri.parse("content://com.welvozo.bfhsc.notify.provider/conversion"));
		}
	};

	/**
	 * 单条消息状态变化
	 */
	private XsyMessageStateListener mXsyMessageStateListener = new XsyMessageStateListener() {
		@Override
		public void onMessageStateUpdate(final String messageId) {
			LogggerUtil.d(TAG, "onMessageStateUpdate()id=" + messageId);
			// Here the message id is appended to the per-message base URI, while most other
			// notices append a user or group id.
			notifyChange(Uri.withAppendedPath(Uri.parse("content://com.welvozo.bfhsc.notify.provider/msg/id"), messageId));
		}
	};

	/**
	 * Maps disconnect codes: 207 posts an AccountError with code 10001, 206 runs imLogout, and any
	 * other code posts Notice 6 when the network is connected or Notice 5 when it is not.
	 */
	private class EMConListener implements XsyImConnectionListener {

		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
			if (error == 207) {
				RxBus.getInstance().post(new AccountError(getString(R.string.error_login), getString(R.string.err_user_removed),
						10001));
				LogggerUtil.i(TAG, "==========USER_REMOVED===========");
			} else if (error == 206) {
				imLogout();
				LogggerUtil.i(TAG, "==========USER_LOGIN_ANOTHER_DEVICE===========");
			} else if (NetUtils.isNetworkConnected(XsyChatService.this)) {
				RxBus.getInstance().post(new Notice(6));
				LogggerUtil.i(TAG, "==========hasNetwork===========");
			} else {
				RxBus.getInstance().post(new Notice(5));
				LogggerUtil.i(TAG, "==========EM_NETWORK_ERROR===========");
			}
		}
	}


	//标志，只要有消息的接收,所有的会话回话都需要关联到Conversation 的一条新消息   使用IPC回调的方式
	//conversion 关联新消息 并展示在 conversion列表中
	private void showNotice(List<XsyMessage> xsyMessages) {
		// Single-list variant of the incoming-message handling; it does not post unread counts,
		// and a message flagged for deletion stops the whole batch.
		List<Uri> uriList = new ArrayList<>();
		for (int i = 0; i < xsyMessages.size(); i++) {
			final XsyMessage emMessage = xsyMessages.get(i);
			// A message flagged for deletion is removed from the conversation keyed by its
			// recipient and the list notified, then the method returns, so later messages in the
			// batch get no notice and no URI change.
			if (ConversionUtils.isneedDelneedDelMsg(emMessage)) {
				XsyIMClient.getInstance().chatManager().getConversation(emMessage.getTo()).removeMessage(emMessage.getMsgId());
				notifyChange(Uri.parse("content://com.welvozo.bfhsc.notify.provider/conversion"));
				return;
			}
			//判断这个消息是否是红包消息，如果是红包消息
			if (ConversionUtils.isReadPacket(emMessage)) {
				// Red-packet messages go through ckeckReceive, and returned claims for a packet
				// the current user sent go through confirmReceive.
				ConversionUtils.ckeckReceive(emMessage);
			}


			//如果接收到了消息领取返回，且是自己的消息则，依然是开启线程领取消息
			if (ConversionUtils.isReadPacketBack(emMessage) && ConversionUtils.isMySendRedPacket(emMessage, XsyIMClient.getInstance().getCurrentUser())) {
				ConversionUtils.confirmReceive(emMessage);
			}

			//通过对话类型判断联系人名称
			if (XsyMessage.ChatType.Chat == emMessage.getChatType()) {
				String fromUser = emMessage.getFrom();
				//自己聊天的接收消息信息
				final Uri uri = Uri.withAppendedPath(mConversionUri, fromUser);
				// uriList drops duplicates, so ten messages from one sender in a batch cause a
				// single notifyChange for that sender.
				if (!uriList.contains(uri)) {
					uriList.add(uri);
				}

				mDataRepository.getUserInfo(fromUser, new NextSubscriber<Friends>() {
					@Override
					public void dealData(Friends o) {
						// A notice is shown only when the contact's isBother is 0; the lookup is
						// asynchronous, so notices may come after the URI notifications at the
						// end.
						if (o.isBother == 0) {
							mInitData.getNotifier().onNewMsg(emMessage);
						}
					}
				});

			} else {
				String groupId = emMessage.getTo();
				//自己聊天的接收消息信息
				final Uri uri = Uri.withAppendedPath(mConversionUri, groupId);
				if (!uriList.contains(uri)) {
					uriList.add(uri);
				}
				mDataRepository.getSingleGroupInfo(groupId, new NextSubscriber<ImGroup>() {
					@Override
					public void dealData(ImGroup o) {
						if (o.isBother == 0) {
							mInitData.getNotifier().onNewMsg(emMessage);
						}
					}
				});
			}
		}

		for (int i = 0; i < uriList.size(); i++) {
			notifyChange(uriList.get(i));
		}

	}

	private void notifyChange(Uri uri) {
		// Notifies all observers of the URI through the content resolver; mContext is set in
		// onCreate, so this needs onCreate to have run.
		mContext.getContentResolver().notifyChange(uri, null);
	}

	//标志，只要有消息的接收,所有的会话回话都需要关联到Conversation 的一条新消息   使用IPC回调的方式
	//conversion 关联新消息 并展示在 conversion列表中
	private void showNotice(String messagename, List<XsyMessage> xsyMessages) {
		LogggerUtil.d(TAG, "showNotice() xsyMessage" + xsyMessages.size());
		// Unread personal and group counts are read first and posted as one ChatNunEvent; a
		// failure here is printed and message handling still goes on.
		try {
			mEMChatManager = XsyIMClient.getInstance().chatManager();
			int chatUnReadCount = mEMChatManager.getPersonalUnreadMessageCount();
			int groupUnReadCount = mEMChatManager.getGroupUnreadMessageCount();
			LogggerUtil.d(TAG, "unreadCount =" + chatUnReadCount);
			RxBus.getInstance().post(new ChatNunEvent(chatUnReadCount, groupUnReadCount));
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<Uri> uriList = new ArrayList<>();
		LogggerUtil.d(TAG, "showNotice() xsyMessage" + xsyMessages.size());
		for (int i = 0; i < xsyMessages.size(); i++) {
			final XsyMessage emMessage = xsyMessages.get(i);
			// A message flagged for deletion is removed and the conversation list notified, then
			// the loop goes on with the next message.
			if (ConversionUtils.isneedDelneedDelMsg(emMessage)) {
				LogggerUtil.d(TAG, "notifyChange(Uri.parse(Constant.CONVERSION_BASE_NOTICE))");
				XsyIMClient.getInstance().chatManager().getConversation(emMessage.getTo()).removeMessage(emMessage.getMsgId());
				notifyChange(Uri.parse("content://com.welvozo.bfhsc.notify.provider/conversion"));
				continue;
			}
			LogggerUtil.d(TAG, "showNotice del message");
			// Chat type and recipient are taken here, so the routing below uses the message's
			// original values even though the group-notice copies rewrite them on the same object
			// in the background.
			final XsyMessage.ChatType chatType = emMessage.getChatType();
			final String msgTo = emMessage.getTo();

			//处理群通知的时候，判断该群通知是否来自于群
			if (ConversionUtils.isGroupAdvtMsg(emMessage)) {
				//通过扩展字段判断群通知会话来源哪里，则从对应的会话中将其宿主删除并提示数据库改变
				LogggerUtil.d(TAG, "is Group AdvMsg" + emMessage.getMsgId() + "," + emMessage.getFrom());

				// A group notice comes in as a single chat from its sender; it is removed from
				// that sender's chat conversation and copied into group conversations instead.
				String conversionId = XsyChatUtils.getChatBarejid(emMessage.getFrom());
				LogggerUtil.d(TAG, "to remove conversionId=" + conversionId);
				//从本地移除该消息
				XsyImConversation conversation = XsyIMClient.getInstance().chatManager().getConversation(conversionId);
				if (conversation != null) {
					conversation.removeMessage(emMessage.getMsgId());
					LogggerUtil.d(TAG, "toRemove mess");
				} else {
					LogggerUtil.d(TAG, "toRemove fail");
				}
				//然后找到宿主群，对宿主群将一条数据插入
				String toGroupStr = emMessage.getStringAttribute("MESSAGE_GROUP_ID", "");
				if (!TextUtils.isEmpty(toGroupStr)) {
					//一次性发送到多个群
					final String[] groupStrs = toGroupStr.split(",");
					Observable.create(new ObservableOnSubscribe<Object>() {
						@Override
						public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
							//将消息插入到会话会话体内，在凭借成NxUri发送和消息插入
							for (int i = 0; i < groupStrs.length; i++) {
								//发送新消息
								emMessage.setMsgId("");
								// The same message object is reused for every target: its message
								// and stanza ids are reset and its type and recipient rewritten
								// before each insert, so after the loop it carries the last
								// group's id.
								emMessage.setStanza_id("");
								String gid = groupStrs[i];
								emMessage.setChatType(XsyMessage.ChatType.GroupChat);
								emMessage.setTo(gid);
								String s = XsyChatUtils.getMucBarejid(gid);
								LogggerUtil.d(TAG, "jid=" + s);
								XsyImConversation conversation = XsyIMClient.getInstance().chatManager().getConversation(s);
								if (conversation != null) {
									conversation.insertMessage(emMessage);
								}
							}
						}
					}).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();

				} else {

					// With no target list, the notice is copied into every group stored locally
					// for mOwner and the conversation list is notified once; an empty group list
					// only logs and notifies.
					Observable<List<ImGroup>> allGroup = new ImGroupmpl().getAllGroup(mOwner);
					allGroup.doOnNext(new Consumer<List<ImGroup>>() {
						@Override
						public void accept(List<ImGroup> imGroups) throws Exception {
							if (imGroups == null || imGroups.size() <= 0) {
								LogggerUtil.d(TAG, "imGroups = null || size = 0");
							} else {
								LogggerUtil.d(TAG, "imGroups.size=" + imGroups.size());
								for (int i = 0; i < imGroups.size(); i++) {
									emMessage.setMsgId("");
									emMessage.setStanza_id("");
									ImGroup gInfo = imGroups.get(i);
									emMessage.setChatType(XsyMessage.ChatType.GroupChat);
									emMessage.setTo(gInfo.groupId);
									String s = XsyChatUtils.getMucBarejid(gInfo.groupId);
									LogggerUtil.d(TAG, "jid=" + s);
									XsyImConversation conversation = XsyIMClient.getInstance().chatManager().getConversation(s);
									if (conversation != null) {
										conversation.insertMessage(emMessage);
									}
								}
							}
							notifyChange(Uri.parse("content://com.welvozo.bfhsc.notify.provider/conversion"));
						}
					}).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();
				}
			}


			//判断这个消息是否是红包消息，如果是红包消息
			if (ConversionUtils.isReadPacket(emMessage) || ConversionUtils.isSendTransfer(emMessage)) {
				// Here transfer messages share the same receive check as red packets.
				ConversionUtils.ckeckReceive(emMessage);
			}

			//如果接收到了消息领取返回，且是自己的消息则，依然是开启线程领取消息
			if (ConversionUtils.messageNeedConfirm(emMessage) && ConversionUtils.isMySendRedPacket(emMessage, XsyIMClient.getInstance().getCurrentUser())) {
				ConversionUtils.confirmReceive(emMessage);
			}

			//通过对话类型判断联系人名称
			if (XsyMessage.ChatType.Chat == chatType) {
				String fromUser = emMessage.getFrom();
				// For a message in the send direction, the conversation is keyed by the recipient
				// rather than by this user.
				if (emMessage.direct() == XsyMessage.Direct.SEND) {
					fromUser = msgTo;
				}
				LogggerUtil.d(TAG, "recevies = msgFrom=" + fromUser);
				//自己聊天的接收消息信息
				final Uri uri = Uri.withAppendedPath(mConversionUri, fromUser);
				if (!uriList.contains(uri)) {
					uriList.add(uri);
				}

				mDataRepository.getUserInfo(fromUser, new NextSubscriber<Friends>() {
					@Override
					public void dealData(Friends o) {
						if (o.isBother == 0) {
							mInitData.getNotifier().onNewMsg(emMessage);
						}
					}
				});

			} else {

				String groupId = msgTo;
				LogggerUtil.d(TAG, "recevies = msgFrom=" + groupId);
				//自己聊天的接收消息信息
				final Uri uri = Uri.withAppendedPath(mConversionUri, groupId);
				if (!uriList.contains(uri)) {
					uriList.add(uri);
				}
				mDataRepository.getSingleGroupInfo(groupId, new NextSubscriber<ImGroup>() {
					@Override
					public void dealData(ImGroup o) {
						if (o.isBother == 0) {
							//判断当前是否在当前群中，如果是则不显示通知
							if (SpUtil.getGroupId() != null && SpUtil.getGroupId().equals(o.getGroupId())) {
								LogUtil.d("imdev", "不显示通知");
							} else {
								mInitData.getNotifier().onNewMsg(emMessage);
							}
						}
					}
				});
			}
		}

		// Conversation URIs are notified only after the loop, once for each distinct conversation.
		for (int i = 0; i < uriList.size(); i++) {
			LogggerUtil.d(TAG, "notifyChange " + uriList.get(i));
			notifyChange(uriList.get(i));
		}


	}

	//更新消息状态
	private void updateMessage(Observable<XsyMessage> observable) {
		// Saves each emitted message through the chat manager, then notifies the per-message URI
		// for the sender in single chats or the recipient otherwise; errors are only logged.
		// Scheduling comes from RxSchedulers.io_main.
		observable.doOnNext(new Consumer<XsyMessage>() {
			@Override
			public void accept(XsyMessage xsyMessage) throws Exception {
				XsyIMClient.getInstance().chatManager().updateMessage(xsyMessage);
			}
		}).compose(RxSchedulers.<XsyMessage>io_main()).subscribe(xsyMessage -> {
			if (XsyMessage.ChatType.Chat == xsyMessage.getChatType()) {
				notifyChange(Uri.withAppendedPath(Uri.parse("content://com.welvozo.bfhsc.notify.provider/msg/id"), xsyMessage.getFrom()));
			} else {
				notifyChange(Uri.withAppendedPath(Uri.parse("content://com.welvozo.bfhsc.notify.provider/msg/id"), xsyMessage.getTo()));
			}
		}, throwable -> {
			LogggerUtil.i(TAG, Log.getStackTraceString(throwable));
		});
	}


	/**
	 * 需要更新的消息
	 *
	 * @param just
	 */
	private void updateMessages(List<XsyMessage> just) {

		// Saves every message in one Observable and collects conversation ids in a HashSet, so
		// three messages from the same chat cause one notification; the set is emitted once and
		// the stream then completes.
		Observable.create(new ObservableOnSubscribe<Set<String>>() {
			@Override
			public void subscribe(ObservableEmitter<Set<String>> emitter) throws Exception {
				Set conversionIds = new HashSet();
				for (int i = 0; i < just.size(); i++) {
					XsyMessage xsyMessage = just.get(i);
					XsyIMClient.getInstance().chatManager().updateMessage(xsyMessage);
					if (XsyMessage.ChatType.Chat == xsyMessage.getChatType()) {
						conversionIds.add(xsyMessage.getFrom());
					} else {
						conversionIds.add(xsyMessage.getTo());
					}

				}
				emitter.onNext(conversionIds);
				emitter.onComplete();
			}
		}).compose(RxSchedulers.<Set<String>>io_main()).subscribe(set -> {
			Iterator<String> iterator = set.iterator();
			while (iterator.hasNext()) {
				notifyChange(Uri.withAppendedPath(Uri.parse("content://com.welvozo.bfhsc.notify.provider/msg/id"), iterator.next()));
			}
		}, throwable -> {
			LogggerUtil.i(TAG, Log.getStackTraceString(throwable));
		});
	}

	/**
	 * Maps a message type to a short string resource used as the notifier's displayed text;
	 * received locations return location_recv at once, sent ones get location_prefix, and unknown
	 * types print to stderr and return an empty string.
	 */
	private String getMessageDigest(XsyMessage message) {
		String digest = "";
		switch (message.getType()) {
			case LOCATION:
				if (message.direct() == XsyMessage.Direct.RECEIVE) {
					digest = getString(R.string.location_recv);
					return digest;
				} else {
					digest = getString(R.string.location_prefix);
				}
				break;
			case IMAGE:
				digest = getString(R.string.picture);
				break;
			case TXT:
				digest = getString(R.string.txt);
				break;
			case VIDEO:
				digest = getString(R.string.video);
				break;
			case VOICE:
				digest = getString(R.string.voice_msg);
				break;
			case FILE:
				digest = getString(R.string.file);
				break;
			default:
				System.err.println("error, unknow type");
				return "";
		}
		return digest;
	}

	/**
	 * Set in onCreate; initData and imLogout read the current account from it.
	 */
	AppApplication mApplication = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// The service itself is the context behind every notifyChange call.
		mContext = this;
		LogggerUtil.i(TAG, "EaseService onCreate()========22222=====");

		mDataRepository = ImDataRepository.getInstance();
		mApplication = AppApplication.getInstance();
		// Message, conversation and message-state listeners are added here, before any login;
		// contact and group listeners are added only after login succeeds.
		XsyIMClient.getInstance().chatManager().addMessageListener(mXsyMessageListener);
		XsyIMClient.getInstance().chatManager().addConversationListener(mConversationListener);//添加会话回话变化时的通知
		XsyIMClient.getInstance().chatManager().addMessageStateListener(mXsyMessageStateListener);
		mInitData = XsyInitData.getInstance();

		// The RxBus subscription is kept in mDisposable so onDestroy can clear it.
		addSubscription(subscribeEvents());

		// Only getDisplayedText and getLaunchIntent return real values; title and latest text
		// return null and the icon returns 0.
		mInitData.getNotifier().setNotificationInfoProvider(new EaseNotifier.XsyImNotificationInfoProvider() {
			@Override
			public String getDisplayedText(XsyMessage xsyMessage) {

				return getMessageDigest(xsyMessage);
			}

			@Override
			public String getLatestText(XsyMessage xsyMessage, int fromUsersNum, int messageNum) {
				return null;
			}

			@Override
			public String getTitle(XsyMessage xsyMessage) {
				return null;
			}

			@Override
			public int getSmallIcon(XsyMessage xsyMessage) {
				return 0;
			}

			@Override
			public Intent getLaunchIntent(XsyMessage xsyMessage) {
				//获取启动的intent
				if (XsyMessage.ChatType.Chat == xsyMessage.getChatType()) {
					// A single-chat robot message whose body contains groupchat opens the robot
					// group screen keyed by sender; other single chats open the normal chat, and
					// group messages open the group chat keyed by recipient.
					if (ConversionUtils.isRobotMessage(xsyMessage) && xsyMessage.getBody() != null && !TextUtils.isEmpty(xsyMessage.getBody().getBody()) && xsyMessage.getBody().getBody().contains("groupchat")) {
						return ConversionFragment.getRobotGroupIntent(mContext, xsyMessage.getFrom(), xsyMessage.getFrom());
					}
					return ConversionFragment.getNoramlIntent(mContext, xsyMessage.getFrom(), xsyMessage.getFrom());
				} else {
					return ConversionFragment.getGroupIntent(mContext, xsyMessage.getTo(), xsyMessage.getTo());
				}
			}
		});


		ImNetContract.ISetting setting = new ImSettingImpl();
		ImLocalContract.ISetting lSettting = new ImLSettingImpl();
		// Fetches settings from the network, writes them to the local store under mOwner, and
		// installs them on XsyInitData with an ImSettingsProvider; mOwner is set only in initData,
		// so it may still be null when this runs.
		setting.getImSeeting().doOnNext(new Consumer<ImSetting>() {
			@Override
			public void accept(ImSetting imSetting) throws Exception {
				lSettting.updateImSeeting(imSetting, mOwner);
				XsyInitData.getInstance().setImSetting(imSetting);

				//开启监听

				XsyInitData.getInstance().setSettingsProvider(new ImSettingsProvider(XsyChatService.this, imSetting));
			}
		}).compose(RxSchedulers.<ImSetting>io_main()).subscribe(s -> {
			// The fetched setting then reaches success, which acts only on Notice and DelXsyMsg
			// objects.
			success(s);
		}, throwable -> {
			fail(throwable);
		});

		// Foreground setup runs last, after listeners and the settings request are in place.
		setForeground();
	}


	protected final void addSubscription(Disposable disposable) {
		// Null disposables are ignored, and the composite is created on first use.
		if (disposable == null) {
			return;
		}
		if (mDisposable == null) {
			mDisposable = new CompositeDisposable();
		}
		mDisposable.add(disposable);
	}


	protected final Disposable subscribeEvents() {
		// Every RxBus event, including the Notice, ChatNunEvent and AccountError objects this
		// service posts itself, comes back through success; errors go to fail.
		return RxBus.getInstance().toObservable()
				.subscribe(this::success, this::fail);
	}

	private void success(Object object) {
		// Notice type 0 starts lost-packet recovery: the lost list is fetched, entries with
		// mMessgaeType 1 are rebuilt by dealReceiveLost and all others by dealSendLost, and both
		// fill a shared URI list notified once per conversation at the end.
		if (object instanceof Notice) {
			if (((Notice) object).mType == 0) {
				//接收到丢包消息，从服务器返回真实的丢包数据
				new ImRedPacketImpl().getLostList().doOnNext(new Consumer<List<PacketLost>>() {
					@Override
					public void accept(List<PacketLost> packetLosts) throws Exception {
						//新建数据集合，处理丢包数据，更新consversion界面
						List<Uri> uris = new ArrayList<>();
						for (int i = 0; i < packetLosts.size(); i++) {
							PacketLost packetLost = packetLosts.get(i);
							if (1 == packetLost.mMessgaeType) {
								dealReceiveLost(packetLost, uris);
							} else {
								dealSendLost(packetLost, uris);
							}
						}

						for (int i = 0; i < uris.size(); i++) {
							notifyChange(uris.get(i));
						}
					}
				}).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(packetLosts -> {
				}, throwable -> {
					fail(throwable);
				});

			}
		} else if (object instanceof DelXsyMsg) {
			//删除消息，无需进行多余操作只要调用emc删即可
			LogggerUtil.d("imXsyImConversion", "handle msg DelXsyMsg");
			// DelXsyMsg removes its message from the conversation named by the message's
			// conversationId; a null message or a missing conversation is only logged.
			XsyMessage xsyMessage = ((DelXsyMsg) object).mMessage;
			if (xsyMessage != null) {
				String conversationID = xsyMessage.conversationId();
				LogggerUtil.d("imXsyImConversion", "handle msg DelXsyMsg != null " + conversationID);
				XsyImConversation conversation = XsyIMClient.getInstance().chatManager().getConversation(conversationID);
				if (conversation != null) {
					LogggerUtil.d("imXsyImConversion", "conversation != null" + xsyMessage.getMsgId());
					conversation.removeMessage(xsyMessage.getMsgId());
				} else {
					LogggerUtil.d("imXsyImConversion", "conversation == null");
				}
			}


		}
	}

	/**
	 * 处理丢包的接收消息
	 *
	 * @param packetLost
	 */
	private void dealReceiveLost(PacketLost packetLost, List<Uri> uris) {
		// A lost transfer becomes a received text in the sender's single chat: status 3 uses the
		// rejected text and type, status 1 uses the remark as body with type TRANSFER_BANLANCE,
		// and any other status uses the collection text and type.
		if (1 == packetLost.mIsTransfer) {//转账消息丢包，本地换成类型为text的absh消息 个人聊天中
			XsyMessage xsyMessage = XsyMessage.createReceiveMessage(XsyMessage.Type.TXT, packetLost.mSendId);
			MessageBody txtMsg = null;
			if (3 == packetLost.mStatus) {//发送者对收款拒绝，双方都收到拒绝消息，展示一样，都可以显示同一内容
				txtMsg = new MessageBody(getString(R.string.transfer_detial_send_rejct));
				xsyMessage.setAttribute("MSG_TYPE", "TRANSFER_MONEY_COLLECTION_REJECT");
			} else if (1 == packetLost.mStatus) {
				txtMsg = new MessageBody(packetLost.mRemarket);
				xsyMessage.setAttribute("MSG_TYPE", "TRANSFER_BANLANCE");
			} else {
				txtMsg = new MessageBody(getString(R.string.transfer_detial_receive_receive));
				xsyMessage.setAttribute("MSG_TYPE", "TRANSFER_MONEY_COLLECTION");
			}
			xsyMessage.addBody(txtMsg);
			// The balance is formatted by CommonUtil and the pay id is stored as CUSTOM_MSG_ID,
			// the same attributes used for other transfer messages here.
			xsyMessage.setAttribute("TRANSFER_BANLANCE_TAG", CommonUtil.formatBalance(packetLost.mBalance));
			xsyMessage.setAttribute("CUSTOM_MSG_ID", packetLost.mPayId);
			xsyMessage.setChatType(XsyMessage.ChatType.Chat);
			// ckeckReceive runs before the message is marked acked and saved.
			ConversionUtils.ckeckReceive(xsyMessage);
			xsyMessage.setAcked(true);
			XsyIMClient.getInstance().chatManager().saveMessage(xsyMessage);
			Uri uri = Uri.withAppendedPath(mConversionUri, packetLost.mSendId);
			if (!uris.contains(uri)) {
				uris.add(uri);
			}
		} else {
			XsyMessage xsyMessage = null;
			// For a lost red packet, one sent by the current user is rebuilt as an outgoing text
			// to the group id, and any other as a received text from its sender.
			if (XsyIMClient.getInstance().getCurrentUser().equals(packetLost.mSendId)) {
				xsyMessage = XsyMessage.createTxtSendMessage(packetLost.mRemarket, packetLost.mGroupId);
			} else {
				xsyMessage = XsyMessage.createReceiveMessage(XsyMessage.Type.TXT, packetLost.mSendId);
			}
			if(xsyMessage==null){
				return;
			}
			xsyMessage.addBody(new MessageBody(packetLost.mRemarket));
			xsyMessage.setAttribute("CUSTOM_MSG_ID", packetLost.mPayId);
			// mChatType 2 marks a group chat: the message is aimed at the group and the group URI
			// queued; otherwise it is a single chat whose URI is keyed by the sender.
			if (2 == packetLost.mChatType) {
				xsyMessage.setTo(packetLost.mGroupId);
				xsyMessage.setAttribute("MSG_TYPE", "READ_PACKET_ACTION");
				xsyMessage.setChatType(XsyMessage.ChatType.GroupChat);
				ConversionUtils.ckeckReceive(xsyMessage);
				xsyMessage.setAcked(true);
				XsyIMClient.getInstance().chatManager().saveMessage(xsyMessage);
				Uri uri = Uri.withAppendedPath(mConversionUri, packetLost.mGroupId);
				if (!uris.contains(uri)) {
					uris.add(uri);
				}
			} else {
				xsyMessage.setAttribute("MSG_TYPE", "READ_PACKET_ACTION");
				xsyMessage.setChatType(XsyMessage.ChatType.Chat);
				xsyMessage.setAcked(true);
				ConversionUtils.ckeckReceive(xsyMessage);
				xsyMessage.setAcked(true);
				XsyIMClient.getInstance().chatManager().saveMessage(xsyMessage);
				Uri uri = Uri.withAppendedPath(mConversionUri, packetLost.mSendId);
				if (!uris.contains(uri)) {
					uris.add(uri);
				}
			}
		}
	}

	/**
	 * 处理丢包的发送消息
	 *
	 * @param packetLost
	 */
	private void dealSendLost(PacketLost packetLost, List<Uri> uris) {
		// A lost transfer becomes a received text from mFromUid to the current user, passed
		// through confirmReceive, saved as acked, and queued under mFromUid's conversation URI.
		if (1 == packetLost.mIsTransfer ) {
			XsyMessage xsyMessage = XsyMessage.createReceiveMessage(XsyMessage.Type.TXT);
			MessageBody txtMsg = new MessageBody(packetLost.mRemarket);
			xsyMessage.setFrom(packetLost.mFromUid);
			xsyMessage.setTo(XsyIMClient.getInstance().getCurrentUser());
			xsyMessage.addBody(txtMsg);
			xsyMessage.setAttribute("MSG_TYPE", "TRANSFER_MONEY_COLLECTION");
			xsyMessage.setAttribute("TRANSFER_BANLANCE_TAG", CommonUtil.formatBalance(packetLost.mBalance));
			xsyMessage.setAttribute("CUSTOM_MSG_ID", packetLost.mPayId);
			xsyMessage.setChatType(XsyMessage.ChatType.Chat);
			ConversionUtils.confirmReceive(xsyMessage);
			xsyMessage.setAcked(true);
			XsyIMClient.getInstance().chatManager().saveMessage(xsyMessage);
			Uri uri = Uri.withAppendedPath(mConversionUri, packetLost.mFromUid);
			if (!uris.contains(uri)) {
				uris.add(uri);
			}
		} else {
			XsyMessage xsyMessage = XsyMessage.createReceiveMessage(XsyMessage.Type.TXT);
			// Any other entry becomes a READ_PACKET_BACK claim notice whose body is a fixed
			// Chinese prefix joined with mSendUserNmae.
			xsyMessage.addBody(new MessageBody("领取了" + packetLost.mSendUserNmae + "的红包"));
			xsyMessage.setFrom(packetLost.mFromUid);
			xsyMessage.setAttribute("MSG_TYPE", "READ_PACKET_BACK");
			xsyMessage.setAttribute("CUSTOM_MSG_ID", packetLost.mPayId);
			//判断单聊群聊
			if (2 == packetLost.mChatType) {
				xsyMessage.setChatType(XsyMessage.ChatType.GroupChat);
				xsyMessage.setTo(packetLost.mGroupId);
				// In group chats the message is saved before confirmReceive and again after
				// MESSAGE_PACK_FROM is set, so the stored copy ends with the acked flag and that
				// attribute.
				XsyIMClient.getInstance().chatManager().saveMessage(xsyMessage);
				ConversionUtils.confirmReceive(xsyMessage);
				xsyMessage.setAcked(true);
				xsyMessage.setAttribute("MESSAGE_PACK_FROM", packetLost.mSendId);
				XsyIMClient.getInstance().chatManager().saveMessage(xsyMessage);
				Uri uri = Uri.withAppendedPath(mConversionUri, packetLost.mGroupId);
				if (!uris.contains(uri)) {
					uris.add(uri);
				}
			} else {
				xsyMessage.setChatType(XsyMessage.ChatType.Chat);
				xsyMessage.setTo(XsyIMClient.getInstance().getCurrentUser());
				XsyIMClient.getInstance().chatManager().saveMessage(xsyMessage);
				ConversionUtils.confirmReceive(xsyMessage);
				// In single chats the message is saved before confirmReceive; only when it is not
				// then flagged for deletion is it saved again as acked and its URI queued under
				// mFromUid.
				if (!ConversionUtils.isneedDelneedDelMsg(xsyMessage)) {
					xsyMessage.setAcked(true);
					XsyIMClient.getInstance().chatManager().saveMessage(xsyMessage);
					Uri uri = Uri.withAppendedPath(mConversionUri, packetLost.mFromUid);
					if (!uris.contains(uri)) {
						uris.add(uri);
					}
				}
			}

		}
	}


	private void fail(Throwable throwable) {
		// Logs at info level with a fixed tag, an empty message and the throwable.
		LogggerUtil.i("ImGroupMembermpl", "", throwable);
	}


	@Override
	public IBinder onBind(Intent intent) {
		// Each bind returns a new MyBinder, through which a bound client reaches this service
		// instance.
		return new MyBinder();
	}

	/**
	 * Reset to true on every start command; imLogout checks it under mLock so its account reset
	 * runs at most once per start.
	 */
	private boolean mIsFirst = true;
	/**
	 * Set on the first successful login in xsyImLogin so later logins there do not add another
	 * connection listener.
	 */
	private boolean mConListenerAdded;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mIsFirst = true;
		// A null intent carries no credentials, so no login is attempted.
		if (intent == null) {
			return super.onStartCommand(intent, START_STICKY, startId);
		}

		// The credentials are kept in fields because the login callback and later calls of
		// xsyImLogin read them from there.
		mName = intent.getStringExtra(PARAM_LG_NAME);
		mPwd = intent.getStringExtra(PARAM_LG_PWD);
		xsyImLogin();
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	/**
	 * Post-login setup like xsyImLogin's onSuccess, except that it adds a new EMConListener on
	 * every call without checking mConListenerAdded and adds no contact listener.
	 */
	private void initLoginSucess() {
		// 设置类似QQ的联系人被重新登陆后需要重新登录的监听

		XsyIMClient.getInstance().addConnectionListener(new EMConListener());
		XsyIMClient.getInstance().groupManager().addGroupChangeListener(mEMGroupChangeListener);
		initData();
		//发送登陆成功的接口
		RxBus.getInstance().post(new Notice(4));
	}

	private void xsyImLogin() {

		XsyIMClient.getInstance().login(mName, mPwd, new XsyImCallBack() {
			@Override
			public void onSuccess() {
				LogggerUtil.i(TAG, "onSuccess");
				// 设置类似QQ的联系人被重新登陆后需要重新登录的监听
				if (!mConListenerAdded) {
					mConListenerAdded = true;
					XsyIMClient.getInstance().addConnectionListener(new EMConListener());
				}
				// Group and contact listeners are added on every successful login; only the
				// connection listener is guarded.
				XsyIMClient.getInstance().groupManager().addGroupChangeListener(mEMGroupChangeListener);
				XsyIMClient.getInstance().chatManager().addContactSubcribListener(mAddFriendsListener);
				initData();
				//发送登陆成功的接口
				RxBus.getInstance().post(new Notice(4));
			}

			@Override
			public void onProgress(int i, String s) {
				// Progress of 100 posts the same Notice 4 that onSuccess posts.
				if (100 == i) {
					RxBus.getInstance().post(new Notice(4));
				}
			}

			@Override
			public void onError(final int i, final String s) {
				LogggerUtil.i(TAG, i + "onError" + s);
				// On error the callback thread sleeps two seconds, then an AccountError is
				// scheduled two seconds later through a Handler; code 204 uses the user-not-exist
				// text and other codes pass the server message s.
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					if (204 == i) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								LogggerUtil.d(TAG, "sendAccountError()" + i);
								RxBus.getInstance().post(new AccountError(getString(R.string.error_login), getString(R.string.error_user_not_exit), i));
							}
						}, 2000);
					} else {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								LogggerUtil.d(TAG, "sendAccountError()" + i);
								RxBus.getInstance().post(new AccountError(getString(R.string.error_login), s, i));
							}
						}, 2000);
					}
				}
			}
		});
	}

	private void initData() {
		// mOwner is read from the app account first because initFriends and the group chain after
		// it key their local saves on it; unread counts are posted as a ChatNunEvent two seconds
		// later.
		mOwner = mApplication.getAccount().innerAccount;
		initFriends();
		//收消息
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					mEMChatManager = XsyIMClient.getInstance().chatManager();
					int chatUnReadCount = mEMChatManager.getPersonalUnreadMessageCount();
					int groupUnReadCount = mEMChatManager.getGroupUnreadMessageCount();
					LogggerUtil.d(TAG, "unreadCount =" + chatUnReadCount);
					RxBus.getInstance().post(new ChatNunEvent(chatUnReadCount, groupUnReadCount));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 2000);
	}


	private void initGroup() {
		// Runs after friends load: saves the joined groups under mOwner, starts one member fetch
		// per group, and joins the rooms for all of them.
		final ImNetContract.ImChatGroup group = new ImChatGroupImpl();
		final ImLocalContract.IGroup localGroup = new ImGroupmpl();
		group.getJionedGroup()
				.doOnNext(imGroups -> {

					localGroup.saveOnlineGroups(imGroups, mOwner).subscribe();
					initGroupMembers(group, imGroups, mOwner);
					initJoinGroups(imGroups);
				})
				.compose(RxSchedulers.<List<ImGroup>>io_main())
				.subscribe(new NextSubscriber<List<ImGroup>>() {
					@Override
					public void dealData(List<ImGroup> o) {
					}
				});
	}

	private void initJoinGroups(List<ImGroup> imGroups) {
		// A null or empty group list skips the room join; otherwise all ids go to joinRoom in one
		// call.
		if (imGroups != null && imGroups.size() > 0) {
			List<String> ids = new ArrayList<>();
			for (int i = 0; i < imGroups.size(); i++) {
				ids.add(imGroups.get(i).groupId);
			}
			XsyIMClient.getInstance().groupManager().joinRoom(ids);
		}
	}

	private void initGroupMembers(ImNetContract.ImChatGroup group, List<ImGroup> imGroups, String mOwner) {
		// Each group gets its own member fetch and save, not chained to the others, so groups
		// finish in any order and an error only affects that group; the mOwner parameter shadows
		// the field and initGroup passes the field's value.
		final ImLocalContract.IGroupMember groupMember = new ImGroupMembermpl();
		for (int i = 0; i < imGroups.size(); i++) {
			final ImGroup imGroup = imGroups.get(i);

			group.getAllGroupMembers(imGroup.groupId)
					.doOnNext(groupMembers -> {
						groupMember.saveGroupMembers(groupMembers, imGroup.groupId, mOwner)
								.subscribe(aBoolean -> {
						}, throwable -> {
							LogggerUtil.d(TAG, "" + throwable);
						});
					})
					.subscribe(groupMembers -> {
			}, throwable1 -> {
			});
		}
		//FIXME:初始化本地群,将online及相应成员
	}

	private void initFriends() {
		final ImNetContract.ImChatFriends friends = new ImChatFriendsImpl();
		final ImLocalContract.IFrineds localFriends = new ImFriendsImpl();
		// Friends are fetched and saved first, and initGroup is called from the subscriber, so
		// group loading waits until the friend list has arrived.
		friends.getAllFriends()
				.doOnNext(new Consumer<List<Friends>>() {
					@Override
					public void accept(List<Friends> friends) throws Exception {
						localFriends.saveOnlineFriends(friends, mOwner).subscribe();
					}
				})
				.compose(RxSchedulers.<List<Friends>>io_main())
				.subscribe(new NextSubscriber<List<Friends>>() {
					@Override
					public void dealData(List<Friends> o) {
						initGroup();
					}
				});
	}

	/**
	 * Serialises the one-time block in imLogout.
	 */
	private Lock mLock=new ReentrantLock();
	private void imLogout() {
		// The AccountError with code 10002 and the IM manager logout run on every call; only the
		// token reset, stopSelf and account save are limited to once per start through mIsFirst.
		Account account=mApplication.getAccount();
		RxBus.getInstance().post(new AccountError(getString(R.string.error_login), getString(R.string.err_user_login_another_device),
				10002));
		//销毁消息，做一些清理工作
		XsyImManager.getInstance().imLogout();
		//保证下面的方法只需要执行一次
		mLock.lock();
		if(mIsFirst){
			mIsFirst=false;
			LgLocalContract lgLocalContract=new AccountImpl();
			account.accessToken="";
			stopSelf();
			lgLocalContract.insertOrUpdateAccount(account).compose(RxSchedulers.<Object>io_main()).subscribe(o -> {
				success(o);
			}, throwable -> {
				faliure(throwable);
			});
		}
		mLock.unlock();
	}

	private void faliure(Throwable throwable) {
	}



	@Override
	public void onDestroy() {
		// Clears the RxBus subscription, removes the message listener, logs out of the IM client
		// while ignoring errors, and drops foreground state.
		super.onDestroy();
		if (mDisposable != null) {
			mDisposable.clear();
		}
		LogggerUtil.d(TAG, "EaseService onDestroy()");
		if (mXsyMessageListener != null) {
			XsyIMClient.getInstance().chatManager().removeMessageListener(mXsyMessageListener);
		}
		try {
			XsyIMClient.getInstance().logout();
		} catch (Exception e) {
			e.printStackTrace();
		}
		stopForeground(true);
	}

	/**
	 * 将服务变成前台服务，提高服务等级
	 */
	public void setForeground() {
		// On API 18 and above it starts AssistForgroundService; below that it calls
		// startForeground with id 1 and a notification built by NotificationUtil.
		if (Build.VERSION.SDK_INT >= 18) {
			Intent innerIntent = new Intent(this, AssistForgroundService.class);
			startService(innerIntent);
		} else {
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			Notification notification = NotificationUtil.getInstance().getNotification(
					getApplicationContext(), nm, "1", "1", "1");
			startForeground(1, notification);
		}
	}



	/**
	 * Binder returned by onBind; getService gives a bound client the running service instance.
	 */
	public class MyBinder extends Binder {
		public XsyChatService getService() {
			return XsyChatService.this;
		}
	}
}
