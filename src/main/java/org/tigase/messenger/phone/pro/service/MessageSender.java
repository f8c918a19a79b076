/*
 * Turns send requests carried in Intents into outgoing XMPP stanzas for one-to-one chats and group
 * rooms, records each message as a chat-history row through the content provider, and reports the
 * outcome to an optional XsyMessage callback. Callers enter through send or process, and process
 * picks a handler by the Intent action. Each send handler reads its extras, builds the stanza, and
 * sends it at once only when the Jaxmpp session is connected and established. It then picks a
 * state code, inserts or updates the history row, and for local non-http content hands that row to
 * an uploader task. The mMessage field set by send is read by every handler, and the timer fields
 * hold at most one pending reconnect check.
 */
package org.tigase.messenger.phone.pro.service;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;

import com.welvozo.app.xsylog.LogggerUtil;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.XsyMessage;
import com.welvozo.im.utils.XmppMessageSendUitls;
import com.welvozo.im.utils.XsyChatUtils;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.tigase.messenger.jaxmpp.android.chat.AndroidChatManager;
import org.tigase.messenger.phone.pro.providers.ChatProvider;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.ElementBuilder;
import tigase.jaxmpp.core.client.xmpp.modules.chat.AbstractChatManager;
import tigase.jaxmpp.core.client.xmpp.modules.chat.Chat;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;

public class MessageSender {

	/**
	 * Intent extra keys read by the handlers; senders must put their values under exactly these
	 * names.
	 */
	public static final String CHAT_ID = "CHAT_ID";
	public static final String ROOM_JID = "ROOM_JID";

	public static final String ACCOUNT = "ACCOUNT";

	public static final String CHAT_JID = "JID";

	final public static String BODY = "BODY";
	final public static String EXT_BODY = "EXT_BODY";
	public static final String LOCAL_CONTENT_URI = "LOCAL_CONTENT_URI";
	/**
	 * The three actions process dispatches on; any other action makes process throw a
	 * RuntimeException.
	 */
	public static final String SEND_CHAT_MESSAGE_ACTION = "org.tigase.messenger.phone.pro.service.MessageSender.SEND_CHAT_MESSAGE";
	public static final String SEND_GROUPCHAT_MESSAGE_ACTION = "org.tigase.messenger.phone.pro.service.MessageSender.SEND_GROUPCHAT_MESSAGE";
	public static final String SEND_RECEIVED_MESSAGE_ACTION = "org.tigase.messenger.phone.pro.service.MessageSender.SEND_RECEIVED_MESSAGE_ACTION";

	public final static String MSG_TYPE = "MSG_TYPE";
	public static final String DATA_LENGTH = "DATA_LENGTH";
	public final static String DISPlAY_NAME = "DISPlAY_NAME";

	public final static String FILE_SIZE = "FILE_SIZE";
	public final static String EXT_DATA = "EXT_DATA";
	private static final String TAG = "xuccMessageSender";

	public final static String LOC_ADDRESS = "ADDRESS";

	public final static String LOC_LATITUDE = "LATITUDE";

	public final static String LOC_LONGITUDE = "LONGITUDE";

	public final static String LOCAL_THUMB = "LOCAL_THUMB";
	/**
	 * Read as a String in sendReceivedMessage, where it is the id echoed in the receipt, but as a
	 * long history row id in the two send handlers, so its value type depends on the action.
	 */
	public static final String MSG_ID = "MSG_ID";
	/**
	 * When non-empty it becomes the outgoing stanza id, and together with a positive MSG_ID it
	 * makes the handler update that history row instead of inserting a new one.
	 */
	public static final String STANZE_ID = "STANZE_ID";

	private final String TAG_XUCC = "xuccMessageSender";
	/**
	 * Supplies the Jaxmpp instance per account and is the context reBindService broadcasts
	 * through.
	 */
	private final XMPPService service;
	/**
	 * Set only by send and never cleared, so a later direct process call reports to the same
	 * message; when null, no status or callback is reported at all.
	 */
	private XsyMessage mMessage;

	/**
	 * Replaced on each postDelaycheckState call after the previous timer and task are cancelled.
	 */
	private Timer mTimer;
	private TimerTask mTimerTask;

	public MessageSender(XMPPService service) {
		this.service = service;
	}

	/**
	 * Decodes the whole image at full size and inserts it into the MediaStore images collection
	 * titled "Sent image", returning the new content Uri. A null insert result becomes an
	 * IOException, which both callers catch by storing the original Uri instead.
	 */
	private static Uri copyLocalImageToAlbum(final Context mContext, final Uri selectedImage)
			throws IOException {

		final ContentValues mContentValues = new ContentValues();

		final Bitmap roughBitmap = getBitmapFromUri(mContext, selectedImage);

		final String uri = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), roughBitmap
				, "Sent image", "");

		if (uri == null) {
			throw new IOException("Cannot insert image");
		}

		return Uri.parse(uri);
	}

	/**
	 * Opens the Uri read-only, decodes it at full size, and closes the descriptor before
	 * returning; BitmapFactory yields null when the data cannot be decoded.
	 */
	public static Bitmap getBitmapFromUri(final Context mContext, final Uri uri) throws IOException {
		final ParcelFileDescriptor parcelFileDescriptor = mContext.getContentResolver().openFileDescriptor(uri, "r");

		final Bitmap bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
		parcelFileDescriptor.close();
		return bitmap;
	}

	/**
	 * Lookup MIME type for current file
	 * 
	 * @param context
	 *            Context
	 * @param uri
	 *            Uri
	 * @return MIME type
	 */
	public static String getMimeType(final Context context, final Uri uri) {

		// Returns the string "0", not null, when no file name can be found. Otherwise it passes
		// the name to FileUploaderTask.guessMimeType, so only the name's form matters, not the
		// file's content.
		LogggerUtil.d(TAG, "getMimeType() uri=" + uri);

		if (uri.getScheme().equals("file")) {
			// If scheme is a File
			final String path = uri.getPath();

			String fileName = null;
			if (!TextUtils.isEmpty(path)) {

				final int idx = path.lastIndexOf("/");
				if (idx != -1) {
					fileName = path.substring(idx + 1);
				}
			}

			LogggerUtil.d(TAG, "displayName=" + fileName);

			if (TextUtils.isEmpty(fileName)) {
				return "0";
			} else {
				return FileUploaderTask.guessMimeType(fileName);
			}

		} else {
			// If scheme is a content
			String displayName = null;
			// Any other scheme is queried as a content Uri, and only the first row's DISPLAY_NAME
			// column is used.
			final Cursor cursor = context.getContentResolver()
					.query(uri, null, null, null, null, null);
			try {
				if (cursor != null && cursor.moveToFirst()) {
					displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			LogggerUtil.d("xuccMessageSender", "displayName=" + displayName);

			if (TextUtils.isEmpty(displayName)) {
				return "0";
			} else {
				return FileUploaderTask.guessMimeType(displayName);
			}

		}
	}

	/**
	 * Resolves the chat by numeric id: a direct lookup when the manager is an AndroidChatManager,
	 * otherwise a linear scan of all open chats. If neither finds it and a contact JID is known, a
	 * new chat is created for that JID, and a creation failure leaves the result null. Returns
	 * null without searching when the service is missing or has no Jaxmpp for the account; the
	 * second case also asks for a service rebind.
	 */
	private Chat getChat(final BareJID account, final int chatId, final JID contactJid) {
		LogggerUtil.d(TAG, "getChat() account=" + account.toString() + ", chatId=" + chatId);

		Chat result = null;

		if (service != null) {
			final Jaxmpp jaxmpp = service.getJaxmpp(account);

			if (jaxmpp == null) {
				LogggerUtil.w(TAG, "There is no account " + account);

				reBindService();

				return null;
			}

			AbstractChatManager xmppChatManager = jaxmpp.getModule(MessageModule.class)
					.getChatManager();
			if (xmppChatManager instanceof AndroidChatManager) {
				final AndroidChatManager chatManager = (AndroidChatManager) xmppChatManager;
				result = chatManager.getChat(chatId);
			} else {
				final Collection<Chat> chats = xmppChatManager.getChats();
				for (Chat chat : chats) {
					if (chat.getId() == chatId) {
						result = chat;
						break;
					}
				}
			}

			if (result == null && contactJid != null) {
				try {
					result = jaxmpp.getModule(MessageModule.class).createChat(contactJid);
				} catch (JaxmppException e) {
					e.printStackTrace();
				}
			}

		} else {
			LogggerUtil.w(TAG, "Service is not binded");
		}

		return result;
	}

	/**
	 * Stores the message for status reporting before dispatching; see the note on mMessage about
	 * it staying set afterwards.
	 */
	public void send(final Context context, final Intent mIntent, final XsyMessage message) {
		this.mMessage = message;
		process(context, mIntent);
	}

	public void process(final Context context, final Intent mIntent) {

		LogggerUtil.d(TAG, "MessagerSender#process()" + mIntent.getAction());

		if (MessageSender.SEND_CHAT_MESSAGE_ACTION.equals(mIntent.getAction())) {
			sendChatMessage(context, mIntent);
		} else if (MessageSender.SEND_GROUPCHAT_MESSAGE_ACTION.equals(mIntent.getAction())) {
			sendGroupchatMessage(context, mIntent);
		}  else if (SEND_RECEIVED_MESSAGE_ACTION.equals(mIntent.getAction())) {
			sendReceivedMessage(context, mIntent);
		} else {
			LogggerUtil.w(TAG, "Unknown action: " + mIntent.getAction());
			throw new RuntimeException("Unknown action: " + mIntent.getAction());
		}
	}

	/**
	 * Sends a delivery receipt: an empty-body message carrying a received element in the
	 * urn:xmpp:receipts namespace whose id is the acknowledged stanza id. No history row is
	 * written, and send errors are only printed. If the chat cannot be resolved, mMessage fails
	 * with code 500.
	 */
	private void sendReceivedMessage(Context context, Intent mIntent) {
		LogggerUtil.d(TAG, "sendReceivedMessage()");
		int chatId = mIntent.getIntExtra(CHAT_ID, 0);
		final BareJID account = BareJID.bareJIDInstance(mIntent.getStringExtra(ACCOUNT));
		final String chatJidStr = mIntent.getStringExtra(CHAT_JID);
		String stanzaId = mIntent.getStringExtra(MSG_ID);

		final JID contactJid = TextUtils.isEmpty(chatJidStr) ? null : JID.jidInstance(chatJidStr);

		Chat chat = getChat(account, chatId, contactJid);

		if (chat != null) {
			LogggerUtil.d(TAG, "chat != null " + chat.getSessionObject().getUserBareJid() + ", chatid=" + chat.getId());
			// The Jaxmpp instance is taken from the chat's own session account, not from the
			// ACCOUNT extra.
			Jaxmpp jaxmpp = service.getJaxmpp(chat.getSessionObject().getUserBareJid());
			ContentValues values = new ContentValues();

			try {
				MessageModule mMessageModule = jaxmpp.getModule(MessageModule.class);
				Message message = chat.createMessage("");
				Element received = ElementBuilder.create("received", "urn:xmpp:receipts").getElement();
				received.setAttribute("id", stanzaId);
				message.addChild(received);
				mMessageModule.sendMessage(message);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LogggerUtil.d(TAG, "chat == null");

			if (mMessage != null) {
				mMessage.setStatus(XsyMessage.Status.FAIL);
				if (mMessage.getMessageStatusCallback() != null) {
					mMessage.getMessageStatusCallback().onError(500, "no find this chat");
				}
			}
		}
	}

	private void sendChatMessage(final Context context, final Intent mIntent) {
		final int chatId = mIntent.getIntExtra(CHAT_ID, 0);
		String body = mIntent.getStringExtra(BODY);
		String extBody = mIntent.getStringExtra(EXT_BODY);
		final BareJID account = BareJID.bareJIDInstance(mIntent.getStringExtra(ACCOUNT));
		final String chatJidStr = mIntent.getStringExtra(CHAT_JID);
		final Uri localCountUri = mIntent.getParcelableExtra(LOCAL_CONTENT_URI);
		long length = 0;
		String msgType = mIntent.getStringExtra(MSG_TYPE);
		length = mIntent.getLongExtra(DATA_LENGTH, 0);

		String displayName = mIntent.getStringExtra(DISPlAY_NAME);
		String fileSize = mIntent.getStringExtra(FILE_SIZE);
		String extData = mIntent.getStringExtra(EXT_DATA);

		String el_address = mIntent.getStringExtra(LOC_ADDRESS);

		double el_latitude = mIntent.getDoubleExtra(LOC_LATITUDE, 0);

		double el_longitude = mIntent.getDoubleExtra(LOC_LONGITUDE, 0);

		Uri thumContent = mIntent.getParcelableExtra(LOCAL_THUMB);
		long dbid = mIntent.getLongExtra(MSG_ID, 0);
		String stanzeId = mIntent.getStringExtra(STANZE_ID);

		// Starts as the caller's id and is replaced by the created message's actual id; it stays
		// at the caller's value, possibly null, when no message could be built.
		String stanzaId = stanzeId;

		LogggerUtil.d(TAG, "sendChatMessage() account=" + account.toString() + ", chatId=" + chatId + ", msgType:"
				+ msgType + ", extData=" + extData + ",dataLength=" + length);

		// An empty JID extra means null here; it is then derived from the resolved chat's bare JID
		// so the history row can still be addressed.
		JID contactJid = TextUtils.isEmpty(chatJidStr) ? null : JID.jidInstance(chatJidStr);

		final Chat chat = getChat(account, chatId, contactJid);
		if (contactJid == null && chat != null) {
			contactJid = JID.jidInstance(chat.getJid().getBareJid());
		}
		ContentValues values = new ContentValues();
		String data = "";
		int itemType = 0;
		int state = 0;
		Jaxmpp jaxmpp = null;
		Message message = null;
		try {
			if (chat != null) {
				if (service != null) {
					jaxmpp = service.getJaxmpp(chat.getSessionObject().getUserBareJid());
					message = chat.createMessage(body);
					// Reusing the given id keeps the same stanza id when an existing row is sent
					// again.
					if (!TextUtils.isEmpty(stanzeId)) {
						message.setId(stanzeId);
					}
					XmppMessageSendUitls.addRequestRecieved(message);
					stanzaId = message.getId();
				}
			}

			// Jaxmpp stays null when no chat or service was found; a rebind is requested but
			// processing continues.
			if (jaxmpp == null) {
				LogggerUtil.d(TAG, "jaxmpp == null to rebindSevice");
				reBindService();
			}
			LogggerUtil.d(TAG,"localContentUri  ="+localCountUri);

			itemType = XsyChatUtils.getDbTypeByMsgStr(msgType);

			// No local content or an http/https URI (startsWith covers both) means the stanza is
			// sent now; local content is only recorded here and sent after upload.
			if (localCountUri == null || localCountUri.getScheme().startsWith("http")){	// Special case if it's a http url
				MessageModule mMessageModule = jaxmpp.getModule(MessageModule.class);

				LogggerUtil.d(TAG,"jaxmpp.isConnected() localContentUri == null");
				// Ext data is applied first, and the location or file builders then receive the
				// already-wrapped message.
				if (!TextUtils.isEmpty(extData)) {
					message = XmppMessageSendUitls.getExtDataMessage(message, extData, msgType, body);
				}
				if (itemType == 1) {
					message = XmppMessageSendUitls
							.getLocationMessage(message, el_address, el_latitude, el_longitude);
				} else if (itemType == 2) {
					// For a remote file the URL itself becomes both the stored body and the data
					// column.
					message = XmppMessageSendUitls
							.getFileMessage(message, localCountUri.toString(), displayName, fileSize);
					body = localCountUri.toString();
					data = localCountUri.toString();
				}

				// State 1 means sent now, state 3 means not sent because the session is not
				// connected and established.
				boolean isConnectAndLogin = isJaxmppConnectedAndLogin(jaxmpp);
				if (isConnectAndLogin) {
					mMessageModule.sendMessage(message);
					if (mMessage != null) {
						LogggerUtil
								.d("xuccConversionPresenter", "messageSender send success" + mMessage.hashCode()
										+ "," + mMessage.getMessageStatusCallback());
						mMessage.setStatus(XsyMessage.Status.SUCCESS);
						if (mMessage.getMessageStatusCallback() != null) {
							mMessage.getMessageStatusCallback().onSuccess();
						}
					}
					state = 1;
				} else {
					state = 3;
					// Item type 65 reports its failure here because the return below skips the
					// common offline check.
					if (itemType == 65 && mMessage != null) {
						mMessage.setStatus(XsyMessage.Status.FAIL);
						if (mMessage.getMessageStatusCallback() != null) {
							mMessage.getMessageStatusCallback().onError(203, "jaxmpp off line");
						}
					}
				}

				// Item type 65 ends here: no history row is written and onSendMessages is not
				// called.
				if (itemType == 65)
					return;
			} else {
				// Local content is uploaded afterwards
				state = 5;
				if (mMessage != null) {
					mMessage.setStatus(XsyMessage.Status.INPROGRESS);
				}
			}
			// Common offline check for both branches. It forces state 3, reports error 203, and
			// schedules one delayed reconnect check, while the history row is still written below.
			if (!isJaxmppConnectedAndLogin(jaxmpp)) {
				LogggerUtil.d(TAG, "jaxmpp is not connected!");
				if (mMessage != null) {
					mMessage.setStatus(XsyMessage.Status.FAIL);
					if (mMessage.getMessageStatusCallback() != null) {
						mMessage.getMessageStatusCallback().onError(203, "jaxmpp off line");
					}
				}
				if(!isJaxmppConnectedAndLogin(jaxmpp)) {
					postDelaycheckState(jaxmpp);
				}
				state = 3;
			}
		} catch (Exception e) {
			LogggerUtil.w(TAG, "Cannot send message", e);

			if (mMessage != null) {
				mMessage.setStatus(XsyMessage.Status.FAIL);
				if (mMessage.getMessageStatusCallback() != null) {
					mMessage.getMessageStatusCallback().onError(3, "" + e);
				}
			}
			state = 3;
		}
		LogggerUtil.d(TAG, "itemType=" + itemType + ",state=" + state);

		// Without a contact JID the history URI cannot be built, so nothing is stored and
		// onSendMessages is skipped.
		if (contactJid == null) {
			return;
		}
		// The local clock at recording time; it is also copied to mMessage when a new row is
		// inserted.
		final long timestamp = new Date().getTime();
		// Chat type 0 marks a one-to-one row; the group handler writes 1.
		values.put("chat_type", 0);
		values.put("author_jid", account.toString());
		values.put("jid", contactJid.toString());
		values.put("timestamp", timestamp);
		values.put("body", body);
		values.put("data", data);
		values.put("ext_body", extBody);
		if (chat != null)
			values.put("thread_id", chat.getThreadId());
		values.put("account", account.toString());
		values.put("state", state);
		values.put("item_type", itemType);
		values.put("oob_length", length);
		values.put("ext_data", extData);
		values.put("latitude", el_latitude);
		values.put("longitude", el_longitude);
		values.put("file_name", displayName);
		values.put("file_size", fileSize);

		if (thumContent != null) {
			LogggerUtil.d(TAG, "localThum=" + thumContent.toString());
			values.put("thumb_content", thumContent.toString());
		}
		// The stanza id is stored only when known, and is mirrored onto mMessage so later receipts
		// can be matched to it.
		if (stanzaId != null) {
			values.put("stanza_id", stanzaId);
			if (mMessage != null) {
				mMessage.setStanza_id(stanzaId);
			}
		}

		if (localCountUri != null && !localCountUri.getScheme().startsWith("http")) {
			LogggerUtil.d(TAG, "localContentUri=" + localCountUri.toString());
			if (itemType == 3 && localCountUri.getScheme()
					.equals(ContentResolver.SCHEME_CONTENT)) {
				try {
					Uri imageUri = copyLocalImageToAlbum(context, localCountUri);
					values.put("content_uri", imageUri.toString());
					LogggerUtil.d(TAG, "put value imageUri=" + imageUri);
				} catch (IOException e) {
					e.printStackTrace();
					LogggerUtil.d(TAG, "" + e);
					values.put("content_uri", localCountUri.toString());
				}
			} else {
				LogggerUtil.d(TAG, "put value localContentUri=" + localCountUri.toString());
				values.put("content_uri", localCountUri.toString());
			}
		}
		boolean isUpdate = false;
		Uri u = null;
		// A positive row id plus a non-empty stanza id updates the existing row. For example,
		// account a@x, contact b@x and dbid 42 give CHAT_HISTORY_URI/a@x/b@x/42. If no row
		// matches, u stays null, so the notify, the upload hand-off and the id copy are all
		// skipped. Otherwise a row is inserted under CHAT_HISTORY_URI/account/contact.
		if (dbid > 0 && !TextUtils.isEmpty(stanzeId)) {

			Uri uu = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + account + "/" + contactJid.getBareJid() + "/" + dbid);
			int count = context.getContentResolver().update(uu, values, null, null);
			LogggerUtil.d(TAG, "uri=" + uu.toString() + "count=" + count);
			if(count > 0) {
				u = Uri.parse(uu.toString());
				isUpdate = true;
			}
		} else {
			Uri uu = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + account + "/" + contactJid.getBareJid());
			LogggerUtil.d(TAG, "uri=" + uu.toString());
			u = context.getContentResolver().insert(uu, values);
		}

		if (u != null) {
			LogggerUtil.d(TAG, "u=" + u.toString());
		}

		// Only a freshly inserted row triggers a change notification and gives mMessage its new
		// row id, which is the last path segment of the returned Uri.
		if (u != null && !isUpdate) {
			context.getContentResolver().notifyChange(u, null);
			if (mMessage != null && !TextUtils.isEmpty(u.getLastPathSegment())) {
				mMessage.setMsgId(u.getLastPathSegment());
				mMessage.setMsgTime(timestamp);
			}

		}

		// Local content is handed to SendUnsentMessages with the row Uri only when a row exists
		// and the session is up. When offline, a failure is reported here only if it was not
		// already reported along with state 3.
		if (localCountUri != null && !localCountUri.getScheme().startsWith("http") && u != null) {
			if (isJaxmppConnectedAndLogin(jaxmpp)) {
				LogggerUtil.d(TAG, "localContentUri != nulltoSend unSentMessages");
				new SendUnsentMessages(context, jaxmpp, mMessage).run(u);
			} else if (state != 3) {
				if (mMessage != null) {
					mMessage.setStatus(XsyMessage.Status.FAIL);
					if (mMessage.getMessageStatusCallback() != null) {
						mMessage.getMessageStatusCallback().onError(203, "jaxmpp off line");
					}
				}
			}
		}

		// Called on every path that reaches this point, even when mMessage is null.
		XsyIMClient.getInstance().chatManager().onSendMessages(mMessage);
	}

	/**
	 * True only when the instance exists, is connected, and its session property
	 * jaxmpp#sessionEstablished is Boolean true; a missing property counts as not established.
	 */
	private boolean isJaxmppConnectedAndLogin(final Jaxmpp jaxmpp) {
		if (jaxmpp == null) {
			LogggerUtil.w(TAG, "jaxmpp == null");
			return false;
		} else if (!jaxmpp.isConnected()) {
			LogggerUtil.w(TAG, "jaxmpp is not connected()!");
			return false;
		}
		Boolean ess = (Boolean) jaxmpp.getSessionObject().getProperty("jaxmpp#sessionEstablished");
		if(ess == null || !ess) {
			LogggerUtil.w(TAG, "jaxmpp session is noLogined!");
			return false;
		}
		return true;
	}

	/**
	 * Cancels any pending check so that only the latest runs, then starts a new Timer that fires
	 * once after 3000 ms. The task cancels its own captured timer so the timer thread ends, even
	 * if mTimer has been replaced meanwhile. At that moment a null Jaxmpp triggers reBindService,
	 * and a session still not established sends the org.tigase.messenger.Reconnect broadcast; an
	 * established session does nothing.
	 */
	private void postDelaycheckState(final Jaxmpp jaxmpp) {
		if (mTimer != null) {
			try {
				mTimer.cancel();
			} catch (Exception e) {
			}
			mTimer = null;
		}

		if (mTimerTask != null) {
			try {
				mTimerTask.cancel();
			} catch (Exception e1) {
			}
			mTimerTask = null;
		}
		final Timer timer = new Timer();
		mTimer = timer;
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				if (jaxmpp == null) {
					reBindService();
				} else if (!isJaxmppConnectedAndLogin(jaxmpp)) {
					Log.d("xccLive", "delay jaxmpp1 is no disconnected to reconnecte");
					try {
						Intent intent = new Intent("org.tigase.messenger.Reconnect");
						XsyIMClient.getInstance().getContext().sendBroadcast(intent);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				return;
			}
		};
		mTimer.schedule(mTimerTask, 3000);
	}

	/**
	 * Asks for re-authentication by broadcasting ACCOUNT_MODIFIED_MSG with the current user's bare
	 * JID as authAccount. When no current user is known, it only logs.
	 */
	private void reBindService() {

		LogggerUtil.d(TAG, "reBindService--重连服务");

		if (!TextUtils.isEmpty(XsyIMClient.getInstance().getCurrentUserBarejid())) {

			Intent iReauthenticateIntent = new Intent();
			iReauthenticateIntent.setAction("org.tigase.messenger.phone.pro.ACCOUNT_MODIFIED_MSG");
			iReauthenticateIntent.putExtra("authAccount", XsyIMClient.getInstance().getCurrentUserBarejid());
			service.sendBroadcast(iReauthenticateIntent);


		} else {
			LogggerUtil.d(TAG, "登录状态异常");
		}
	}

	/**
	 * Group counterpart of sendChatMessage: the stanza goes to a MUC room and the row to MUC
	 * history. A room unknown to the session fails the message with code 600 and returns before
	 * any row is written.
	 */
	private void sendGroupchatMessage(final Context context, final Intent mIntent) {
		String body = mIntent.getStringExtra(BODY);
		String extBody = mIntent.getStringExtra(EXT_BODY);
		// The literal key "oob:url"; when present, the message gets a jabber:x:oob child holding
		// that url.
		final String oobUrl = mIntent.getStringExtra( "oob:url" );

		final BareJID account = BareJID.bareJIDInstance(mIntent.getStringExtra(ACCOUNT));
		final BareJID roomBareJid = BareJID.bareJIDInstance(mIntent.getStringExtra(ROOM_JID));
		final Uri localCountUri = mIntent.getParcelableExtra(LOCAL_CONTENT_URI);
		long length = 0;
		String msgType = mIntent.getStringExtra(MSG_TYPE);
		length = mIntent.getLongExtra(DATA_LENGTH, 0);
		String displayName = mIntent.getStringExtra(DISPlAY_NAME);
		String fileSize = mIntent.getStringExtra(FILE_SIZE);
		String extData = mIntent.getStringExtra(EXT_DATA);
		String el_address = mIntent.getStringExtra(LOC_ADDRESS);
		double el_latitude = mIntent.getDoubleExtra(LOC_LATITUDE, 0);
		double el_longitude = mIntent.getDoubleExtra(LOC_LONGITUDE, 0);
		Uri thumContent = mIntent.getParcelableExtra(LOCAL_THUMB);
		long dbid = mIntent.getLongExtra(MSG_ID, 0);
		String stanzeId = mIntent.getStringExtra(STANZE_ID);

		// Null when the service is missing or has no session for the account; a rebind is
		// requested and the room lookup is skipped.
		Jaxmpp jaxmpp = service != null ? service.getJaxmpp(account) : null;

		if (jaxmpp == null) {
			LogggerUtil.w("xuccMessageSender", "There is no account " + account);

			reBindService();
		}

		Room room = null;

		if (jaxmpp != null) {
			room = jaxmpp.getModule(MucModule.class).getRoom(roomBareJid);

			if (room == null) {
				LogggerUtil.d("xuccMessageSender", "has no this room " + roomBareJid);
				if (mMessage != null) {
					mMessage.setStatus(XsyMessage.Status.FAIL);
					if (mMessage.getMessageStatusCallback() != null) {
						mMessage.getMessageStatusCallback().onError(600, "no find room");
					}
				}
				return;
			}
		}

		String data = "";
		String stanzaId = null;
		int state = 0;
		int itemType = 0;
		try {

			Message message = null;
			if (room != null) {

				message = room.createMessage(body);
				if (!TextUtils.isEmpty(stanzeId)) {
					message.setId(stanzeId);
				}
				// The stanza id comes from the room message, reusing STANZE_ID when given; it
				// stays null when no room was resolved.
				stanzaId = message.getId();
				if (oobUrl != null) {
					message.addChild( ElementBuilder.create( "x", "jabber:x:oob")
							.child("url").setValue(oobUrl).getElement() );
				}
			}

			itemType = XsyChatUtils.getDbTypeByMsgStr(msgType);

			LogggerUtil.d("xuccMessageSender", "msgType=" + msgType + "," + itemType);

			if (localCountUri == null || localCountUri.getScheme().startsWith("http")) {

				LogggerUtil.d("xuccMessageSender", "jaxmpp.isConnected() localContentUri == null");

				String bodyMsg = body;
				// Unlike the one-to-one path, these builders return a body string that replaces
				// the message body. The stored body stays the caller's body, except for type 2,
				// where it becomes the file URL.
				if (itemType == 0 || itemType == 65) {
					bodyMsg = XmppMessageSendUitls.getGroupExtDataMessage(extData, msgType, body);
					Log.d(TAG, "bodyMsg=" + bodyMsg);
					message.setBody(bodyMsg);
				}
				if (itemType == 1) {

					message.setBody(
							XmppMessageSendUitls.getGroupLocationMessage(el_address, el_latitude, el_longitude));
				} else if (itemType == 2) {
					message.setBody(XmppMessageSendUitls
							.getGroupFileMessage(localCountUri.toString(), displayName, fileSize));
					body = localCountUri.toString();
					data = localCountUri.toString();
				}

				boolean isConnectAndLogin = isJaxmppConnectedAndLogin(jaxmpp);
				if (isConnectAndLogin) {
					// Sending also needs the room to be joined; otherwise state 3 is set and the
					// check below reports the failure.
					if (room.getState() == Room.State.joined) {
						room.sendMessage(message);

						if (mMessage != null) {
							mMessage.setStatus(XsyMessage.Status.SUCCESS);
							if (mMessage.getMessageStatusCallback() != null) {
								mMessage.getMessageStatusCallback().onSuccess();
							}
						}
						state = 1;
					} else {
						state = 3;
					}
				} else {
					state = 3;
				}
				// Item type 65 reports its failure here because it returns before the common check
				// and writes no row.
				if (itemType == 65 && state == 3 && mMessage != null) {
					mMessage.setStatus(XsyMessage.Status.FAIL);
					if (mMessage.getMessageStatusCallback() != null) {
						mMessage.getMessageStatusCallback().onError(203, "jaxmpp off line");
					}
				}
				if (itemType == 65)
					return;
			} else {
				// Local content is uploaded afterwards
				state = 5;
				if (mMessage != null) {
					mMessage.setStatus(XsyMessage.Status.INPROGRESS);
				}
			}

			// Fails when the session is down or the room is not joined, but schedules a reconnect
			// check only for a down session.
			if (!isJaxmppConnectedAndLogin(jaxmpp) || room.getState() != Room.State.joined) {
				LogggerUtil.d("xuccMessageSender", "jaxmpp is not connected!");
				if (mMessage != null) {
					mMessage.setStatus(XsyMessage.Status.FAIL);
					if (mMessage.getMessageStatusCallback() != null) {
						mMessage.getMessageStatusCallback().onError(203, "jaxmpp off line");
					}
				}
				if (!isJaxmppConnectedAndLogin(jaxmpp)) {
					postDelaycheckState(jaxmpp);
				}
				state = 3;
			}
		} catch (Exception e) {
			LogggerUtil.w("MucItemFragment", "Cannot send message", e);

			if (mMessage != null) {
				mMessage.setStatus(XsyMessage.Status.FAIL);
				if (mMessage.getMessageStatusCallback() != null) {
					mMessage.getMessageStatusCallback().onError(3, "" + e);
				}
			}
			state = 3;
		}

		ContentValues values = new ContentValues();

		final long timestamp = new Date().getTime();

		// Group rows are keyed by room JID, with the account's local part as author nickname; for
		// alice@host that gives "alice". No thread id is stored, and stanza_id is put even when
		// null.
		values.put("jid", roomBareJid.toString());
		values.put("author_nickname", account.getLocalpart());
		values.put("timestamp", timestamp);
		values.put("stanza_id", stanzaId);
		if (mMessage != null) {
			mMessage.setStanza_id(stanzaId);
		}
		values.put("state", state);

		values.put("body", body);
		values.put("data", data);
		values.put("ext_body", extBody);
		values.put("item_type", itemType);
		values.put("chat_type", 1);
		values.put("account", account.toString());
		values.put("ext_data", extData);
		values.put("latitude", el_latitude);
		values.put("longitude", el_longitude);
		values.put("file_name", displayName);
		values.put("file_size", fileSize);
		if (thumContent != null) {
			values.put("thumb_content", thumContent.toString());
		}
		if (localCountUri != null && !localCountUri.getScheme().startsWith("http")) {
			if (itemType == 3 && localCountUri.getScheme()
					.equals(ContentResolver.SCHEME_CONTENT)) {
				try {
					Uri imageUri = copyLocalImageToAlbum(context, localCountUri);
					values.put("content_uri", imageUri.toString());
					LogggerUtil.d(TAG, "imageUri=" + imageUri);
				} catch (IOException e) {
					e.printStackTrace();
					LogggerUtil.d(TAG, "" + e);
					values.put("content_uri", localCountUri.toString());
				}
			} else {
				values.put("content_uri", localCountUri.toString());
			}

		}
		values.put("oob_length", length);

		boolean isUpdate = false;
		Uri u = null;
		if (dbid > 0 && !TextUtils.isEmpty(stanzeId)) {
			Uri uu = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + account + "/" + Uri.encode(roomBareJid.toString()) + "/" + dbid);
			int count = context.getContentResolver().update(uu, values, null, null);
			if(count > 0) {
				u = Uri.parse(uu.toString());
				isUpdate = true;
			}
		} else {

			Uri uri = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + account + "/" + Uri.encode(roomBareJid.toString()));
			u = context.getContentResolver().insert(uri, values);
		}

		if (u != null && !isUpdate) {
			context.getContentResolver().notifyChange(u, null);
			if (mMessage != null && !TextUtils.isEmpty(u.getLastPathSegment())) {
				mMessage.setMsgId(u.getLastPathSegment());
				mMessage.setMsgTime(timestamp);
			}

		}

		if (localCountUri != null && !localCountUri.getScheme().startsWith("http") && u != null) {
			if (isJaxmppConnectedAndLogin(jaxmpp)) {
				LogggerUtil.d("xuccMessageSender", "localContentUri != nulltoSend unSentMessages");
				// The group uploader also receives the room, which is needed to send once the
				// content is uploaded.
				new SendUnsentGroupMessages(context, jaxmpp, room, mMessage).run(u);
			} else if (state != 3) {
				if (mMessage != null) {
					mMessage.setStatus(XsyMessage.Status.FAIL);
					if (mMessage.getMessageStatusCallback() != null) {
						mMessage.getMessageStatusCallback().onError(203, "jaxmpp off line");
					}
				}
			}
		}

		XsyIMClient.getInstance().chatManager().onSendMessages(mMessage);
	}

	/**
	 * True only for item types 2, 3, 4 and 6.
	 */
	private boolean isFile(int itemType) {
		return itemType == 3 || itemType == 6
				|| itemType == 4 || itemType == 2;
	}

}
