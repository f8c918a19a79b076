/*
 * Shared keys for the chat module: content URIs that name change notifications for friends,
 * groups, messages, conversations and local contacts; attribute names for extended message fields;
 * intent extra keys; and chat-type codes. Every notification URI is BASE_NOTICE_AUTHORITY followed
 * by a path, so a new one should keep that prefix.
 */
package com.welvozo.app.im.base;

public interface Constant  {

    /**
     * 朋友的消息通知
     */
    String FRIENDS_BASE_NOTICE ="content://com.welvozo.bfhsc.notify.provider/friends";
    String FRIENDS_BASE_FOCUS_NOTICE ="content://com.welvozo.bfhsc.notify.provider/friends_focus";

    /**
     * 删除群的消息
     */
    String GROUP_DEL_NOTICE ="content://com.welvozo.bfhsc.notify.provider/imgroup/del";

    /**
     *更新群消息通知
     */
    String GROUP_UPDATE_NOTICE ="content://com.welvozo.bfhsc.notify.provider/imgroup/update";

    /**
     *群消息通知
     */
    String GROUP_BASE_NOTICE ="content://com.welvozo.bfhsc.notify.provider/imgroup";

    /**
     *朋友更新通知
     */
    String FRIENDS_UPDATE_NOTICE ="content://com.welvozo.bfhsc.notify.provider/friends/update";

    /**
     * 聊天未读等全局的通知
     */
    String BASE_NOTICE_AUTHORITY = "content://com.welvozo.bfhsc.notify.provider/";

    /**
     * 聊天未读保存推送通知
     */
    String MESG_BASE_NOTICE ="content://com.welvozo.bfhsc.notify.provider/msg/id";

    /**
     * Uses the same authority and msg path as MESG_BASE_NOTICE with an extra ico segment, so the
     * two notifications can be told apart.
     */
    String MESG_BASE_ICO_REFERSH ="content://com.welvozo.bfhsc.notify.provider/msg/ico/id";

    /**会话*/
    String  CONVERSION_BASE_NOTICE ="content://com.welvozo.bfhsc.notify.provider/conversion";


    /**本地联系人列表*/
    String  LOCALCONTACT_BASE_NOTICE ="content://com.welvozo.bfhsc.notify.provider/localcontact";
    /**
     * 拓展消息参数key值
     */
    String MESSAGE_ATTR_EXPRESSION_ID="em_expression_id";
            String MESSAGE_ATTR_IS_BIG_EXPRESSION="em_is_big_expression";

    //user_id
    String EXTRA_USER_ID = "userId";

    String MESSAGE_ATTR_AT_MSG = "em_at_list";

    String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";

    String MESSAGE_TYPE_RECALL="message_recall";


    String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

    //单聊
    int CHATTYPE_SINGLE = 0x01;
    //群聊
    int CHATTYPE_GROUP = 0x02;
    //聊天室
    int CHATTYPE_CHATROOM = 0x03;


    /**
     * The chat-type codes above are 1 to 3, while Chat uses 0 for single and 1 for group, so a
     * code from one set means something else in the other.
     */
    String EXTRA_CHAT_TYPE = "chatType";
}
