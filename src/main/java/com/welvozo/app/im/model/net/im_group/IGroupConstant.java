package com.welvozo.app.im.model.net.im_group;

/**
 * G_GROUP_UPDATE and G_GROUP_INVITATE_SET hold the same path, so name, avatar and invite rights
 * all go to one endpoint. user/grouparticle paths go through getArticleResponseBody, other user/
 * paths through getResponseBody, and the rest through getImResponseBody.
 */
public interface IGroupConstant {
    /**
     * 获取群所有成员
     */
    String G_GET_GROUP_ALL_MEMBERS = "member/memberLists";
    /**
     * 邀请确认 有待审核的通过 还是 拒绝
     */
    String G_INVITATE_CONFIRM_AUDIT = "user/groupchat/MemberInviteAudit";

    /**
     * 获取 某一条 有待审核的确定
     */
    String G_INVITATE_CONFIRM_DETIAL = "member/memberInviteInfo";
    /**
     * 获取单个群成员信息
     */
    String G_MEMBER_SINGLE = "member/memberSingle";
    /**
     * 新建群聊
     */
    String G_CREATE_GROUP = "user/groupchat/GroupAdd";
    /**
     * 获取群信息
     */
    String G_GET_SINGLE_GROUP_INFO = "group/groupInfo";
    /**
     * 群邀请二维码
     */
    String G_INVITATE_QR = "group/chkUserInGroup";
    /**
     * 名片/ 群邀请 群主设置 权限0 , 全员1
     */
    String G_GROUP_UPDATE = "group/groupUpdate";
    /**
     * 群邀请 审核 群成员 自由邀请 权限2
     */
    String G_GROUP_INVITATE_SET = "group/groupUpdate";

    /**
     * 获取自己加入的群
     */
    String G_GET_GROUP_JOIN_GROP = "group/groupListMy";
    /**
     * 获取群头像
     */
    String G_GET_GROUP_AVATAR = "user/groupchat/GroupAvatar";
    /**
     * 群聊移除成员
     */
    String G_REMOVE_GROUP_MEMBER = "user/groupchat/MemberDelete";
    /**
     * 群聊邀请成员
     */
    String G_GROUP_ADD_MEMBER = "user/groupchat/MemberAdd";
    /**
     * 群聊解散
     */
    String G_LEAVE_GROUP = "user/groupchat/GroupDelete";
    /**
     * 屏蔽 免打扰群聊
     */
    String G_SHIELD_OR_DISTURB = "group/groupSet";
    /**
     * 群主转移
     */
    String G_GROUP_OWNER = "group/groupOwner";
    /**
     * 全部群列表
     */
    String G_GET_ALLGROUP = "group/groupListsFav";
    /**
     * 获取群中成员的id
     */
    String G_GROUP_IDS = "member/memberListsFlag";

    // 群图文
    /**
     * 获取群图文
     */
    String G_GET_ARTICLES = "user/grouparticle/Lists";
    /**
     * 获取我的群图文
     */
    String G_GET_MY_ARTICLES = "user/grouparticle/ListsMy";
    /**
     * 删除群图文
     */
    String G_DEL_ARTICLE = "user/grouparticle/Del";
    /**
     * 置顶
     */
    String G_DO_TOP_ARTICLE = "user/grouparticle/Top";

}
