/*
 * Builds outgoing IM messages for chat features such as text, media, location, files, transfers,
 * red packets, group events and live gifts, and hands them to the XsyIMClient chat manager. Most
 * send methods create a text message whose body is only a display string, then tag it with a
 * MSG_TYPE value and extra attributes that carry the real payload. Every message ends in one of
 * two helpers. sendMessage transmits it, while updateMessage only saves it locally. Both helpers
 * set the chat type from an int where 1 means group chat, then notify a content URI keyed by the
 * recipient id. Image and video sends first compress, and for video also encrypt, the picture in a
 * callback before the message is built. The only instance state is one Gson used to turn share and
 * product payloads into JSON attributes.
 */
package com.welvozo.app.im.model.net.im_chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.welvozo.app.Injection;
import com.welvozo.app.im.model.net.ImNetContract;
import com.welvozo.app.im.pojo.GoodsSend;
import com.welvozo.app.im.pojo.Share2Con;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.digest.ChatEDUtils;
import com.welvozo.app.xsylog.LogggerUtil;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.MessageBody;
import com.welvozo.im.chat.XsyMessage;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

/**
 * Implements ImChatDao. The public strings are attribute keys and MSG_TYPE values that the reading
 * side matches by exact text. Changing a value therefore stops already stored or remotely sent
 * messages from matching it.
 */
public class ImChatDaoImpl implements ImNetContract.ImChatDao {
    private static final String TAG = "hah";

    /**
     * TRANSFER_MONEY_COLLECTION and TRANSFER_MONEY_COLLECTION_REJECT are the MSG_TYPE values set
     * by sendTransferCollect and sendTransferReject.
     */
    public static final String TRANSFER_MONEY_COLLECTION = "TRANSFER_MONEY_COLLECTION";
    public static final String TRANSFER_MONEY_COLLECTION_REJECT = "TRANSFER_MONEY_COLLECTION_REJECT";
    //转账
    public static final String TRANSFER_BANLANCE = "TRANSFER_BANLANCE";
    //邀请群成员
    public static final String GROUP_INVITE_ACTION = "GROUP_INVITE_ACTION";
    //主动撤回消息的action
    public static final String REVOKE_ACTION = "REVOKE_ACTION";
    /**
     * Set as MSG_TYPE by sendInvitateGroupConfim, together with the GROUP_INVITE_ID and
     * GROUP_INVITE_OWNER attributes.
     */
    public static final String GROUP_INVITE_NEED_CONFIRM = "GROUP_INVITE_NEED_CONFIRM";
    public static final String GROUP_INVITE_CONFIRM = "GROUP_INVITE_CONFIRM";
    ///邀请加群的ID比如群id
    public static final String GROUP_INVITE_ID = "GROUP_INVITE_ID";
    ///管理用户的ID
    public static final String GROUP_INVITE_OWNER = "GROUP_INVITE_OWNER";
    //删除群成员
    public static final String DELE_GROUP_MEMBER = "DELE_GROUP_MEMBER_ACTION";
    //消息类型
    public static final String MSG_TYPE = "MSG_TYPE";
    //自定义消息中存的自定义的消息ID
    public static final String CUSTOM_MSG_ID = "CUSTOM_MSG_ID";
    //红包
    public static final String READ_PACKET = "READ_PACKET_ACTION";
    //领取红包
    public static final String READ_PACKET_BACK = "READ_PACKET_BACK";
    public static final String READ_PACKET_BACK_REJCET = "READ_PACKET_BACK_REJCET";
    //群红包中是谁领的红包
    public static final String MESSAGE_PACK_FROM = "MESSAGE_PACK_FROM";
    public static final String READ_PACKET_CONFIRM = "READ_PACKET_CONFIRM";
    public static final String READ_PACKET_HANDLE = "READ_PACKET_HANDLE";
    //退出群
    public static final String LEVAVE_GROUP = "LEVAVE_GROUP_MEMBER_ACTION";
    //刷新群列表
    public static final String REFERSH_GROUP_USER = "REFERSH_GROUP_USER";
    //刷新群列表User
    public static final String REFERSH_USER_ID = "REFERSH_USER_ID";
    //刷新群列表Group
    public static final String REFERSH_GROUP_ID = "REFERSH_GROUP_ID";
    //更改没读信息
    public static final String UPDATE_MESSAGE_UNREAD = "UPDATE_MESSAGE_UNREAD";
    //修改群名称
    public static final String GROUP_NAME_CHANGE = "GROUP_NAME_CHANGE";

    //关注通知
    public static final String MESSAGE_FOCUS_TYPE = "MESSAGE_FOCUS_TYPE";
    //加入群通知
    public static final String MESSAGE_ADD_GROUP = "MESSAGE_ADD_GROUP";
    //推送
    public static final String MESSAGE_PUSH = "NEW_PUSH";
    //分享消息
    public static final String MESSAGE_SHARE_TYPE = "MESSAGE_SHARE_TYPE";
    //商品信息
    public static final String MESSAGE_PRODUCT_TYPE = "MESSAGE_PRODUCT_TYPE";
    //商品信息本地
    public static final String MESSAGE_PRODUCT_TYPE_LOCAL = "MESSAGE_PRODUCT_TYPE_LOCAL";
    //分享实体
    public static final String MESSAGE_SHARE_DATA = "MESSAGE_SHARE_DATA";
    //URL
    public static final String MESSAGE_URL_SAVE = "MESSAGE_URL_SAVE";
    //好友状态改变
    public static final String MESSAGE_RELATION_CHANGE = "MESSAGE_RELATION_CHANGE";
    //视频电话的请求
    public static final String MESSAGE_VIDEO_CALL_REQUEST = "MESSAGE_VIDEO_REQUEST";
    //语音电话的请求
    public static final String MESSAGE_VOICE_CALL_REQUEST = "MESSAGE_VOICE_REQUEST";
    //电话拒绝
    public static final String MESSAGE_CALL_REQUEST_REJECT = "MESSAGE_CALL_REQUEST_REJECT";
    //本地提示消息
    public static final String MESSAGE_SAFE_NOTCIE = "MESSAGE_lcoal_NOTCIE";
    public static final String MESSAGE_GROUP_ADVER = "MESSAGE_GROUP_ADVER";

    /**
     * Attribute key under which all three transfer methods store their customMsg argument; the
     * companion id or tag goes under CUSTOM_MSG_ID.
     */
    public static final String TRANSFER_BANLANCE_TAG = "TRANSFER_BANLANCE_TAG";
    public static final String CREATE_GROUP = "CREATE_GROUP";

    //直播送礼物
    public static final String LIVE_TYPE_SEND_GIFT = "LIVE_TYPE_SEND_GIFT";

    /**
     * Lower-case attribute keys rather than MSG_TYPE values. sendLiveGift stores the picture and
     * the amount under them exactly as the strings it receives.
     */
    public static final String LIVE_GIFT_URL = "live_gift_url";
    public static final String LIVE_GIFT_NUM = "live_gift_num";

    /**
     * LIVE_CANDY_SEND and LIVE_CANDY_BACK are MSG_TYPE values for sendLiveCandySend and
     * sendLiveCandyBack; both pair them with a CUSTOM_MSG_ID attribute.
     */
    public static final String LIVE_CANDY_SEND = "LIVE_CANDY_SEND";

    public static final String LIVE_CANDY_BACK = "LIVE_CANDY_BACK";
    //打赏消息
    public static final String LIVE_REWARD_SEND = "LIVE_REWARD_SEND";



    /**
     * Shared across calls. It serializes GoodsSend and Share2Con into one JSON string attribute,
     * so the reading side must parse it with matching field names.
     */
    private Gson mGson = new Gson();//gson 解析实例

    /**
     * Builds a text message flagged with a boolean is_video_call or is_voice_call attribute and no
     * MSG_TYPE, always as a one-to-one chat (type 0). For example, isvedio=false and isSelf=true
     * gives is_voice_call=true, and the message is only saved locally, not transmitted.
     */
    @Override
    public void sendVoiceMsg(String id, String msg, boolean isvedio, boolean isSelf) {
        XsyMessage message = XsyMessage.createTxtSendMessage(msg, id);
        String key = isvedio?"is_video_call":"is_voice_call";
        message.setAttribute(key,true);
        if(isSelf){
            this.updateMessage(0,message);
        }else{
            this.sendMessage(0,message);
        }
        LogggerUtil.i(TAG,"id:" + id + "\t"+"text:" + msg+ "\t"+"isVedio:" + isvedio+ "\t"+"isLocal:" + isSelf);
    }

    /**
     * isLocal picks both the MSG_TYPE value and whether the message is transmitted:
     * MESSAGE_PRODUCT_TYPE_LOCAL is only saved, MESSAGE_PRODUCT_TYPE is sent. The work happens at
     * call time, and Observable.just merely wraps the finished message, so subscribing does not
     * send again.
     */
    @Override
    public Observable<XsyMessage> sendProduct(String id, GoodsSend con, boolean isLocal) {
        XsyMessage message = XsyMessage.createTxtSendMessage(con.goodTitle, id);
        if (isLocal) {
            message.setAttribute(MSG_TYPE, MESSAGE_PRODUCT_TYPE_LOCAL);
        } else {
            message.setAttribute(MSG_TYPE, MESSAGE_PRODUCT_TYPE);
        }
        message.setAttribute(MESSAGE_SHARE_DATA, mGson.toJson(con));
        if (isLocal) {
            updateMessage(0, message);
        } else {
            sendMessage(0, message);
        }
        return Observable.just(message);
    }
    /**
     * Sends the added member's name as the body to toId, with the group id and the adding user's
     * id as attributes.
     */
    @Override
    public void sendInvitateGroupConfim(String toId, String groupId, String addId, String addName) {
        XsyMessage message = XsyMessage.createTxtSendMessage(addName, toId);
        message.setAttribute(MSG_TYPE, GROUP_INVITE_NEED_CONFIRM);
        message.setAttribute(GROUP_INVITE_ID, groupId);
        message.setAttribute(GROUP_INVITE_OWNER, addId);
        // Type 1 is fixed here, so toId is always addressed as a group.
        this.sendMessage(1,message);////邀请下群肯定是群组消息
    }

    /**
     * Notification-style text message whose body is the given name; type is passed through, so 1
     * sends to a group and anything else to a single user.
     */
    @Override
    public void sendFocus(int type, String id, String name) {
        XsyMessage message = XsyMessage.createTxtSendMessage(name, id);
        message.setAttribute(MSG_TYPE, MESSAGE_FOCUS_TYPE);
        this.sendMessage(type,message);
    }

    /**
     * The body is only data.mDigst for display. The full Share2Con travels as JSON under
     * MESSAGE_SHARE_DATA. Logging data.toString() first means a null data throws before any
     * message is built.
     */
    @Override
    public void sendShare(int type, String id, Share2Con data) {
        LogggerUtil.i(TAG,data.toString());
        XsyMessage message = XsyMessage.createTxtSendMessage(data.mDigst, id);
        message.setAttribute(MSG_TYPE, MESSAGE_SHARE_TYPE);
        message.setAttribute(MESSAGE_SHARE_DATA, mGson.toJson(data));
        this.sendMessage(type,message);
    }

    @Override
    public void sendRelationChange(int type, String id) {

        // Uses a command message with an empty CUSTOM_MSG_ID, so only the MSG_TYPE value tells the
        // receiver what changed.
        this.sendCmdMessage(type,id, "",MESSAGE_RELATION_CHANGE);
    }

    /**
     * Gift name is the body. The picture and amount are stored as strings under LIVE_GIFT_URL and
     * LIVE_GIFT_NUM.
     */
    @Override
    public void sendLiveGift(int type, String id, String name,
                             String amount, String pic) {
        XsyMessage message = XsyMessage.createTxtSendMessage(name,id);
        message.setAttribute(MSG_TYPE, LIVE_TYPE_SEND_GIFT);
        message.setAttribute(LIVE_GIFT_URL,pic);
        message.setAttribute(LIVE_GIFT_NUM,amount);
        this.sendMessage(type,message);
        LogggerUtil.i(TAG, "===============");

    }

    /**
     * Saved locally through updateMessage and never transmitted, yet observers of the recipient's
     * URI are still notified.
     */
    @Override
    public void sendLocalNotice(int type, String id, String name) {
        XsyMessage message = XsyMessage.createTxtSendMessage(name,id);
        message.setAttribute(MSG_TYPE, MESSAGE_SAFE_NOTCIE);
        this.updateMessage(type,message);
    }

    //只保存到本地，不发送
    private XsyMessage updateMessage(int type, XsyMessage message) {
        if (type == 1) {
            message.setChatType(XsyMessage.ChatType.GroupChat);
        } else {
            message.setChatType(XsyMessage.ChatType.Chat);
        }
        XsyIMClient.getInstance().chatManager().saveMessage(message);
        // Appends the recipient id as a path segment: a recipient u123 yields a URI ending in
        // /msg/id/u123, the same URI sendMessage notifies.
        notifyChange(Uri.withAppendedPath(Uri.parse("content://com.welvozo.bfhsc.notify.provider/msg/id"),
                message.getTo()));
        return message;
    }

    /**
     * customMsg goes under TRANSFER_BANLANCE_TAG and balanceTag under CUSTOM_MSG_ID, the same
     * mapping sendTransfer uses. The two identical log lines bracket the attribute setup.
     */
    @Override
    public void sendTransferCollect(int type, String toId, String name,
                                    String customMsg, String balanceTag) {
        LogggerUtil.i(TAG, toId + "\t" + name + "\t" + customMsg + "\t" + balanceTag);
        XsyMessage message = XsyMessage.createTxtSendMessage(name,toId);
        message.setAttribute(MSG_TYPE, TRANSFER_MONEY_COLLECTION);
        message.setAttribute(TRANSFER_BANLANCE_TAG, customMsg);
        message.setAttribute(CUSTOM_MSG_ID, balanceTag);
        LogggerUtil.i(TAG, toId + "\t" + name + "\t" + customMsg + "\t" + balanceTag);
        this.sendMessage(type,message);
    }

    /**
     * Argument order differs from sendTransferCollect: customMsgId comes fourth and goes to
     * CUSTOM_MSG_ID, customMsg comes fifth and goes to TRANSFER_BANLANCE_TAG. Callers must follow
     * this order or the values land swapped.
     */
    @Override
    public void sendTransferReject(int type, String toId, String name, String customMsgId, String customMsg) {
        XsyMessage message = XsyMessage.createTxtSendMessage(name, toId);
        message.setAttribute(MSG_TYPE, TRANSFER_MONEY_COLLECTION_REJECT);
        message.setAttribute(TRANSFER_BANLANCE_TAG, customMsg);
        message.setAttribute(CUSTOM_MSG_ID, customMsgId);
        this.sendMessage(type,message);
    }

    /**
     * Same attribute layout as sendTransferCollect, but with MSG_TYPE TRANSFER_BANLANCE.
     */
    @Override
    public void sendTransfer(int type, String toId, String name, String customMsg , String balanceTag) {
        XsyMessage message = XsyMessage.createTxtSendMessage(name, toId);
        message.setAttribute(MSG_TYPE, TRANSFER_BANLANCE);
        message.setAttribute(TRANSFER_BANLANCE_TAG, customMsg);
        message.setAttribute(CUSTOM_MSG_ID, balanceTag);
        LogggerUtil.i(TAG,customMsg);
        this.sendMessage(type,message);
    }

    /**
     * Group-creation notice whose body is the given name.
     */
    @Override
    public void sendCreateGroup(int type, String toId, String name) {
        XsyMessage message = XsyMessage.createTxtSendMessage(name, toId);
        message.setAttribute(MSG_TYPE, CREATE_GROUP);
        this.sendMessage(type,message);
    }

    /**
     * nameId itself is the body; no separate attribute carries it.
     */
    @Override
    public void sendGroupNameChange(int type, String toId, String nameId) {
        XsyMessage message = XsyMessage.createTxtSendMessage(nameId, toId);
        message.setAttribute(MSG_TYPE, GROUP_NAME_CHANGE);
        this.sendMessage(type,message);
    }
    /**
     * customId under CUSTOM_MSG_ID links this receipt to the red packet being acknowledged.
     */
    @Override
    public void sendReadPacketReceive(int type, String toId, String name, String customId) {
        XsyMessage message = XsyMessage.createTxtSendMessage(name, toId);
        message.setAttribute(MSG_TYPE, READ_PACKET_BACK);
        message.setAttribute(CUSTOM_MSG_ID, customId);
        this.sendMessage(type,message);
        LogggerUtil.i(TAG, "===============");
    }

    /**
     * Uses the same READ_PACKET_BACK type as the one-to-one variant; only the added
     * MESSAGE_PACK_FROM attribute, naming who took the packet, differs.
     */
    @Override
    public void sendGroupReadPacketReceive(int type, String id, String name, String customId, String from) {
        XsyMessage message = XsyMessage.createTxtSendMessage(name, id);
        message.setAttribute(MSG_TYPE, READ_PACKET_BACK);
        message.setAttribute(CUSTOM_MSG_ID, customId);
        message.setAttribute(MESSAGE_PACK_FROM, from);
        this.sendMessage(type,message);
        LogggerUtil.i(TAG, "===============");
    }

    /**
     * The jsonId string is sent unchanged as the message body.
     */
    @Override
    public void sendInvateMember(int type, String id, String jsonId) {
        XsyMessage message = XsyMessage.createTxtSendMessage(jsonId, id);
        message.setAttribute(MSG_TYPE, GROUP_INVITE_ACTION);
        this.sendMessage(type,message);
    }

    /**
     * Same shape as sendInvateMember, but MSG_TYPE is DELE_GROUP_MEMBER (its value ends in
     * _ACTION).
     */
    @Override
    public void sendDelMember(int type, String id, String jsonId) {
        XsyMessage message = XsyMessage.createTxtSendMessage(jsonId, id);
        message.setAttribute(MSG_TYPE, DELE_GROUP_MEMBER);
        this.sendMessage(type,message);
    }

    /**
     * Announces a red packet; customId under CUSTOM_MSG_ID is the id later echoed by the receive
     * methods.
     */
    @Override
    public void sendReadPacket(int type, String id, String name, String customId) {
        XsyMessage message = XsyMessage.createTxtSendMessage(name, id);
        message.setAttribute(MSG_TYPE, READ_PACKET);
        message.setAttribute(CUSTOM_MSG_ID, customId);
        this.sendMessage(type,message);
    }

    /**
     * Plain text with no MSG_TYPE attribute.
     */
    @Override
    public void sendText(int type, String id, String msg) {
        XsyMessage message = XsyMessage.createTxtSendMessage(msg, id);
        this.sendMessage(type,message);
    }

    /**
     * If the path is missing or names a directory, nothing is sent and the caller gets no signal.
     */
    @Override
    public void sendVoice(int type, String id, String voicePath, int length) {
        File file = new File(voicePath);
        if(file.exists()  && file.isFile()){
            XsyMessage message = XsyMessage.createVoiceSendMessage(voicePath,length,id);
            this.sendMessage(type,message);
        }
    }

    /**
     * Only the video file's existence is checked. The thumbnail is compressed and encrypted, and
     * the message is built and sent inside the callback, once compression reports back.
     */
    @Override
    public void sendVideo(int type, String id, final String videoPath, final String thumbPath,final int videoLength) {
        File file1 = new File(videoPath);
        if (file1.exists() && file1.isFile()){
            LogggerUtil.e(TAG, videoPath);
            try {
                File file = new File(thumbPath);
                Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
                compressOptions.config = Bitmap.Config.ARGB_8888;

                Tiny.getInstance().source(new File[]{file})
                        .batchAsFile()
                        .withOptions(compressOptions)
                        .batchCompress(new FileBatchCallback() {
                            @Override
                            public void callback(boolean isSuccess, String[] outfiles) {
                                // One source file was given, so on success outfiles[0] is its
                                // compressed copy. On failure the original thumbPath is used
                                // unchanged.
                                String path = (isSuccess ? outfiles[0] : thumbPath);
                                LogggerUtil.d("xucc", "before encry path=" + path);
                                // Only the thumbnail path goes through encryptFile, keyed with the
                                // recipient id. videoPath is passed to the message as given.
                                path = ChatEDUtils.encryptFile(id, path);
                                LogggerUtil.d("xucc", "after encry path=" + path);
                                XsyMessage message = XsyMessage.createVideoSendMessage(videoPath, path,videoLength, id);
                                sendMessage(type,message);
                            }
                        });
            } catch (Exception e) {
                // Catches exceptions thrown while setting up the compression request; the video
                // message is not sent in that case.
                LogggerUtil.e(TAG, Log.getStackTraceString(e));
                e.printStackTrace();
            }
        }
    }

    /**
     * Same compress-then-encrypt flow as sendVideo, but applied to the image itself, with a
     * message built from the encrypted path.
     */
    @Override
    public void sendImage(int type, String id, final String imagePath,boolean isHeandle) {
        File file = new File(imagePath);
        if(file.exists() && file.isFile()){
             try {
               // Opens the same path a second time as the compression source.
               File file1 = new File(imagePath);
                Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
                compressOptions.config = Bitmap.Config.ARGB_8888;
                 Tiny.getInstance().source(new File[]{file1})
                        .batchAsFile()
                        .withOptions(compressOptions)
                        .batchCompress(new FileBatchCallback() {
                            @Override
                            public void callback(boolean isSuccess, String[] outfiles) {
                                // Falls back to the uncompressed original when compression fails,
                                // so the image is still sent.
                                String path = (isSuccess?outfiles[0]:imagePath);
                                LogggerUtil.d("xucc", "before encry path=" + path);
                                path = ChatEDUtils.encryptFile(id, path);
                                LogggerUtil.d("xucc", "after encry path=" + path);
                                XsyMessage message = XsyMessage.createImageSendMessage(path, true, id);
                                sendMessage(type,message);
                            }
                        });
            } catch (Exception ex) {
                // Setup failures are only logged, and no image message is produced.
                LogggerUtil.i(TAG,Log.getStackTraceString(ex));
            }
        }
    }

    /**
     * A null list sends nothing. Each path goes through sendImage separately, so a missing file is
     * skipped without stopping the rest.
     */
    @Override
    public void sendImages(int type, String id, List<String> list,boolean isHeandle) {
        for (int i = 0; list != null && i < list.size(); i++) {
            sendImage(type,id, list.get(i), isHeandle);
        }
    }

    /**
     * Coordinates and address pass straight to the SDK factory without checks.
     */
    @Override
    public void sendLocation(int type, String id, float latitude, float longitude, String address) {
        XsyMessage message = XsyMessage.createLocationSendMessage(latitude, longitude, address, id);
        this.sendMessage(type,message);
    }

    /**
     * Same existence and file check as sendVoice, silently skipping invalid paths.
     */
    @Override
    public void sendFile(int type, String id, String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            XsyMessage message = XsyMessage.createFileSendMessage(filePath, id);
            this.sendMessage(type,message);
        }
    }

    /**
     * Revocation is a command message whose CUSTOM_MSG_ID is customId. It returns the sent message
     * so the caller can use it.
     */
    @Override
    public XsyMessage sendRevokeMessage(int type, String id, String title, String customId) {

        return this.sendCmdMessage(type,id, customId, REVOKE_ACTION);
    }


    /**
     * Command messages get an empty text and an added empty MessageBody. The message argument is
     * stored as CUSTOM_MSG_ID, not as body text.
     */
    private XsyMessage sendCmdMessage(int type, String id, String message, String action) {
        XsyMessage cmdMsg = XsyMessage.createCmdSendMessage("", id);
        LogggerUtil.d(TAG, "sendCmdMessage()" +id+","+message+","+action);
        cmdMsg.setAttribute(MSG_TYPE, action);
        cmdMsg.setAttribute(CUSTOM_MSG_ID, message);
        cmdMsg.addBody(new MessageBody());
        return this.sendMessage(type,cmdMsg);
    }

    /**
     * Only 1 maps to GroupChat. For example, 0, 2 and -1 all give Chat.
     */
    private XsyMessage.ChatType getChatType(int chatType){
        if(chatType==1){
            return XsyMessage.ChatType.GroupChat;
        }else{
            return XsyMessage.ChatType.Chat;
        }
    }

    /**
     * nameId is both the recipient and REFERSH_GROUP_ID, and id becomes REFERSH_USER_ID. The
     * command is always sent as a group message.
     */
    @Override
    public void refershGroupUser(String id, String nameId) {

        XsyMessage cmsMessage = XsyMessage.createCmdSendMessage("=========", nameId);
        cmsMessage.setAttribute(MSG_TYPE, REFERSH_GROUP_USER);
        cmsMessage.setAttribute(REFERSH_GROUP_ID, nameId);
        cmsMessage.setAttribute(REFERSH_USER_ID, id);
        cmsMessage.addBody(new MessageBody());
        this.sendMessage(1,cmsMessage);//刷新群成员是群组消息
    }

    /**
     * Every transmitted message passes here: the chat type is set before sendMessage, then
     * observers of the recipient's URI are notified right after the hand-off.
     */
    private XsyMessage sendMessage(int type, XsyMessage message) {
        message.setChatType(this.getChatType(type));
        XsyIMClient.getInstance().chatManager().sendMessage(message);
        notifyChange(Uri.withAppendedPath(Uri.parse("content://com.welvozo.bfhsc.notify.provider/msg/id"),
                message.getTo()));
        return message;
    }

    /**
     * Text message whose body is sendText, with nameId stored under CUSTOM_MSG_ID.
     */
    @Override
    public void sendLiveCandySend(int type, String id, String sendText, String nameId) {
        XsyMessage cmsMessage = XsyMessage.createTxtSendMessage(sendText, id);
        cmsMessage.setAttribute(MSG_TYPE, LIVE_CANDY_SEND);
        cmsMessage.setAttribute(CUSTOM_MSG_ID, nameId);
        this.sendMessage(type,cmsMessage);
        LogUtil.i(TAG, "===============");

    }

    /**
     * Reply counterpart of sendLiveCandySend, with the same attribute layout and MSG_TYPE
     * LIVE_CANDY_BACK.
     */
    @Override
    public void sendLiveCandyBack(int type, String id, String sendText, String nameId) {
        XsyMessage message = XsyMessage.createTxtSendMessage(sendText, id);
        message.setAttribute(MSG_TYPE, LIVE_CANDY_BACK);
        message.setAttribute(CUSTOM_MSG_ID, nameId);
        this.sendMessage(type,message);
        LogUtil.i(TAG, "===============");
    }

    /**
     * coverData is stored under CUSTOM_MSG_ID rather than a key of its own.
     */
    @Override
    public void sendLiveRewardSend(int type, String id, String sendText, String coverData) {
        XsyMessage message = XsyMessage.createTxtSendMessage(sendText, id);
        message.setAttribute(MSG_TYPE, LIVE_REWARD_SEND);
        message.setAttribute(CUSTOM_MSG_ID, coverData);
        this.sendMessage(type,message);
        LogUtil.i(TAG, "===============");
    }




    /**
     * Uses the application context from Injection so no caller context is needed. Passing a null
     * observer notifies every registered observer of the URI.
     */
    private void notifyChange(Uri uri) {
        Context context = Injection.provideContext().getApplicationContext();
        context.getContentResolver().notifyChange(uri, null);
    }


}
