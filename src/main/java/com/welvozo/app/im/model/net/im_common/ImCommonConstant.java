/*
 * Holds the relative request paths for the share-data call and the add-group-manager call in
 * ImCommonImpl.
 */
package com.welvozo.app.im.model.net.im_common;

public interface ImCommonConstant {
    /**
     * 分享所需要的数据
     */
    String C_COMMON_SHARE = "user/share/GetShareData";
    /**
     * 群聊-邀请管理员
     */
    String ADD_GROUP_MANAGERS = "user/groupchat/ManagerAdd";
}
