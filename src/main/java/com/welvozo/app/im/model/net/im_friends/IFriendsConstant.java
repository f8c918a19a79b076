/*
 * Collects the relative request paths for contacts, fans, friends, follows, user lookup,
 * following, shielding, search, remarks, contact upload and friend approval, which
 * ImChatFriendsImpl pairs with parameters. Some paths serve more than one call, such as the shield
 * path for both the shield and the do-not-disturb toggles.
 */
package com.welvozo.app.im.model.net.im_friends;

public interface IFriendsConstant {
    /**
     * 全部联系人
     */
    String F_ALL = "fans/relationlistsmy";
    /**
     * 微聊粉丝列表
     */
    String F_FANS_FRIENDS = "user/fans/FansListsMy";
    /**
     * 微聊朋友列表
     */
    String F_FRIENDS = "user/fans/FriendListsMy";
    /**
     * 微聊关注列表
     */
    String F_FLLOW_FRIENDS = "user/fans/FollowListsMy";

    /**
     * 获取想要聊天的用户详情
     */
    String F_USER_INFO = "fans/fetch";
    /**
     * 关注其他人
     */
    String F_FOCUS_SOMEONE = "fans/follow";
    /**
     * 屏蔽 免打扰 单个用户
     */
    String F_SHIELD_OR_DISTURB = "fans/shield";
    /**
     * 搜索
     */
    String F_SEARCH = "fans/search";
    /**
     * 用户设置昵称
     */
    String F_REMARKET_NAME = "member/memberRemark";
    /**
     * 上传本地联系人
     */
    String F_UPLOAD_LOCAL_CONTACT = "fans/find";
    /**
     * 好友的通过或者删除
     */
    String DEAL_FRIENDS_FOCUS = "fans/followProcess";

}
