/*
 * Classifies chat messages, mostly by comparing the message's "MSG_TYPE" string attribute against
 * fixed tags through protocolJudge. It also confirms red-packet and transfer messages with the
 * server. ckeckReceive and confirmReceive first filter messages through messageNeedCheck or
 * messageNeedConfirm, then call the repository asynchronously. On a true result they set a boolean
 * attribute on the message and save it through the chat manager, so later calls for that message
 * return early. Other helpers resolve display names and accounts for the "robot" account and the
 * current user, and open local files in another app through a FileProvider URI. All members are
 * static and hold no state.
 */
package com.welvozo.app.im.ui.fragment.conversion;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.welvozo.app.AppApplication;
import com.welvozo.app.Injection;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.XsyMessage;

import java.io.File;

public class ConversionUtils {
    private static final String TAG = "ConversionUtils";
    //判断是否是群聊
    public static boolean isGroup(Chat conversation){
        return conversation.getType() == 1;
    }


    public static boolean isReceive(XsyMessage message){
        return message.direct() == XsyMessage.Direct.RECEIVE;
    }

    public static boolean isSendLiveGift(XsyMessage message) {
        return protocolJudge(message, "LIVE_TYPE_SEND_GIFT");
    }

    //检测红包是否是自己发的
    public static  boolean isMySendRedPacket(XsyMessage message,String account){
        String sendUser = message.getStringAttribute("MESSAGE_PACK_FROM", "");
        return account != null && account.equals(sendUser);
    }

    public static boolean isLiveCandySend(XsyMessage message) {
        return protocolJudge(message, "LIVE_CANDY_SEND");
    }

    public static boolean isLiveCandyBack(XsyMessage message) {
        return protocolJudge(message, "LIVE_CANDY_BACK");
    }

    public static boolean isLiveRewardSend(XsyMessage message) {
        return protocolJudge(message, "LIVE_REWARD_SEND");
    }

    //检测是否是需要删除的消息  群里收到的红包通知不是自己发的红包时需要删除
    public static boolean isneedDelneedDelMsg(XsyMessage message) {
        return isReadPacketNoice(message) && isReceive(message) &&
                !isMySendRedPacket(message, XsyIMClient.getInstance().getCurrentUser()) && XsyMessage.ChatType.GroupChat == message.getChatType();
    }

    //群广告
    public static boolean isGroupAdvtMsg(XsyMessage message) {
        return protocolJudge(message, "MESSAGE_GROUP_ADVER");
    }
    public static boolean isReadPacket(XsyMessage message) {
        return protocolJudge(message, "READ_PACKET_ACTION");
    }

      /**
       * Only TXT messages tagged READ_PACKET_ACTION or TRANSFER_BANLANCE go to the server. Once a
       * confirmation succeeds, READ_PACKET_CONFIRM is saved on the message so repeat calls skip
       * the request. A false result or an error leaves the flag unset, so the next call sends the
       * request again.
       */
      public static void ckeckReceive(XsyMessage emMessage) {
        if (messageNeedCheck(emMessage)) {
            String msgId = emMessage.getStringAttribute("CUSTOM_MSG_ID", "");
            if(emMessage.getBooleanAttribute("READ_PACKET_CONFIRM",false) == true){
                return;
            }
            // The callback may run after this method returns; updateMessage stores the new
            // attribute so the flag survives a reload of the message.
            ImDataRepository.getInstance().receiveConfirm(msgId ,new NextSubscriber<Boolean>(){
                @Override public void dealData(Boolean t) {
                    if(t){
                        emMessage.setAttribute("READ_PACKET_CONFIRM",t);
                                XsyIMClient.getInstance().chatManager().updateMessage(emMessage);
                    }
                }

                @Override protected void dealError(Throwable e) {

                }
            });
        }
       }
        //消息接收确认
        public static void confirmReceive(XsyMessage emMessage) {
            // Only TXT messages tagged READ_PACKET_BACK, TRANSFER_MONEY_COLLECTION or
            // TRANSFER_MONEY_COLLECTION_REJECT pass, and the READ_PACKET_HANDLE flag guards
            // against repeats the same way READ_PACKET_CONFIRM does in ckeckReceive.
            if (messageNeedConfirm(emMessage)) {
                String msgId = emMessage.getStringAttribute("CUSTOM_MSG_ID", "");
                if(emMessage.getBooleanAttribute("READ_PACKET_HANDLE",false) == true){
                    return;
                }
                // The account sent defaults to the current user. A received transfer-collection or
                // packet-return message uses its sender instead. For example, a READ_PACKET_BACK
                // received from user B sends B, while the same message sent by this user sends the
                // current user.
                String account = XsyIMClient.getInstance().getCurrentUser();
                if (isReceive(emMessage)) {
                    if (isTransfer(emMessage)) {//转账
                        account = emMessage.getFrom();
                    } else if (isReadPacketBack(emMessage)) { //红包退回
                        account=emMessage.getFrom();
                    }
                }
                ImDataRepository.getInstance().packet(msgId,account ,new NextSubscriber<Boolean>(){
                    @Override public void dealData(Boolean t) {
                        if(t){
                            emMessage.setAttribute("READ_PACKET_HANDLE",t);
                            XsyIMClient.getInstance().chatManager().updateMessage(emMessage);
                        }
                    }

                    @Override protected void dealError(Throwable e) {

                    }
                });
            }
        }

    //判断消息是否需要确认
    public static boolean messageNeedConfirm(XsyMessage message) {
        // Non-text messages never need confirmation, even when they carry a matching tag.
        if (XsyMessage.Type.TXT == message.getType() && (isReadPacketBack(message) || isTransferBack(message))) {
            return true;
        }
        return false;
    }
    //是否是红包退回的消息
    public static boolean isReadPacketBack(XsyMessage message) {
        return protocolJudge(message, "READ_PACKET_BACK");
    }

    //是否是分享的信息
    public static boolean isShare(XsyMessage message) {
        return protocolJudge(message, "MESSAGE_SHARE_TYPE");
    }

    public static boolean isAddGroup(XsyMessage message) {
        return protocolJudge(message, "MESSAGE_ADD_GROUP");
    }
    //是否是分享商品的消息
    public static boolean isXsyProduct(XsyMessage message) {
        return protocolJudge(message, "MESSAGE_PRODUCT_TYPE");
    }

    //是否是本地的商品消息
    public static boolean isXsyProductLocal(XsyMessage message) {
        return protocolJudge(message, "MESSAGE_PRODUCT_TYPE_LOCAL");
    }
    public static boolean isTransferBack(XsyMessage message) {
        if (protocolJudge(message, "TRANSFER_MONEY_COLLECTION") || protocolJudge(message, "TRANSFER_MONEY_COLLECTION_REJECT")) {
            return true;
        }
        return false;
    }

    public static boolean isSendTransfer(XsyMessage message) {
        if (protocolJudge(message, "TRANSFER_BANLANCE")) {
            return true;
        }
        return false;
    }
    public static boolean isTransfer(XsyMessage message) {
        if (protocolJudge(message, "TRANSFER_BANLANCE") || protocolJudge(message, "TRANSFER_MONEY_COLLECTION") || protocolJudge(message, "TRANSFER_MONEY_COLLECTION_REJECT")) {
            return true;
        }
        return false;
    }

    /**
     * Shared test behind most predicates here. The match is exact and case-sensitive, a missing
     * MSG_TYPE reads as "", and a null protocol gives false.
     */
    public static boolean protocolJudge(XsyMessage message, String protocol) {
        String msg = message.getStringAttribute("MSG_TYPE","");
        if (protocol != null && protocol.equals(msg)) {
            return true;
        }
        return false;
    }

    public static Account getAccount() {
        return AppApplication.getInstance().getAccount();
    }

    /**
     * Resolves the id against the injected context's resources; an unknown id makes Resources
     * throw.
     */
    public static String getString(int res) {
        return Injection.provideContext().getResources().getString(res);
    }

    //是否是撤回的信息
    public static boolean isRevoke(XsyMessage message) {
        return protocolJudge(message, "REVOKE_ACTION");
    }

    //红包通知 抢完包 或者退回
    public static boolean isReadPacketNoice(XsyMessage message) {
        // Tests the same READ_PACKET_BACK tag as isReadPacketBack, so both give the same answer
        // for any message.
        return protocolJudge(message, "READ_PACKET_BACK");
    }

    //是否是建群的消息
    public static boolean isGreateGroup(XsyMessage message) {
        return protocolJudge(message, "CREATE_GROUP");
    }

    public static boolean isGroupInvite(XsyMessage message) {
        return protocolJudge(message, "GROUP_INVITE_ACTION");
    }

    public static boolean isGroupNameChange(XsyMessage message) {
        return protocolJudge(message, "GROUP_NAME_CHANGE");
    }

    public static boolean isFocus(XsyMessage message) {
        return protocolJudge(message, "MESSAGE_FOCUS_TYPE");
    }

    public static boolean isInvitatedConfirm(XsyMessage message) {
        return protocolJudge(message, "GROUP_INVITE_NEED_CONFIRM");
    }
    public static boolean isInvitatedConfirmed(XsyMessage message) {
        return protocolJudge(message, "GROUP_INVITE_CONFIRM");
    }


   //判断是否是通知类的消息
    public static boolean isNoice(XsyMessage message) {
        // True if any of nine notice tags matches; checks stop at the first match.
        if (isInvitatedConfirm(message) || isInvitatedConfirmed(message) || isFocus(message) || isLocalMessage(message) || isRevoke(message) || isGreateGroup(message) || isGroupInvite(message) || isGroupNameChange(message) || isReadPacketNoice(message)) {
            return true;
        }
        return false;
    }

    //判断消息是否需要检测 红包或转账的文本消息
    public static boolean messageNeedCheck(XsyMessage message) {
        // These are exactly the messages ckeckReceive sends for confirmation: text messages for a
        // packet send or a balance transfer.
        if (XsyMessage.Type.TXT == message.getType() && (isReadPacket(message))) {
            return true;
        }
        if (XsyMessage.Type.TXT == message.getType() && (isSendTransfer(message))) {
            return true;
        }
        return false;
    }

    public static boolean isServerNoice(XsyMessage message) {
        if (isServerPushNoice(message)) {
            return true;
        }
        return false;
    }


    //服务端发的系统通知
    public static boolean isServerPushNoice(XsyMessage message) {
        return protocolJudge(message, "NEW_PUSH");
    }


    public static boolean isLongVoice(XsyMessage message) {
        // A missing flag reads as false; isLongVedio uses the same default.
        return message.getBooleanAttribute("is_voice_call", false);
    }

    public static boolean isLongVedio(XsyMessage message) {
        return message.getBooleanAttribute("is_video_call", false);
    }

    public static boolean isLocalMessage(XsyMessage message) {
        // The tag must match the sender's spelling exactly as written here.
        return protocolJudge(message, "MESSAGE_lcoal_NOTCIE");
    }

    //是否有 未读的信息 查询该属性 如果为true 需要刷新消息
    public static boolean hasUnreadMessage(XsyMessage message) {
        // Null-safe: a null message or a missing flag gives false.
        return message != null && message.getBooleanAttribute("UPDATE_MESSAGE_UNREAD", false);
    }

    //是否是建群或群邀请
    public static boolean isGroupInfo(String action) {
        // Takes a raw tag rather than a message; a null action gives false because equals is
        // called on the literal.
        if ("CREATE_GROUP".equals(action) || "GROUP_INVITE_ACTION".equals(action)) {
            return true;
        }
        return false;
    }


    public static boolean isReadPacket(String action) {
        // Unlike the message overload, this also accepts READ_PACKET_BACK.
        if ("READ_PACKET_ACTION".equals(action) || "READ_PACKET_BACK".equals(action)) {
            return true;
        }
        return false;
    }

    /**
     * Accepts the same three tags that isTransfer(XsyMessage) checks.
     */
    public static boolean isTransfer(String action) {
        if ("TRANSFER_BANLANCE".equals(action) || "TRANSFER_MONEY_COLLECTION".equals(action) || "TRANSFER_MONEY_COLLECTION_REJECT".equals(action)) {
            return true;
        }
        return false;
    }

    private static void test(final File file , final Activity activity) {
    }
    //调用系统自带的软件打开
    //判断文件类型 根据文件类型打开不同的软件进行显示
    public static void openFile(File file, Activity activity){
        // The read-URI grant lets the receiving app open the content URI without storage
        // permission, and NEW_TASK starts it in its own task.
        Intent intent = new Intent();
        // 执行动作
        intent.addCategory("android.intent.category.DEFAULT");

        //设置其自身的Flag
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置此标志，判断该活动在其自己的任务上运行。
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 设置此按键可临时授予由Intent启动的活动，该Intent包含目标应用程序数据所在的URI的访问权限

        intent.setAction(android.content.Intent.ACTION_VIEW);
        // 获取文件file的MIME类型
        String type = getMIMEType(file);
        LogUtil.i(TAG, type);
        // The authority must match a FileProvider declared in the manifest. getUriForFile throws
        // for a file outside that provider's configured paths, and this call sits outside the try
        // block.
        Uri fileUri = FileProvider.getUriForFile(activity,  "com.welvozo.bfhsc.fileprovider", file);
        intent.setDataAndType(fileUri, type);
        // When no installed app handles the type, startActivity throws; the error is caught and a
        // toast is shown instead.
        try {
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Can't find proper app to open this file", Toast.LENGTH_SHORT).show();
        }
    }

    public static String getMIMEType(File file) {
        String type="";
        String fileName = file.getName();
        // The extension is the text after the last dot, lowercased, so "Report.PDF" gives "pdf"
        // and then "application/pdf". A name with no dot uses the whole name as the extension,
        // since -1 + 1 is 0. A name ending in "." gives "".
        String end=fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        MimeTypeMap map = MimeTypeMap.getSingleton();
        // MimeTypeMap returns null for an extension it does not know, so the caller may get a null
        // type.
        type = map.getMimeTypeFromExtension(end);
        return type;
    }

    /**
     * A null friend gives "". Otherwise the remark name wins over the nickname, which wins over
     * the user name. The "robot" account and the current user's own account always show the
     * system-notice string.
     */
    public static String getFriendsShowName(Friends friends) {
        if(friends == null){
            return  "";
        }
        String showName = null;

        if(!TextUtils.isEmpty(friends.remarkName)){
            showName = friends.remarkName;
        }else if(!TextUtils.isEmpty(friends.nickName)){
            showName = friends.nickName;
        }else{
            showName = friends.userName;
        }

        if(TextUtils.equals("robot",friends.account)
                || TextUtils.equals(XsyIMClient.getInstance().getCurrentUser(), friends.account)){
            showName = getString(R.string.system_notice);
        }

        return  showName ;
    }

    public static String getShowName(String account,String showName) {
        // Applies the same system-notice override as getFriendsShowName; any other account returns
        // the given name unchanged, null included.
        if(TextUtils.equals("robot",account) || TextUtils.equals(XsyIMClient.getInstance().getCurrentUser(), account)){
            showName = getString(R.string.system_notice);
        }
        return  showName ;
    }


    public static String getAccount(String account) {
        // Maps "robot" to the current user; any other value, null included, is returned as is.
        // isRobotId does the same.
        if(TextUtils.equals("robot",account )){
            account = XsyIMClient.getInstance().getCurrentUser();
        }
        return  account ;
    }

    public static boolean isRobotFriends(Friends friends) {
        // Returns true when the account is neither "robot" nor the current user; a null friends
        // object throws.
        if(!TextUtils.equals("robot",friends.account)
                && !TextUtils.equals(XsyIMClient.getInstance().getCurrentUser(), friends.account)){
            return  true;
        }
        return  false;
    }

    public static boolean isRobotChat(Chat chat) {
        // Returns true when the chat id is anything other than "robot".
        if(!TextUtils.equals("robot",chat.getId())){
            return  true;
        }
        return  false;
    }

    public static boolean isRobotNoticeMessage(XsyMessage message) {
        if (TextUtils.equals("robot", message.getFrom() )) {
            return true;
        }
        return  false;
    }

    public static boolean isRobotMessage(XsyMessage message) {
        // Unlike isRobotNoticeMessage, this also counts messages sent from the current user's own
        // account.
        if (TextUtils.equals("robot", message.getFrom()) || TextUtils.equals(message.getFrom(), XsyIMClient.getInstance().getCurrentUser()) ) {
            return  true;
        }
        return false;
    }

    public static String isRobotId(String account) {
        if (TextUtils.equals("robot", account)) {
            account =  XsyIMClient.getInstance().getCurrentUser();
        }
        return  account;
    }
}
