/*
 * Holds the relative paths for chat settings and the blocked-user list.
 */
package com.welvozo.app.im.model.net.im_setting;

public interface ISettingConstant {
    String S_GET_SETTING = "chat/chatUser";
    String S_SET_SETTING = "chat/chatUserSet";
    String S_GET_BLACK_LIST = "user/fans/ShieldLists";
}
